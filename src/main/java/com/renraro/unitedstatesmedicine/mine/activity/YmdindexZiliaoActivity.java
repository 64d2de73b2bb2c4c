/*
 * Collects three photos (ID card front, ID card back and a face photo), uploads each one through
 * the presenter, then submits all three. A tap sets `type` and then starts a capture. ID-card
 * captures come back through onActivityResult and the face capture through an EventBus YmdDataBean
 * event. Both paths pass a file to setPhotos, whose result returns in getPic1 and is stored in
 * pic1, pic2 or pic3 according to `type`. getSubmit saves the three values through
 * AchaceDatasHelpher under the same keys that initView reads, then opens YmdindexZiliaoActivity2.
 * EventBus is registered in initView and unregistered in onDestroy.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseYmdActivity;
import com.renraro.unitedstatesmedicine.base.bean.YmdShuoReturn;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatas;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatasHelpher;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.mine.bean.YmdDataBean;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdIndexZiliaoPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexZiliaoView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.glideimageloader.BaseGlobal;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YmdindexZiliaoActivity extends BaseYmdActivity<YmdIndexZiliaoPresenter> implements IymdIndexZiliaoView, OnCheckDoubleClick{
    /**
     * Both ID-card captures share this request code, so onActivityResult tells them apart by the
     * returned "contentType" extra rather than by the code.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    private ImageView iv_front;
    private ImageView iv_behind;
    private ImageView iv_face;

    /**
     * Makes getTokenError open the login screen at most once per activity instance, even when
     * several requests report a token error.
     */
    private boolean isFitrst;
    private ImageView iv_start2;
    private ImageView iv_start3;
    private ImageView iv_start;
    private TextView tv_remind;
    private TextView tv_xieyi;
    /**
     * Slot the next getPic1 result fills: 1 is front, 2 is back, 3 is face. It is set on the tap
     * before the capture starts, so a result always lands in the slot of the image tapped last.
     */
    private int type;

    /**
     * pic1 to pic3 come either from the stored record in initData or from getPic1; submit requires
     * all three to be non-empty.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    private AchaceDatas achaceDatas;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_ziliao_layout;
    }

    @Override
    protected YmdIndexZiliaoPresenter createPresenter() {
        return new YmdIndexZiliaoPresenter(this,this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate, so it already holds true while the base class runs its
        // creation steps.
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Set before super.initView; 6 is the type that onEvent(YmdShuoReturn) accepts, which
        // routes this screen's text into tv_xieyi.
        shuoming_type = 6;
        super.initView();
        // Earlier saved record for this user, or null when none exists; getSubmit uses the null
        // case to choose between save2 and update.
        achaceDatas = AchaceDatasHelpher.getLastNewsRecord5("auto_refresh_un_read2", SettingDao.getUserId(),"yi_qi.index.action3");
        // Required for both onEvent subscribers below; the matching unregister happens in
        // onDestroy.
        EventBus.getDefault().register(this);
        iv_front = (ImageView) findViewById(R.id.iv_front);
        iv_behind = (ImageView) findViewById(R.id.iv_behind);
        iv_face = (ImageView) findViewById(R.id.iv_face);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        iv_start2 = (ImageView) findViewById(R.id.iv_start2);
        iv_start = (ImageView) findViewById(R.id.iv_start);
        iv_start3 = (ImageView) findViewById(R.id.iv_start3);
        tv_remind = (TextView) findViewById(R.id.tv_remind);
        // Starts the OCR token and license setup while the views are built, so the native camera
        // helper can be ready before the first capture.
        initAccessTokenWithAkSk();
    }

    @Override
    public void initData() {
        super.initData();
        // Restores an earlier submission: each non-empty stored value fills its slot and hides its
        // marker image, so a returning user can submit without retaking photos. All three images
        // are loaded even when a value is empty.
        if(achaceDatas!=null){
            if(!TextUtils.isEmpty(achaceDatas.getUser_name())){
                pic1 = achaceDatas.getUser_name();
                iv_start.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(achaceDatas.getUser_name2())){
                pic2 = achaceDatas.getUser_name2();
                iv_start2.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(achaceDatas.getUser_phone())){
                pic3 = achaceDatas.getUser_phone();
                iv_start3.setVisibility(View.GONE);
            }
            GlideImageLoader.loadImage(achaceDatas.getUser_name(),-1,-1, iv_front);
            GlideImageLoader.loadImage(achaceDatas.getUser_name2(),-1,-1, iv_behind);
            GlideImageLoader.loadImage(achaceDatas.getUser_phone(),-1,-1, iv_face);
        }
    }

    /**
     * 以license文件方式初始化
     */
    private void initAccessTokenWithAkSk() {
        // Reads the token from the "aip.license" file using the application context. Only the
        // success path continues to initLicense; on failure the error is printed and the native
        // camera helper stays uninitialised.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                initLicense();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, "aip.license", getApplicationContext());
    }

    private void initLicense() {
        // Initialises native scanning with the license held by the OCR instance. Every error code
        // ends with no action, whether it is 10 to 12 or any other value.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                (errorCode, e) -> {
                    switch (errorCode) {
                        case 10:
                        case 11:
                        case 12:
                            break;
                        default:
                            String.valueOf(errorCode);
                            break;
                    }

                });
    }

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context,YmdindexZiliaoActivity.class));
    }

    @Override
    public void error() {

    }

    @Override
    public void initListener() {
        super.initListener();
        //处理多次重复点击的监听
        listener = new NoDoubleClickListener(this);
        //设置点击事件绑定
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);
        iv_front.setOnClickListener(listener);
        iv_behind.setOnClickListener(listener);
        iv_face.setOnClickListener(listener);
    }

    /**
     * Both ID-card cases start CameraActivity writing to pic1.jpg in the app files directory.
     * Their "contentType" extra tells the camera which side to scan. The face case opens
     * FaceOpenCVActivity2 instead, and its result arrives as a YmdDataBean event.
     */
    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()){
            case R.id.iv_behind:
                type = 2;
                Intent intent2 = new Intent(this, CameraActivity.class);
                intent2.putExtra("outputFilePath",
                        new File(this.getFilesDir(), "pic" + 1 + ".jpg"));
                intent2.putExtra("nativeEnable", true);
                intent2.putExtra("nativeEnableManual", true);
                intent2.putExtra("contentType", "IDCardBack");
                startActivityForResult(intent2, REQUEST_CODE_CAMERA);
                break;
            case R.id.iv_face:
                type = 3;
                FaceOpenCVActivity2.actionStart(this);
                break;
            case R.id.iv_front:
                type = 1;
                Intent intent1 = new Intent(this, CameraActivity.class);
                intent1.putExtra("outputFilePath",
                        new File(this.getFilesDir(), "pic" + 1 + ".jpg"));
                intent1.putExtra("contentType", "IDCardFront");
                intent1.putExtra("nativeEnableManual", true);
                intent1.putExtra("nativeEnable", true);
                startActivityForResult(intent1, REQUEST_CODE_CAMERA);
                break;
            case R.id.iv_left:
                finish();
                break;
            // Checks front, then back, then face; the first missing photo shows a toast and stops.
            // Otherwise all three are sent together with SettingDao.getPer_min().
            case R.id.tv_sure:
                if(TextUtils.isEmpty(pic1)){
                    showToasts(this,"请上传人像面");
                    return;
                }
                if(TextUtils.isEmpty(pic2)){
                    showToasts(this,"请上传国徽面");
                    return;
                }
                if(TextUtils.isEmpty(pic3)){
                    showToasts(this,"请上传面部照片");
                    return;
                }
                mPresenter.getIndexYmdInfo(SettingDao.getPer_min(),pic1,pic2,pic3);
                break;
        }
    }

    @Override
    public void getTokenError() {
        // The first token error sets the flag and goes to login; later token errors on this
        // instance are ignored.
        if(!isFitrst){
            isFitrst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String msg) {
        showToasts(this,msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with this request code go on; a cancelled capture leaves every
        // slot unchanged.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        // Hands the camera's output file and its target view to the presenter; the
                        // uploaded value returns through getPic1.
                        mPresenter.setPhotos(1, this, new File(this.getFilesDir(), "pic" + 1 + ".jpg"),iv_front);
                    } else if ("IDCardBack".equals(contentType)) {
                        mPresenter.setPhotos(1, this, new File(this.getFilesDir(), "pic" + 1 + ".jpg"),iv_behind);
                    }
                }
            }
        }
    }


    @Override
    public void getPic1(String pic1) {
        // An empty result is ignored. For example, after tapping iv_behind, `type` is 2, so the
        // returned string becomes pic2 and is shown in iv_behind.
        if(!TextUtils.isEmpty(pic1)){
            if(type==1){
                this.pic1 = pic1;
                iv_start.setVisibility(View.GONE);
                GlideImageLoader.loadImage(pic1,-1,-1, iv_front);
            }else if(type==2){
                pic2 = pic1;
                iv_start2.setVisibility(View.GONE);
                GlideImageLoader.loadImage(pic1,-1,-1, iv_behind);
            }else if(type==3){
                pic3 = pic1;
                // Only the face slot also updates the reminder text once its upload succeeds.
                tv_remind.setText("人证验证成功");
                iv_start3.setVisibility(View.GONE);
                GlideImageLoader.loadImage(pic1,-1,-1, iv_face);
            }
        }
    }

    @Override
    public void getSubmit(boolean isSuccess) {
        // The three values are stored whether or not the submit succeeded. With no prior record,
        // save2 creates one and it is read back at once, so a repeated submit takes the update
        // branch. The two empty strings fill the record's remaining fields.
        if(achaceDatas==null){
            AchaceDatasHelpher.save2("auto_refresh_un_read2", SettingDao.getUserId(),"yi_qi.index.action3",pic1,pic2,pic3,"","");
            achaceDatas = AchaceDatasHelpher.getLastNewsRecord5("auto_refresh_un_read2", SettingDao.getUserId(),"yi_qi.index.action3");
        }else{
            AchaceDatasHelpher.update("auto_refresh_un_read2", SettingDao.getUserId(),"yi_qi.index.action3",pic1,pic2,pic3,"","");
        }
        if(isSuccess) {
            YmdindexZiliaoActivity2.actionStart(this);
            // Removes this screen from ActivityManager and finishes it, so going back from the
            // next step does not return here.
            ActivityManager.finishActivity(this);
            finish();
        }
        else showToasts(this,"提交失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmdDataBean ymdDataBean) {
        // Only events whose code is "bitmap_return" are handled; the face image is read from
        // BaseGlobal.IMAGE_DIR plus "picpic3.jpg" and uploaded into the face slot.
        if(ymdDataBean!=null&&"bitmap_return".equals(ymdDataBean.getCode())){
            mPresenter.setPhotos(1, this, new File(BaseGlobal.IMAGE_DIR+"picpic3.jpg"),iv_face);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmdShuoReturn ymdDataBean) {
        // Accepts only type 6, the value set in initView, and only when a bean is present.
        if(ymdDataBean!=null&&6==ymdDataBean.getType()&&ymdDataBean.getBean()!=null){
            tv_xieyi.setText(ymdDataBean.getBean().getContent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery and releases the native camera helper that initLicense set up.
        EventBus.getDefault().unregister(this);
        CameraNativeHelper.release();
    }
}
