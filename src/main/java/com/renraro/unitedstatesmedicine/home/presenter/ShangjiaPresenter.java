/*
 * Lets the user pick or photograph images and uploads them with progress shown in an
 * UpLoadStateDialog. showPopup records how many images exist and opens a chooser. Its listener
 * sends camera actions through clickPermission, which asks for runtime permissions before
 * setmethod starts the capture, and sends gallery picks to selectPic. A single image goes through
 * setPhotos(int, String, String), is compressed by Tiny, and is posted by uploadImage, which
 * reports the returned address via getPic1. For several images, setPhotos(int, ArrayList, int)
 * batch-compresses them, uploadImage2 resets the shared counters, and upLoad sends one file per
 * request in order, advancing num after each success. The Handler then reports either getPic2 with
 * the collected addresses or getPicError.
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
import com.renraro.unitedstatesmedicine.home.view.IShangjiaView;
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

public class ShangjiaPresenter extends BasePresenter<IShangjiaView> {
    private Activity activity;
    /**
     * Chooser dialog from showPopup; itemsOnClick dismisses it after any button press.
     */
    public MyCustomDialog dialog;
    /**
     * Holds the action type (2 or 3) from the last time the permission request came back refused,
     * just before the fallback request with code 113 is made.
     */
    public int type2;
    /**
     * Destination URI for the camera capture, set by setmethod just before the camera is launched.
     */
    public Uri imageUri;
    /**
     * The progress dialog and its builder are recreated on every upload call, and the progress
     * listeners write percentages through this builder.
     */
    public UpLoadStateDialog.Builder builder;
    public UpLoadStateDialog dialog2;
    private int current;//获取当前图片个数
    private boolean isErro;//是否有图片上传失败
    /**
     * Index into the path list of the image being sent, and also the count of images already
     * uploaded in the current batch.
     */
    private int num;//记录上传到第几张图片
    /**
     * Overall batch progress in percent, recomputed from num and the current file's progress.
     */
    private int total_progress;

    public ShangjiaPresenter(IShangjiaView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * size is the number of images already held. selectPic uses it to cap the gallery selection;
     * for example, size 4 allows 5 more.
     */
    public void showPopup(Context context, int size) {
        current = size;
        dialog = new MyCustomDialog.Builder(context).create(itemsOnClick);
        dialog.show();

    }

    public void selectPic() {
        // Gallery results come back with request code 17. The selection limit is 9 minus the
        // current count.
        ImageSelectorUtils.openPhoto(activity, 17, false, 9 - current);
    }

    /**
     * Type 3 leads setmethod to capture into PhotoUtils.getFile with request code 161, but only
     * once permission is granted.
     */
    public void takePhoto(Context context, int type) {//拍照
        clickPermission(type);

    }

    /**
     * Type 2 leads setmethod to capture into PhotoUtils.getCopy2 with request code 163, but only
     * once permission is granted.
     */
    public void takePhoto2(Context context, int type) {//拍照
        clickPermission(type);
    }

    /**
     * tv_sure3 gives the type-2 capture, tv_photo the type-3 capture, and tv_sure the gallery. The
     * chooser is dismissed for any view id, including ones not listed.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sure3:
                    takePhoto2(activity, 2);
                    break;
                case R.id.tv_photo:
                    takePhoto(activity, 3);
                    break;
                case R.id.tv_sure:
                    selectPic();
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
     * ARGB_8888 is shared by the single and batch compression paths.
     */
    private Bitmap.Config mConfig = Bitmap.Config.ARGB_8888;

    /**
     * Compresses at quality 80. If compression fails and the original path is non-empty, the
     * original file is uploaded with picType 1. If a compressed output path is returned, that file
     * is uploaded with iv_photo.
     */
    public void setPhotos(final int iv_photo, String filePath, final String uid) {
        final String path = filePath.toString();
        File file = new File(path);

        Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
        compressOptions.config = mConfig; //图片的颜色格式
        compressOptions.quality = 80;
        Tiny.getInstance().source(file).asFile().withOptions(compressOptions).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, final String outFile) {
                //return the compressed file path
                if (!isSuccess && !TextUtils.isEmpty(path)) {
                    if (iv_photo == 1) {
                        uploadImage(1, path, uid);
                    } else {
                        uploadImage(1, path, uid);
                    }
                }
                if (!TextUtils.isEmpty(outFile)) {
                    if (iv_photo == 1) {
                        uploadImage(iv_photo, outFile, uid);
                    } else {
                        uploadImage(iv_photo, outFile, uid);
                    }
                }
            }
        });
    }

    /**
     * 上传服务端返回图片地址
     */
    public void uploadImage(final int picType, String filePath, final String uid) {
        builder = new UpLoadStateDialog.Builder(activity);
        dialog2 = builder.create("");
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        } else {
            dialog2.show();
        }
        // Uses a fresh ApiService from the ApiRetrofit singleton rather than the inherited
        // subscription mechanism, so this upload is a plain Retrofit enqueue.
        ApiService apiService = ApiRetrofit.getInstance().getApiService();
        //若是android 7.0以上版本
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        Uri originalUri = Uri.fromFile(new File(filePath));
        File file = new File(originalUri.getPath());
        // The whole file becomes the request body. ProgressRequestBody wraps it so the listener
        // receives bytes written against the total.
        RequestBody _uid = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        ProgressRequestBody fileRequestBody = new ProgressRequestBody(_uid, new UploadProgressListener() {
            @Override

            public void onProgress(long progress, long total) {
                // For example, 512 of 2048 bytes written gives 1.0 * 512 / 2048 * 100 = 25, which
                // is shown as "25".
                String percent = "" + (int) (1.0 * progress / total * 100);
                builder.setTv_upload(percent);
            }
        });

        // The server receives the file as form field "upload", under the file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), fileRequestBody);
        apiService.uploadImage(body).enqueue(new Callback<UploadImageReturn>() {
            @Override
            public void onResponse(Call<UploadImageReturn> call, Response<UploadImageReturn> response) {
                if (response.isSuccessful()) {
                    if (response == null || response.body() == null) {

                    } else {
                        // A non-empty pic address counts as success. The camera temp file from
                        // PhotoUtils.getFile is then deleted, if it exists, before the address and
                        // uid go to getPic1.
                        if (!TextUtils.isEmpty(response.body().getPic())) {
                            if (!"".equals(android.net.Uri.fromFile(PhotoUtils.getFile()).getPath())) {
                                File f = new File(android.net.Uri.fromFile(PhotoUtils.getFile()).getPath());
                                if (f.exists()) {
                                    f.delete();
                                }
                            }
                            mView.getPic1(response.body().getPic(), uid);
                        } else {
                            mView.getPicError("上传失败");
                        }
                    }

                } else {
                    mView.getPicError("上传失败");
                }
                // The progress dialog is closed after every response branch, and also in
                // onFailure.
                if (dialog2 != null && dialog2.isShowing()) {
                    dialog2.dismiss();
                }
            }


            @Override
            public void onFailure(Call<UploadImageReturn> call, Throwable t) {
                mView.getPicError("上传失败");

                if (dialog2 != null && dialog2.isShowing()) {
                    dialog2.dismiss();
                }
            }
        });
    }


    /**
     * RxPermissions emits a single true only when both camera and storage-read permissions are
     * granted. On false, a direct request with code 113 follows. Errors and completion are
     * ignored.
     */
    private void clickPermission(final int type) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // 用户已经同意该权限
                        if (aBoolean) {
                            setmethod(type);
                        } else {
                            type2 = type;
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest
                                    .permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 113);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //出现了异常
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // 完成事件
                    }
                });
    }

    /**
     * Type 2 saves to the getCopy2 file through takePicture2 with request code 163. Type 3 saves
     * to the getFile file through takePicture with request code 161. Any other type does nothing,
     * and without an SD card only a toast appears.
     */
    public void setmethod(int type) {
        if (type == 2) {
            // 判断存储卡是否可以用，可用进行存储
            if (PermissionUtils.hasSdcard()) {
                imageUri = Uri.fromFile(PhotoUtils.getCopy2());
                // 取得相片后返回本画面
                PhotoUtils.takePicture2(activity, imageUri, 163);
            } else {
                ToastUtil.showToast(activity, "设备没有SD卡！");
            }
        } else if (type == 3) {

            if (PermissionUtils.hasSdcard()) {
                imageUri = Uri.fromFile(PhotoUtils.getFile());
                if (Build.VERSION.SDK_INT >= 24) {
                    //Android 7.0以上需通过FileProvider获取Uri，authority要和清单文件中的配置保持一致
                    imageUri = FileProvider.getUriForFile(activity, "com.renraro.unitedstatesmedicine.providers3", PhotoUtils.getFile());
                }
                // 取得相片后返回本画面
                PhotoUtils.takePicture(activity, imageUri, 161);
            } else {
                ToastUtil.showToast(activity, "设备没有SD卡！");
            }
        }
    }

    /**
     * Reusable buffer for batch-compressed paths. It is cleared before refilling and then handed
     * to uploadImage2, so upLoad reads from this same list.
     */
    ArrayList<String> list1 = new ArrayList<>();
    /**
     * Filled in upload order. Its size is compared with the expected count to decide when the
     * batch is finished.
     */
    private ArrayList<String> pics = new ArrayList<>();//保存上传图片的名字
    /**
     * Created without a Looper argument, so messages are handled on the looper of the thread that
     * built the presenter. Message 1 reports failure and message 2 reports success.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mView != null) {
                        mView.getPicError("上传失败");
                    }
                    if (dialog2 != null && dialog2.isShowing()) {
                        dialog2.dismiss();
                    }
                    break;
                case 2:
                    // The view receives the same pics instance that uploadImage2 clears when the
                    // next batch starts.
                    mView.getPic2(pics);
                    if (dialog2 != null && dialog2.isShowing()) {
                        dialog2.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * If batch compression succeeds with a non-empty output array, the compressed paths are
     * uploaded. Otherwise the original list is uploaded. size is the expected number of images.
     */
    public void setPhotos(final int iv_photo, final ArrayList<String> list, final int size) {
        Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
        compressOptions.config = mConfig;
        compressOptions.quality = 80;

        Tiny.getInstance().source(list.toArray(new String[list.size()])).batchAsFile().withOptions(compressOptions).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {
                // return the compressed files' path array
                if (isSuccess && outfile != null && outfile.length > 0) {
                    if (list1 != null && list1.size() > 0) {
                        list1.clear();
                    }
                    for (String str : outfile) {
                        list1.add(str);
                    }
                    uploadImage2(iv_photo, list1, size);
                } else {
                    uploadImage2(iv_photo, list, size);
                }
            }
        });
    }


    /**
     * 上传服务端返回图片地址
     */
    public void uploadImage2(final int picType, final ArrayList<String> pahts, final int size) {
        // Resetting num and clearing pics lets the chain start at the first path, with the
        // completion check counting from zero.
        num = 0;
        total_progress = 0;
        builder = new UpLoadStateDialog.Builder(activity);
        dialog2 = builder.create("");
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        } else {
            dialog2.show();
        }

        if (pics != null && pics.size() > 0) {
            pics.clear();
        }
        upLoad(pahts, size);
    }

    /**
     * Sends pahts.get(num), so num must be below the list size. size is expected to equal the
     * number of paths, because the chain stops only when pics reaches size.
     */
    public void upLoad(final ArrayList<String> pahts, final int size) {
        ApiService apiService = ApiRetrofit.getInstance().getApiService();

        Uri originalUri = Uri.fromFile(new File(pahts.get(num)));
        File file = new File(originalUri.getPath());
        RequestBody _uid = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        ProgressRequestBody fileRequestBody = new ProgressRequestBody(_uid, new UploadProgressListener() {
            @Override

            public void onProgress(long progress, long total) {
                double filePercent = 1.0 * progress / total * 100;
                // Each image counts for 1/size of the bar, e.g. with size 4, a callback at 50% of
                // the current file adds 12 to the share of the files already sent.
                int fileShare = (int) (filePercent / size);//换算滚动条的百分比
                // For example, with size 4 and num 2: 2 * 100 / 4 = 50, plus 12 at half of the
                // current file, gives 62. With size 3, integer division makes each finished file
                // worth 33.
                total_progress = num * 100 / size + fileShare;
                builder.setTv_upload(total_progress + "");
            }
        });
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), fileRequestBody);
        apiService.uploadImage(body).enqueue(new Callback<UploadImageReturn>() {
            @Override
            public void onResponse(Call<UploadImageReturn> call, Response<UploadImageReturn> response) {
                if (response.isSuccessful()) {
                    if (response == null || response.body() == null) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        if (!TextUtils.isEmpty(response.body().getPic())) {
                            if (!"".equals(android.net.Uri.fromFile(PhotoUtils.getFile()).getPath())) {
                                File f = new File(android.net.Uri.fromFile(PhotoUtils.getFile()).getPath());
                                if (f.exists()) {
                                    f.delete();
                                }
                            }

                            // num is advanced before the recursive upLoad, so the next request
                            // reads the following path. The chain is strictly sequential, with one
                            // request in flight at a time.
                            num = num + 1;
                            pics.add(response.body().getPic());
                            if (pics != null && pics.size() > 0) {
                                if (pics.size() == size) {
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                } else {
                                    upLoad(pahts, size);
                                }
                            }
                        } else {

                            // Any failed image ends the chain: no further upLoad is issued, and
                            // message 1 shows the error and closes the dialog.
                            isErro = true;
                            Message msg = Message.obtain();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }

                } else {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }

            }


            @Override
            public void onFailure(Call<UploadImageReturn> call, Throwable t) {
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

}
