/*
 * Drives photo capture, compression and upload for a view implementing IUploadView, then submits
 * the resulting picture URLs together with other form fields. A chooser dialog leads either to the
 * gallery picker or, after a runtime permission check, to one of two camera targets. Paths handed
 * to setPhotos or setPhotos2 are compressed with Tiny at quality 80 and then sent by Retrofit as a
 * multipart part named "upload", while a status dialog shows the percentage. Batch uploads run one
 * file at a time, with the fields num and pics as a shared cursor and result list, and finish
 * through a Handler message. The submit methods map the server's result code onto view callbacks.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.LoginReturn;
import com.renraro.unitedstatesmedicine.base.bean.UploadImageReturn;
import com.renraro.unitedstatesmedicine.base.network.ApiRetrofit;
import com.renraro.unitedstatesmedicine.base.network.ApiService;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.bean.HpySistansAttentionReturn;
import com.renraro.unitedstatesmedicine.mine.myview.MyCustomDialog;
import com.renraro.unitedstatesmedicine.mine.myview.ProgressRequestBody;
import com.renraro.unitedstatesmedicine.mine.myview.UpLoadStateDialog;
import com.renraro.unitedstatesmedicine.mine.myview.UploadProgressListener;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.mine.view.IUploadView;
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

public class UpLoadPresenter extends BasePresenter<IUploadView> {
    /**
     * Host activity, used for dialogs, permission requests, the camera call and toasts.
     */
    private Activity activity;
    /**
     * Builder of the current status dialog. Progress listeners write the percentage through it, so
     * each new upload replaces it.
     */
    public UpLoadStateDialog.Builder builder;

    public UpLoadPresenter(IUploadView baseView, Activity activity) {
        super(baseView);
        this.activity = activity;
    }

    /**
     * Set by setmethod to the file the camera should write to.
     */
    public Uri imageUri;
    /**
     * Chooser dialog created by showPopup2 and dismissed after any click on it.
     */
    public MyCustomDialog dialog;
    /**
     * Upload status dialog, rebuilt for each upload and dismissed when the result arrives.
     */
    public UpLoadStateDialog dialog2;

    /**
     * Last overall batch percentage computed in upLoad.
     */
    private int total_progress;

    /**
     * Builds the chooser with itemsOnClick as its button handler. Each call creates a new dialog
     * and overwrites the earlier reference.
     */
    public void showPopup2(Context context) {
        dialog = new MyCustomDialog.Builder(context).create(itemsOnClick);
        dialog.show();
    }

    /**
     * Maps each chooser button to an action: tv_sure opens the gallery, tv_photo requests camera
     * type 3 and tv_sure3 requests camera type 2.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sure:
                    selectPic();
                    break;
                case R.id.tv_photo: {
                    takePhoto(activity,3);
                }
                break;
                case R.id.tv_sure3: {
                    takePhoto2(activity,2);
                }
                break;
            }
            // Runs for every click, including ids not listed above, so the chooser closes whatever
            // was tapped.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Hands selection over to the common library's picker, using the host activity.
     */
    public void selectPic() {
        // 相册
        ImageSelectorUtils.openPhoto(activity, 17, true, 9);
    }

    /**
     * The context argument is not read; the request goes through the permission check with the
     * given type.
     */
    public void takePhoto(Context context,int type2) {
        clickPermission(type2);

    }


    /**
     * Follows the same path as takePhoto; only the type passed by callers differs.
     */
    public void takePhoto2(Context context,int type2) {
        clickPermission(type2);
    }

    /**
     * Bitmap format used by every compression call here.
     */
    private Bitmap.Config mConfig = Bitmap.Config.ARGB_8888;
    /**
     * Reused holder for batch compression output, cleared before each refill.
     */
    ArrayList<String> list1 = new ArrayList();

    /**
     * Compresses one file, then uploads it through uploadImage. The two checks below are
     * independent. The original path is sent when compression fails, and the compressed path is
     * sent whenever Tiny reports one, whatever isSuccess says.
     */
    public void setPhotos(final int photoType, String file1) {
        final String path = file1.toString();
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.config = mConfig;
        options.quality = 80;
        Tiny.getInstance().source(new File(path)).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                if (!isSuccess && !TextUtils.isEmpty(path)) {
                    uploadImage(photoType, path);
                }
                if (!TextUtils.isEmpty(outfile)) {
                    uploadImage(photoType, outfile);
                }

            }
        });
    }

    /**
     * Batch version. size is passed unchanged to uploadImage, where it decides when the batch
     * counts as done and divides the progress, so it is expected to equal the number of paths.
     */
    public void setPhotos(final int photoType, final ArrayList<String> file1, final int size) {
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.config = mConfig;
        options.quality = 80;
        Tiny.getInstance().source(file1.toArray(new String[file1.size()])).batchAsFile().withOptions(options).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {
                // Only a successful, non-empty result replaces the inputs; otherwise the
                // uncompressed paths are uploaded.
                if (isSuccess && outfile != null && outfile.length > 0) {
                    if (list1 != null && list1.size() > 0) {
                        list1.clear();
                    }
                    for (String string : outfile) {
                        list1.add(string);
                    }
                    uploadImage(photoType, list1, size);
                } else {
                    uploadImage(photoType, file1, size);
                }
            }
        });
    }

    /**
     * Compresses the same way as the single-file setPhotos but finishes with uploadImage2, which
     * uses a different service method.
     */
    public void setPhotos2(final int photoType, String file1) {
        final String path = file1.toString();
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.config = mConfig;
        options.quality = 80;
        Tiny.getInstance().source(new File(path)).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                if (!isSuccess && !TextUtils.isEmpty(path)) {
                    uploadImage2(photoType, path);
                }
                if (!TextUtils.isEmpty(outfile)) {
                    uploadImage2(photoType, outfile);
                }
            }
        });
    }

    /**
     * Uploads one file and reports the returned picture URL through getPic1, or an error text
     * through getError. The phototype argument is not read.
     */
    public void uploadImage(final int phototype, String paths) {
        // A fresh builder on each call, so the progress listener below writes into this upload's
        // dialog.
        builder = new UpLoadStateDialog.Builder(activity);
        dialog2 = builder.create("");
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        } else {
            dialog2.show();
        }
        ApiService apiService = ApiRetrofit.getInstance().getApiService();
        File file = new File(Uri.fromFile(new File(paths)).getPath());
        RequestBody attachmentRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file body is wrapped in ProgressRequestBody so byte counts reach the listener while
        // the part is written.
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload", file.getName(), new ProgressRequestBody(attachmentRequestBody, new UploadProgressListener() {

            @Override
            public void onProgress(long currentBytesCount, long totalBytesCount) {
                // Percent of bytes written: 512 of 2048 bytes gives 25.0, shown as "25".
                double percent = 100 * (currentBytesCount * 1.0 / totalBytesCount);
                int progress = (int) percent;
                builder.setTv_upload(progress + "");
            }


        }));

        apiService.uploadImage(part).enqueue(new Callback<UploadImageReturn>() {
            @Override
            public void onResponse(Call<UploadImageReturn> call, Response<UploadImageReturn> response) {
                if (response.isSuccessful()) {
                    if (response != null && response.body() != null) {
                        if (!TextUtils.isEmpty(response.body().getPic())) {
                            // After a successful upload, the camera target from
                            // PhotoUtils.getFile, which setmethod uses for type 3, is deleted if
                            // it exists.
                            if (!Uri.fromFile(PhotoUtils.getFile()).getPath().isEmpty()) {
                                File files1 = new File(Uri.fromFile(PhotoUtils.getFile()).getPath());
                                if (files1.exists()) {
                                    files1.delete();
                                }
                            }
                            mView.getPic1(response.body().getPic());
                        } else if (mView != null) {
                            mView.getError("上传失败");
                        }
                    }
                } else if (mView != null) {
                    mView.getError("上传失败");
                }
                // The status dialog closes on every response outcome, success or not.
                if (dialog2 != null && dialog2.isShowing()) {
                    dialog2.dismiss();
                }
            }

            @Override
            public void onFailure(Call<UploadImageReturn> call, Throwable throwable) {
                if (mView != null) {
                    mView.getError("上传失败");
                }
                if (dialog2 != null && dialog2.isShowing()) {
                    dialog2.dismiss();
                }
            }
        });
    }

    /**
     * URLs collected in upload order during a batch; their count is compared with size to detect
     * completion.
     */
    private ArrayList<String> pics = new ArrayList<>();

    /**
     * Index of the next file in the batch, which is also the number of files already finished.
     */
    private int num;

    /**
     * Starts a batch. It resets num and pics so a previous batch leaves nothing behind, opens the
     * status dialog and uploads the first file. The phototype argument is not read.
     */
    public void uploadImage(final int phototype, final ArrayList<String> paths, final int size) {
        num = 0;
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
        upLoad(paths, size);
    }

    /**
     * Set when a batch response carries no picture URL.
     */
    private boolean isErro;

    /**
     * Delivers batch outcomes. Message 1 reports an error and message 2 hands the collected URLs
     * to getPic2; both close the status dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mView != null) {
                        mView.getError("上传失败");
                    }
                    if (dialog2 != null && dialog2.isShowing()) {
                        dialog2.dismiss();
                    }
                    break;
                case 2:
                    if (mView != null) {
                        mView.getPic2(pics);
                    }
                    if (dialog2 != null && dialog2.isShowing()) {
                        dialog2.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Uploads paths.get(num) and, on success, calls itself for the next index, so files go
     * strictly one after another. The first failure sends message 1 and stops the chain, and URLs
     * already in pics are not delivered. With size 3, the third success brings pics to 3 and sends
     * message 2.
     */
    public void upLoad(final ArrayList<String> pahts, final int size) {
        ApiService apiService = ApiRetrofit.getInstance().getApiService();
        File file = new File(Uri.fromFile(new File(pahts.get(num))).getPath());
        RequestBody attachmentRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload", file.getName(), new ProgressRequestBody(attachmentRequestBody, new UploadProgressListener() {

            @Override
            public void onProgress(long currentBytesCount, long totalBytesCount) {
                double percent = 100 * (currentBytesCount * 1.0 / totalBytesCount);
                // Finished files plus this file's percentage, scaled by size. With size 4, a report
                // at 50% on the first file shows (int)(50 / 4) = 12.
                int progress = (int) ((num * 100 + percent) / size);
                // Kept in a field as well as shown in the dialog.
                total_progress = progress;
                builder.setTv_upload(total_progress + "");
            }


        }));
        apiService.uploadImage(part).enqueue(new Callback<UploadImageReturn>() {
            @Override
            public void onResponse(Call<UploadImageReturn> call, Response<UploadImageReturn> response) {
                if (response.isSuccessful()) {
                    if (response != null && response.body() != null) {
                        if (!TextUtils.isEmpty(response.body().getPic())) {
                            if (!Uri.fromFile(PhotoUtils.getFile()).getPath().isEmpty()) {
                                File files1 = new File(Uri.fromFile(PhotoUtils.getFile()).getPath());
                                if (files1.exists()) {
                                    files1.delete();
                                }
                            }
                            // num must advance before the next call, or the same file would be
                            // sent again; the progress formula also reads it.
                            num++;
                            pics.add(response.body().getPic());
                            if (pics != null && pics.size() > 0) {
                                if (pics.size() == size) {
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    handler.sendMessage(message);
                                } else {
                                    upLoad(pahts, size);
                                }
                            }
                        } else {
                            // A successful HTTP response without a URL ends the whole batch as a
                            // failure.
                            isErro = true;
                            Message message = Message.obtain();
                            message.what = 1;
                            handler.sendMessage(message);
                        }

                    }
                } else {
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(Call<UploadImageReturn> call, Throwable throwable) {
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Single-file upload through uploadImage2 with media type "image" instead of
     * multipart/form-data. Results are handled as in uploadImage. The phototype argument is not
     * read.
     */
    public void uploadImage2(final int phototype, String paths) {
        builder = new UpLoadStateDialog.Builder(activity);
        dialog2 = builder.create("");
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        } else {
            dialog2.show();
        }

        ApiService apiService = ApiRetrofit.getInstance().getApiService();
        File file = new File(Uri.fromFile(new File(paths)).getPath());
        RequestBody attachmentRequestBody = RequestBody.create(MediaType.parse("image"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload", file.getName(), new ProgressRequestBody(attachmentRequestBody, new UploadProgressListener() {

            @Override
            public void onProgress(long currentBytesCount, long totalBytesCount) {
                double percent = 100 * (currentBytesCount * 1.0 / totalBytesCount);
                int progress = (int) percent;
                builder.setTv_upload(progress + "");
            }


        }));
        apiService.uploadImage2(part).enqueue(new Callback<UploadImageReturn>() {
            @Override
            public void onResponse(Call<UploadImageReturn> call, Response<UploadImageReturn> response) {
                if (response.isSuccessful()) {
                    if (response != null && response.body() != null) {
                        if (!TextUtils.isEmpty(response.body().getPic())) {
                            if (!Uri.fromFile(PhotoUtils.getFile()).getPath().isEmpty()) {
                                File files1 = new File(Uri.fromFile(PhotoUtils.getFile()).getPath());
                                if (files1.exists()) {
                                    files1.delete();
                                }
                            }
                            mView.getPic1(response.body().getPic());
                        } else {
                            mView.getError("上传失败");
                        }
                    }
                } else {
                    mView.getError("上传失败");
                }
                if (dialog2 != null && dialog2.isShowing()) {
                    dialog2.dismiss();
                }
            }

            @Override
            public void onFailure(Call<UploadImageReturn> call, Throwable throwable) {
                mView.getError("上传失败");
                if (dialog2 != null && dialog2.isShowing()) {
                    dialog2.dismiss();
                }
            }
        });
    }

    /**
     * Camera type stored when the RxPermissions request is not granted, just before the system
     * request with code 113.
     */
    public int type2;

    /**
     * Type 2 captures to PhotoUtils.getCopy2 with request code 163, and type 3 to
     * PhotoUtils.getFile with 161. Any other type does nothing. Without an SD card, only a toast
     * appears.
     */
    public void setmethod(int type) {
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

    /**
     * RxPermissions emits one Boolean for the combined request, true only when both camera and
     * storage read are granted. The error and completion handlers do nothing.
     */
    private void clickPermission(final int type) {
        new RxPermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    setmethod(type);
                } else {
                    type2 = type;
                    ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},113);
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
     * Submits a case with before and after pictures. The service call receives after_pic first and
     * before_pic last, unlike this method's parameter order. Result 1 means success, 2 and 3 a
     * token problem, and anything else a server message.
     */
    public void getPhysistansCase(final String content, final String before_pic, final String after_pic) {
        try {
            addSubscription(mApiService.getPhysistansCase(after_pic, content, before_pic), new Subscriber<HpySistansAttentionReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSubmit(false);
                }

                @Override
                public void onNext(HpySistansAttentionReturn loginReturn) {
                    int code = loginReturn.getResult();
                    switch (code) {
                        case 1:
                            mView.getSubmit(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while the request is being set up, before any subscriber
            // callback runs.
            mView.getSubmit(false);
        }
    }

    /**
     * Uses the same result mapping as getPhysistansCase, with a LoginReturn response, for a video
     * title, cover picture and room id.
     */
    public void getUpdataVideo(final String title, final String cover_pic, final String room_id) {
        try {
            addSubscription(mApiService.getUpVideo(title, cover_pic, room_id), new Subscriber<LoginReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSubmit(false);
                }

                @Override
                public void onNext(LoginReturn loginReturn) {
                    int code = loginReturn.getResult();
                    switch (code) {
                        case 1:
                            mView.getSubmit(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getSubmit(false);
        }
    }

    /**
     * Follows the same pattern, sending show id, content, picture and item type through
     * getShopDetailAdd.
     */
    public void getPhysistansCase2(final String show_id, final String content, final String pic, final String item_type) {
        try {
            addSubscription(mApiService.getShopDetailAdd(show_id, content, pic, item_type), new Subscriber<HpySistansAttentionReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getSubmit(false);
                }

                @Override
                public void onNext(HpySistansAttentionReturn loginReturn) {
                    int code = loginReturn.getResult();
                    switch (code) {
                        case 1:
                            mView.getSubmit(true);
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();
                            break;
                        default:
                            mView.getQuestError(loginReturn.getInfo());
                            break;
                    }
                }
            });
        } catch (Exception e) {
            mView.getSubmit(false);
        }
    }
}
