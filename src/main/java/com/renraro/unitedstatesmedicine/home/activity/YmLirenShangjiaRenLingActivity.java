/*
 * Lets the user build a grid of up to nine photos and hands images returned from other screens to
 * ShangjiaPresenter, which reports back through the IShangjiaView callbacks. The list data holds
 * image paths followed by a "remind_upload" entry that the adapter shows as the add tile. getPic1,
 * getPic2 and the remove handler each take that entry out or put it back, so it stays last while
 * the grid has room. current counts the photos added and is handed to the presenter's popup.
 * onActivityResult routes results to the presenter by request code, and the presenter's callbacks
 * then redraw the grid.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.adapter.LianjiaAdapter;
import com.renraro.unitedstatesmedicine.home.presenter.ShangjiaPresenter;
import com.renraro.unitedstatesmedicine.home.view.IShangjiaView;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

import java.util.ArrayList;

public class YmLirenShangjiaRenLingActivity extends BaseActivity<ShangjiaPresenter> implements IShangjiaView, OnCheckDoubleClick {
    private RecyclerView rv_pic;
    /**
     * Image paths in display order, plus the "remind_upload" sentinel; this same list is passed to
     * the adapter in initView and in setNewData.
     */
    private ArrayList<String> data = new ArrayList<>();
    /**
     * Scratch copy, rebuilt on every image tap, so the zoom screen receives the paths without the
     * sentinel.
     */
    private ArrayList<String> data_new = new ArrayList<>();
    private LianjiaAdapter adapter;
    /**
     * Number of photos added so far: getPic1 and getPic2 raise it, each removal lowers it, and it
     * is passed to showPopup.
     */
    private int current = 0;
    private String id;
    private EditText et_apply_name,et_apply_name2,et_apply_name3,et_apply_name4;
    private boolean isHas;
    @Override
    protected ShangjiaPresenter createPresenter() {
        return new ShangjiaPresenter(this, this);
    }

    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, YmLirenShangjiaRenLingActivity.class);
        // The id travels under the "channelCode" key, which initView reads back into id.
        intent.putExtra("channelCode", id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("认领商家", 0, 0, 0, View.GONE, null, null);
        id=getIntent().getStringExtra("channelCode");
        et_apply_name=(EditText) findViewById(R.id.et_apply_name);
        et_apply_name2=(EditText) findViewById(R.id.et_apply_name2);
        et_apply_name3=(EditText) findViewById(R.id.et_apply_name3);
        et_apply_name4=(EditText) findViewById(R.id.et_apply_name4);
        rv_pic =(RecyclerView) findViewById(R.id.rv_pic);
        // The list starts with only the add tile, so the first grid cell opens the picker popup.
        data.add("remind_upload");
        rv_pic.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new LianjiaAdapter(this, data);
        rv_pic.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_upload:
                        // The tapped cell is the add tile when its entry is the sentinel; any
                        // other entry is an image path to preview.
                        if ("remind_upload".equals(((LianjiaAdapter) adapter).getData().get(position))) {
                            mPresenter.showPopup(YmLirenShangjiaRenLingActivity.this, current);
                        } else {
                            if (data_new!=null&&data_new.size()>0){
                                data_new.clear();
                            }
                            // Copies data without the add tile, if one exists, so the zoom view
                            // gets image paths only.
                            data_new.addAll(data);
                            data_new.remove("remind_upload");
                            if (data_new!=null&&data_new.size()>0) {
                                // The add tile is only ever appended at the end of data, so
                                // position still points at the same image in data_new. The size
                                // check keeps the zoom screen from opening with an empty list.
                                AppLargeImgZoomActivity.actionStart(YmLirenShangjiaRenLingActivity.this, data_new, position,
                                        "userphoto");
                            }
                        }
                        break;
                    case R.id.iv_remove:
                        // The count drops before the check below, so the check sees the new total.
                        // For example, 9 photos with no tile become 8, and the tile is appended
                        // back at the end.
                        current--;
                        adapter.remove(position);
                        if (current < 9 && data != null && data.size() > 0) {
                            isHas = false;
                            for (int i = 0; i < data.size(); i++) {
                                if ("remind_upload".equals(data.get(i))) {
                                    isHas = true;
                                    break;
                                }
                            }
                            // The tile is added only when the scan found none, so a grid that
                            // still shows it does not get a second one.
                            if (!isHas) {
                                adapter.addData(data.size(), "remind_upload");
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void getPic1(String pic, String uid) {
        // Moves the add tile behind the new image. With 8 photos plus the tile, the tile is
        // dropped (8 entries) and the image is added (9). No tile is put back, because the list
        // has reached 9.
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

    @Override
    public void getQuestError(String error) {
        showToasts(this, error);
    }

    @Override
    public void getPicError(String error) {
        showToasts(this, error);
    }

    @Override
    public void getPic2(ArrayList<String> data1) {
        // current grows by the number of images delivered; a null or empty list leaves it as is.
        if (data1 != null && data1.size() > 0) {
            current = current + data1.size();
        }
        // Example: 3 photos plus the tile and 4 new images leave 7 paths, which is under 9, so the
        // tile is appended for 8 entries. With 6 photos and 5 new images the list reaches 11 and
        // gets no tile.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if ("remind_upload".equals(data.get(i))) {
                    data.remove(i);
                }
            }
            data.addAll(data1);
            if (data != null && data.size() < 9) {
                data.add("remind_upload");
            }
            adapter.setNewData(data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 17 carries a "select_result" list of paths and passes them on with their count.
        // It checks only that an Intent came back, not resultCode.
        if (requestCode==17&&data!=null) {
            ArrayList<String> sList = data.getStringArrayListExtra("select_result");
            if (sList != null && sList.size() > 0) {
                mPresenter.setPhotos(1, sList, sList.size());
            }
        }else if (requestCode==161&&resultCode==Activity.RESULT_OK){
            mPresenter.setPhotos(1, Uri.fromFile(PhotoUtils.getFile()).getPath(),"0");
        }else if (requestCode==163&&resultCode==Activity.RESULT_OK&&data!=null){
            mPresenter.uploadImage(1, Uri.fromFile(PhotoUtils.getCopy2()).getPath(),"1");
        }
    }

    @Override
    public void onCheckDoubleClick(View v) {
        v.getId();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 113 is handled; it is the code used here when asking for camera and storage
        // access.
        if(requestCode==113){
            // Only the first result is checked, and a denial asks for both permissions again with
            // the same code, so this runs again on each refusal that can still be asked again.
            if(grantResults.length>0&&grantResults[0]!= PackageManager.PERMISSION_GRANTED
                    &&ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])){
                ActivityCompat.requestPermissions(this, new  String[]{ Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, 113);
            }
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ym_renling_layout;
    }
}
