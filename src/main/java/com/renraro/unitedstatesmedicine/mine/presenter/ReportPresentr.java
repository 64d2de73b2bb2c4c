/*
 * Drives an identity-verification screen. It lets the user pick or capture photos, compresses and
 * uploads each one with a progress dialog, previews the uploaded image in the hosting activity,
 * and submits two picture strings with a name and ID number. showPopup records a state, and the
 * popup's click handler turns that state into a capture type. clickPermission then asks for camera
 * and storage access before setmethod opens either the system camera or CameraActivity. The same
 * state field later decides which preview ImageView the upload response fills, so it must stay
 * unchanged from showPopup until that response for the preview to reach the intended view. Other
 * calls fetch a verification flag, send a refusal after confirmation, and submit the form.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.UploadImageReturn;
import com.renraro.unitedstatesmedicine.base.network.ApiRetrofit;
import com.renraro.unitedstatesmedicine.base.network.ApiService;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.activity.CameraActivity;
import com.renraro.unitedstatesmedicine.mine.activity.ReportIDActivity;
import com.renraro.unitedstatesmedicine.mine.activity.ReportIDActivity2;
import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentReturn2;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn4;
import com.renraro.unitedstatesmedicine.mine.myview.MyCustomDialog4;
import com.renraro.unitedstatesmedicine.mine.myview.ProgressRequestBody;
import com.renraro.unitedstatesmedicine.mine.myview.UpLoadStateDialog;
import com.renraro.unitedstatesmedicine.mine.myview.UploadProgressListener;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.mine.view.IReportIdView;
import com.jaldabex.mycommonlibrary.selectphoto.utils.ImageSelectorUtils;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.PermissionUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;

public class ReportPresentr extends BasePresenter<IReportIdView> {
    /**
     * Used for dialogs, permission requests and camera launches. For previews in uploadImage it
     * must actually be a ReportIDActivity2 (states 0 and 1) or a ReportIDActivity (states 4 and
     * 5), otherwise the cast throws ClassCastException.
     */
    private Activity activity;
    /**
     * Photo-source popup created by showPopup and dismissed after any click inside it.
     */
    public MyCustomDialog4 dialog;
    /**
     * Set by showPopup and read twice: by itemsOnClick to choose capture type 1 or 2, and by the
     * upload response to choose the preview view. Only 0, 1, 4 and 5 have branches; any other
     * value selects neither a capture nor a preview.
     */
    private int state;
    /**
     * Together with dialog2 this is the upload progress dialog; both are replaced on every
     * uploadImage call, and the progress text is written through the builder.
     */
    public UpLoadStateDialog.Builder builder;
    public UpLoadStateDialog dialog2;
    /**
     * Output location handed to the camera by setmethod for type 3: a FileProvider content URI on
     * API 24 and above, a plain file URI below that.
     */
    public Uri imageUri;
    /**
     * Holds the type whose permission request was refused in clickPermission; this class does not
     * read it back.
     */
    public int type2;

    public ReportPresentr(IReportIdView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * Result 1 reports getSubmitSucc(true), 2 and 3 call getTokenError, and other codes pass the
     * info to onError. getSubmitSucc(false) comes only from a transport or setup failure.
     */
    public void submit(String pic1, String pic2, String name, String id_number) {
        try {
            addSubscription(mApiService.getOrderProve(pic1, pic2, name, id_number), new Subscriber<AppoCommentReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSubmitSucc(false);
                }

                @Override
                public void onNext(AppoCommentReturn2 commentReturn) {
                    int result = commentReturn.getResult();
                    switch (result) {
                        case 1:
                            mView.getSubmitSucc(true);
                            break;
                        case 2:
                            mView.getTokenError();
                            break;
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.onError(commentReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getSubmitSucc(false);
        }
    }

    /**
     * 显示提示弹框
     *
     * @param context
     */
    public void showRemindDialog(Context context, String title) {
        // Shown before setContentView so the custom layout replaces the one the dialog installs on
        // show; back press and outside touches both cancel it.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View inflate = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(inflate);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.pop_check_sure);
        tv_sure.setText("确定");
        TextView tv_cLose = (TextView) inflate.findViewById(R.id.pop_check_cancel);
        TextView tv_title = (TextView) inflate.findViewById(R.id.pop_check_tabtitle);
        tv_title.setText(title);
        // Confirm sends the refusal and closes the dialog at once; the result arrives later
        // through getSubmitSucc2.
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getRefuseOrder();
                dialog.dismiss();
            }
        });
        tv_cLose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the refusal with no arguments. It routes results like submit, but success and
     * transport failure both report through getSubmitSucc2.
     */
    private void getRefuseOrder() {
        try {
            addSubscription(mApiService.getOrderFuse(), new Subscriber<AppoCommentReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSubmitSucc2(false);
                }

                @Override
                public void onNext(AppoCommentReturn2 result) {
                    int result2 = result.getResult();
                    switch (result2) {
                        case 1:
                            mView.getSubmitSucc2(true);
                            break;
                        case 2:
                            mView.getTokenError();
                            break;
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.onError(result.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getSubmitSucc2(false);
        }
    }

    public void showPopup(Context context, int state) {
        // Stored before the popup appears, because the click listener reads it when the user taps
        // and the upload response reads it again afterwards.
        this.state = state;
        dialog = new MyCustomDialog4.Builder(context).create(itemsOnClick);
        dialog.show();
    }

    /**
     * Shared by the popup's rows. The popup is dismissed after every click, including ids that
     * match no case.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sure:
                    selectPic();
                    break;
                case R.id.tv_photo:
                    // Path: clickPermission(3), then setmethod(3), which opens the system camera
                    // writing to PhotoUtils.getFile() with request code 161.
                    takePhoto(activity, 3);
                    break;
                case R.id.tv_photo2:
                    // Example: state 4 leads to clickPermission(1), then setmethod(1), then
                    // CameraActivity.navToCamera(activity, 1). State 1 or 5 gives type 2 instead,
                    // and any other state starts nothing.
                    if (state == 0 || state == 4) {
                        clickPermission(1);
                    } else if (state == 1 || state == 5) {
                        clickPermission(2);
                    }
                    break;
                default:
                    break;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    /**
     * 选择照片
     */
    public void selectPic() {
        // Delegates to the selector library with the activity as host; no selection result is
        // handled in this class.
        ImageSelectorUtils.openPhoto(activity, 0x11, true, 9);

    }

    /**
     * 拍照，不带裁剪
     */
    public void takePhoto(Context context, int type) {
        // takePhoto and takePhoto2 ignore the context and pass the type straight to
        // clickPermission, so the type alone decides the capture path in setmethod.
        clickPermission(type);
    }

    /**
     * 拍照，不带裁剪
     */
    public void takePhoto2(Context context, int type) {
        clickPermission(type);
    }

    /**
     * 赋值
     */
    public void setPhotos(final int iv_photo, final String path) {
        // path must be non-null, because toString() would throw on null; an empty path skips
        // compression and upload entirely.
        String mPath = path.toString();
        if (!TextUtils.isEmpty(mPath)) {
            // Compression uses mConfig (ARGB_8888) and quality 80, and the outcome arrives only in
            // the callback below.
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.config = mConfig;
            options.quality = 80;
            Tiny.getInstance().source(new File(mPath)).asFile().withOptions(options)
                    .compress(new FileCallback() {
                        @Override
                        public void callback(boolean isSuccess, String outfile) {
                            // If compression fails, the original file is uploaded. Whenever Tiny
                            // reports a non-empty output path, that compressed file is uploaded.
                            // iv_photo passes through unchanged as the upload type in every
                            // branch.
                            if (!isSuccess) {
                                if (!TextUtils.isEmpty(mPath)) {
                                    if (iv_photo == 1) {
                                        uploadImage(1, mPath);
                                    } else {
                                        uploadImage(iv_photo, mPath);
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(outfile)) {
                                if (iv_photo == 1) {
                                    uploadImage(iv_photo, outfile);
                                } else {
                                    uploadImage(iv_photo, outfile);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 上传图片
     *
     * @param outfile 图片路径
     */
    public void uploadImage(final int type, final String outfile) {
        // Each call builds a new progress dialog and stores it in builder and dialog2, which the
        // progress listener and both response callbacks then use.
        builder = new UpLoadStateDialog.Builder(activity);
        dialog2 = builder.create("");
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        } else {
            dialog2.show();
        }
        // Uses ApiRetrofit's service with a Retrofit Call and Callback, rather than mApiService
        // and addSubscription like the other requests here.
        ApiService apiservice = ApiRetrofit.getInstance().getApiService();
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and above this installs an empty VM policy for the whole process before
            // the file URI is built, replacing any VM-wide StrictMode checks.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        // The path goes through a file URI and back to a File, and the file's bytes are sent
        // unchanged with media type multipart/form-data.
        Uri uri = Uri.fromFile(new File(outfile));
        File file = new File(uri.getPath());
        final RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody progressRequestBody =
                new ProgressRequestBody(fileBody, new UploadProgressListener() {
                    // Progress is sent as an integer percent string: 512 of 2048 bytes gives 0.25
                    // × 100, which becomes "25". If contentLength is 0, the double becomes
                    // infinite or NaN, and the int cast gives Integer.MAX_VALUE or 0.
                    @Override
                    public void onProgress(long currentBytes, long contentLength) {
                        //处理上传进度逻辑
                        builder.setTv_upload((int) (currentBytes * 1.0 / contentLength * 100) + "");

                    }
                });

        // Sent as form field "upload", carrying the local file's name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload", file.getName(), progressRequestBody);
        apiservice.uploadImage(part).enqueue(new Callback<UploadImageReturn>() {
            @Override
            public void onResponse(Call<UploadImageReturn> call, Response<UploadImageReturn> response) {
                // A successful response with a non-empty pic updates the preview and calls
                // getPic1. An empty pic or a non-2xx status calls getPicError. A null body
                // produces no view callback, and only the dialog is closed.
                if (response.isSuccessful()) {
                    if (response != null) {
                        if (response.body() != null) {
                            if (!TextUtils.isEmpty(response.body().getPic())) {
                                // The preview is decoded from the uploaded file. The target view
                                // is picked by state as it is at response time.
                                String path = outfile;
                                if (state == 0) {
                                    if (!TextUtils.isEmpty(path)) {
                                        ReportIDActivity2 mactivity = (ReportIDActivity2) activity;
                                        if (mactivity != null) {
                                            // decodeFile returns null for a file it cannot decode,
                                            // and setImageBitmap(null) then clears the view.
                                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                                            mactivity.iv_before.setImageBitmap(bitmap);
                                        }
                                    }
                                } else if (state == 1) {
                                    if (!TextUtils.isEmpty(path)) {
                                        ReportIDActivity2 mactivity = (ReportIDActivity2) activity;
                                        if (mactivity != null) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                                            mactivity.iv_after.setImageBitmap(bitmap);
                                        }
                                    }
                                }
                                if (state == 4) {
                                    if (!TextUtils.isEmpty(path)) {
                                        ReportIDActivity mactivity = (ReportIDActivity) activity;
                                        if (mactivity != null) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                                            mactivity.iv_before.setImageBitmap(bitmap);
                                        }
                                    }
                                } else if (state == 5) {
                                    if (!TextUtils.isEmpty(path)) {
                                        ReportIDActivity mactivity = (ReportIDActivity) activity;
                                        if (mactivity != null) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                                            mactivity.iv_after.setImageBitmap(bitmap);
                                        }
                                    }
                                }
                                // The view receives the pic and type values from the response
                                // body.
                                mView.getPic1(response.body().getPic(), response.body().getType());
                            } else {
                                mView.getPicError("上传失败");
                            }
                        }
                    }
                } else {
                    mView.getPicError("上传失败");
                }
                // Runs for every onResponse outcome, so the progress dialog closes whether the
                // upload succeeded or not.
                if (dialog2 != null && dialog2.isShowing()) {
                    dialog2.dismiss();
                }
            }

            @Override
            public void onFailure(Call<UploadImageReturn> call, Throwable t) {
                // A transport failure gets the same message as a server-side rejection.
                mView.getPicError("上传失败");
                if (dialog2 != null && dialog2.isShowing()) {
                    dialog2.dismiss();
                }
            }
        });
    }

    /**
     * An instance field initialiser runs at construction, so the value is set before setPhotos can
     * read it, even though it is declared after the methods.
     */
    private Bitmap.Config mConfig = Bitmap.Config.ARGB_8888;

    /**
     * 检测权限
     */
    public void clickPermission(final int type) {
        // RxPermissions requests both permissions together and emits a single Boolean that is true
        // only when both are granted.
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    setmethod(type);
                } else {
                    // On refusal it records the type and asks again through the platform API with
                    // request code 1131. That answer goes to the activity's
                    // onRequestPermissionsResult, not to this subscriber.
                    type2 = type;
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1131);
                }
            }
        }, new Consumer<Throwable>() {
            // Errors from the permission stream are swallowed, so nothing is launched and the user
            // sees no message.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }

    /**
     * Type 3 opens the system camera with imageUri from PhotoUtils.getFile() and request code 161,
     * or only shows a toast when there is no SD card. Every other type opens CameraActivity with
     * that type.
     */
    public void setmethod(int type) {
        if (type == 3) {
            if (type == 1) {
                if (PermissionUtils.hasSdcard()) {
                    imageUri = Uri.fromFile(PhotoUtils.getCopy2());
                    if (Build.VERSION.SDK_INT >= 24) {
                        imageUri = FileProvider.getUriForFile(
                                activity, "com.renraro.unitedstatesmedicine.providers3", PhotoUtils.getCopy2());
                    }
                    PhotoUtils.takePicture2(activity, imageUri, 163);
                } else {
                    ToastUtil.showToast(activity,"设备没有SD卡！");
                }
            } else {
                if (type == 3) {
                    if (PermissionUtils.hasSdcard()) {
                        imageUri = Uri.fromFile(PhotoUtils.getFile());

                        if (Build.VERSION.SDK_INT >= 24) {
                            // The authority must match a FileProvider the app declares; otherwise
                            // getUriForFile throws IllegalArgumentException.
                            imageUri = FileProvider.getUriForFile(
                                    activity, "com.renraro.unitedstatesmedicine.providers3", PhotoUtils.getFile());
                        }
                        PhotoUtils.takePicture(activity, imageUri, 161);
                    } else {
                        ToastUtil.showToast(activity,"设备没有SD卡！");
                    }
                }
            }
        } else {
            CameraActivity.navToCamera(activity, type);
        }
    }


    /**
     * Result 1 passes the server's is_prove flag to getSubmitSucc3, so a false there can mean
     * either the flag is false or the request failed. Results 2 and 3 call getTokenError, and
     * other codes go to onError.
     */
    public void getUserShare2() {
        try {
            addSubscription(mApiService.getUserShare2(), new Subscriber<BankListReturn4>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSubmitSucc3(false);
                }

                @Override
                public void onNext(BankListReturn4 homeBeanReturn) {
                    int result = homeBeanReturn.getResult();
                    switch (result) {
                        case 1:
                            mView.getSubmitSucc3(homeBeanReturn.isIs_prove());
                            break;
                        case 2:
                            mView.getTokenError();
                            break;
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.onError(homeBeanReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getSubmitSucc3(false);
        }
    }

}
