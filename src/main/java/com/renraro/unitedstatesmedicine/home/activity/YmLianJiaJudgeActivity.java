/*
 * Collects a written comment, optional photos and either a 0/1 choice or a star rating, then
 * submits them through the presenter. The launchers put an id and an optional ProjectBean or
 * HomeHospitalBean into the Intent. initView reads these back and fills the header from whichever
 * bean is present. The list data backs a four-column photo grid. It holds uploaded photo paths
 * plus a trailing "remind_upload" marker, shown as the add tile, while fewer than nine photos
 * exist. Photos come back from the presenter through getPic1 and getPic2, and a submission ends in
 * getState.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.adapter.LianjiaAdapter;
import com.renraro.unitedstatesmedicine.home.bean.HomeHospitalBean;
import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;
import com.renraro.unitedstatesmedicine.home.bean.YmHosCommentBean;
import com.renraro.unitedstatesmedicine.home.presenter.YmLianJiaJudgePresenter;
import com.renraro.unitedstatesmedicine.home.view.IYmLianJiaJudgeView;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view its presenter reports to and as the click listener for both checkboxes and
 * the submit button.
 */
public class YmLianJiaJudgeActivity extends BaseActivity<YmLianJiaJudgePresenter> implements IYmLianJiaJudgeView, View.OnClickListener {

    private RecyclerView rv_upload;
    /**
     * Grid backing list shared by the adapter, both photo callbacks, tile removal and submission;
     * "remind_upload" entries stand for the add tile and are skipped when paths are joined.
     */
    private ArrayList<String> data = new ArrayList<>();
    /**
     * Scratch copy rebuilt on every photo tap and handed to the zoom viewer.
     */
    private ArrayList<String> data_new = new ArrayList<>();
    private LianjiaAdapter adapter;
    /**
     * Choice sent with getCheapCommentAdd: 0 when cb_choose is picked, which is the default, and 1
     * for cb_choose2.
     */
    private int type = 0;
    private String id;

    /**
     * The project travels under "channelCode2" and only feeds the header name and picture.
     */
    public static void actionStart(Context context, String id, ProjectBean project) {
        Intent intent = new Intent(context, YmLianJiaJudgeActivity.class);
        intent.putExtra("channelCode", id);
        intent.putExtra("channelCode2", project);
        context.startActivity(intent);

    }

    /**
     * Without a bean the header stays as laid out and submission goes to getCheapCommentAdd.
     */
    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, YmLianJiaJudgeActivity.class);
        intent.putExtra("channelCode", id);
        context.startActivity(intent);

    }

    /**
     * isRatingMode switches the screen to rating mode. Passing a bean also routes submission to
     * getCheapCommentAdd2.
     */
    public static void actionStart(Context context, String id, HomeHospitalBean bean, boolean isRatingMode) {
        // The flag is read back with a false default, so the other two launchers open the checkbox
        // mode.
        Intent intent = new Intent(context, YmLianJiaJudgeActivity.class);
        intent.putExtra("channelCode", id);
        intent.putExtra("channelCode3", bean);
        intent.putExtra("channelCode4", isRatingMode);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Assigned before super.onCreate runs, so any use of isWhite during the base setup already
        // sees true.
        isWhite = true;
        super.onCreate(savedInstanceState);
    }


    @Override
    protected YmLianJiaJudgePresenter createPresenter() {
        return new YmLianJiaJudgePresenter(this, this);
    }


    @Override
    public void initView() {
        super.initView();
        setTitle3("评价", 0, 0, 0, View.GONE, null, null);
        // An absent extra makes getSerializableExtra yield null and the boolean fall back to
        // false.
        id = getIntent().getStringExtra("channelCode");
        project = (ProjectBean) getIntent().getSerializableExtra("channelCode2");
        bean = (HomeHospitalBean) getIntent().getSerializableExtra("channelCode3");
        isRatingMode = getIntent().getBooleanExtra("channelCode4", false);
        rv_upload = findViewById(R.id.rv_upload);
        ratingBar = findViewById(R.id.room_ratingbar);
        // The bar starts at five stars, so an untouched bar still submits a full rating.
        ratingBar.setRating(5);
        cb_choose = findViewById(R.id.cb_choose);
        cb_choose2 = findViewById(R.id.cb_choose2);
        iv_jigou_head = findViewById(R.id.iv_jigou_head);
        tv_jigou_name = findViewById(R.id.tv_jigou_name);
        et_name = findViewById(R.id.et_name);
        // Seeds the grid with only the add tile; later rebuilds keep the marker at the end of the
        // list.
        data.add("remind_upload");
        rv_upload.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new LianjiaAdapter(this, data);
        rv_upload.setAdapter(adapter);
        // The project wins when both beans exist; with neither, the name and picture stay unset.
        if (project != null) {
            tv_jigou_name.setText(project.getName());
            GlideImageLoader.loadImage(project.getPic(), -1, -1, iv_jigou_head);
        } else if (bean != null) {
            tv_jigou_name.setText(bean.getName());
            GlideImageLoader.loadImage(bean.getPic(), -1, -1, iv_jigou_head);
        }

    }

    @Override
    public void initData() {
        super.initData();

        // Rating mode hides the checkboxes with INVISIBLE, so they keep their space, while the
        // other mode drops the bar with GONE.
        if (isRatingMode) {
            cb_choose.setVisibility(View.INVISIBLE);
            cb_choose2.setVisibility(View.INVISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            et_name.setHint("感谢您认可我机构医生的技术并接受了我机构的服务，期望您留下评语，激励我们更好的为求美者而努力");
        } else {
            cb_choose.setVisibility(View.VISIBLE);
            cb_choose2.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.GONE);
            et_name.setHint("这里不用怕被删“热评”，请勇敢的说出你消费的真实体验...");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        cb_choose.setOnClickListener(this);
        cb_choose2.setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_upload:
                        // A tap on an entry equal to "remind_upload" is a tap on the add tile; the
                        // presenter gets current, the photo count so far.
                        if ("remind_upload".equals(String.valueOf(adapter.getData().get(position)))) {
                            //添加图片
                            mPresenter.showPopup(YmLianJiaJudgeActivity.this, current);
                        } else {
                            if (data_new != null && data_new.size() > 0) {
                                data_new.clear();
                            }
                            // Copies the grid entries and drops the final one when it is the add
                            // tile, so the zoom viewer gets photo paths only.
                            data_new.addAll(data);
                            // Only the last entry is checked because every rebuild appends the
                            // marker at the end.
                            int i = data_new.size() - 1;
                            if ("remind_upload".equals(data_new.get(i))) {
                                data_new.remove(i);
                            }
                            if (data_new != null && data_new.size() > 0) {
                                // position is the tapped grid index; trimming the marker from the
                                // end leaves it pointing at the same photo.
                                AppLargeImgZoomActivity.actionStart(YmLianJiaJudgeActivity.this, data_new, position, "userphoto");
                            }
                        }
                        break;
                    case R.id.iv_remove:
                        //删除图片
                        current--;
                        adapter.remove(position);
                        if (current < 9) {
                            if (data != null && data.size() > 0) {
                                isHas = false;
                                // The scan avoids a second marker. With nine photos there is none,
                                // so removing one gives current 8, eight photos and a new marker
                                // at index 8.
                                for (int i1 = 0; i1 < data.size(); i1++) {
                                    if ("remind_upload".equals(data.get(i1))) {
                                        isHas = true;
                                        break;
                                    }
                                }
                                if (!isHas) {
                                    adapter.addData(data.size(), "remind_upload");
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Paths are joined with commas and the marker skipped: [a, b, remind_upload] gives
                // "a,b", and with no photos an empty string is sent.
                StringBuffer stringBuffer = new StringBuffer();
                String str = et_name.getText().toString();
                //评价内容
                if (TextUtils.isEmpty(str)) {
                    // An empty comment stops here with a toast, before any photos are gathered.
                    showToasts(this, "请输入评价的内容");
                    return;
                }
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (!"remind_upload".equals(data.get(i))) {
                            if (stringBuffer.length() > 0) {
                                stringBuffer.append(",");
                            }
                            stringBuffer.append(data.get(i));
                        }
                    }
                }
                // The route depends on whether a bean was passed, not on isRatingMode. The rating is
                // sent as float text, e.g. 5 becomes "5.0".
                if (bean != null) {
                    mPresenter.getCheapCommentAdd2(id, str, stringBuffer.toString(), ratingBar.getRating() + "");
                } else {
                    // type goes out as text, "0" or "1".
                    mPresenter.getCheapCommentAdd(id, str, stringBuffer.toString(), type + "");
                }
                break;
            case R.id.cb_choose2:
                // The two boxes act as a radio pair. Each click forces its own box on and the
                // other off, so tapping the checked box cannot uncheck it.
                type = 1;
                cb_choose2.setChecked(true);
                cb_choose.setChecked(false);
                break;
            case R.id.cb_choose:
                type = 0;
                cb_choose.setChecked(true);
                cb_choose2.setChecked(false);
                break;
        }
    }

    @Override
    public void getPicError(String error) {
        showToasts(this, error);
    }

    /**
     * Count of photos added so far, compared with nine when a tile is removed.
     */
    private int current = 0;
    /**
     * Guards getTokenError so the login screen opens only once per instance.
     */
    private boolean isFisrt;

    @Override
    public void getPic2(ArrayList<String> pics) {
        if (pics != null && pics.size() > 0) {
            // current grows by the batch size before the list is rebuilt.
            current = current + pics.size();
        }
        // The batch is merged only when data is non-empty, which the seeded marker provides. The
        // marker comes out, the paths are appended and a marker is re-added under nine entries:
        // marker plus three new paths gives three photos and a marker.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if ("remind_upload".equals(data.get(i))) {
                    data.remove(i);
                }
            }
            data.addAll(pics);
            if (data != null && data.size() < 9) {
                data.add("remind_upload");
            }
            adapter.setNewData(data);
        }
    }

    private boolean isHas;

    @Override
    public void getPic1(String pic, String picType) {
        // Counts one photo, drops the marker, appends pic and re-adds the marker while fewer than
        // nine entries remain.
        current++;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if ("remind_upload".equals(data.get(i))) {
                    data.remove(i);
                }
            }
        }

        data.add(pic);
        if (data != null && data.size() < 9) {
            data.add("remind_upload");
        }
        adapter.setNewData(data);
    }

    private ProjectBean project;
    private CheckBox cb_choose, cb_choose2;
    private ImageView iv_jigou_head;
    private TextView tv_jigou_name;
    private EditText et_name;
    private HomeHospitalBean bean;
    private boolean isRatingMode;
    private RatingBar ratingBar;

    @Override
    public void getQuestError(String error) {
        showToasts(this, error);
    }

    @Override
    public void getState(boolean success) {
        if (success) {
            // On success the text and photos reset to a lone add tile. Subscribers get a
            // YmHosCommentBean with code "comment_fresh", and task is posted to acitivity_finish
            // with a 2000 ms delay.
            showToasts(this, "谢谢您的勇敢发声");
            et_name.setText("");
            if (data != null && data.size() > 0) {
                data.clear();
            }
            data.add("remind_upload");
            adapter.setNewData(data);
            EventBus.getDefault().post(new YmHosCommentBean().setCode("comment_fresh"));
            acitivity_finish.postDelayed(task, 2000);
        } else {
            // On failure the typed text and photos stay, so the user can submit again.
            showToasts(this, "评论提交失败");
        }
    }

    @Override
    public void getTokenError() {
        // Later token errors are ignored once the first has opened the login screen.
        if (!isFisrt) {
            isFisrt = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        super.onRequestPermissionsResult(i, strings, ints);
        if (i == 113) {
            // If the first permission under code 113 is denied and may still be asked for, camera
            // and storage access are asked for again.
            if (ints.length > 0 && ints[0] != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, strings[0])) {
                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, 113);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片选择结果回调
        if (requestCode == 17 && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            if (images != null && images.size() > 0) {
                mPresenter.setPhotos(1, images, images.size());
            }
        } else if (requestCode == 161 && resultCode == RESULT_OK) {
            // Request 161 needs RESULT_OK, then passes the path of the file from
            // PhotoUtils.getFile to setPhotos with "0".
            String phonePath = Uri.fromFile(PhotoUtils.getFile()).getPath();
            mPresenter.setPhotos(1, phonePath, "0");
        } else if (requestCode == 163 && data != null) {
            // Request 163 uploads the path of PhotoUtils.getCopy2 directly with "1", checking only
            // that an Intent came back.
            mPresenter.uploadImage(1, Uri.fromFile(PhotoUtils.getCopy2()).getPath(), "1");
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ym_pingjia_layout;
    }
}
