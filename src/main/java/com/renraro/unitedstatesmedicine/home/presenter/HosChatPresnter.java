/*
 * Presenter for the chat screen. It requests the runtime permissions needed for recording and
 * video, and runs the photo flow: a popup leads to the camera or gallery, then the image is
 * cropped, compressed and sent as a multipart upload. It also plays voice messages on one shared
 * MediaPlayer, clears stored chat history, loads the consultation header and starts a payment
 * order. Server replies go back through mView: result 1 means success, 2 or 3 means an expired
 * token, and any other code shows the server's info text. The Activity passed to the constructor
 * launches the permission prompts, camera and picker, and supplies the generic request-error
 * string.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.UploadImageReturn;
import com.renraro.unitedstatesmedicine.base.bean.WXRechargeQuestReturn;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatasHelpher;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.myview.LoginStateDialog;
import com.renraro.unitedstatesmedicine.base.network.ApiRetrofit;
import com.renraro.unitedstatesmedicine.base.network.ApiService;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.activity.HosChatActivity;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansOppoListActivity;
import com.renraro.unitedstatesmedicine.home.adapter.HosChatAdapter;
import com.renraro.unitedstatesmedicine.home.bean.ChatBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantReturn;
import com.renraro.unitedstatesmedicine.home.view.IHosChatView;
import com.renraro.unitedstatesmedicine.mine.activity.ReportIDActivity2;
import com.renraro.unitedstatesmedicine.mine.myview.MyCustomDialog;
import com.renraro.unitedstatesmedicine.mine.myview.ProgressRequestBody;
import com.renraro.unitedstatesmedicine.mine.myview.UploadProgressListener;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.show.activity.CropImageActivity;
import com.jaldabex.mycommonlibrary.selectphoto.utils.ImageSelectorUtils;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.utils.PermissionUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;

/**
 * Implements OnCompletionListener so the shared player hands the end of each voice clip back to
 * this presenter, which then resets that clip's icon.
 */
public class HosChatPresnter extends BasePresenter<IHosChatView> implements MediaPlayer.OnCompletionListener {

    /**
     * Captured at construction and kept for the presenter's lifetime. The private permission flow,
     * camera, picker, toasts and error-string lookups in the network callbacks all use it.
     */
    private Activity activity;
    public LoginStateDialog.Builder builder;
    public MyCustomDialog dialog;
    public LoginStateDialog dialog2;
    /**
     * Set by takePhoto to where the camera should write: a file Uri below Android N, or a
     * FileProvider content Uri from N on. It is the only place that target is kept once the camera
     * app is opened.
     */
    public Uri imageUri;

    public HosChatPresnter(IHosChatView mView, Activity activity) {
        super(mView);
        this.activity = activity;
        // One player per presenter is reused for every voice message, so starting a clip cuts off
        // whichever clip was playing.
        mPlayer = new MediaPlayer();
    }

    /**
     * 先询问权限
     */
    public void clickPermission(final Activity context) {
        // Storage and microphone are asked for together. RxPermissions' request() emits a single
        // Boolean that is true only when every listed permission is granted.
        new RxPermissions(context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (context instanceof HosChatActivity) {
                                ((HosChatActivity) context).em_tv_btn.setHasRecordPromission(true);
                            }
                        } else {
                            // After a denial it asks again through the platform API with request
                            // code 1111, so the answer arrives in the activity's
                            // onRequestPermissionsResult rather than back here.
                            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 1111);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors and completion are only logged, and neither touches the record flag.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zlt", "{accept}");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.e("zlt", "{run}");
                    }
                });
    }

    /**
     * Same pattern as clickPermission, but it also asks for camera and phone-state access. When
     * everything is granted it goes straight to the view's video() instead of flagging the record
     * button.
     */
    public void clickPermission1(final Activity context) {
        new RxPermissions(context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            mView.video();
                        } else {
                            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 1111);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zlt", "{accept}");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.e("zlt", "{run}");
                    }
                });
    }

    /**
     * Sends the file at the given path as multipart field "upload". The picture address comes back
     * through getPic1, with an empty or missing pic turned into "". An HTTP error or a network
     * failure calls error().
     */
    public void uploadImage(String iv_photo) {
        // From Android N on, a VM policy built with no checks enabled is installed, replacing
        // whatever VM policy the process had before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        ApiService apiService = ApiRetrofit.getInstance().getApiService();
        // Round-trips the path through a file Uri, so the File below refers to the same path that
        // was passed in.
        Uri uri = Uri.fromFile(new File(iv_photo));
        // 第一个参数为表单名字，即参数名，同在网页form中的name，服务端用此获取文件
        final File file = new File(uri.getPath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload", file.getName(), new ProgressRequestBody(requestBody, new UploadProgressListener() {
            @Override
            public void onProgress(long progress, long total) {
            }
        }));
        Call<UploadImageReturn> call = apiService.uploadImage(part);
        // enqueue runs the call off the calling thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so the view is updated directly.
        call.enqueue(new Callback<UploadImageReturn>() {
            @Override
            public void onResponse(Call<UploadImageReturn> call, Response<UploadImageReturn> response) {
                if (response.isSuccessful()) {
                    if (response != null) {
                        if (response.body() != null) {
                            // A successful response whose body is null calls neither getPic1 nor
                            // error(), so the view hears nothing in that case.
                            if (!TextUtils.isEmpty(response.body().getPic()))
                                mView.getPic1(response.body().getPic());
                            else mView.getPic1("");
                        }
                    }
                } else {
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
     * 弹窗选择图片在线取图
     */
    public void showPopup(Context context) {
        // The popup's buttons are handled by itemsOnClick. The instance is stored in the dialog
        // field so that listener can dismiss it afterwards.
        dialog = new MyCustomDialog.Builder(context).create(itemsOnClick);

        dialog.show();
    }

    /**
     * Asks for camera and storage. When both are granted the camera opens immediately; otherwise
     * it asks again with request code 1132. Errors and completion are ignored.
     */
    private void clickPermission() {
        new RxPermissions(activity)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            takePhoto(activity);
                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1132);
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
     * Builds the capture target and opens the camera with request code 161. Without external
     * storage it only shows a toast, and imageUri keeps whatever value it had.
     */
    public void takePhoto(Context context) {
        if (PermissionUtils.hasSdcard()) {
            //先验证手机是否有sdcard
            imageUri = Uri.fromFile(PhotoUtils.getFile());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //通过FileProvider创建一个content类型的Uri
                imageUri = FileProvider.getUriForFile(context, "com.renraro.unitedstatesmedicine.providers3", PhotoUtils.getFile());
            }
            // The camera is launched from the constructor's activity, while the FileProvider
            // lookup and the toast use the context that was passed in.
            PhotoUtils.takePicture(activity, imageUri, 161);

        } else {
            ToastUtil.showToast(context, "设备没有SD卡！");
        }
    }

    public void selectPic() {
        int maxNum = 0;
        // Opens the library's image picker from the constructor's activity with request code 0x11.
        ImageSelectorUtils.openPhoto(activity, 0x11, true, maxNum);
    }

    /**
     * Takes the path from PhotoUtils.getFile(), the same call takePhoto used for its capture
     * target, and opens the cropper on it with iv_photo passed through.
     */
    public void takePhotos(int iv_photo, Activity activity) {
        Uri uri = Uri.fromFile(PhotoUtils.getFile());
        CropImageActivity.actionStart(activity, uri.getPath(), iv_photo);
    }

    //上传并设置头像
    private Bitmap.Config mConfig = Bitmap.Config.ARGB_8888;

    /**
     * Compresses the image at path with quality 80 of 100, then uploads the result through
     * uploadImage(int, String), so results reach getPic2 or error2.
     */
    public void setPhotos(final int iv_photo, final String path) {
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.config = mConfig;
        options.quality = 80;
        Tiny.getInstance().source(new File(path)).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outFile) {
                //return the compressed file path
                if (!isSuccess && !TextUtils.isEmpty(path)) {
                    //压缩失败的话就用原图
                    if (iv_photo == 1) uploadImage(1, path);
                    else uploadImage(1, path);
                }

                // A non-empty outFile is the compressed copy, and it is uploaded with the caller's
                // iv_photo.
                if (!TextUtils.isEmpty(outFile)) {
                    if (iv_photo == 1) uploadImage(iv_photo, outFile);
                    else uploadImage(iv_photo, outFile);
                }
            }
        });
    }

    /**
     * Takes the first path in the picker's "select_result" list, resolves it through
     * PhotoUtils.getPath and opens the cropper on it. data must be non-null and carry a non-empty
     * list, or this throws.
     */
    public void selectionPics(int iv_photo, Intent data, Activity activity) {
        if (PhotoUtils.hasSdcard()) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
            String s = stringArrayListExtra.get(0);
            File file = new File(s);
            Uri fileUri = Uri.fromFile(file);
            String uri1 = PhotoUtils.getPath(activity, fileUri);
            Uri uri2 = Uri.parse(uri1);
            CropImageActivity.actionStart(activity, uri2.getPath(), iv_photo);
        } else {
            ToastUtil.showToast(activity, "设备没有SD卡！");
        }
    }

    /**
     * 图片点击事件
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_photo:
                    clickPermission();
                    break;
                case R.id.tv_sure:
                    selectPic();
                    break;
                default:
                    break;
            }
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }

    };

    /**
     * Counterpart of uploadImage(String) used by setPhotos. It sends the file without the progress
     * wrapper, reports through getPic2, and calls error2 on failure, so the view can tell the two
     * uploads apart.
     */
    public void uploadImage(final int iv_photo, String iv_photo1) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        ApiService apiService = ApiRetrofit.getInstance().getApiService();
        Uri uri = Uri.fromFile(new File(iv_photo1));
        // 第一个参数为表单名字，即参数名，同在网页form中的name，服务端用此获取文件
        final File file = new File(uri.getPath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload", file.getName(), requestBody);
        Call<UploadImageReturn> call = apiService.uploadImage(part);
        call.enqueue(new Callback<UploadImageReturn>() {
            @Override
            public void onResponse(Call<UploadImageReturn> call, Response<UploadImageReturn> response) {
                // As in the other upload, a successful response with a null body produces no
                // callback at all.
                if (response.isSuccessful()) {
                    if (response != null) {
                        if (response.body() != null) {
                            if (!TextUtils.isEmpty(response.body().getPic()))
                                mView.getPic2(response.body().getPic());
                            else mView.getPic2("");
                        }
                    }
                } else {
                    mView.error2();
                }
            }

            @Override
            public void onFailure(Call<UploadImageReturn> call, Throwable t) {
                mView.error2();
            }
        });
    }

    /**
     * Confirms before clearing the conversation. On confirm it deletes the stored "message_chat"
     * rows for connect_name and the logged-in user, then empties the adapter so the list clears
     * without a reload.
     */
    public void dialog2(Activity activity, String connect_name, HosChatAdapter mAdapter) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.myCorDialog).create();
        alertDialog.setCancelable(true);
        // The back key closes the dialog, but a touch outside does not, unlike the reminder
        // dialogs below.
        alertDialog.setCanceledOnTouchOutside(false);
        // show() must come before setContentView, because AlertDialog installs its own layout when
        // first shown and would replace a view set earlier.
        alertDialog.show();
        View inflate = LayoutInflater.from(activity).inflate(R.layout.remind_dialog_layout, null);
        alertDialog.setContentView(inflate);
        TextView pop_check_sure = (TextView) inflate.findViewById(R.id.pop_check_sure);
        TextView pop_check_cancel = (TextView) inflate.findViewById(R.id.pop_check_cancel);
        TextView pop_check_tabtitle = (TextView) inflate.findViewById(R.id.pop_check_tabtitle);
        pop_check_tabtitle.setText("确认清空当前对话聊天记录");
        pop_check_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // connect_name + "" turns a null name into the string "null" rather than passing
                // null.
                AchaceDatasHelpher.delete2("message_chat", connect_name + "", SettingDao.getUserId());
                mAdapter.setNewData(new ArrayList<ChatBean>());
                alertDialog.dismiss();
            }
        });
        pop_check_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 聊天，集合
     */
    private ChatBean item2;
    /**
     * Icon of the clip currently loaded. playSound swaps it and onCompletion resets it.
     */
    private ImageView imageView;
    AnimationDrawable animationDrawable;


    private MediaPlayer mPlayer;

    /**
     * Runs when a clip ends. It puts the idle drawable on the current clip's icon and starts it;
     * the cast assumes that drawable resource is an animation list.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        imageView.setImageResource(R.drawable.voicebutton_animlist_idle2);
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    /**
     * Plays a chat item's media source on the shared player, pausing and resetting the icon of any
     * clip already playing.
     */
    public void playSound(ChatBean item, ImageView imageView) {
        item2 = item;
        // this.imageView still refers to the previous clip here, so its icon is reset before the
        // field is replaced. It is non-null whenever the player is playing, because only an
        // earlier call could have started it.
        if (mPlayer.isPlaying()) {
            this.imageView.setImageResource(R.drawable.voicebutton_animlist_idle2);
            mPlayer.pause();
        }
        this.imageView = imageView;

        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnCompletionListener(this);
        // reset() returns the player to the idle state, which makes setDataSource legal whatever
        // state the previous clip left it in.
        mPlayer.reset();
        try {
            // If the source cannot be set, the user gets a toast and the method returns before
            // preparing, leaving the player idle.
            mPlayer.setDataSource(item.getMedia());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("test", "media setDataSource出现异常:" + e.toString());
            ToastUtil.showToast(activity, "语音播放失败");
            return;
        }
        // 准备完成后开始播放
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        // Tell the mediaPlayer to prepare asynchronously in background
        try {
            // If the player is not in a state that allows preparing, this throws
            // IllegalStateException, which the catch below absorbs, so nothing plays.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("test", "media prepare出现异常:" + e.toString());
        }
    }


    //获取咨询头部信息
    public void getHomeDetailConsultant(long doctor_id, String user_id) {
        try {
            addSubscription(mApiService.getHomeDetailConsultant(doctor_id + "", user_id), new Subscriber<HomeConsultantReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getQuestError(activity.getString(R.string.global_request_error));
                }

                @Override
                public void onNext(HomeConsultantReturn hcr) {
                    // Result codes: 1 is success, 2 or 3 means the token has expired, and any
                    // other code shows the server's info text.
                    switch (hcr.getResult()) {
                        case 1:
                            mView.getConsultant(hcr.getConsultant(), hcr.isIs_real(), hcr.getMsg());
                            mView.getConf(hcr.getConf(), hcr.getCon());
                            mView.getOppo(hcr.getPlastics());
                            mView.getPay(hcr.getPay_param());
                            mView.getIsConsult(hcr.isIs_consult(), hcr.isIs_self(), hcr.isIs_pay(), hcr.getShow_id(), hcr.isIs_device());
                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();//token失效
                            break;
                        default:
                            mView.getQuestError(hcr.getInfo());
                            break;

                    }
                }
            });
        } catch (Exception ex) {
            // An exception thrown while subscribing is shown with the same generic text as a
            // network error.
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }

    //显示确认对话框3
    public void showRemindDialog3(Context context, String text, String id) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        View inflate = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        alertDialog.setContentView(inflate);
        TextView pop_check_sure = (TextView) inflate.findViewById(R.id.pop_check_sure);
        pop_check_sure.setText("确定");
        TextView pop_check_cancel = (TextView) inflate.findViewById(R.id.pop_check_cancel);
        TextView pop_check_tabtitle = (TextView) inflate.findViewById(R.id.pop_check_tabtitle);
        pop_check_tabtitle.setText(text);
        pop_check_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhysiscansOppoListActivity.actionStart(context, id);
                ActivityManager.finishActivity(PhysiscansOppoListActivity.class);
                alertDialog.dismiss();
            }
        });
        pop_check_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    //显示确认对话框2
    public void showRemindDialog2(Context context, String text) {
        // Same layout as the other reminders; on confirm it opens ReportIDActivity2 and closes.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        View inflate = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        alertDialog.setContentView(inflate);
        TextView pop_check_sure = (TextView) inflate.findViewById(R.id.pop_check_sure);
        pop_check_sure.setText("去实名");
        TextView pop_check_cancel = (TextView) inflate.findViewById(R.id.pop_check_cancel);
        TextView pop_check_tabtitle = (TextView) inflate.findViewById(R.id.pop_check_tabtitle);
        pop_check_tabtitle.setText(text);
        pop_check_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportIDActivity2.actionStart(context);
                alertDialog.dismiss();
            }
        });
        pop_check_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    //显示确认对话框
    public void showRemindDialog(Context context, String text, String id) {
        // On confirm it starts a payment order for id with pay type "1" and closes at once, so the
        // request finishes after the dialog is gone.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        View inflate = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        alertDialog.setContentView(inflate);
        TextView pop_check_sure = (TextView) inflate.findViewById(R.id.pop_check_sure);
        pop_check_sure.setText("去支付");
        TextView pop_check_cancel = (TextView) inflate.findViewById(R.id.pop_check_cancel);
        TextView pop_check_tabtitle = (TextView) inflate.findViewById(R.id.pop_check_tabtitle);
        pop_check_tabtitle.setText(text);
        pop_check_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getUserOrderPay(id, "1");
                alertDialog.dismiss();
            }
        });
        pop_check_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    //点击支付
    public void getUserOrderPay(String pay_id, String pay_type) {
        try {
            addSubscription(mApiService.getLiveVideoPayOrder(pay_id, pay_type, ""), new Subscriber<WXRechargeQuestReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                    mView.getQuestError(activity.getString(R.string.global_request_error));

                }

                @Override
                public void onNext(WXRechargeQuestReturn wxrqr) {

                    switch (wxrqr.getResult()) {
                        case 1:

                            mView.getPays(wxrqr.getPay_param());

                            break;
                        case 2:
                        case 3:
                            mView.getTokenError();//token失效
                            break;
                        default:
                            mView.getQuestError(wxrqr.getInfo());
                            break;

                    }
                }
            });
        } catch (Exception ex) {
            mView.getQuestError(activity.getString(R.string.global_request_error));
        }
    }
}
