/*
 * Drives a goods review screen: it loads existing review data, lets the user attach photos, and
 * posts a new review, reporting each outcome back to IGoodsCommentView. Photos start from the
 * dialog built in showPopup, whose buttons lead either to the multi-image picker or, through
 * clickPermission and setmethod, to a camera capture into a PhotoUtils file. setPhotos takes an
 * image path, compresses it with Tiny and hands the result to uploadImage, which posts a multipart
 * request and returns the server's picture value through getPic1. The public fields dialog,
 * dialog2, builder, imageUri and type2 hold only the most recent instance of each.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.UploadImageReturn;
import com.renraro.unitedstatesmedicine.base.network.ApiRetrofit;
import com.renraro.unitedstatesmedicine.base.network.ApiService;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentReturn2;
import com.renraro.unitedstatesmedicine.mine.bean.GoodsCommentReturn;
import com.renraro.unitedstatesmedicine.mine.myview.MyCustomDialog;
import com.renraro.unitedstatesmedicine.mine.myview.ProgressRequestBody;
import com.renraro.unitedstatesmedicine.mine.myview.UpLoadStateDialog;
import com.renraro.unitedstatesmedicine.mine.myview.UploadProgressListener;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.shopping.view.IGoodsCommentView;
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

public class GoodsCommentPresenter extends BasePresenter<IGoodsCommentView> {

    /**
     * Used for string resources, the upload dialogs, the permission requests and the camera and
     * picker launches.
     */
    private Activity activity;
    /**
     * Option dialog opened by showPopup; the click listener closes it after any button.
     */
    public MyCustomDialog dialog;
    /**
     * Latest upload dialog and its builder, replaced by each uploadImage call, while the callbacks
     * of earlier uploads keep their own.
     */
    public UpLoadStateDialog dialog2;
    public UpLoadStateDialog.Builder builder;
    /**
     * Target of the last camera capture chosen by setmethod: the getCopy2 file for type 2, the
     * getFile file for type 3.
     */
    public Uri imageUri;
    /**
     * Type kept by clickPermission when the permissions were not granted.
     */
    public int type2;


    public GoodsCommentPresenter(IGoodsCommentView iGoodsCommentView, Activity activity) {
        super(iGoodsCommentView);
        this.activity = activity;
    }

    //获取评论列表数据
    public void getOrderComment(String id) {
        // Result 1 passes the list to the view, 2 and 3 both count as token errors, and any other
        // code shows the server's info text. A network error and any exception thrown while
        // starting the request both show the generic request-error string.
        try {
            addSubscription(mApiService.getOrderComment(id), new Subscriber<GoodsCommentReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(GoodsCommentReturn goodsCommentReturn) {
                    int question_code = goodsCommentReturn.getResult();
                    switch (question_code) {
                        case 1:
                            mView.getList(goodsCommentReturn.getList());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(goodsCommentReturn.getInfo());
                            break;
                    }
                }

            });
        } catch (Exception e) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }


    /**
     * Builds a new MyCustomDialog on every call, wired to itemsOnClick, and keeps it in dialog so
     * the listener can close it.
     */
    public void showPopup(Context context) {
        dialog = new MyCustomDialog.Builder(context).create(itemsOnClick);
        dialog.show();
    }

    /*
 * 点击按钮
 * */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // tv_sure opens the picker, tv_sure3 asks for camera capture type 2 and tv_photo for
            // type 3; any other id does nothing but still closes the dialog.
            switch (view.getId()) {
                case R.id.tv_sure:
                    selectPic();
                    break;
                case R.id.tv_sure3:
                    takePhoto2(activity, 2);
                    break;
                case R.id.tv_photo:
                    takePhoto(activity, 3);
                    break;
                default:
                    break;
            }
            // Runs after every click, so the dialog closes whichever button was pressed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        }
    };


    public void selectPic() {

        // Uses the stored activity to host the picker, with request code 17.
        ImageSelectorUtils.openPhoto(activity, 17, true, 9); // 开启图片选择, 最多选择9张照片
    }


    /**
     * The context argument is unused; capture goes through clickPermission with the stored
     * activity. The listener in this class passes type 3.
     */
    public void takePhoto(Context context, int type) {

        clickPermission(type);

    }


    /**
     * Same as takePhoto; the listener in this class passes type 2, which setmethod maps to
     * getCopy2 and takePicture2.
     */
    public void takePhoto2(Context context, int type) {

        clickPermission(type);
    }


    /**
     * Bitmap format handed to Tiny for every compression in setPhotos.
     */
    private Bitmap.Config mConfig = Bitmap.Config.ARGB_8888;

    /*
 * Tiny 压缩图片
 * */
    public void setPhotos(int from, final String srcFile, final String type) {

        // A null srcFile throws NullPointerException here, before anything is compressed.
        final String path = srcFile.toString();

        // Quality 80 on the ARGB_8888 config; Tiny writes the compressed copy to a file and
        // reports its path in outfile.
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.config = mConfig;
        options.quality = 80;

        Tiny.getInstance().source(new File(path)).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {

                // When compression fails the original path is uploaded with from fixed at 1; both
                // branches of each from check make the same call.
                if (!isSuccess && !TextUtils.isEmpty(path)) {// 压缩失败，上传原图片
                    if (from == 1) {
                        uploadImage(1, path, type); // 上传
                    } else {
                        uploadImage(1, path, type); // 上传
                    }

                }
                // This check does not depend on isSuccess: any non-empty outfile is uploaded with
                // the caller's from.
                if (!TextUtils.isEmpty(outfile)) {
                    if (from == 1) {
                        uploadImage(from, outfile, type); // 上传
                    } else {
                        uploadImage(from, outfile, type); // 上传
                    }
                }
            }
        });

    }


    /*
 * 上传2
 * */
    public void uploadImage(final int from, final String imagePath, final String type) {

        // The callbacks below read the builder and dialog made by this call, so each upload
        // updates and dismisses its own dialog.
        final UpLoadStateDialog.Builder uploadBuilder = new UpLoadStateDialog.Builder(activity);// 设置proDialog
        final UpLoadStateDialog uploadDialog = uploadBuilder.create("");
        // The public fields always point at the newest upload's builder and dialog.
        builder = uploadBuilder;
        dialog2 = uploadDialog;

        // Toggles the new dialog: dismissed if it reports itself already showing, shown otherwise.
        if (dialog2 != null && dialog2.isShowing()) {

            dialog2.dismiss();
        } else {
            dialog2.show();
        }

        ApiService apiService = ApiRetrofit.getInstance().getApiService(); // ApiService是个接口,ApiRetrofit是retrofit2的封装类
        // On API 24 and up, installs a VM policy built with no detections set, replacing the
        // process-wide policy.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
                    .build();
            StrictMode.setVmPolicy(vmPolicy);
        }
        // The path goes through a file Uri and back to a File; the part is sent under the form
        // field upload with the file's own name.
        Uri uri = Uri.fromFile(new File(imagePath));
        File file = new File(uri.getPath()); // create file from uri
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        ProgressRequestBody fileRequestBody = new ProgressRequestBody(requestBody, new UploadProgressListener() {
            @Override
            public void onProgress(long currentBytesCount, long totalBytesCount) {
                // Percent as a whole number: 512 of 2048 bytes gives 0.25 × 100 = 25. The division
                // is done in double, so a zero total does not throw.
                uploadBuilder.setTv_upload(String.valueOf((int) (currentBytesCount * 1.0 / totalBytesCount * 100.0)));
            }
        });
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), fileRequestBody);
        Call<UploadImageReturn> call = apiService.uploadImage(body);
        call.enqueue(new Callback<UploadImageReturn>() {
            @Override
            public void onResponse(Call<UploadImageReturn> call, Response<UploadImageReturn> response) {
                // Only a successful HTTP response with a non-empty pic counts as uploaded. A
                // successful response with no body reaches no view method, though the dialog is
                // still closed.
                if (response.isSuccessful()) {
                    if (response != null && response.body() != null) {
                        if (!TextUtils.isEmpty(response.body().getPic())) {
                            // Deletes the file PhotoUtils.getFile returns, the target of type 3
                            // captures, whichever image was uploaded; the getCopy2 file of type 2
                            // is left in place.
                            Uri add = Uri.fromFile(PhotoUtils.getFile());
                            // 1.删除本地拍照的图片
                            if (!add.getPath().isEmpty()) {
                                File filea = new File(add.getPath());
                                if (filea.exists()) {
                                    filea.delete();
                                }
                            }
                            // The type string given to uploadImage returns to the view alongside
                            // the server's picture value.
                            mView.getPic1(response.body().getPic(), type);
                        } else {
                            mView.getPicError("上传失败");
                        }
                    }
                } else {
                    mView.getPicError("上传失败");
                }
                // Closes this call's own dialog after the view has been told the result.
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<UploadImageReturn> call, Throwable t) {
                // Transport failures show the same message as a rejected upload.
                mView.getPicError("上传失败");
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
            }
        });
    }


    /*
 * 6.0 以上的权限
 * */
    private void clickPermission(final int type) {
        // RxPermissions emits a Boolean that is true only when both camera and storage read are
        // granted; then setmethod starts the capture at once.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean granted) throws Exception {
                                   if (granted) {
                                       setmethod(type);
                                   } else {
                                       // On refusal the type is kept in type2 and both permissions
                                       // are asked again through ActivityCompat with request code
                                       // 113; this class has no handler for that result.
                                       type2 = type;
                                       ActivityCompat.requestPermissions(activity,
                                               new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                                               113);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            // Errors from the permission stream are dropped, so no capture starts
                            // and nothing is shown.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });


    }


    public void setmethod(final int type) {
        // Type 2 writes to the getCopy2 file with request code 163 via takePicture2; type 3 to the
        // getFile file with code 161 via takePicture. Without an SD card a toast is shown and
        // imageUri keeps its old value; any other type does nothing.
        if (type == 2) {
            if (PermissionUtils.hasSdcard()) {
                imageUri = Uri.fromFile(PhotoUtils.getCopy2());
                PhotoUtils.takePicture2(activity, imageUri, 163);
            } else {
                ToastUtil.showToast(activity, "设备没有SD卡！");
            }
        } else if (type == 3) {
            if (PermissionUtils.hasSdcard()) {
                imageUri = Uri.fromFile(PhotoUtils.getFile());
                PhotoUtils.takePicture(activity, imageUri, 161);
            } else {
                ToastUtil.showToast(activity, "设备没有SD卡！");
            }

        }
    }


    //商品评价操作
    public void getOrderCommentAdd(String order_id, String goods_id, String pic, String content, float star, String attr, int type) {
        try {
            // star is sent as text: 4.5f becomes "4.5" and 5f becomes "5.0". type is echoed
            // back in every outcome.
            addSubscription(mApiService.getOrderCommentAdd(order_id, goods_id, pic, content, star + "", attr), new Subscriber<AppoCommentReturn2>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSuccess(false, type);
                }

                @Override
                public void onNext(AppoCommentReturn2 appoCommentReturn2) {
                    // Result 1 means the review was saved and 2 or 3 are token errors; for every
                    // other code the server's info is not shown and the view just gets false.
                    int question_code = appoCommentReturn2.getResult();
                    switch (question_code) {
                        case 1:
                            mView.getSuccess(true, type);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getSuccess(false, type);
                            break;
                    }
                }

            });
        } catch (Exception e) {
            // A failure to start the request reports false as well.
            mView.getSuccess(false, type);
        }
    }

}
