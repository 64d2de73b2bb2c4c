/*
 * Plays the stream whose address arrives as the intent extra "channelCode" in a full-screen
 * player, with the hospital's avatar and name, and a button whose label and tap action depend on
 * the "channelCode4" status string. ConsultPresenter requests run asynchronously, and their
 * answers come back through the IConsultView callbacks below, which store room, consultant,
 * config, payment and need data in fields for later steps. getIsConsult reads those stored fields
 * plus the choice made in the type dialog to decide whether to open VideoTalkActivity. One Handler
 * drives two timers: a heart animation every second, and a one-shot that hides the controls 3 s
 * after the last touch. Touches are counted and reported when the user backs out.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.bean.RoomInfoReturn;
import com.renraro.unitedstatesmedicine.consult.bean.CateBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveBean;
import com.renraro.unitedstatesmedicine.consult.presenter.ConsultPresenter;
import com.renraro.unitedstatesmedicine.consult.view.IConsultView;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansOppoListActivity;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf2;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantOppo;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantPay;
import com.renraro.unitedstatesmedicine.jigou.activity.VideoTalkActivity;
import com.renraro.unitedstatesmedicine.jigou.activity.VideoWatchActivity;
import com.renraro.unitedstatesmedicine.mine.myview.ChoiseLiveTypeDialog;
import com.renraro.unitedstatesmedicine.online.service.FloatVideoWindowService5;
import com.renraro.unitedstatesmedicine.show.myview.ConsultantDetailDialog;
import com.renraro.unitedstatesmedicine.show.myview.PeriscopeLayout;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.video.JZVideoPlayer;
import com.jaldabex.mycommonlibrary.video.JZVideoPlayerStandard;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频直播活动
 *
 */

public class VideoPlayActivity extends BaseActivity<ConsultPresenter> implements IConsultView{


    private String channelCode;
    private ImageView img_need;
    private TextView tv_need;
    private boolean isFirst;
    private TextView tv_user_name;
    private TextView is_fouces;
    private String pic;
    private String hosname;



    /**
     * Extras are stored under "channelCode" to "channelCode5" (stream, avatar, hospital name,
     * status, bean), and initView reads them back by the same keys. status and data must be
     * non-null, because initView calls status.equals and dereferences data without checks.
     */
    public static void actionStart(Context context, String channelCode,String pic,
                                   String hosname,String state,ConsultLiveBean data) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("channelCode", channelCode);
        intent.putExtra("channelCode2", pic);
        intent.putExtra("channelCode3", hosname);
        intent.putExtra("channelCode4", state);
        intent.putExtra("channelCode5",data);
        context.startActivity(intent);
    }

    @Override
    protected ConsultPresenter createPresenter() {
        return new ConsultPresenter(this,this);
    }

    private JZVideoPlayerStandard video;
    private TextView tv_cate;
    private boolean is_pay;
    private boolean isReal;
    private String remind;
    private boolean isConsult;
    private boolean isConsult2;
    private String id2;
    private String name2;
    private HomeConf conf;
    private String choiseText;
    private int choType;
    private String choiseId;
    private boolean is_device;
    private long show_id;
    private HomeConf2 conf2;
    private boolean hidelayout;
    /**
     * Posts both task and runnable on the main thread; onDestroy removes both so neither runs
     * after the activity is gone.
     */
    Handler handler = new Handler();
    int count =0;
    private PeriscopeLayout periscopeLayout;
    private ConsultLiveBean data;
    private String status;
    @Override
    public void initView() {
        super.initView();
        // The full-screen flag is set before any view lookups, so the layout is drawn without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        channelCode = getIntent().getStringExtra("channelCode");

        pic = getIntent().getStringExtra("channelCode2");
        hosname = getIntent().getStringExtra("channelCode3");
        status = getIntent().getStringExtra("channelCode4");
        // The bean must be Serializable to travel in the intent; it is read back here as a copy.
        data = (ConsultLiveBean) getIntent().getSerializableExtra("channelCode5");
        video = (JZVideoPlayerStandard) findViewById(R.id.video);
        video.currentTimeTextView.setVisibility(View.GONE);
        video.fullscreenButton.setVisibility(View.INVISIBLE);
            findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        ImageView headView = (ImageView) findViewById(R.id.iv_head);
        GlideImageLoader.loadImage(pic,-1,-1,headView);
        TextView tv_hos_name  = (TextView) findViewById(R.id.tv_hos_name);
        tv_hos_name.setText(hosname);

        img_need = (ImageView) findViewById(R.id.img_need);
        tv_need = (TextView) findViewById(R.id.tv_need);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        is_fouces = (TextView) findViewById(R.id.is_fouces);
        tv_cate= (TextView) findViewById(R.id.tv_cate);
        // Only "0", "-1", "2" and "3" restyle the label, colour and icon; any other value leaves
        // the layout's defaults. The click handler below branches on the same four values.
        if(status.equals("0")){
            tv_need.setText("我要面诊");
            tv_need.setTextColor(getResources().getColor(R.color.green));

            img_need.setImageDrawable(getResources().getDrawable(R.drawable.video_online));
        }else
             if(status.equals("-1")){
                  tv_need.setText("忙线中");
                 tv_need.setTextColor(getResources().getColor(R.color.offline));
                 img_need.setImageDrawable(getResources().getDrawable(R.drawable.video_liveing_unable));
         }else  if(status.equals("2")){
                  tv_need.setText("我要面诊");
                     tv_need.setTextColor(getResources().getColor(R.color.common_grey));
                 img_need.setImageDrawable(getResources().getDrawable(R.drawable.video_unable));
         }else   if(status.equals("3")){
                  tv_need.setText("直播中");
                 tv_need.setTextColor(getResources().getColor(R.color.more_bg_green));
                 img_need.setImageDrawable(getResources().getDrawable(R.drawable.video_liveing));
        }

         img_need.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                   // For "0", a type is chosen first; the callback stores it in
                   // choType/choiseText/choiseId for getIsConsult to put into the
                   // VideoTalkActivity intent. It then shows a progress dialog, which getIsConsult
                   // dismisses.
                   if(status.equals("0")){
                        ChoiseLiveTypeDialog.Builder builder = new ChoiseLiveTypeDialog.Builder(VideoPlayActivity.this);
                        builder.create(new ChoiseLiveTypeDialog.ChoiseCallBack() {
                            @Override
                            public void choiseItem(int types, String text, long id, ChoiseLiveTypeDialog dialog) {
                                dialog.dismiss();
                                choType = types;
                                choiseText = text;
                                // The long id is turned into text by string concatenation, e.g. 42
                                // becomes "42".
                                choiseId = id+"";
                                showProgressDialog(VideoPlayActivity.this);//查询是否能够向其发送聊天
                                mPresenter.clickPermission(VideoPlayActivity.this);
                            }
                        }).show();
                     }else
                       if(status.equals("-1")){
                           ToastUtil.showToast(VideoPlayActivity.this,"私聊中");
                      }else
                        if(status.equals("2")){
                          ToastUtil.showToast(VideoPlayActivity.this,"面诊师不在线");
                    }else
                           if(status.equals("3")) {
                           // The room number falls back to the nested lives bean when the bean's
                           // own room_number is empty. For example, "" with lives "r9" uses "r9".
                           // This activity finishes so the watch screen replaces it.
                           startActivity(new Intent(VideoPlayActivity.this, VideoWatchActivity.class).putExtra("sessionId", TextUtils.isEmpty(data.getRoom_number())?data.getLives().getRoom_number():data.getRoom_number()).putExtra("pic", pic).putExtra("hos_id",data.getHospital().getName()));
                           finish();
              }
             }
         });
        // Hides the controls 3 s after opening; the heart animation starts 1 s after opening and
        // then repeats.
        handler.postDelayed(task, 3000);
        periscopeLayout = (PeriscopeLayout) findViewById(R.id.periscope);
        handler.postDelayed(runnable, 1000);
        // Each touch adds to count1 and adds a heart. If the controls were hidden, it shows them
        // and restarts the 3 s hide timer. The removeCallbacks call keeps only one hide pending,
        // so rapid taps push the hide back instead of stacking it.
        video.setTouchCallBack(new JZVideoPlayerStandard.TouchCallBack() {
            @Override
            public void Touch() {
                count1++;
                periscopeLayout.addHeart();
                if(hidelayout){
                    hidelayout = false;

                    mPresenter.showLayout(video.layout_bottom, (ImageView) findViewById(R.id.img_chat), (ImageView) findViewById(R.id.icon_share));
                    handler.removeCallbacks(task);
                    handler.postDelayed(task, 3000);
                }
            }
        });
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // roomInfoReturn is only set by getRoomInfo, so taps before the room info arrives
                // do nothing.
                if(roomInfoReturn==null){
                    return;
                }
                // The builder is kept in a field so a later getRoomInfo can push the new follow
                // state into the open dialog through updataLike.
                cdialogBuilder = new ConsultantDetailDialog.Builder(VideoPlayActivity.this,roomInfoReturn);
                cdialogBuilder.create(new ConsultantDetailDialog.onClickListener() {
                    @Override
                    public void onClick(int type) {
                          if(type==R.id.tv_like){//点击关注
                              updataFouces();
                          }else
                            if(type==R.id.tv_start){//直接开启视频
                            // Starting video from the dialog goes through the same status rules as
                            // tapping the icon.
                            img_need.performClick();
                          }else
                            if(type==R.id.tv_home){
                             mPresenter.clickPermission1(VideoPlayActivity.this);
                          }
                    }
                }).show();
            }
        });
        // Requests the room info that getRoomInfo receives; it uses the same room-number fallback
        // as the watch intent.
        mPresenter.getRoomShow(TextUtils.isEmpty(data.getRoom_number())?data.getLives().getRoom_number():data.getRoom_number());

        is_fouces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              updataFouces();
            }
        });

    }
    /**
     * Puts this task in the background, opens the consultant's list screen and starts the
     * floating-window service. It then posts a sticky event carrying only the stream address in a
     * fresh bean, so a subscriber that registers later still receives it. It is reached from
     * onActivityResult once overlay permission is granted.
     */
    public void startVideoService(){
        moveTaskToBack(true);
        PhysiscansOppoListActivity.actionStart(this,data.getConsultant_info().getConsultant_id()+"");
        startService(new Intent(this, FloatVideoWindowService5.class));
        // This local bean shadows the field data; the field keeps the intent's bean.
        ConsultLiveBean data = new ConsultLiveBean();
        data.setVideos(channelCode);
        EventBus.getDefault().postSticky(data);
    }

    HomeConsultantOppo homeConsultantOppo1;
    private RoomInfoReturn roomInfoReturn;
    ConsultantDetailDialog.Builder cdialogBuilder;

    /**
     * Toggles the follow state: an is_follow of "1" sends unfollow, anything else sends follow.
     * The label only changes when getRoomInfo is called again with fresh data.
     */
    private void updataFouces() {
        if (roomInfoReturn == null) {
            return;
        }
        if (roomInfoReturn.getIs_follow().equals("1")){
            mPresenter.unfouces(TextUtils.isEmpty(data.getRoom_number())?data.getLives().getRoom_number():data.getRoom_number(), data.getConsultant_info().getConsultant_id());
        }else {
            mPresenter.fouces(TextUtils.isEmpty(data.getRoom_number())?data.getLives().getRoom_number():data.getRoom_number(), data.getConsultant_info().getConsultant_id());
        }
    }
    /**
     * Counts touches on the player; onBackPressed sends the count, e.g. 7 taps are sent as "7".
     */
    int count1 = 0;
    /**
     * hidelayout both stops a repeated hide and tells the touch callback that the controls are
     * currently hidden and must be shown again.
     */
    Runnable task = new Runnable() {
        public void run() {
            if(!hidelayout){
                hidelayout = true;

                mPresenter.hideLayout(video.layout_bottom, (ImageView) findViewById(R.id.img_chat), (ImageView) findViewById(R.id.icon_share));
            }
        }
    };
    public void StopService () {
        // Any exception from stopping the service is swallowed, so both onStart and onDestroy can
        // call this whether or not the service is running.
        try {
            stopService(new Intent(this, FloatVideoWindowService5.class));
        } catch (Exception e) {
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            periscopeLayout.addHeart();
            // Re-posts itself every 1000 ms; it stops only when onDestroy removes it.
            handler.postDelayed(runnable,1000);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        getIntent().getExtras();
        // Playback is set up and started here and again in onResume, so a fresh launch runs setUp
        // twice. The thumbnail is loaded from the stream address itself with centerCrop. The
        // floating service is stopped so its window does not keep playing next to this one.
        video.setUp(channelCode, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        video.startButton.performClick();
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(this).load(channelCode).apply(options).into(video.thumbImageView);
        StopService();
    }

    @Override
    public void onBackPressed() {
        // A true result from backPress means the player handled the back press itself, so the
        // activity stays open and nothing is reported.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        if (data.getConsultant_info() != null) {
            // Reports the touch count for this consultant only when consultant info exists; the
            // back press then proceeds either way.
            mPresenter.getConsultantFocus(data.getConsultant_info().getConsultant_id()+"",count1+"");
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Player state is paused and resumed around the activity lifecycle rather than released,
        // so the stream continues when the user returns.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
        video.setUp(channelCode, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        video.startButton.performClick();
    }


    /**
     * Temporarily forces the drawing cache on with a background colour of 0 and copies the cached
     * bitmap, because the cache is destroyed right after. The view's cache flag and background
     * colour are restored on both the success and the null path. It returns null when no cache
     * could be built.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.clearFocus();
        view.setPressed(false);

        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        // A cache built earlier with a non-zero background colour is thrown away, so the rebuild
        // uses the 0 colour just set.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();

        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    public static Bitmap getViewBitmap(View view) {
        // Uses the view's current size, so createBitmap throws for a view that has not been laid
        // out yet (width or height 0).
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void getQuestError(String msg) {
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.showToast(this,msg);
        }
    }

    @Override
    public void getTokenError() {
        // The isFirst guard opens the login screen once per activity instance, even if several
        // requests report an invalid token.
        if (!isFirst) {
            isFirst = true;
            LoginActivity.actionStart(this, true);
        }
    }

    @Override
    public void getConsultant(HomeConsultantBean homeConsultantBean, boolean isReal, String remind) {
          this.isReal =isReal;
          this.remind = remind;
        id2 = homeConsultantBean.getId()+"";
        // The display name is the hospital name followed directly by the consultant name, with no
        // separator.
        name2 = homeConsultantBean.getHos_name()+homeConsultantBean.getName();
          consultantBean = homeConsultantBean;
    }

 @Override
    public void getConf(HomeConf conf,HomeConf2 conf22) {
      this.conf = conf;
   this.conf2 = conf22;
    }

    @Override
    public void getIsConsult(boolean isConsult,boolean isConsult1,boolean is_pay_,long show_id1,boolean is_device1) {
               this.isConsult = isConsult;
               this.isConsult2 = isConsult1;
               this.is_pay= is_pay_;
              this.show_id = show_id1;
               this.is_device = is_device1;
        dismissProgressDialog();
       if(isReal){
           if(is_pay) {
               if (isConsult2) {
                   if (show_id>0) {
                       if (is_device) {
                           if (isConsult) {
                               if(consultantBean!=null) {
                                   // The state is compared to a fixed server string; any other
                                   // state silently does nothing.
                                   if ("上线".equals(consultantBean.getState())) {//只有上线的人可以发起聊天
                                       Intent intent = new Intent(this, VideoTalkActivity.class);
                                       intent.putExtra("sessionId", "");
                                       intent.putExtra("createRoom", true);
                                       intent.putExtra("conf", conf);
                                       intent.putExtra("id2", id2);
                                       intent.putExtra("name", consultantBean.getName()+"");
                                       intent.putExtra("ho_id",consultantBean.getHos_name());
                                       intent.putExtra("cat_id", choiseId + "");
                                       intent.putExtra("choise_type", choType + "");
                                       // homeConsultantOppo1 comes from getOppo; if none arrived,
                                       // the "needDate" extra is null.
                                       if (homeConsultantOppo1!=null) {
                                           homeConsultantOppo1.setNeedid1(data.getId()+"");
                                           homeConsultantOppo1.setNeedid2(id2);
                                       }
                                       intent.putExtra("needDate", homeConsultantOppo1);
                                       startActivity(intent);
                                       finish();
                                }
                                } else {
                                   ToastUtil.showToast(this,"获取面诊师信息失败");
                               }
                           } else {
                               // When isConsult fails, a jump prompt is shown only if conf2 from
                               // getConf has a positive id; otherwise nothing happens.
                               if (conf2!=null&&conf2.getId()>0) {
                                   mPresenter.showRemindDialog3(this, "您已经咨询过本医院面诊师\n" + conf2.getName() + ",是否跳转", conf2.getId() + "");
                               }
                           }
                       } else {
                              ToastUtil.showToast(this,"暂无法向改面诊师发起视频");
                           }
                   } else {
                      ToastUtil.showToast(this,"该面诊师没有绑定用户");
                   }
               } else {
                      ToastUtil.showToast(this,"您不能对自己发起视频");
                   }
           }else {
              // pay_param is filled by getPay. Without it, only a toast is shown instead of the
              // payment dialog.
              if(pay_param!=null) {
                //支付
                mPresenter.showRemindDialog(this,pay_param.getMassage(), pay_param.getOrder_sn());
            }else{
                showToasts(this,"有订单未支付");
            }

           }
       }else {
               //未实名
               mPresenter.showRemindDialog2(this,"您还未实名!");
           }
    }
    private HomeConsultantBean consultantBean;
    HomeConsultantPay pay_param;
    @Override
   public void getPay(HomeConsultantPay pay) {
        this.pay_param = pay;
    }

    @Override
    public void video() {
        // Fetches the consultant detail for this bean's id; the result arrives through
        // getConsultant.
        mPresenter.getHomeDetailConsultant(data.getId(),"1");
    }

    @Override
    public void getPays(RechargerQuestBean datas) {
         // A null recharge result is ignored; otherwise payment is launched through the presenter.
         if(datas!=null){
          //跳转支付
          mPresenter.wxPay(datas,this);
         }
    }

    @Override
    public void getCateList(ArrayList<CateBean> list) {

    }

    @Override
    public void getAccountList(ArrayList<ConsultBean> list, String type) {

    }

    @Override
    public void getLiveList(ArrayList<ConsultLiveBean> list, String bacPic) {

    }

    @Override
    public void getRoomInfo(RoomInfoReturn roomInfoReturn) {
            this.roomInfoReturn = roomInfoReturn;
        // Assumes the returned room info has a category. It also refreshes an already created
        // detail dialog, so the dialog's like state matches the label set below.
        tv_cate.setText(roomInfoReturn.getCategory().getName());
        if(cdialogBuilder!=null){
            cdialogBuilder.updataLike(this.roomInfoReturn);
        }
        if(roomInfoReturn.getIs_follow().equals("1")){
            is_fouces.setText("已关注");
        }else{
            is_fouces.setText("关注");
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void onDestroy() {
        // Removing both callbacks stops the self-reposting heart runnable and the pending hide, so
        // neither touches views after destruction.
        super.onDestroy();
        StopService();
        JZVideoPlayer.releaseAllVideos();
        handler.removeCallbacks(task);
        handler.removeCallbacks(runnable);
    }
    @Override
    public void getOppo(ArrayList<HomeConsultantOppo> homeConsultantOppo) {
        // Only the first entry is kept; a null or empty list leaves any earlier value in place.
        if(homeConsultantOppo!=null&&homeConsultantOppo.size()>0){
            homeConsultantOppo1 = homeConsultantOppo.get(0);
        }
    }

    ServiceConnection mVideoServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the binder to be the service's MyBinder; any other binder throws
            // ClassCastException.
            FloatVideoWindowService5.MyBinder myBinder = (FloatVideoWindowService5.MyBinder) service;
            FloatVideoWindowService5 videoService = myBinder.getService();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 17 is handled as the overlay-permission result. On API 23 and above,
        // canDrawOverlays decides between a failure toast and startVideoService; below 23 nothing
        // happens.
        if (requestCode == 17) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(VideoPlayActivity.this)) {
                    Toast.makeText(
                            VideoPlayActivity.this, "权限授予失败，无法开启悬浮窗", Toast.LENGTH_SHORT).show();
                } else {
                    startVideoService();
                }
            }
        }
    }
}
