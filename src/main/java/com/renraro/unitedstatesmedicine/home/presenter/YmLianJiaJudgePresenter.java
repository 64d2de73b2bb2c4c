/*
 * Drives picking and uploading images for a comment screen, and submits the comment text. A
 * chooser dialog leads either to the gallery selector or, after a camera and storage permission
 * check, to one of two camera captures. Image paths given to setPhotos are compressed with Tiny,
 * with the original files used if that fails. A single image goes up in one Retrofit multipart
 * call. Several go up one after another, with num, pics and a Handler sharing the batch state.
 * Upload results reach the view through getPic1, getPic2 and getPicError, while the two
 * comment-add calls report through getState.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.UploadImageReturn;
import com.renraro.unitedstatesmedicine.base.network.ApiRetrofit;
import com.renraro.unitedstatesmedicine.base.network.ApiService;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.CheapMoreReturn;
import com.renraro.unitedstatesmedicine.home.view.IYmLianJiaJudgeView;
import com.renraro.unitedstatesmedicine.mine.myview.MyCustomDialog;
import com.renraro.unitedstatesmedicine.mine.myview.ProgressRequestBody;
import com.renraro.unitedstatesmedicine.mine.myview.UpLoadStateDialog;
import com.renraro.unitedstatesmedicine.mine.myview.UploadProgressListener;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.jaldabex.mycommonlibrary.selectphoto.utils.ImageSelectorUtils;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.PermissionUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;

/**
 * Keeps the hosting activity for dialogs, permission requests and capture intents; mView and
 * mApiService are inherited from BasePresenter.
 */
public class YmLianJiaJudgePresenter extends BasePresenter<IYmLianJiaJudgeView> {

    private Activity activity;
    public YmLianJiaJudgePresenter(IYmLianJiaJudgeView iView,Activity activity) {
        super(iView);
        this.activity=activity;
    }

    //上传图片
    public MyCustomDialog dialog;
    /**
     * Upload progress dialog; a new one replaces it at the start of each single or batch upload,
     * and it is dismissed once that upload ends in success or error.
     */
    public UpLoadStateDialog dialog2;
    public Uri imageUri;
    /**
     * Builder of dialog2, kept so the upload progress callbacks can update its percentage text
     * through setTv_upload.
     */
    public UpLoadStateDialog.Builder builder;
    /**
     * Number of images the caller already holds, set by showPopup; it limits how many more the
     * gallery may return.
     */
    private int current;
    /**
     * Capture mode, 2 or 3, recorded when clickPermission had to ask the system for permissions.
     */
    public int type2;
    /**
     * Opens the chooser dialog; current must be set here before selectPic reads it.
     */
    public void showPopup(Context context,int current) {

        this.current=current;
        dialog = new MyCustomDialog.Builder(context)
                .create(itemsOnClick);
        dialog.show();
    }
    /**
     * Overall batch percentage, computed in upLoad's progress callback.
     */
    private int total_progress;

    /**
     * Routes chooser buttons: tv_sure opens the gallery, tv_sure3 starts capture mode 2 and
     * tv_photo capture mode 3; the dialog is closed after any click, including ids with no case.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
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
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    };
    /**
     * 选择相册
     */
    public void selectPic() {
        // Request code 17 identifies the gallery result; the limit is 9 minus current, so with 3
        // images already present at most 6 more can be chosen.
        ImageSelectorUtils.openPhoto(activity, 17, false, 9 - current);
    }

    /**
     * 拍照
     */
    public void takePhoto(Context context, int i) {
        // Only i is passed on; the mode number alone decides which capture setmethod starts after
        // the permission check.
        clickPermission(i);
    }

    /**
     * 拍照
     */
    public void takePhoto2(Context context, int i) {
        clickPermission(i);

    }
    /**
     * Pixel format handed to Tiny by both the single and the batch setPhotos.
     */
    private Bitmap.Config mConfig = Bitmap.Config.ARGB_8888;
    /**
     * 单图压缩后上传，压缩失败时上传原图
     */
    public void setPhotos(int iv_photo, String str, String type) {
        final String path = str.toString();
        Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
        compressOptions.config=mConfig;
        // Compression quality, shared with the batch setPhotos.
        compressOptions.quality=80;
        Tiny.getInstance().source(new File(path)).asFile().withOptions(compressOptions).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {

                // When compression fails, the original path is uploaded instead, provided it is
                // not empty.
                if (!isSuccess) {
                    if (!TextUtils.isEmpty(path)) {
                        if (iv_photo==1){
                            uploadImage(1, path, type);
                        }else {
                            uploadImage( 1, path, type);
                        }
                    }
                }
                // A non-empty output path is the compressed copy; it is uploaded with the caller's
                // iv_photo, while the fallback above always passes 1.
                if (!TextUtils.isEmpty(outfile)) {
                    if (iv_photo == 1) {
                        uploadImage(iv_photo, outfile, type);
                    }else {
                        uploadImage( iv_photo, outfile, type);

                    }
                }
            }

        });

    }

    /**
     * 单图上传
     */
    public void uploadImage(final int photoKind,String uriPath, String type) {
        // A new builder and dialog are made for each upload, so progress text goes to the dialog
        // of the latest call.
        builder = new UpLoadStateDialog.Builder(activity);
        dialog2 = builder.create("");
        if (dialog2!=null&&dialog2.isShowing()){
            dialog2.dismiss();
        }else {
            dialog2.show();
        }

        ApiService apiService = ApiRetrofit.getInstance().getApiService();

        // On Android N and later this installs a default VM policy for the whole process, which
        // turns off any VM-level checks set before, including the file URI exposure check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // The path is wrapped in a file URI and unwrapped again, so file points at the same path.
        Uri uri = Uri.fromFile(new File(uriPath));
        File file = new File(uri.getPath());
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        ProgressRequestBody requestBody = new ProgressRequestBody(fileBody, new UploadProgressListener() {
            @Override
            public void onProgress(long currentBytesCount, long totalBytesCount) {
                // Percentage of bytes sent, truncated to an int: 512 of 2048 bytes gives 0.25 *
                // 100 = 25.
                Integer progress = (int) ((currentBytesCount * 1.0 / totalBytesCount) * 100);
                builder.setTv_upload(""+progress);
            }
        });
        // The file is sent in the multipart field named upload, under its own file name.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("upload", file.getName(), requestBody);
        apiService.uploadImage(filePart).enqueue(new Callback<UploadImageReturn>() {
            @Override
            public void onResponse(Call<UploadImageReturn> call, Response<UploadImageReturn> response) {
                // Only a successful HTTP status with a body carrying a non-empty pic URL counts as
                // success.
                if (response.isSuccessful()) {
                    if (response != null && response.body() != null) {

                            if (!TextUtils.isEmpty(response.body().getPic())) {
                                // After a good upload, the camera file from PhotoUtils.getFile is
                                // deleted if it exists, whichever file was actually uploaded.
                                if (!Uri.fromFile(PhotoUtils.getFile()).getPath().isEmpty()) {
                                    File file = new File(Uri.fromFile(PhotoUtils.getFile()).getPath());
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                                    // The type string given to setPhotos is passed back unchanged
                                    // with the URL.
                                    mView.getPic1(response.body().getPic(),type);

                            } else {
                                mView.getPicError("上传失败");
                            }

                    }
                } else {
                    mView.getPicError("上传失败");
                }
                // The progress dialog closes after any response, successful or not.
                if (dialog2!=null&&dialog2.isShowing()){
                    dialog2.dismiss();
                }

            }

            @Override
            public void onFailure(Call<UploadImageReturn> call, Throwable t) {
                // A network or conversion failure gets the same message as an HTTP error.
                mView.getPicError("上传失败");
                if (dialog2!=null&&dialog2.isShowing()){
                    dialog2.dismiss();
                }

            }
        });
    }

    /**
     * Asks for camera and storage access through RxPermissions, whose request emits one flag that
     * is true only when all requested permissions are granted.
     */
    private void clickPermission(final int i) {
        RxPermissions rxPermissions = new RxPermissions((activity));
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // With access granted, the capture starts at once.
                            setmethod(i);
                        } else {
                            // When refused, the mode is kept in type2 and the permissions are
                            // requested again through the framework with request code 113, whose
                            // result is delivered to the activity.
                            type2 = i;
                            ActivityCompat.requestPermissions(
                                    activity,
                                    new String[]{
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    },
                                    113);
                        }
                    }
                }, new Consumer<Throwable>() {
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
     * Starts a camera capture for mode 2 or 3; any other value does nothing. Both modes need
     * external storage and show a toast when it is missing.
     */
    public void setmethod(int i) {
        if (i == 2) {// 拍照
            if (PermissionUtils.hasSdcard()) {
                // Mode 2 writes to PhotoUtils.getCopy2 through a plain file URI and uses request
                // code 163.
                imageUri = Uri.fromFile(PhotoUtils.getCopy2());
                PhotoUtils.takePicture2(activity, imageUri, 163);
            } else {
                ToastUtil.showToast(activity, "设备没有SD卡！");
            }

        } else if (i == 3) {// 拍照
            if (PermissionUtils.hasSdcard()) {
                // Mode 3 writes to PhotoUtils.getFile, which is also the file deleted after each
                // successful upload; its request code is 161.
                imageUri = Uri.fromFile(PhotoUtils.getFile());

                // From Android N a FileProvider content URI replaces the file URI, since on N file
                // URIs may not be handed to other apps in intents when the app targets N or later.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(activity, "com.renraro.unitedstatesmedicine.providers3", PhotoUtils.getFile());
                }
                PhotoUtils.takePicture(activity, imageUri, 161);
            } else {
                ToastUtil.showToast(activity, "设备没有SD卡！");
            }
        }


    }

    /**
     * Index of the file now uploading in a batch; uploadImage2 resets it, and it advances only
     * after a successful upload.
     */
    private int num;

    private boolean isErro;

    /**
     * 多图压缩后依次上传，压缩失败时上传原图
     */
    public void setPhotos(int iv_photo, ArrayList<String> mPaths,int size) {
        // Batch version: compresses every path in one Tiny batch, then uploads the results in
        // order through uploadImage2.
        Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
        compressOptions.config=mConfig;
        compressOptions.quality=80;
        Tiny.getInstance().source(mPaths.toArray(new String[mPaths.size()])).batchAsFile().withOptions(compressOptions).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {

                // Compressed paths are used only when the batch succeeded with a non-empty result;
                // list1 is cleared first so paths from an earlier batch are not sent again.
                if (isSuccess && outfile != null && outfile.length > 0) {
                    if (list1 != null && list1.size() > 0) {
                        list1.clear();
                    }
                    for (String outpath : outfile) {
                        list1.add(outpath);
                    }
                    uploadImage2(iv_photo, list1,size);
                } else {
                    // Any compression failure sends the original paths instead.
                    uploadImage2(iv_photo, mPaths,size);
                }
            }
        });

    }

    /**
     * Reused holder for the compressed paths of the latest batch.
     */
    ArrayList<String> list1 = new ArrayList<>();

    /**
     * Starts a batch: resets num, shows a fresh progress dialog, empties pics and uploads the
     * first file. size is the count the batch must reach before it is reported complete.
     */
    public void uploadImage2(final int photoKind,ArrayList<String> paths,int size) {
        num=0;
        builder = new UpLoadStateDialog.Builder(activity);
        dialog2 = builder.create("");
        if (dialog2!=null&&dialog2.isShowing()){
            dialog2.dismiss();
        }else {
            dialog2.show();
        }
        if (pics!=null&&pics.size()>0){
            pics.clear();
        }
        upLoad(paths,size);

    }
    private ArrayList<String> pics=new ArrayList<>();
    /**
     * Uploads the file at index num and, on success, calls itself for the next one, so files go up
     * strictly one at a time. Results go out as handler messages: 2 for a finished batch, 1 for
     * any error, which stops the batch.
     */
    public void upLoad(ArrayList<String> pahts,int size){

        ApiService apiService = ApiRetrofit.getInstance().getApiService();

        Uri uri = Uri.fromFile(new File(pahts.get(num)));
        File file = new File(uri.getPath());
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        ProgressRequestBody requestBody = new ProgressRequestBody(fileBody, new UploadProgressListener() {
            @Override
            public void onProgress(long currentBytesCount, long totalBytesCount) {
                // Each file counts for 100/size percent: with size 3, half of the second file
                // gives progress 50/3 = 16 and a total of 1*100/3 + 16 = 33 + 16 = 49.
                int progress = (int) ((currentBytesCount * 1.0 / totalBytesCount) * 100 / size);
                total_progress=num*100/size+progress;
                builder.setTv_upload(""+total_progress);
            }
        });
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("upload", file.getName(), requestBody);
        apiService.uploadImage(filePart).enqueue(new Callback<UploadImageReturn>() {
            @Override
            public void onResponse(Call<UploadImageReturn> call, Response<UploadImageReturn> response) {
                if (response.isSuccessful()) {
                    if (response != null && response.body() != null) {

                        if (!TextUtils.isEmpty(response.body().getPic())) {
                            // As in uploadImage, the PhotoUtils.getFile capture is deleted after
                            // each successful upload.
                            if (!Uri.fromFile(PhotoUtils.getFile()).getPath().isEmpty()) {
                                File file = new File(Uri.fromFile(PhotoUtils.getFile()).getPath());
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            // num advances before the recursive call so the next upload takes the
                            // next path, and pics keeps the URLs in upload order.
                            num++;
                            pics.add(response.body().getPic());
                            if (pics!=null&&pics.size()>0){
                                // The batch is complete when the number of URLs equals size;
                                // otherwise the next file is sent.
                                if (pics.size()==size){
                                    Message message=Message.obtain();
                                    message.what=2;
                                    handler.sendMessage(message);
                                }else {
                                    upLoad(pahts,size);
                                }
                            }

                        } else {
                            // An empty pic URL ends the batch with an error; URLs already
                            // collected in pics are not reported.
                            isErro=true;
                            Message message=Message.obtain();
                            message.what=1;
                            handler.sendMessage(message);
                        }

                    } else {
                        // A missing body or a non-2xx status also ends the batch with an error.
                        Message message=Message.obtain();
                        message.what=1;
                        handler.sendMessage(message);
                    }
                } else {
                    Message message=Message.obtain();
                    message.what=1;
                    handler.sendMessage(message);
                }

            }

            @Override
            public void onFailure(Call<UploadImageReturn> call, Throwable t) {
                Message message=Message.obtain();
                message.what=1;
                handler.sendMessage(message);


            }
        });
    }


    /**
     * Built with the default Handler constructor, so messages run on the looper of the thread that
     * created the presenter. what 1 reports failure, what 2 hands the collected URLs to getPic2,
     * and both close dialog2.
     */
    private  Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
            case 1:
                if (mView!=null){
                    mView.getPicError("上传失败");
                }
                if (dialog2!=null&&dialog2.isShowing()){
                    dialog2.dismiss();
                }
                break;
                case 2:
                    mView.getPic2(pics);
                    if (dialog2!=null&&dialog2.isShowing()){
                        dialog2.dismiss();
                    }
                    break;
            }

        }
    };


    /**
     *  获取平价评价添加
     */
    public void getCheapCommentAdd(String userId,String token,String cheapId,String conent){
        // Submits comment text: result 1 means saved, 2 or 3 a token problem, and anything else
        // shows the server's info text. Errors in the stream or while setting up the call report
        // getState(false).
        try {
            addSubscription(mApiService.getCheapCommentAdd(userId,token,cheapId,conent), new Subscriber<CheapMoreReturn>() {
                @Override
                public void onCompleted() {

                }
                @Override
                public void onError(Throwable e) {
                    mView.getState(false);
                }

                @Override
                public void onNext(CheapMoreReturn cheapCateReturn) {

                    int result = cheapCateReturn.getResult();
                    if (result == 1) {
                        mView.getState(true);
                    } else if (result == 2||result==3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(cheapCateReturn.getInfo());
                    }

                }
            });
        }catch (Exception e){
            mView.getState(false);
        }
    }
    /**
     *  获取平价评价添加2
     */
    public void getCheapCommentAdd2(String userId,String token,String cheapId,String conent){
        // Same handling as getCheapCommentAdd, sent to the second comment-add endpoint.
        try {
            addSubscription(mApiService.getCheapCommentAdd2(userId,token,cheapId,conent), new Subscriber<CheapMoreReturn>() {
                @Override
                public void onCompleted() {

                }
                @Override
                public void onError(Throwable e) {
                    mView.getState(false);
                }

                @Override
                public void onNext(CheapMoreReturn cheapCateReturn) {

                    int result = cheapCateReturn.getResult();
                    if (result == 1) {
                        mView.getState(true);
                    } else if (result == 2||result==3) {
                        mView.getTokenError();
                    } else {
                        mView.getQuestError(cheapCateReturn.getInfo());
                    }

                }
            });
        }catch (Exception e){
            mView.getState(false);
        }
    }
}
