/*
 * Presenter for the post and diary publishing screen. It opens photo or video picker dialogs,
 * starts the camera after a permission check, compresses a chosen image, uploads it with a
 * progress dialog, and submits the post. A picker click leads to selectPic, VideoListActivity or
 * clickPermission, which calls setmethod to start the camera on a file Uri kept in imageUri. An
 * image path given to setPhotos is compressed with Tiny and passed to uploadImage, and a
 * successful upload returns the picture URL and type through getPic1. getUserShow and
 * getUserShowDiary then post the collected data and report through sumbit, getToken or
 * getPicError.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.UploadImageReturn;
import com.renraro.unitedstatesmedicine.base.network.ApiRetrofit;
import com.renraro.unitedstatesmedicine.base.network.ApiService;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.HpySistansAttentionReturn;
import com.renraro.unitedstatesmedicine.mine.activity.VideoListActivity;
import com.renraro.unitedstatesmedicine.mine.bean.EntityVideo;
import com.renraro.unitedstatesmedicine.mine.myview.MyCustomDialog;
import com.renraro.unitedstatesmedicine.mine.myview.MyCustomDialog3;
import com.renraro.unitedstatesmedicine.mine.myview.ProgressRequestBody;
import com.renraro.unitedstatesmedicine.mine.myview.UpLoadStateDialog;
import com.renraro.unitedstatesmedicine.mine.myview.UploadProgressListener;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.mine.view.IShowAddView;
import com.jaldabex.mycommonlibrary.selectphoto.utils.ImageSelectorUtils;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.PermissionUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * @name 晒单发表处理类
 */
public class ShowAddPresenter extends BasePresenter<IShowAddView> {
    /**
     * Photo-only picker created by showPopup; kept so itemsOnClick can dismiss it after a choice.
     */
    public MyCustomDialog dialog;
    /**
     * Picker with an extra video option, created by showPopup3 and dismissed by itemsOnClick3.
     */
    public MyCustomDialog3 dialog4;
    /**
     * File Uri the camera writes to, set by setmethod before each capture.
     */
    public Uri imageUri;
    //权限被拒时记下待执行的拍照类型
    public int type2;
    /**
     * Builder of the current upload dialog. uploadImage replaces it on every call, and the
     * progress listener reads this field when progress arrives, so a later upload takes over
     * progress display.
     */
    public UpLoadStateDialog.Builder builder;
    public UpLoadStateDialog dialog2;
    private Activity activity;

    public ShowAddPresenter(IShowAddView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * 展示选择photo的弹框
     */
    public void showPopup(Context context) {
        // A new dialog is made on every call and replaces the field, so the click listener only
        // dismisses the latest one.
        dialog = new MyCustomDialog.Builder(context).create(itemsOnClick);
        dialog.show();
    }

    /**
     * 展示选择photo的弹框
     */
    public void showPopup3(Context context) {
        dialog4 = new MyCustomDialog3.Builder(context).create(itemsOnClick3);
        dialog4.show();
    }


    /**
     * 选择图片/视频弹框事件
     */
    private View.OnClickListener itemsOnClick3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // tv_sure3 and tv_photo both pass through the permission check, but with type 2 or 3,
            // which setmethod maps to different target files.
            switch (v.getId()) {
                //选择照片
                case R.id.tv_sure:
                    selectPic();
                    break;
                //选择视频
                case R.id.tv_sure2:
                    VideoListActivity.actionStart(activity);

                    break;
                case R.id.tv_sure3:
                    takePhoto2(activity, 2);
                    break;
                //拍照
                case R.id.tv_photo:
                    takePhoto(activity, 3);
                    break;
            }
            // The dialog is dismissed after any click, including ids that none of the cases match.
            if (dialog4 != null && dialog4.isShowing()) {
                dialog4.dismiss();
            }
        }
    };

    /**
     * 选择图片弹框事件
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //选择照片
                case R.id.tv_sure:
                    selectPic();
                    break;
                case R.id.tv_sure3:
                    takePhoto2(activity, 2);
                    break;
                //拍照
                case R.id.tv_photo:
                    takePhoto(activity, 3);
                    break;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Filled by selectPhotos, which clears it and reloads it from the media store on each call.
     */
    public List<EntityVideo> videos = new ArrayList<>();

    /**
     * 获取本地视频信息
     */
    private void selectPhotos(Activity activity) {
        if (videos != null && videos.size() > 0) {
            videos.clear();
        }
        videos.addAll(getVideoFromSDCard(activity));
    }


    /**
     * Reads every video row from the external MediaStore. DURATION is in the projection, but only
     * the path and size are copied into each EntityVideo.
     */
    private List<EntityVideo> getVideoFromSDCard(Context context) {
        List<EntityVideo> videos = new ArrayList<EntityVideo>();
        if (videos != null && videos.size() > 0) {
            videos.clear();
        }
        // MediaStore.Video.Media.EXTERNAL_CONTENT_URI为videos文件保存的路径
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // 获得ContentResolver
        ContentResolver resolver = context.getContentResolver();
        // 查询videos文件
        // 第一个参数为所要查询的字段，具体的字段可查看MediaStore.Video.Media这个类
        // 后面的参数为筛选条件和排序，null代表不加筛选
        String[] proj = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};

        Cursor cursor = resolver.query(uri, proj, null, null, null);
        // 循环读取视频文件
        while (cursor.moveToNext()) {
            // 媒体数据库中视频文件的真实路径
            String path = cursor.getString(cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            // SIZE is read with getInt and then widened to long.
            long size = cursor
                    .getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            EntityVideo video = new EntityVideo();
            video.setPath(path);
            video.setSize(size);
            videos.add(video);
        }
        cursor.close();
        return videos;
    }

    /**
     * 选择图片
     */
    public void selectPic() {
        ImageSelectorUtils.openPhoto(activity, 17, true, 9);
    }

    /**
     * 拍照
     * 拍照 type==>3
     */
    public void takePhoto(Context context, int type) {
        // The context argument is not used here; type alone decides which capture setmethod runs.
        clickPermission(type);
    }

    /**
     * 拍照
     * 拍照 type==>2
     */
    public void takePhoto2(Context context, int type) {
        clickPermission(type);
    }

    /**
     * Bitmap config passed to Tiny for every compression in setPhotos.
     */
    private Bitmap.Config mConfig = Bitmap.Config.ARGB_8888;

    /**
     * 转化图片大小并上传
     *
     * @param iv_photo
     */
    public void setPhotos(final int iv_photo, String imagePath) {
        // imagePath must not be null, since toString is called on it before anything else.
        final String path = imagePath.toString();
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.config = mConfig;
        // Quality 80 on the usual 0 to 100 scale applies to the compressed output file.
        options.quality = 80;
        Tiny.getInstance().source(new File(path)).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                // If compression fails and the source path is not empty, the original file is
                // uploaded with type 1, whatever iv_photo is.
                if (!isSuccess && !TextUtils.isEmpty(path)) {
                    if (iv_photo == 1) {
                        uploadImage(1, path);
                    } else {
                        uploadImage(1, path);
                    }
                }
                // A non-empty output file is uploaded with the caller's iv_photo as its type.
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
     * 上传图片
     *
     * @param type
     * @param imagePath
     */
    public void uploadImage(int type, String imagePath) {
        //1.创建弹窗
        builder = new UpLoadStateDialog.Builder(activity);
        dialog2 = builder.create("");
        // Shows the upload dialog unless create already left it showing, in which case it is
        // dismissed.
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        } else {
            dialog2.show();
        }
        //2.上传图片
        final ApiService apiService = ApiRetrofit.getInstance().getApiService();
        // On API 24 and above the VM policy is replaced by one built from an empty builder, which
        // turns on no VM checks from this point on.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        Uri files = Uri.fromFile(new File(imagePath));
        File file = new File(files.getPath());
        // The whole file becomes the body under a multipart/form-data type and is wrapped below so
        // that progress can be reported.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //上传进度显示在弹窗中
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, new UploadProgressListener() {
            @Override
            public void onProgress(long currentBytesCount, long totalBytesCount) {
                // The percentage is truncated and sent as text: 512 of 2048 bytes gives 0.25 × 100
                // = 25. With a total of 0, the double division gives NaN or infinity, which the
                // int cast turns into 0 or Integer.MAX_VALUE.
                builder.setTv_upload((int) ((1.0 * currentBytesCount / totalBytesCount) * 100) + "");
            }
        });
        // The file goes out under the form field name upload, keeping its own file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload", file.getName(), progressRequestBody);
        retrofit2.Call<UploadImageReturn> uploadImages = apiService.uploadImage(part);
        // The call runs asynchronously through Retrofit's enqueue and is not registered with
        // addSubscription like the presenter's other requests.
        uploadImages.enqueue(new retrofit2.Callback<UploadImageReturn>() {

            @Override
            public void onResponse(retrofit2.Call<UploadImageReturn> call, retrofit2.Response<UploadImageReturn> response) {
                // A successful HTTP status with a null body reports nothing to the view; only the
                // dialog is closed below.
                if (response.isSuccessful()) {
                    if (null != response && null != response.body()) {
                        if (!TextUtils.isEmpty(response.body().getPic())) {
                            //删除拍照的图片
                            if (!Uri.fromFile(PhotoUtils.getFile()).getPath().isEmpty()) {
                                File filea = new File(Uri.fromFile(PhotoUtils.getFile()).getPath());
                                if (filea.exists()) {
                                    filea.delete();
                                }
                            }
                            mView.getPic1(response.body().getPic(), response.body().getType());
                        } else {
                            mView.getPicError("上传失败");
                        }
                    }
                } else {
                    mView.getPicError("上传失败");
                }
                // The dialog is closed on every response path, and in onFailure as well.
                if (dialog2 != null && dialog2.isShowing()) {
                    dialog2.dismiss();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<UploadImageReturn> call, Throwable t) {
                mView.getPicError("上传失败");
                if (dialog2 != null && dialog2.isShowing()) {
                    dialog2.dismiss();
                }
            }
        });

    }

    /**
     * 申请相机与存储权限，获得后拍照
     */
    private void clickPermission(final int type) {
        RxPermissions	rxPermissions=new RxPermissions(activity);
        // RxPermissions asks for both permissions together and emits true only when both are
        // granted.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean flag) throws Exception {
                        if (flag) {
                            setmethod(type);
                        } else {
                            // On denial, the capture type is kept in type2 and the system
                            // permission prompt is requested again with 113, so the type is still
                            // known when the permission result comes back.
                            type2 = type;
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE}, 113);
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

    /**
     * Type 2 targets PhotoUtils.getCopy2 and passes 163 to takePicture2. Type 3 targets
     * PhotoUtils.getFile and passes 161 to takePicture. Any other value does nothing.
     */
    public void setmethod(int type) {
        if (type == 2) {
            if (PermissionUtils.hasSdcard()) {
                imageUri = Uri.fromFile(PhotoUtils.getCopy2());
                PhotoUtils.takePicture2(activity, imageUri, 163);
            } else {
                // Without external storage only a toast is shown, and imageUri keeps its previous
                // value.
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


    /**
     * 晒图
     *
     * @param cover_number
     * @param id
     */
    public void getUserShow(String before_pic, String cover_number, String id) {
        try {
            // A result of 1 calls sumbit(true), 2 or 3 calls getToken, and any other code shows
            // the server info through getPicError.
            addSubscription(mApiService.getUserShow(before_pic, cover_number, id), new Subscriber<HpySistansAttentionReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Transport errors here and exceptions caught below both report sumbit(false).
                    mView.sumbit(false);
                }

                @Override
                public void onNext(HpySistansAttentionReturn hpySistansAttentionReturn) {
                    switch (hpySistansAttentionReturn.getResult()) {
                        case 1:
                            mView.sumbit(true);
                            break;
                        case 2://2-3.没token
                        case 3:
                            mView.getToken();
                            break;
                        default:
                            mView.getPicError(hpySistansAttentionReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.sumbit(false);
        }
    }


    /**
     * 发表日记
     *
     * @param content
     * @param pic
     */
    public void getUserShowDiary(String show_id, String content, String pic, String type) {
        try {
            // Handled exactly like getUserShow.
            addSubscription(mApiService.getUserShowDiary(show_id, content, pic, type), new Subscriber<HpySistansAttentionReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.sumbit(false);
                }

                @Override
                public void onNext(HpySistansAttentionReturn hpySistansAttentionReturn) {
                    switch (hpySistansAttentionReturn.getResult()) {
                        case 1:
                            mView.sumbit(true);
                            break;
                        case 2://2-3.没token
                        case 3:
                            mView.getToken();
                            break;
                        default:
                            mView.getPicError(hpySistansAttentionReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.sumbit(false);
        }
    }
}
