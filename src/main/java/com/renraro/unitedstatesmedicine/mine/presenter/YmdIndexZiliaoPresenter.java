/*
 * Collects the user's beauty-profile data: photos from the camera or the album, which are cropped,
 * compressed and uploaded, plus four form submissions that each send text fields in one request.
 * showPopup opens a chooser whose listener either starts the camera, once permissions are granted,
 * or opens the album picker. takePhotos and selectionPics open CropImageActivity for a camera shot
 * or an album pick, and setPhotos takes a finished file. setPhotos shows an upload dialog,
 * compresses the file and calls uploadImage, which closes that dialog when the upload ends and
 * passes the server's picture address to the view through getPic1. The camera temporary file from
 * PhotoUtils.getFile() is shared by setmethod, takePhotos and uploadImage.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.UploadImageReturn;
import com.renraro.unitedstatesmedicine.base.myview.LoginStateDialog;
import com.renraro.unitedstatesmedicine.base.network.ApiRetrofit;
import com.renraro.unitedstatesmedicine.base.network.ApiService;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplyReturn;
import com.renraro.unitedstatesmedicine.mine.myview.MyCustomDialog;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexZiliaoView;
import com.renraro.unitedstatesmedicine.show.activity.CropImageActivity;
import com.jaldabex.mycommonlibrary.selectphoto.utils.ImageSelectorUtils;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.PermissionUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;

/**
 *美容资料
 */
public class YmdIndexZiliaoPresenter extends BasePresenter<IymdIndexZiliaoView> {


    /**
     * Used for permission requests, for starting the camera, picker and crop screens, and for
     * toasts.
     */
    private Activity activity;
    /**
     * Chooser dialog created by showPopup, kept in a field so itemsOnClick can dismiss it after an
     * item is tapped.
     */
    public MyCustomDialog dialog;
    /**
     * Upload progress dialog created in setPhotos and closed in both uploadImage callbacks; it is
     * null until setPhotos runs.
     */
    public LoginStateDialog dialog2;
    /**
     * Kept so setPhotos can set the dialog's message text after creating it.
     */
    public LoginStateDialog.Builder builder;
    /**
     * Bitmap config given to Tiny's compression; ARGB_8888 uses four bytes per pixel.
     */
    private Bitmap.Config mConfig = Bitmap.Config.ARGB_8888;


    /*
       选择照片dialog
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // A tap on tv_photo starts the camera path and a tap on tv_sure starts the album; any
            // other view id starts nothing, but the chooser is still dismissed below.
            switch (v.getId()) {
                case R.id.tv_photo:
                    //调用相机
                    takePhoto(activity);
                    break;
                case R.id.tv_sure:
                    //调用相册
                    selectPic();
                    break;
                default:
                    break;
            }

            //Dissmis custom dialog.
            if (dialog != null && dialog.isShowing()) {
                // Runs after the chosen action has started, so the chooser closes whichever item
                // was tapped.
                dialog.dismiss();

            }

        }

    };

    public YmdIndexZiliaoPresenter(IymdIndexZiliaoView mView, Activity activity) {
        super(mView);
        this.activity = activity;

    }

    /*
   选择照片
    */
    public void showPopup(Context context) {

        // Hands itemsOnClick to the dialog so its item taps return to this presenter; each call
        // replaces the dialog stored in the field.
        dialog = new MyCustomDialog.Builder(context).create(itemsOnClick);
        dialog.show();
    }

    /*
    跳转拍张
     */
    public void takePhoto(Context context) {
        // Camera capture begins only after clickPermission sees both permissions granted, and then
        // runs through setmethod.
        clickPermission();
    }
    /*
   选择照片
    */
    public void selectPic() {

        // selectionPics reads the chosen paths from the result Intent under "select_result".
        ImageSelectorUtils.openPhoto(activity, 17, true, 0);

    }

    /*
       跳转到照片剪切页面
     */
    public void takePhotos(int requestCode,Activity activity) {
        // Uses the same temporary file that setmethod gave the camera, so the crop screen opens
        // the photo just taken; requestCode is passed to CropImageActivity unchanged.
        Uri imageUri = Uri.fromFile(PhotoUtils.getFile());
        String path = imageUri.getPath();
        CropImageActivity.actionStart(activity,path,requestCode);
    }

    /*
    设置头像
     */
    public void setPhotos(int iv_photo, Context context, File file, ImageView iv_head) {
        // Every call makes a new builder and dialog, replacing the previous builder and dialog2.
        builder = new LoginStateDialog.Builder(context);
        dialog2 = builder.create(null);
        // A dialog created just above is not showing yet, so the else branch shows it.
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();

        } else {
            dialog2.show();
        }
        // The message is set after showing, through the builder kept in the field.
        builder.setTv_upload("图片上传中");

        // Declared final so the compression callback can fall back to the original file.
        final String path = file.toString();
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.config = mConfig;
        options.quality = 80;//图片质量，0~100。此项参数只对jpg格式的图片有效，对png格式的图片无效。
        // Tiny compresses the file off the calling path and reports the result to the callback,
        // where outfile is the path of the compressed file.
        Tiny.getInstance().source(new File(path)).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {

                //return the compressed file path

                if (!isSuccess || TextUtils.isEmpty(path)) {
                    //压缩失败时上传原图
                    if (!TextUtils.isEmpty(path)) {
                        // This branch runs when compression failed, and it uploads the original
                        // file; iv_photo is passed on as uploadImage's requestCode.
                        if (iv_photo == 1) {
                            uploadImage(iv_photo,path.toString(),iv_head);

                        }else {
                            uploadImage(iv_photo,path.toString(),iv_head);

                        }

                    }

                }
                // Uploads the compressed file whenever Tiny returned a non-empty path.
                if (!TextUtils.isEmpty(outfile)) {
                    if (iv_photo == 1) {
                        uploadImage(iv_photo,outfile.toString(),iv_head);

                    }else {
                        uploadImage(iv_photo,outfile.toString(),iv_head);

                    }
                }
            }
        });
    }

    /*
    相册选择照片返回
     */
    public void selectionPics(int requestCode, Intent data, Activity activity) {

        //选择照片
        List<String> path;
        // With no external storage the user sees a toast and no crop screen opens.
        if (PhotoUtils.hasSdcard()) {

        }else {
            ToastUtil.showToast(activity, "设备没有SD卡！");

            return;
        }
        // data must be non-null and the list must hold at least one path; only the first chosen
        // picture is used.
        path =  data.getStringArrayListExtra("select_result");
        Uri uri = Uri.fromFile(new File(path.get(0)));
        // PhotoUtils.getPath turns the file Uri back into an absolute path, which is wrapped in a
        // Uri again so getPath() gives the plain file path for the crop screen.
        String imageAbsolutePath =  PhotoUtils.getPath(activity,uri);
        Uri imageUris = Uri.fromFile(new File(imageAbsolutePath));
        String imageAbsolutePaths = imageUris.getPath();
        CropImageActivity.actionStart(activity,imageAbsolutePaths,requestCode);

    }

    /*
         上传图片
     */
    public void uploadImage(final int requestCode, final String paht, final ImageView iv_head) {


        if (Build.VERSION.SDK_INT >= 24) {
            //just for 7.0
            StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
            StrictMode.setVmPolicy(vmPolicy);
        }

            // Builds its own ApiService from ApiRetrofit and uses a Retrofit Call rather than
            // addSubscription, as the form submissions do.
            ApiService apiService = ApiRetrofit.getInstance().getApiService();
        Uri uri = Uri.fromFile(new File(paht));
        String path = uri.getPath();
        File file = new File(path);
        // Sends the whole file as a multipart part named "upload", with the file's own name as the
        // filename.
        RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), imgBody);
        Call<UploadImageReturn> userReturnCall = apiService.uploadImage(body);
        // enqueue runs the call asynchronously; on Android, Retrofit delivers these callbacks on
        // the main thread, and the ImageView update below depends on that.
        userReturnCall.enqueue(new Callback<UploadImageReturn>() {
            @Override
            public void onResponse(Call<UploadImageReturn> call, Response<UploadImageReturn> response) {
                // Only an HTTP 2xx response counts as success; any other code calls error() on the
                // view.
                if (response.isSuccessful()) {
                    if (response != null) {
                        if (response.body() != null) {
                            // With a non-empty pic, the camera temporary file is deleted, the
                            // local image is shown and the address goes to getPic1. An empty pic
                            // sends "" to getPic1, and a null body reaches neither.
                            if (!TextUtils.isEmpty(response.body().getPic())) {
                                //删除拍照临时文件
                                Uri imageUri = Uri.fromFile(PhotoUtils.getFile());
                               // The camera temporary file is removed whether this upload came
                               // from the camera or from the album.
                               String photoPath = imageUri.getPath();
                                    if (!photoPath.isEmpty()) {
                                        File file = new File(photoPath);
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    }
                                    //显示上传的图片
                                    //地址不为空显示地址
                                    if (!TextUtils.isEmpty(paht)) {
                                        if (iv_head != null) {
                                            // Decodes the uploaded local file at full resolution
                                            // straight into the ImageView.
                                            iv_head.setImageBitmap(BitmapFactory.decodeFile(paht));

                                        }
                                    }
                                mView.getPic1(response.body().getPic());
                            } else {
                                mView.getPic1("");
                            }
                        }
                    }
                } else {
                    mView.error();

                }
                // The progress dialog closes after every response, whether it succeeded or not.
                if (dialog2 != null && dialog2.isShowing()) {
                    dialog2.dismiss();

                }
            }

            @Override
            public void onFailure(Call<UploadImageReturn> call, Throwable t) {

                // Network or conversion failures call error() and close the dialog, as a non-2xx
                // response does.
                mView.error();
                if (dialog2 != null && dialog2.isShowing()) {
                    dialog2.dismiss();

                }
            }
        });
    }

    /**
     * Camera output Uri set by setmethod; on API 24 and up it holds a FileProvider content Uri
     * rather than a file Uri.
     */
    public Uri imageUri;


    public void setmethod() {
        // With no external storage, only a toast is shown and the camera does not start.
        if (PermissionUtils.hasSdcard()) {
            imageUri = Uri.fromFile(PhotoUtils.getFile());

            //为了适配7.0
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri =  FileProvider.getUriForFile(activity,"com.renraro.unitedstatesmedicine.providers3",PhotoUtils.getFile());

            }
            // 161 is the request code under which the camera result returns to the activity.
            PhotoUtils.takePicture(activity, imageUri, 161);


        } else {
            ToastUtil.showToast(activity, "设备没有SD卡！");
        }
    }

    private void clickPermission() {
        // RxPermissions requests both permissions together and emits a single Boolean, which is
        // true only when all of them are granted.
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.request(
                Manifest.permission.CAMERA, //拍照权限
                Manifest.permission.READ_EXTERNAL_STORAGE)   //读写权限
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            setmethod();
                            // 都同意
                        } else {

                            // If either permission is denied, both are requested again through the
                            // platform API with request code 114; the answer goes to the
                            // activity's onRequestPermissionsResult, not to this presenter.
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE}, 114);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors and completion of the permission stream are ignored.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }



    /*
  数字医馆人脸美容基本信息",
*/
    public void getIndexYmdInfo(String ho_id, String identity_font, String identity_back,
                                String face_img) {
        // Sends ho_id, the two identity images and face_img as given. Result 1 calls
        // getSubmit(true), 2 or 3 call getTokenError, and other codes show getInfo() without
        // calling getSubmit. Transport failures and thrown exceptions call getSubmit(false).
        try {
            addSubscription(mApiService.getIndexYmdInfo(ho_id, identity_font, identity_back,
                    face_img), new Subscriber<YmdApplyReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSubmit(false);
                }

                @Override
                public void onNext(YmdApplyReturn returnInfo) {

                    int state = returnInfo.getResult();
                    switch (state) {
                        default:
                            mView.getQuestError(returnInfo.getInfo());
                            break;
                        case 1:

                            mView.getSubmit(true);

                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                    }

                }
            });
        } catch (Exception e) {
            mView.getSubmit(false);
        }
    }
    /*
 医美诊断信息",
*/
    public void getIndexYmdInfo2(String ho_id, String address, String work_unit, String work_address) {
        // Sends ho_id, address, work_unit and work_address, with the same result handling as
        // getIndexYmdInfo.
        try {
            addSubscription(mApiService.getIndexYmdInfo2(ho_id, address, work_unit,
                    work_address), new Subscriber<YmdApplyReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSubmit(false);
                }

                @Override
                public void onNext(YmdApplyReturn returnInfo) {

                    int state = returnInfo.getResult();
                    switch (state) {
                        default:
                            mView.getQuestError(returnInfo.getInfo());
                            break;
                        case 1:

                            mView.getSubmit(true);

                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                    }

                }
            });
        } catch (Exception e) {
            mView.getSubmit(false);
        }
    }

    /*
  项目描述",
*/
    public void getIndexYmdInfo3(String ho_id, String records_one, String records_two) {
        try {
            // Uses the same result handling as getIndexYmdInfo, sending ho_id together with the
            // two records fields.
            addSubscription(mApiService.getIndexYmdInfo3(ho_id, records_one, records_two ), new Subscriber<YmdApplyReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSubmit(false);
                }

                @Override
                public void onNext(YmdApplyReturn returnInfo) {

                    int state = returnInfo.getResult();
                    switch (state) {
                        default:
                            mView.getQuestError(returnInfo.getInfo());
                            break;
                        case 1:

                            mView.getSubmit(true);

                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                    }

                }
            });
        } catch (Exception e) {
            mView.getSubmit(false);
        }
    }

    /*
  申请预约信息",
*/
    public void getIndexYmdInfo4(String ho_id, String status, String offer_order, String photo ,String customer) {
        try {
            // Uses the same result handling as getIndexYmdInfo; all five strings, photo included,
            // are passed through unchanged.
            addSubscription(mApiService.getIndexYmdInfo4(ho_id, status, offer_order, photo ,customer), new Subscriber<YmdApplyReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSubmit(false);
                }

                @Override
                public void onNext(YmdApplyReturn returnInfo) {

                    int state = returnInfo.getResult();
                    switch (state) {
                        default:
                            mView.getQuestError(returnInfo.getInfo());
                            break;
                        case 1:

                            mView.getSubmit(true);

                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                    }

                }
            });
        } catch (Exception e) {
            mView.getSubmit(false);
        }
    }
}
