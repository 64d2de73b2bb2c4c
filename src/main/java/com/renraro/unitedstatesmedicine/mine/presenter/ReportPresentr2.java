/*
 * Presenter for a screen that submits two picture values with a name and an ID number through
 * getOrderProve, sends a getOrderFuse request after a confirm dialog, and runs the photo capture
 * and upload flow. Photos start at showPopup, whose chooser routes through itemsOnClick either to
 * the camera (clickPermission, then setmethod) or to the shared gallery picker. A picked or
 * captured path is handed to setPhotos, which compresses it with Tiny and passes the result to
 * uploadImage; that posts one multipart part and reports the returned picture and type to the
 * view. For the Rx requests, result 1 counts as success, 2 or 3 go to getTokenError, and any other
 * result shows the server's info text.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentReturn2;
import com.renraro.unitedstatesmedicine.mine.myview.MyCustomDialog;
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

public class ReportPresentr2 extends BasePresenter<IReportIdView> {

    /**
     * Context for permission requests, camera launches, the gallery picker and the upload dialogs,
     * held for the presenter's whole life.
     */
    private Activity activity;
    /**
     * Replaced on every showPopup call; itemsOnClick dismisses whichever chooser is current.
     */
    public MyCustomDialog dialog;
    /**
     * Both upload fields are overwritten by each uploadImage call, so they only point at the most
     * recent upload; that call's callbacks use their own local copies.
     */
    public UpLoadStateDialog dialog2;
    public UpLoadStateDialog.Builder builder;

    /**
     * Set only when clickPermission finds the permissions denied, holding that request's type just
     * before the system prompt is raised.
     */
    public int type2;
    /**
     * Output location handed to the camera by setmethod: a file URI below API 24, a FileProvider
     * content URI from 24 on.
     */
    public Uri imageUri;

    public ReportPresentr2(IReportIdView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 证据上传
     */
    public void submit(String pic1, String pic2, String name,String id_number) {
        try {
            // A network error, or an exception while building or subscribing the request, both end
            // in getSubmitSucc(false).
            addSubscription(mApiService.getOrderProve(pic1, pic2, name,id_number), new Subscriber<AppoCommentReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSubmitSucc(false);
                }

                @Override
                public void onNext(AppoCommentReturn2 acr) {
                    // Result 1 reports success, 2 or 3 are routed to the token handler, and any
                    // other value shows the server's info text.
                    int result = acr.getResult();
                    if (result == 1) {
                        mView.getSubmitSucc(true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.onError(acr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getSubmitSucc(false);
        }
    }

    public void showRemindDialog(Context context, String content) {
        // show() runs before setContentView so the dialog's window exists; the custom layout then
        // replaces the alert's default content.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        TextView determineText = (TextView) view.findViewById(R.id.pop_check_sure);
        determineText.setText("确定");
        TextView cancelText = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView titleText = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        titleText.setText(content);
        determineText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The fuse request runs asynchronously; its outcome reaches the view later through
                // getSubmitSucc2, not before the dismiss.
                getRefuseOrder();
                dialog.dismiss();
            }
        });
        cancelText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 融断订单
     */
    private void getRefuseOrder() {
        try {
            // Same result mapping as submit, but reported through getSubmitSucc2 so the view can
            // tell the two requests apart.
            addSubscription(mApiService.getOrderFuse(), new Subscriber<AppoCommentReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSubmitSucc2(false);
                }

                @Override
                public void onNext(AppoCommentReturn2 acr) {
                    int result = acr.getResult();
                    if (result == 1) {
                        mView.getSubmitSucc2(true);
                    } else if (result == 2 || result == 3) {
                        mView.getTokenError();
                    } else {
                        mView.onError(acr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            mView.getSubmitSucc2(false);
        }
    }

    /**
     * 显示选取照片弹出框
     */
    public void showPopup(Context context) {
        // A fresh chooser is built each time and wired to itemsOnClick.
        dialog = new MyCustomDialog.Builder(context).create(itemsOnClick);
        dialog.show();
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // tv_photo launches the camera with type 3 and tv_sure opens the gallery; any other id
            // only closes the chooser.
            switch (v.getId()) {
                case R.id.tv_photo://打开相机
                    takePhoto(activity,3);
                    break;
                case R.id.tv_sure://点击屏幕确定
                    selectPic();
                    break;
                default:
                    break;
            }
            // 隐藏弹出窗口
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    /**
     * 获取图片文件
     */
    public void selectPic() {
        // Nothing in this presenter receives the picker's result; a chosen path has to be passed
        // to setPhotos to be compressed and uploaded.
        ImageSelectorUtils.openPhoto(activity, 0x11, true, 9);
    }

    /**
     * ARGB_8888 keeps four bytes per pixel while Tiny decodes the image for compression.
     */
    private Bitmap.Config mConfig = Bitmap.Config.ARGB_8888;

    /**
     * 拍照
     */
    public void takePhoto(Context context1, int type) {
        // Both camera entry points ignore their context argument; the permission check and camera
        // launch use the held activity.
        clickPermission(type);
    }

    /**
     * 拍照
     */
    public void takePhoto2(Context context1, int type) {
        clickPermission(type);
    }

    /**
     * Compresses at quality 80 and uploads from Tiny's callback, which may run after this method
     * returns.
     */
    public void setPhotos(int iv_photo, String photo) {

        // toString() on a String returns the same string; a null photo fails here, before any
        // compression starts.
        final String path = photo.toString();
        //Tiny的一些配置
        Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
        compressOptions.config = mConfig;
        compressOptions.quality = 80;
        Tiny.getInstance().source(new File(path)).asFile().withOptions(compressOptions).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                // On a failed compression with a non-empty original path, the original file is
                // uploaded under type 1, whatever iv_photo was.
                if (!isSuccess) {
                    if (!TextUtils.isEmpty(path)) {
                        if (iv_photo == 1) {
                            uploadImage(1, path);
                        } else {
                            uploadImage(1, path);
                        }
                    }
                }
                // A non-empty output path is uploaded under iv_photo; for iv_photo 2 and a
                // successful compression this is uploadImage(2, outfile).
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

    /**
     * 图片上传
     */
    public void uploadImage(int type, String outfile) {
        // The new builder and dialog are held in locals so the progress listener and the response
        // callbacks act on this upload's dialog even if a later call replaces the fields.
        final UpLoadStateDialog.Builder upBuilder = new UpLoadStateDialog.Builder(activity);
        final UpLoadStateDialog upDialog = upBuilder.create("");
        builder = upBuilder;
        dialog2 = upDialog;

        // The dialog was just created and is not yet showing, so in practice the else branch shows
        // it.
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        } else {
            dialog2.show();
        }

        // The request is enqueued directly on a Retrofit Call from the ApiRetrofit instance
        // instead of being passed to addSubscription.
        ApiService apiService = ApiRetrofit.getInstance().getApiService();
        // An empty VmPolicy builder installs a process-wide VM policy with no checks, replacing
        // whatever policy was set before.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // 创建 RequestBody，用于封装构建RequestBody
        Uri uri = Uri.fromFile(new File(outfile));
        // Going through Uri.fromFile and back yields the same path, so file is the output file
        // itself.
        File file = new File(uri.getPath());
        // The whole file becomes the part body; it is then wrapped in ProgressRequestBody under
        // the key "upload" so written bytes drive the dialog's percentage.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part  和后端约定好Key，这里的partName是用upload
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), new ProgressRequestBody(requestFile, new UploadProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength) {
                // The builder here is the one created by this call. For 512 of 2048 bytes
                // this gives 25. With contentLength 0 the double division gives NaN, which casts
                // to 0, or Infinity, which casts to Integer.MAX_VALUE.
                int percent = (int) ((currentBytes * 1.0 / contentLength) * 100);
                upBuilder.setTv_upload(percent + "");
            }
        }));
        // On Android, Retrofit delivers enqueue callbacks on the main thread, so the view and
        // dialog calls below run there.
        Call<UploadImageReturn> call = apiService.uploadImage(body);

        call.enqueue(new Callback<UploadImageReturn>() {

            @Override
            public void onResponse(Call<UploadImageReturn> call, Response<UploadImageReturn> response) {
                // A successful response with a null body reports nothing to the view; the dialog
                // is still dismissed below.
                if (response.isSuccessful()) {
                    if (response != null) {
                        if (response.body() != null) {
                            if (!TextUtils.isEmpty(response.body().getPic())) {
                                // After a pic comes back, the camera file from
                                // PhotoUtils.getFile() is removed if present, whichever file was
                                // the one uploaded.
                                if (!(Uri.fromFile(PhotoUtils.getFile()).getPath().length() <= 0)) {
                                    File fileA = new File(Uri.fromFile(PhotoUtils.getFile()).getPath());
                                    if (fileA.exists())
                                        fileA.delete();
                                }
                                // The server's pic and type are handed to the view as returned.
                                mView.getPic1(response.body().getPic(), response.body().getType());
                            } else {
                                mView.getPicError("上传失败");
                            }
                        }
                    }
                } else {
                    mView.getPicError("上传失败");
                }
                // Runs on every onResponse path, success or error, so the progress dialog never
                // stays open after a reply.
                if (upDialog != null && upDialog.isShowing()) {
                    upDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<UploadImageReturn> call, Throwable t) {
                mView.getPicError("上传失败");
                if (upDialog != null && upDialog.isShowing()) {
                    upDialog.dismiss();
                }
            }
        });
    }

    /**
     * RxPermissions emits one Boolean for the two permissions together, true only when both are
     * granted.
     */
    public void clickPermission(final int type) {
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // With both granted the camera opens at once; after a denial the system prompt
                    // is raised with request code 1131 and the camera is not launched from here.
                    setmethod(type);
                } else {
                    type2 = type;
                    // 弹出对话框提示
                    ActivityCompat.requestPermissions(
                            activity,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1131);
                }
            }
        }, new Consumer<Throwable>() {
            // Errors and completion from the permission stream are ignored.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }

    public void setmethod(int type) {
        // Type 1 captures into PhotoUtils.getCopy2() with request code 163; type 3 into
        // PhotoUtils.getFile() with 161; any other type does nothing.
        if (type == 1) {
            if (PermissionUtils.hasSdcard()) {
                imageUri = Uri.fromFile(PhotoUtils.getCopy2());
                // From API 24 a content URI is needed. Its authority must match a FileProvider
                // declared with "com.renraro.unitedstatesmedicine.providers3".
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(activity, "com.renraro.unitedstatesmedicine.providers3", PhotoUtils.getCopy2());
                }
                PhotoUtils.takePicture2(activity, imageUri, 163);
            } else
                ToastUtil.showToast(activity, "设备没有SD卡！");
        } else if (type == 3) {
            // Type 3 writes into the same getFile() file that uploadImage deletes after a
            // successful upload.
            if (PermissionUtils.hasSdcard()) {
                imageUri = Uri.fromFile(PhotoUtils.getFile());
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(activity, "com.renraro.unitedstatesmedicine.providers3", PhotoUtils.getFile());
                }
                PhotoUtils.takePicture(activity, imageUri, 161);
            } else
                ToastUtil.showToast(activity, "设备没有SD卡！");
        }
    }
}
