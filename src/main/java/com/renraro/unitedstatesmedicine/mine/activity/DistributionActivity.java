/*
 * Drives the "my distribution" screen. initData asks the presenter for the user's distribution
 * data; getDitribute then fills balance and earnings, shows or hides the team row by is_open, and
 * records whether the user may share. getQrCode stores the QR code URL, downloads its image on a
 * background thread into bitmap, and shows the team size. Clicks on the six registered views reach
 * onCheckDoubleClick, which opens the matching screen or shares the QR code. onActivityResult
 * forwards results to the UMeng share API.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.mine.bean.UserDistributeBean;
import com.renraro.unitedstatesmedicine.mine.presenter.DistributionPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IDistributionView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class DistributionActivity extends BaseActivity<DistributionPresenter> implements IDistributionView,OnCheckDoubleClick {

    @Override
    protected DistributionPresenter createPresenter() {
        return new DistributionPresenter(this,this);
    }
    public static void actionStart(Context context){
        Intent intent=new Intent(context,DistributionActivity.class);
        context.startActivity(intent);
    }

    private TextView tv_user_money,tv_user_recent,tv_team_number,tv_user_total,tv_share1,tv_share2,tv_share;
    /**
     * This flag lets only the first token error open the login screen; later ones are ignored for
     * the life of the activity.
     */
    private boolean isFirst;
    private RelativeLayout ll_team;
    /**
     * This holds is_open from the last bean received, which is passed on to MyTeamActivity.
     */
    private int position;
    private View view;
    @Override
    public void initView() {

        super.initView();
        setTitle("我的分销", 0, 0, 0, View.GONE, null, null);
        tv_user_money = (TextView) findViewById(R.id.tv_user_money);
        tv_user_recent = (TextView) findViewById(R.id.tv_user_recent);
        tv_team_number = (TextView) findViewById(R.id.tv_team_number);
        tv_user_total = (TextView) findViewById(R.id.tv_user_total);
        tv_share1 = (TextView) findViewById(R.id.tv_share1);
        tv_share2 = (TextView) findViewById(R.id.tv_share2);
        tv_share = (TextView) findViewById(R.id.tv_share);
        ll_team = (RelativeLayout) findViewById(R.id.ll_team);
        view = findViewById(R.id.line);
    }

    @Override
    public void initListener() {
        super.initListener();
        // One listener, built with this activity as its OnCheckDoubleClick, serves all six views;
        // onCheckDoubleClick tells them apart by view id.
        listener=new NoDoubleClickListener(this);
        ll_team.setOnClickListener(listener);
        findViewById(R.id.ll_team2).setOnClickListener(listener);
        findViewById(R.id.ll_team3).setOnClickListener(listener);
        findViewById(R.id.ll_team4).setOnClickListener(listener);
        findViewById(R.id.tv_draw_cash).setOnClickListener(listener);
        tv_share.setOnClickListener(listener);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getUserDistribute();
    }

    @Override
    public void getTokenError() {
        // The flag is set before navigating, so token errors from several requests open login only
        // once.
        if(!isFirst){
            isFirst=true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String error) {
        if(!TextUtils.isEmpty(error)){
            ToastUtil.showToast(this,error);
        }
    }

    /**
     * This holds the last value from getDitribute and stays false until then, so tapping share
     * before the data arrives shows the reminder dialog.
     */
    private boolean isDistribute;
    @Override
    public void getDitribute(UserDistributeBean bean, boolean isDistribute, String error) {
        this.isDistribute=isDistribute;
        // A non-empty error replaces tv_share2's text and hides tv_share1. With no error,
        // tv_share1 is shown again while tv_share2 keeps its previous text.
        if(!TextUtils.isEmpty(error)){
            tv_share1.setVisibility(View.GONE);
            tv_share2.setText(error);
        }else{
            tv_share1.setVisibility(View.VISIBLE);
        }
        if(bean!=null){
            // An is_open of 0 hides the team row and its divider, and any other value shows them.
            position=bean.getIs_open();
            if(position==0){
                view.setVisibility(View.GONE);
                ll_team.setVisibility(View.GONE);
            }else{
                ll_team.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            }
            tv_user_money.setText(bean.getMoney());
            tv_user_recent.setText("最近收益 "+bean.getEarnings());
            tv_user_total.setText("累积收益 "+bean.getAll_earnings());
        }
    }

    /**
     * The download thread writes this and click handling reads it; it stays null until an image is
     * decoded, and also if the URL, the network read or decoding fails.
     */
    Bitmap bitmap=null;
    @Override
    public void getQrCode(final String qrcode, long usergroup) {
        // The URL is kept even when empty, so share handling can test it.
        this.qr_code =qrcode;
        if(!TextUtils.isEmpty(qrcode)){
            // download the QR code image in the background for sharing
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A malformed URL is caught by the outer catch and leaves bitmap
                        // unchanged.
                        URL url=new URL(qrcode);
                        InputStream inputStream=null;
                        try {
                            inputStream=url.openConnection().getInputStream();

                            BufferedInputStream bis=new BufferedInputStream(inputStream);

                            // decodeStream returns null if the bytes are not a decodable image.
                            bitmap=BitmapFactory.decodeStream(bis);

                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if(inputStream!=null){
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
        // The team count is shown whether or not a QR code came back, so a usergroup of 12 shows
        // "12人".
        tv_team_number.setText(usergroup+"人");
    }
    @Override
    public void onCheckDoubleClick(View v) {
        int id = v.getId();
        if(id==R.id.tv_draw_cash){
            DrawCashActivity.actionStart(this);
        }else if(id==R.id.tv_share){
            // The order is: a non-distributor gets the reminder dialog; a downloaded image is
            // shared with its URL; an empty URL shows a toast; otherwise the URL is shared with
            // the bitmap still null.
            if(isDistribute){
                if(bitmap!=null){
                    mPresenter.share(qr_code,bitmap);
                }else{
                    if(!TextUtils.isEmpty(qr_code)){
                        mPresenter.share(qr_code,bitmap);
                    }else{
                        showToasts(this,"二维码不存在");
                    }
                }
            }else{
                mPresenter.showRemindDialog2(DistributionActivity.this,"您还不是消费合伙人,请立即进行实名");
            }
        }else if(id==R.id.ll_team){
            // The is_open value saved in getDitribute is passed on here.
            MyTeamActivity.actionStart(this,position);
        }else if(id==R.id.ll_team2){
            DistributeListActivity.actionStart(this,0);
        }else if(id==R.id.ll_team3){
            MyUserMoneyActivity.actionStart(this,1);
        }else if(id==R.id.ll_team4){
            WithDrawListActivity.actionStart(this);
        }
    }

    private String qr_code;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_distribution_layout;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded after super so the share SDK receives results from the
        // screens it launched.
        UMShareAPI.get(DistributionActivity.this).onActivityResult(requestCode, resultCode, data);
    }

}
