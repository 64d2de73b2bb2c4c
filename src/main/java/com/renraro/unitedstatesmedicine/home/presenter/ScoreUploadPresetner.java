/*
 * Runs the face-scoring upload screen: a looping scan-line animation, getting a picture from the
 * camera or the gallery, cropping it, compressing it with Tiny, posting it as multipart data, and
 * asking the server for a score. The camera path goes takePhoto, clickPermission, setmethod;
 * takePhotos then publishes and crops the same PhotoUtils.getFile() image, while selectionPics
 * crops a gallery pick. setPhotos compresses a chosen file and hands it to uploadImage, whose
 * outcome reaches the view through getPic1 or error. getIndexFace is a separate request whose
 * result codes map to view callbacks. Shared state is the animator, the camera Uri, the crop
 * target and the loading dialog.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.bean.UploadImageReturn;
import com.renraro.unitedstatesmedicine.base.myview.LoginStateDialog;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.network.ApiRetrofit;
import com.renraro.unitedstatesmedicine.base.network.ApiService;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.activity.ScoreUploadActivity;
import com.renraro.unitedstatesmedicine.home.bean.SocoreReturn;
import com.renraro.unitedstatesmedicine.home.view.IScoreUploadView;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.jaldabex.mycommonlibrary.glideimageloader.BaseGlobal;
import com.jaldabex.mycommonlibrary.selectphoto.utils.ImageSelectorUtils;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.PermissionUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;

public class ScoreUploadPresetner extends BasePresenter<IScoreUploadView> {
    private ScoreUploadActivity activity;
    /**
     * Holds only the animator from the latest startAnim call, so cancelAnim stops that one alone.
     */
    private ObjectAnimator objectAnimator;
    //压缩图片
    private Bitmap.Config mConfig = Bitmap.Config.ARGB_8888;
    /**
     * Output target handed to the camera: a file Uri below API 24, a FileProvider content Uri from
     * 24 on.
     */
    public Uri imageUri;
    /**
     * Loading dialog shown by setPhotos; builder is kept so the dialog text can be set after
     * creation.
     */
    public LoginStateDialog dialog2;
    /**
     * Crop output of the latest takePhotos call, named by the current time in milliseconds.
     */
    private File file2;
    public LoginStateDialog.Builder builder;

    public ScoreUploadPresetner(IScoreUploadView mView, ScoreUploadActivity activity) {
        super(mView);
        this.activity = activity;
    }
    public void startAnim(ImageView iv){
        // Moves the view from 236 dp above its layout position to 26 dp below it, converted to
        // pixels through the application instance.
        objectAnimator = ObjectAnimator.ofFloat(iv, "translationY", new float[]{-UIUtil.dip2px(MyApplication._instance, 236), UIUtil.dip2px(MyApplication._instance, 26)});
        objectAnimator.setDuration(2500);
        // INFINITE with RESTART jumps back to the top after each 2500 ms pass and keeps looping
        // until cancelAnim.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.start();
    }
    public void cancelAnim(){
        // Does nothing when startAnim was never called.
        if (objectAnimator!=null){
            objectAnimator.cancel();
        }
    }

    public void selectPic() {
        ImageSelectorUtils.openPhoto(activity, 17, true, 0);
    }
    public void takePhoto(Activity activity) {
        // The permission prompt uses the Activity passed here, while setmethod launches the camera
        // from the constructor's activity.
        clickPermission(activity);
    }

    private void clickPermission(final Activity mContext) {
        RxPermissions rxPermissions = new RxPermissions(mContext); // where this is an Activity or Fragment instance
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean granted) throws Exception {
                                   // RxPermissions emits true only when both camera and storage
                                   // are granted; on denial the system dialog is requested again
                                   // with code 114, whose answer goes to the activity's
                                   // onRequestPermissionsResult, not back into this presenter.
                                   if (granted) { // Always true pre-M
                                       setmethod();
                                   } else {
                                       // Oups permission denied
                                       ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 114);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               // Errors from the permission request are dropped, so a failure
                               // leads to no action.
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                               }
                           }
                );
    }

    public void setmethod() {
        if (PermissionUtils.hasSdcard()) {
            imageUri = Uri.fromFile(PhotoUtils.getFile());
            //为拍摄的图片指定一个存储的路径
            if (Build.VERSION.SDK_INT >= 24) {
                // From API 24 a file Uri passed to another app throws FileUriExposedException, so
                // the camera gets a content Uri instead; the authority must match a provider
                // declared with that name.
                imageUri = FileProvider.getUriForFile(activity, "com.renraro.unitedstatesmedicine.providers3",
                        PhotoUtils.getFile());
            }
            PhotoUtils.takePicture(activity, imageUri, 161);
        } else {
            ToastUtil.showToast(activity, "设备没有SD卡！");
        }
    }

    public void takePhotos(int requestCode, Activity activity) {

        File path=new File(BaseGlobal.IMAGE_DIR,"images");
        if (!path.exists()){
            // mkdir creates only the last directory level, so if IMAGE_DIR itself is absent
            // nothing is created.
            path.mkdir();
        }
        try {
            // Copies the camera shot into the gallery; a missing file is only logged and cropping
            // still starts.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), PhotoUtils.getFile().getPath(), "photo.jpg", null);
            // 通知图库更新
            ScannerByMedia(activity, PhotoUtils.getFile().getPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A millisecond timestamp gives each crop a new file name, unlike selectionPics, which
        // reuses crop_image.jpg.
        String firstFileName = System.currentTimeMillis() + ".jpg";
        file2 = new File(path, firstFileName);
        //然后发起裁剪
        ImageSelectorUtils.openPhotoAndClip2(Uri.fromFile(PhotoUtils.getFile()).getPath(),file2.getPath(), activity, firstFileName, requestCode);
    }
    /**
     * Requests an asynchronous scan with no listener; the log does not wait for it to finish.
     */
    private static void ScannerByMedia(Context context, String file) {
        MediaScannerConnection.scanFile(context, new String[]{file}, null, null);
        Log.v("TAG", "media scanner completed");

    }

    /**
     * Shows the loading dialog, compresses file at quality 80 and uploads the result, showing it
     * in iv_head once the server accepts it.
     */
    public void setPhotos(int iv_photo1,Context context, File file, ImageView iv_head) {
        //加载效果
        builder = new LoginStateDialog.Builder(context);
        dialog2 = builder.create(null);
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        } else {
            dialog2.show();
        }
        builder.setTv_upload("图片上传中");
        String path = file.toString();
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.config = mConfig;
        options.quality = 80;
        // No outfile is set, so Tiny chooses the output location and reports it through outfile.
        Tiny.getInstance().source(new File(path)).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                // When compression fails, the original uncompressed path is uploaded; a non-empty
                // outfile below uploads the compressed file instead.
                if (!isSuccess) {
                    if (!TextUtils.isEmpty(path))
                        if(iv_photo1==1){
                            uploadImage(iv_photo1,path,iv_head);
                        }else{
                            uploadImage(iv_photo1,path,iv_head);
                        }

                }
                if (!TextUtils.isEmpty(outfile)) {
                    if(iv_photo1==1){
                        uploadImage(iv_photo1,outfile,iv_head);
                    }else{
                        uploadImage(iv_photo1,outfile,iv_head);
                    }
                }
            }

        });
    }

    public void uploadImage(int type, String paht,ImageView iv_head) {
        if (Build.VERSION.SDK_INT >= 24) {
            // An empty builder yields a VM policy with no detections, replacing any policy set
            // earlier for the whole process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        ApiService apiService = ApiRetrofit.getInstance().getApiService();
        // The Uri round trip turns paht into an absolute path before the File is built.
        Uri uri = Uri.fromFile(new File(paht));
        File file = new File(uri.getPath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // The part is sent under the form field name upload, carrying the file's base name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), requestBody);

        Call<UploadImageReturn> uploadImageReturnCall = apiService.uploadImage(body);
        // enqueue runs the call off the main thread; Retrofit on Android delivers the callbacks on
        // the main thread, which lets onResponse touch iv_head.
        uploadImageReturnCall.enqueue(new Callback<UploadImageReturn>() {
            @Override
            public void onResponse(Call<UploadImageReturn> call, Response<UploadImageReturn> response) {
                // Non-2xx answers and transport failures both end in mView.error(); a 2xx answer
                // with a null body reaches no view callback.
                if (response.isSuccessful()) {
                    if (response != null && response.body() != null)
                        if (!TextUtils.isEmpty(response.body().getPic())) {
                            // Once the server returns a picture address, the camera output file
                            // from PhotoUtils.getFile() is deleted if present, whichever source
                            // the upload came from.
                            if (!Uri.fromFile(PhotoUtils.getFile()).getPath().isEmpty()) {
                                File file = new File(Uri.fromFile(PhotoUtils.getFile()).getPath());
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            //显示图片
                            if (!TextUtils.isEmpty(paht)&&iv_head!=null){
                                // The preview decodes the local file, not the returned address.
                                iv_head.setImageBitmap(BitmapFactory.decodeFile(paht));
                            }
                            mView.getPic1(response.body().getPic());
                        } else {
                            // An empty picture address is reported as an empty string rather than
                            // as an error.
                            mView.getPic1("");
                        }

                } else

                {
                    mView.error();
                }
            }

            @Override
            public void onFailure(Call<UploadImageReturn> call, Throwable t) {
                mView.error();
            }
        });
    }

    /**
     * Crops the first path in "select_result" into IMAGE_DIR/images/crop_image.jpg. data must be
     * non-null, and an empty list does nothing.
     */
    public void selectionPics(int requestCode, Intent data, Activity activity) {
        if (PhotoUtils.hasSdcard()) {
            // A missing select_result extra leaves list null, and size() then throws.
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (list.size() == 0) {
                return;
            }
            String path = list.get(0);

            // The chosen path is resolved through PhotoUtils.getPath from a file Uri and wrapped
            // back into a file Uri for the cropper.
            Uri uri = Uri.fromFile(new File(PhotoUtils.getPath(activity, Uri.fromFile(new File(path)))));

            File file2 =new File(BaseGlobal.IMAGE_DIR,"images");
            if (!file2.exists()){
                file2.mkdir();
            }

            File file3=new File(file2, "crop_image.jpg");
            if (file3.exists()){
                // Every selection reuses the name crop_image.jpg, so the previous crop is deleted
                // before a new one starts; file below points to that same path.
                file3.delete();
            }
            File  file = new File(file2, "crop_image" + ".jpg");

            ImageSelectorUtils.openPhotoAndClip2(uri.getPath(), file.getPath(),
                    activity, requestCode);

        } else {
            ToastUtil.showToast(activity, "设备没有SD卡！");
        }
    }
    public void getIndexFace(String face){
        try {
            // Result 1 delivers detail and tags to getScoreData, 2 or 3 go to getTokenError, and
            // any other code shows the server's info text.
            addSubscription(mApiService.getIndexFace(face), new Subscriber<SocoreReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Stream errors show a fixed failure message instead of the exception text.
                    mView.getQuestError("评分失败");
                }

                @Override
                public void onNext(SocoreReturn sr) {
                    if (sr.getResult() == 1) {
                        mView.getScoreData(sr.getDetail(),sr.getTags());
                    }else if (sr.getResult() == 2 || sr.getResult() == 3) {
                        mView.getTokenError();
                    }else {
                        mView.getQuestError(sr.getInfo());
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while subscribing land here; errors emitted later go to
            // onError.
            mView.getQuestError("评分失败");
        }
    }
}
