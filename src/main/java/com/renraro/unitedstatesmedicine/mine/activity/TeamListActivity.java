/*
 * Shows a paged list of team members fetched through TeamPresenter and keeps share data the
 * presenter supplies. loadData requests page mPageNum with getUserTeam2, and getUserTeam either
 * replaces or appends rows, adding a single footer item when a page comes back empty. The int
 * extra "channelCode" decides whether the title's right icon gets a click handler. That handler
 * reads is_real, which stays false until getShare stores it. getShare also starts a background
 * thread that downloads the QR image into the bitmap field.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.mine.adapter.TeamListAdapter2;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamDetailBean;
import com.renraro.unitedstatesmedicine.mine.presenter.TeamPresenter;
import com.renraro.unitedstatesmedicine.mine.view.ITeamView;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class TeamListActivity extends BaseRecyclerViewActivity<TeamPresenter> implements ITeamView {
    /**
     * Keeps repeated token errors from opening the login screen more than once.
     */
    private boolean isFirst;
    private ArrayList<UserTeamBean> data = new ArrayList<>();
    /**
     * One-element footer list, cleared before each refill.
     */
    private ArrayList<UserTeamBean> no_more = new ArrayList<>();
    private String qr_code;
    private int type;
    private Bitmap bitmap;
    /**
     * Written only by getShare. Until then the right title icon treats the user as not verified.
     */
    private boolean is_real;

    @Override
    protected TeamPresenter createPresenter() {
        return new TeamPresenter(this, this);
    }

    public static void actionStart(Context context,int type) {
        Intent intent = new Intent(context, TeamListActivity.class);
        intent.putExtra("channelCode", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // Defaults to 0 when the extra is missing. Only the value 2 attaches a right-icon click
        // handler.
        type = getIntent().getIntExtra("channelCode", 0);
        if (type == 2){
            setTitle("我的团队", 0, R.mipmap.icon_three_point, 0, 0, null, new TitleLayout.OnRightClickListener() {
                @Override
                public void onClick() {
                    // When not verified, a reminder dialog is shown. When verified, the handler
                    // does nothing further.
                    if (!is_real) {
                        mPresenter.showRemindDialog2(TeamListActivity.this, "您还未实名");
                        return;
                    }
                }
            });
        }else{
            // Any other type passes View.GONE in the same argument slot that type 2 passes 0, with
            // no click handler.
            setTitle("我的团队", 0, R.mipmap.icon_three_point, 0, View.GONE, null, null);
        }

        // The progress dialog started here is dismissed by getUserTeam, getQuestError or
        // getTokenError.
        showProgressDialog(TeamListActivity.this);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new TeamListAdapter2(TeamListActivity.this, TeamListActivity.this, data);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Rebuilds the presenter if it is null, so the request below never runs on a null
        // reference.
        if (mPresenter == null) {
            mPresenter = new TeamPresenter(TeamListActivity.this, TeamListActivity.this);
        }
        mPresenter.getUserTeam2(mPageNum + "");
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String msg) {
        dismissProgressDialog();
        // A failed request shows the empty-data view and stops the swipe indicator.
        setVisibilityNoData();
        resetSwipe();
    }

    @Override
    public void getUserTeam(ArrayList<UserTeamBean> list) {
        // A refresh replaces the rows. An empty refresh shows only the footer and turns off
        // load-more.
        if (isRefeshing) {
            if (list != null && list.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(list);
            } else {
                setVisibilityRefeshNoShow();
                UserTeamBean userTeamBean = new UserTeamBean();
                userTeamBean.setType(UserTeamBean.FOOT);
                if (null != no_more && no_more.size() > 0) no_more.clear();
                no_more.add(userTeamBean);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }

        // Load-more appends rows, or adds the footer when a page comes back empty. mPageNum
        // advances after every load-more response.
        if (isLoadMoreing) {
            if (list != null && list.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(list);
            } else {
                UserTeamBean userTeamBean = new UserTeamBean();
                userTeamBean.setType(UserTeamBean.FOOT);
                if (null != no_more && no_more.size() > 0) no_more.clear();
                no_more.add(userTeamBean);
                // This is an identity check. If the adapter already holds no_more after an empty
                // refresh, appending it would add the list to itself, so the code only redraws.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
            mPageNum++;
        }
        dismissProgressDialog();
        resetSwipe();
    }

    @Override
    public void getDetail(UserTeamDetailBean bean) {

    }

    @Override
    public void getShare(final String s, boolean is_real) {

        this.qr_code = s;
        this.is_real = is_real;

        // Skips the download when the QR address is null or empty.
        if (!TextUtils.isEmpty(qr_code)) {
            // The download runs off the main thread because Android rejects network access on the
            // UI thread.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        URL myFileUrl = new URL(s);
                        try {
                            InputStream is = myFileUrl.openConnection().getInputStream();
                            BufferedInputStream bis = new BufferedInputStream(is);
                            try {
                                // decodeStream returns null when the bytes are not a decodable
                                // image, so bitmap can end up null.
                                bitmap = BitmapFactory.decodeStream(bis);
                            } finally {
                                // Closes the stream even if decoding throws. Any IO or URL error
                                // is only printed, and the bitmap is left unchanged.
                                bis.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

}
