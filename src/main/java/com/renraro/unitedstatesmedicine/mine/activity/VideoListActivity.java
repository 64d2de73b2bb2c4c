/*
 * Lists the device's videos from the MediaStore and returns the one the user taps to the caller
 * that started this screen for a result. loadData empties the shown list and calls
 * getVideoFromSDCard. That method raises loadingList, runs the RxPermissions storage request and
 * returns whatever the list field then holds. If the grant arrives while loadingList is still up,
 * getList queries the media store into that field; if it arrives later, loadData is run again. A
 * refused request falls back to the system dialog with code 112, and a grant there also re-runs
 * loadData.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.adapter.VedioListAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.EntityVideo;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseRecyclerViewActivity {
    /**
     * The list handed to the adapter in initAdapter; loadData empties and refills this same
     * instance instead of assigning a new one.
     */
    public List<EntityVideo> videos = new ArrayList<>();
    /**
     * Request code passed to startActivityForResult, for the caller to match when the picked video
     * comes back.
     */
    public static final int QUEST_CODE = 10012;
    /**
     * Query results written by getList; null until getList has run once, and getVideoFromSDCard
     * returns it as it stands.
     */
    ArrayList<EntityVideo> list = null;
    /**
     * True only while getVideoFromSDCard is inside its call to clickPermission; the grant callback
     * reads it to choose between getList and a fresh loadData.
     */
    private boolean loadingList;
    private static final String TAG = "VideoListActivity";

    /**
     * The context is cast to Activity, so it must be one; any other Context throws
     * ClassCastException.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, VideoListActivity.class);
        ((Activity) context).startActivityForResult(intent, QUEST_CODE);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("本地视频列表", 0, 0, 0, View.GONE, null, null);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Built once around the videos list, so later initAdapter calls keep the existing adapter.
        if (mAdapter == null) {
            mAdapter = new VedioListAdapter(this, this, videos);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        if (videos != null && videos.size() > 0) {
            videos.clear();
        }
        // This local hides the field of the same name. A null or empty result, as when the grant
        // callback has not filled the field yet, takes the no-data branch.
        ArrayList<EntityVideo> list = (ArrayList<EntityVideo>) getVideoFromSDCard();
        if (list != null && list.size() > 0) {
            setVisibilityRefeshNoShow();
            videos.addAll(list);
        } else {
            setVisibilityRefeshingHasNoData();
        }

        // Ends the refresh state whether or not any videos were found.
        resetSwipe();
    }

    /**
     * Requests both storage permissions; the granted flag decides the next step, and a refusal
     * hands over to the system dialog with code 112.
     */
    private void clickPermission() {
        RxPermissions permissions = new RxPermissions(this);
        permissions
                .request(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Inside getVideoFromSDCard the query runs directly; outside it,
                            // loadData runs again so the results reach the videos list.
                            if (loadingList) {
                                getList();
                            } else {
                                loadData();
                            }
                        } else {
                            //有未通过的权限，执行请求权限请求
                            ActivityCompat.requestPermissions(VideoListActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE"}, 112);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "{accept}");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.e(TAG, "{run}");
                    }
                });

    }


    /**
     * Returns the list field after the permission step; it holds fresh rows only if getList ran
     * before clickPermission returned, otherwise earlier rows or null.
     */
    private List<EntityVideo> getVideoFromSDCard() {
        loadingList = true;
        clickPermission();
        loadingList = false;
        return list;
    }

    /**
     * Replaces the list field with a new list and adds one EntityVideo per row of the external
     * video table, in the provider's default order since no sort order is given.
     */
    public void getList() {
        list = new ArrayList<EntityVideo>();
        if (list != null && list.size() > 0) {
            list.clear();
        }
        // Only these four columns are read below; a column left out of this projection would make
        // getColumnIndexOrThrow throw.
        String[] mVideoThumbColumns = new String[]{
                MediaStore.Video.Media.DATA
                , MediaStore.Video.Media.SIZE
                , MediaStore.Video.Media.DATE_ADDED
                , MediaStore.Video.Media.DISPLAY_NAME};


        // 获得一个ContentResolver
        ContentResolver resolver = getContentResolver();
        // query第1个参数为想要得到数据的URI，第2个参数为想要哪几列数据，
        // 第3个参数为约束条件，第4个参数为约束语句中'?'的填充内容，
        // 第5个参数为排序方式
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mVideoThumbColumns, null, null, null);
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            long time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
            // DISPLAY_NAME becomes the entry's name, while DATE_ADDED and SIZE are stored as the
            // raw numbers the provider returns.
            String day = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
            EntityVideo video = new EntityVideo();
            video.setPath(path);
            video.setSize(size);
            video.setName(day);
            video.setTime(time);
            list.add(video);
        }
        // Closed after the last row, so the cursor is released once the list is built.
        cursor.close();
    }

    /**
     * Returns the tapped video to the caller under the "result" key with RESULT_OK and closes;
     * this putExtra overload needs EntityVideo to be Serializable or Parcelable.
     */
    @Override
    public void onItemClickListener(Object o) {
        super.onItemClickListener(o);
        EntityVideo video = (EntityVideo) o;
        if (video != null) {
            Intent data = new Intent();
            data.putExtra("result", video);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * No presenter is used here; the data comes straight from the content resolver.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Acts only on code 112, the fallback request made in clickPermission; other codes reach just
     * the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 112) {//这里可以根据requestCode判断是自己设置的请求权限！
            // 0 is PackageManager.PERMISSION_GRANTED. Only the first entry, write storage, is
            // checked. A denial that may still be asked again asks again with the same code.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadData();
            } else if (grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(VideoListActivity.this,
                    "android.permission.WRITE_EXTERNAL_STORAGE")) {
                //有未通过的权限，执行请求权限请求
                ActivityCompat.requestPermissions(VideoListActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"}, 112);
            }
        }
    }
}
