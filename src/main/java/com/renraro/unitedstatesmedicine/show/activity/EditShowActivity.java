/*
 * Profile edit screen: it shows the user name, id and head image from the ShowIndexBean passed in,
 * and lets the user pick a sex with two check boxes, edit the text in et_name and change the head
 * image. Saving goes through EditShowPresenter from the title's right-hand button. A new head
 * image passes through the presenter's popup and a chain of activity results until getPic1
 * receives a picture string, which then replaces the original user_pic when saving. Upload status
 * text is set on the presenter's builder, and MyTask dismisses its dialog2 1.5 s later.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.show.bean.ShowIndexBean;
import com.renraro.unitedstatesmedicine.show.presenter.EditShowPresenter;
import com.renraro.unitedstatesmedicine.show.view.IEditShowView;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.io.File;

public class EditShowActivity extends BaseActivity<EditShowPresenter> implements IEditShowView, View.OnClickListener {
    private EditText et_name;
    private TextView tv_name2, tv_number;
    private CheckBox cb_choose, cb_choose2;
    /**
     * 1 for cb_choose, 0 for cb_choose2: starts from the profile's sex that the boxes show, then follows the clicks.
     */
    private int sex = 1;
    private ShowIndexBean show;
    /**
     * Picture string from getPic1; it stays empty until a non-empty one arrives, and until then
     * saving falls back to the bean's user_pic.
     */
    private String pis;
    private String id;
    private ImageView iv_head;
    /**
     * Bound to the main looper, so the dialog dismissal in MyTask runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared task, posted after both a successful and a failed upload.
     */
    private MyTask task2 = new MyTask();

    /**
     * show travels as an extra and is read back with getSerializableExtra, so it must be
     * Serializable.
     */
    public static void actionStart(Context context, String id, ShowIndexBean show) {
        Intent intent = new Intent(context, EditShowActivity.class);
        intent.putExtra("channelCode", id);
        intent.putExtra("channelCode2", show);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle2("编辑资料", 0, 0, "保存", 0, View.GONE, 0, null, null, new TitleLayout.OnRightClickListener2() {
            @Override
            public void onClick() {
                // The second argument is the sex as a string, for example "0", and the third is
                // the text typed in et_name.
                if (!TextUtils.isEmpty(pis)) {
                    mPresenter.editUser(pis, sex + "", et_name.getText().toString());
                } else {
                    mPresenter.editUser(show.getUser_pic(), sex + "", et_name.getText().toString());

                }
            }
        });
        id = getIntent().getStringExtra("channelCode");
        show = (ShowIndexBean) getIntent().getSerializableExtra("channelCode2");
        tv_name2 = findViewById(R.id.tv_name2);
        tv_number = findViewById(R.id.tv_number);
        cb_choose = findViewById(R.id.cb_choose);
        cb_choose2 = findViewById(R.id.cb_choose2);
        et_name = findViewById(R.id.et_name);
        iv_head = findViewById(R.id.iv_head);
        // A missing bean or sex 1 selects cb_choose; any other value, for example 2, selects
        // cb_choose2 and sets sex to 0.
        if (show == null || show.getSex() == 1) {
            sex = 1;
            cb_choose.setChecked(true);
            cb_choose2.setChecked(false);
        } else {
            sex = 0;
            cb_choose.setChecked(false);
            cb_choose2.setChecked(true);
        }
        if (show != null) {
            tv_name2.setText(show.getUser_name());
            tv_number.setText(show.getUser_id() + "");
            if (!TextUtils.isEmpty(show.getContent())) {
                et_name.setText(show.getContent());
                // Moves the cursor to the end of the prefilled text, so typing appends to it.
                et_name.setSelection(show.getContent().length());
            }
            GlideImageLoader.loadImage(show.getUser_pic(), R.drawable.accountsdk_default_head, R.drawable.accountsdk_default_head, iv_head);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        cb_choose.setOnClickListener(this);
        cb_choose2.setOnClickListener(this);
        iv_head.setOnClickListener(this);
    }

    @Override
    protected EditShowPresenter createPresenter() {
        return new EditShowPresenter(this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_edit_show_layout;
    }

    /**
     * The boxes act as a radio pair: each click sets sex, checks one box and unchecks the other.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_choose:
                sex = 1;
                cb_choose.setChecked(true);
                cb_choose2.setChecked(false);
                break;
            case R.id.cb_choose2:
                sex = 0;
                cb_choose.setChecked(false);
                cb_choose2.setChecked(true);
                break;
            case R.id.iv_head:
                mPresenter.showPopup(this);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request codes chain: 17 hands the selection to selectionPics with 19 for the next
            // step, and 161 leads to takePhotos with 162. Both 19 and 162 carry a File under
            // "result", which setPhotos shows in iv_head. Results other than RESULT_OK are
            // ignored.
            switch (requestCode) {
                case 17:
                    mPresenter.selectionPics(19, data, this);
                    break;
                case 19://裁剪
                    File result = (File) data.getSerializableExtra("result");
                    mPresenter.setPhotos(1, this, result, iv_head);
                    break;
                case 161:
                    mPresenter.takePhotos(162, this);
                    break;
                case 162:
                    File result2 = (File) data.getSerializableExtra("result");
                    mPresenter.setPhotos(1, this, result2, iv_head);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void getPic1(String pis) {
        if (!TextUtils.isEmpty(pis)) {
            this.pis = pis;
            mPresenter.getEditPic(pis);
            mPresenter.builder.setTv_upload("上传成功");
            // MyTask dismisses dialog2 1500 ms later, leaving the status text visible until then.
            handler.postDelayed(task2, 1500);
            GlideImageLoader.loadImage(pis, R.drawable.accountsdk_default_head, R.drawable.accountsdk_default_head, iv_head);
        }
    }

    @Override
    public void error() {
        mPresenter.builder.setTv_upload("上传失败");
        handler.postDelayed(task2, 1500);
    }

    @Override
    public void getOnError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToasts(this, msg);
        }
    }

    @Override
    public void getQuestError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToasts(this, msg);
        }
    }

    @Override
    public void getTokenError() {

    }

    @Override
    public void getUserSucc(boolean isSucc) {
        if (isSucc) {
            // Schedules the inherited task on acitivity_finish after 1500 ms; a failure only shows
            // a toast.
            acitivity_finish.postDelayed(task,1500);
            showToasts(this, "资料修改成功");
        } else {
            showToasts(this, "资料修改失败");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 114) {
            // Only the first result, camera, is checked; 0 equals PERMISSION_GRANTED. On denial,
            // both permissions are requested again under the same code 114 while the system can
            // still show the prompt.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                mPresenter.setmethod();
            } else if (grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"}, 114);
            }
        }
    }

    public class MyTask implements Runnable {
        @Override
        public void run() {
           // Checks first that the dialog exists and is showing, since it may already be gone or
           // may never have been created.
           if (mPresenter.dialog2!=null&&mPresenter.dialog2.isShowing()){
               mPresenter.dialog2.dismiss();
           }
        }
    }
    
}
