/*
 * Runs a chat screen for one conversation keyed by talk_id. Rows are read from a local store under
 * the message_chat key and shown 20 per page in HosChatAdapter. Outgoing text, picture and voice
 * rows are stored, appended and posted as EventBus send events, and incoming receive events are
 * parsed from JSON and appended. Voice rows play through a bound PlaySleepBackService, and its
 * playback callbacks swap speaker icons between idle and animated drawables. The video button
 * starts presenter callbacks that fill consultant, config, payment and session fields, and
 * getIsConsult then reads these to pick a dialog, a toast or VideoTalkActivity.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatas;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatasHelpher;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.network.NetWorkUtils;
import com.renraro.unitedstatesmedicine.home.adapter.HosChatAdapter;
import com.renraro.unitedstatesmedicine.home.bean.ChatBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf2;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantOppo;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantPay;
import com.renraro.unitedstatesmedicine.home.bean.HosChatBean;
import com.renraro.unitedstatesmedicine.home.bean.HosChatBean2;
import com.renraro.unitedstatesmedicine.home.myview.AudioRecordButton;
import com.renraro.unitedstatesmedicine.home.presenter.HosChatPresnter;
import com.renraro.unitedstatesmedicine.home.view.IHosChatView;
import com.renraro.unitedstatesmedicine.jigou.activity.VideoTalkActivity;
import com.renraro.unitedstatesmedicine.mine.myview.ChoiseLiveTypeDialog;
import com.renraro.unitedstatesmedicine.mine.player.IPlayback;
import com.renraro.unitedstatesmedicine.mine.player.PlaySleepBackService;
import com.renraro.unitedstatesmedicine.mine.player.PlayState;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;
import com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity;
import com.renraro.unitedstatesmedicine.show.activity.VideoRePlayActivity;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout_214;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.KeyboardUtils;
import com.jaldabex.mycommonlibrary.utils.SoftKeyBoardListener;
import com.jaldabex.mycommonlibrary.view.LinearLayoutView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 医馆咨询
 */
public class HosChatActivity extends BaseActivity<HosChatPresnter> implements IHosChatView, View.OnClickListener,
        OnRefreshListener, LinearLayoutView.KeyBordStateListener, IPlayback.Callback {
    /**
     * Read from the launching intent. The video button needs it to be non-empty, and video()
     * parses it with Long.parseLong, so a non-numeric value throws there.
     */
    private String id;
    private String user_id;
    /**
     * Speaker icon of the last tapped ll_sound row. onPlayStatusChanged animates it only while
     * isMy is 1, and onComplete resets it.
     */
    private ImageView imageView;
    AnimationDrawable animationDrawable;
    private int type;
    private boolean showVideo;
    private RefreshLayout refreshLayout;
    private RecyclerView rv_chat;
    private HosChatAdapter mAdapter;
    /**
     * Number of older pages loaded beyond the first. query keeps 20*(mPageNum+1) stored records,
     * onResume resets it to 0, and each pull-to-refresh adds 1.
     */
    public int mPageNum= 0;
    public int mPageSize = 20;
    public boolean isRefeshing = true;
    private AchaceDatas achaceDatas;
    /**
     * Every stored record for this conversation as returned by the store helper. query reverses it
     * in place before it takes its page window.
     */
    private ArrayList<AchaceDatas> datases;
    private ArrayList<ChatBean> data = new ArrayList<>();
    private ArrayList<ChatBean> data2 = new ArrayList<>();
    /**
     * Rows built by query and passed to HosChatAdapter when it is constructed. query clears and
     * refills it on each load.
     */
    private ArrayList<ChatBean> datas = new ArrayList<>();
    private ArrayList<ChatBean> data4 = new ArrayList<>();
    private ImageView iv_talk;
    /**
     * Opening message from the intent. query stores and shows it only when the conversation has no
     * stored records.
     */
    private String msg;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True while the full-screen image viewer is open, so the next onResume keeps the loaded page
     * and scroll position. onNewIntent clears it.
     */
    private boolean isOpen;
    private LinearLayout logoLayout;
    /**
     * Media value of the last tapped voice row. runnable2 compares it with the service's current
     * song to choose between pause and play.
     */
    private String song;
    /**
     * Main-thread handler that drives runnable. The separate handler field drives runnable2.
     */
    private Handler handler2 = new Handler();

    /**
     * Redraws the whole list once a minute by re-posting itself after each run. initView posts the
     * first run, and onDestroy removes it, which ends the chain.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            handler2.postDelayed(this,1000*60);//每分钟刷新一次列表
        }
    };

    /**
     * Runs runnable2 after the 500 ms delay set by the voice row clicks.
     */
    private Handler handler = new Handler();
    private LinearLayout ll_video;
    private String path;
    /**
     * Adapter position of the last row whose resend control was tapped.
     */
    private int current;
    /**
     * Hold-to-record voice button. It is shown only in voice mode, and onRequestPermissionsResult
     * tells it whether recording was granted.
     */
    public AudioRecordButton em_tv_btn;
    /**
     * True in text mode, when the input field and send button are shown. The iv_talk click flips
     * it and swaps the views.
     */
    private boolean isTalk = true;
    public LinearLayoutView resizeLayout;
    private EditText et_name;
    private TextView tv_send;
    private ImageView imageView2;
    /**
     * Peer id for this conversation. It is the store key and the client id in every EventBus send
     * event. Parsed with Integer.parseInt, it is also the to_user_id of outgoing rows, so it must
     * be numeric.
     */
    private String talk_id;

    /**
     * Starts the chat screen and packs the arguments under the channelCode extras that initView
     * and onNewIntent read back: talk_id under channelCode, showVideo under channelCode2, id under
     * channelCode3, type under channelCode4, msg under channelCode5, and the title name and
     * picture under channelCode6 and channelCode7.
     */
    public static void actionStart(Context context, String talk_id, boolean showVideo, String id, int type, String msg,
                                   String chatName, String chatPic) {
        Intent intent = new Intent(context, HosChatActivity.class);
        intent.putExtra("channelCode", talk_id);
        intent.putExtra("channelCode2", showVideo);
        intent.putExtra("channelCode3", id);
        intent.putExtra("channelCode4", type);
        intent.putExtra("channelCode5", msg);
        intent.putExtra("channelCode6", chatName);
        intent.putExtra("channelCode7", chatPic);
        context.startActivity(intent);
    }

    @Override
    protected HosChatPresnter createPresenter() {
        // The presenter gets this activity both as a context and as the IHosChatView whose
        // callbacks, such as getPic1, getPic2 and getConsultant, it reports to.
        return new HosChatPresnter(this,this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_hos_chat_layout;
    }

    /**
     * Bound playback service. It is null until onServiceConnected, and null again after a
     * disconnect or onDestroy, so runnable2 checks it before use.
     */
    private PlaySleepBackService mPlaybackService;

    /**
     * Once bound, this registers the activity as the service's IPlayback.Callback, which is how
     * onPlayStatusChanged and onComplete get called. On disconnect it unregisters before it drops
     * the reference.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mPlaybackService = ((PlaySleepBackService.LocalBinder) service).getService();
            register();
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            unRegister();
            mPlaybackService = null;
        }
    };

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The connection arrives later
     * through mConnection, so mPlaybackService is still null right after this returns.
     */
    public void bindPlaybackService() {
        final Intent intent = new Intent(this,
                PlaySleepBackService.class);

        bindService(intent, mConnection, BIND_AUTO_CREATE);
    }

    private MediaPlayer mPlayer;

    /**
     * Does nothing when no service reference is held.
     */
    private void unRegister() {
        if(mPlaybackService!=null){
            mPlaybackService.unregisterCallback(this);
        }
    }

    /**
     * Called only from onServiceConnected, right after mPlaybackService is assigned, so the
     * reference is non-null here.
     */
    private void register() {
        mPlaybackService.registerCallback(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the field already holds false while the base onCreate runs.
        keyboardWorkaround = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Called before super.initView, so the status bar setting is applied before the base
        // initView runs.
        setTranslucentStatus(true);
        super.initView();
        // chatName and chatPic are read before setTitle3 because setTitle3 takes chatName.
        chatName = getIntent().getStringExtra("channelCode6");
        chatPic = getIntent().getStringExtra("channelCode7");
        // The title's right-hand action opens the presenter's dialog2 with talk_id and the
        // adapter. talk_id is read when the action is clicked, so a value set later by onNewIntent
        // is the one used.
        setTitle3(chatName, 0, 0, "删除记录", 0, View.GONE,
                0, null, null, new TitleLayout_214.OnRightClickListener2() {
                    @Override
                    public void onClick() {
                        mPresenter.dialog2(HosChatActivity.this,talk_id, mAdapter);
                    }
                });
        // Registration lets onEvent3 receive HosChatBean events. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Removes the notification posted under id 2731. Any exception from the system service is
        // swallowed, so the screen still opens.
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(2731);
        } catch (Exception e) {

        }
        // Binding starts here, before the list exists. A voice tap before the connection completes
        // does nothing, because runnable2 needs mPlaybackService.
        bindPlaybackService();
        showVideo = getIntent().getBooleanExtra("channelCode2",false);
        talk_id = getIntent().getStringExtra("channelCode");
        id = getIntent().getStringExtra("channelCode3");
        msg = getIntent().getStringExtra("channelCode5");
        user_id = getIntent().getStringExtra("channelCode9");
        type = getIntent().getIntExtra("channelCode4", 0);
        em_tv_btn = (AudioRecordButton) findViewById(R.id.em_tv_btn);
        mPlayer = new MediaPlayer();
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        logoLayout = (LinearLayout) findViewById(R.id.logoLayout);
        ll_video = (LinearLayout) findViewById(R.id.ll_video);
        rv_chat = (RecyclerView) findViewById(R.id.rv_chat);
        tv_send = (TextView) findViewById(R.id.tv_send);
        em_tv_btn = (AudioRecordButton) findViewById(R.id.em_tv_btn);
        iv_talk = (ImageView) findViewById(R.id.iv_talk);
        resizeLayout = (LinearLayoutView) findViewById(R.id.login_root_layout);
        et_name = (EditText) findViewById(R.id.et_name);
        // Permission checks go through the presenter. onRequestPermissionsResult handles request
        // codes 1111 and 113.
        mPresenter.clickPermission(this);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_chat.setLayoutManager(linearLayoutManager);
        // Built on datas before any load. The first onResume fills the list through query.
        mAdapter = new HosChatAdapter(this,datas, talk_id);
        rv_chat.setAdapter(mAdapter);
        // The first list refresh fires after one minute, and runnable then reschedules itself.
        handler2.postDelayed(runnable, 1000*60);
        // The video entry is shown only when the launcher passed showVideo as true.
        if(showVideo){
            ll_video.setVisibility(View.VISIBLE);
        }else{
            ll_video.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so the getIntent calls below read the new extras and not the ones
        // that first started the activity.
        setIntent(intent);
        // Cleared so the onResume that follows onNewIntent reloads the list for the new talk_id.
        isOpen = false;
        chatName = getIntent().getStringExtra("channelCode6");
        chatPic = getIntent().getStringExtra("channelCode7");
        showVideo = getIntent().getBooleanExtra("channelCode2",false);
        talk_id = getIntent().getStringExtra("channelCode");
        id = getIntent().getStringExtra("channelCode3");
        msg = getIntent().getStringExtra("channelCode5");
        user_id = getIntent().getStringExtra("channelCode9");
        type = getIntent().getIntExtra("channelCode4", 0);
        setTitle3(chatName, 0, 0, "删除记录", 0, View.GONE,
                0, null, null, new TitleLayout_214.OnRightClickListener2() {
                    @Override
                    public void onClick() {
                        mPresenter.dialog2(HosChatActivity.this,talk_id, mAdapter);
                    }
                });
    }

    /**
     * current_sound is the position of the row runnable2 last acted on, and current_sound2 is the
     * position of the row just tapped. runnable2 copies the second into the first when it runs.
     */
    private int current_sound = 0;
    private int current_sound2 = 0;
    private AchaceDatas achaceDatas2;
    private String pic;
    private ImageView imageView3;
    AnimationDrawable animationDrawable2;
    private ImageView imageView4;
    /**
     * Unread marker of the tapped ll_sound2 row. The tap hides it.
     */
    private ImageView iv_read_state;
    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshListener(this);
        resizeLayout.setKeyBordStateListener(this);
        // The recording duration is kept in second because getPic1 reads it later, when it stores
        // and sends the sound row.
        em_tv_btn.setAudioFinishRecorderListener((second, path) -> {
            this.second = second;
            this.path = path;
            // The upload runs one second after recording ends, on the button's message queue, and
            // only when the recorder reported a path.
            em_tv_btn.postDelayed(() -> {
                if(path!=null){
                    //上传语音
                    mPresenter.uploadImage(path);
                }
            },1000);
        });
        // Each branch reads the row from mAdapter.getData() at the clicked position.
        mAdapter.setOnItemChildClickListener((adapter,view,position) -> {
            switch (view.getId()) {
                case R.id.iv_head:
                    ChatBean bean11 = mAdapter.getData().get(position);
                    if(bean11!=null){
                        // Item types 1, 2, 5 and 8 open the current user's page with true; any other
                        // type opens talk_id's page.
                        if(bean11.getItemType()==ChatBean.CONTENT1||bean11.getItemType()==ChatBean.CONTENT2||bean11.getItemType()==ChatBean.CONTENT5||bean11.getItemType()==ChatBean.CONTENT8){
                            ShowIndexActivity.actionStart(this,SettingDao.getUserId(), true);
                        }else{
                            ShowIndexActivity.actionStart(this,talk_id+"", false);
                        }
                    }
                    break;
                case R.id.img:
                case R.id.img2:
                    // The tapped image is matched against url by its content, or by its pics when
                    // content is empty. The matching index replaces position, and with no match
                    // the adapter position itself goes to the viewer. Example: with url [a, b, c]
                    // and a row whose pics is b, the viewer opens at index 1.
                    ChatBean bean2 = mAdapter.getData().get(position);
                    if(bean2!=null){
                        if(url!=null&&url.size()>0){
                            for (int i = 0; i < url.size(); i++) {
                                if(!TextUtils.isEmpty(bean2.getContent())?bean2.getContent().equals(url.get(i)):bean2.getPics().equals(url.get(i))){
                                    position = i;
                                    break;
                                }
                            }
                            // Set before the viewer starts, so the onResume after returning does
                            // not reload and reset the page.
                            isOpen = true;
                            AppLargeImgZoomActivity.actionStart(this, url, position, "userphoto");
                        }
                    }
                    break;
                case R.id.img3:
                case R.id.img4:
                    ChatBean bean = mAdapter.getData().get(position);
                    // Video rows hold two comma-joined values in content, and both halves go to
                    // the replay screen. content needs at least one comma, or the [1] index
                    // throws.
                    VideoRePlayActivity.actionStart(this,bean.getContent().split(",")[0],bean.getContent().split(",")[1]);
                    break;
                case R.id.progressBar2:
                    current = position;
                    ChatBean bean1 = mAdapter.getData().get(position);
                    if(NetWorkUtils.isNetworkAvailable(this)){
                        if(bean1!=null){
                            // The row is marked sent and redrawn before the event is posted. The
                            // stored copy is updated the same way through update3, keyed by
                            // talk_id, user id and the row's time.
                            bean1.setSucc(true);
                            mAdapter.notifyItemChanged(position);
                            AchaceDatasHelpher.update3("message_chat",true,""+talk_id,SettingDao.getUserId(),""+bean1.getTime());
                            // Resend maps item types to event types: 1 sends text from content, 2
                            // sends pic from pics, 5 (sound) sends media and 8 (video) sends getPic.
                            if(bean1.getItemType()==ChatBean.CONTENT1){
                                EventBus.getDefault().post(new HosChatBean().setCode("hos_chat_data_send").setClient_id(talk_id).setFrom_id(SettingDao.getUserId()).setItem_type("text").setContent(bean1.getContent()).setUser_name(SettingDao.getAccount()).setPic(SettingDao.getUserUrl()));
                            }else if(bean1.getItemType()==ChatBean.CONTENT2){
                                EventBus.getDefault().post(new HosChatBean().setCode("hos_chat_data_send").setClient_id(talk_id).setFrom_id(SettingDao.getUserId()).setItem_type("pic").setContent(bean1.getPics()).setUser_name(SettingDao.getAccount()).setPic(SettingDao.getUserUrl()));
                            }else if(bean1.getItemType()==ChatBean.CONTENT5){
                                EventBus.getDefault().post(new HosChatBean().setCode("hos_chat_data_send").setClient_id(talk_id).setFrom_id(SettingDao.getUserId()).setItem_type("sound").setContent(bean1.getMedia()).setUser_name(SettingDao.getAccount()).setPic(SettingDao.getUserUrl()));
                            }else if(bean1.getItemType()==ChatBean.CONTENT8){
                                EventBus.getDefault().post(new HosChatBean().setCode("hos_chat_data_send").setClient_id(talk_id).setFrom_id(SettingDao.getUserId()).setItem_type("video").setContent(bean1.getPic()).setUser_name(SettingDao.getAccount()).setPic(SettingDao.getUserUrl()));
                            }
                        }
                    }else{
                        showToasts(this,"发送失败");
                    }
                    break;
                case R.id.ll_sound2:
                    // ll_sound2 rows use the plain voice drawables and set isMy to 0. ll_sound
                    // rows use the drawables ending in 2 and set isMy to 1. onPlayStatusChanged
                    // uses this value to pick which icon to animate.
                    isMy = 0;
                    ChatBean bean111 = mAdapter.getData().get(position);
                    if(bean111!=null){
                        // Marks the row read in memory, and in the store through update2 keyed by
                        // talk_id, user id and time.
                        bean111.setRead(true);
                        AchaceDatasHelpher.update2("message_chat",true,""+talk_id,SettingDao.getUserId(),""+bean111.getTime());
                        current_sound2 = position;
                        song = bean111.getMedia();
                        // getViewByPosition may give null, so the marker is hidden only when a
                        // view came back.
                        iv_read_state = (ImageView) mAdapter.getViewByPosition(rv_chat,position,R.id.iv_read_state);
                        if(iv_read_state!=null){
                            iv_read_state.setVisibility(View.GONE);
                        }
                        imageView3 = (ImageView) mAdapter.getViewByPosition(rv_chat,position,R.id.iv_sound);
                        // imageView4 is the icon at current_sound, the row runnable2 last acted
                        // on, so onPlayStatusChanged can return it to idle when a new row starts.
                        imageView4 = (ImageView) mAdapter.getViewByPosition(rv_chat,current_sound,R.id.iv_sound);
                        // Removing any pending runnable2 before posting merges taps within 500 ms
                        // into one toggle that uses the latest song and positions.
                        handler.removeCallbacks(runnable2);
                        handler.postDelayed(runnable2,500);
                    }
                    break;
                case R.id.ll_sound:
                    isMy = 1;
                    ChatBean bean1111 = mAdapter.getData().get(position);
                    if(bean1111!=null){
                        bean1111.setRead(true);
                        AchaceDatasHelpher.update2("message_chat",true,""+talk_id,SettingDao.getUserId(),""+bean1111.getTime());
                        current_sound2 = position;
                        song = bean1111.getMedia();
                        imageView = (ImageView) mAdapter.getViewByPosition(rv_chat,position,R.id.iv_sound);
                        // imageView2 is the ll_sound counterpart of imageView4: the icon of the
                        // previously toggled row.
                        imageView2 = (ImageView) mAdapter.getViewByPosition(rv_chat,current_sound,R.id.iv_sound);
                        handler.removeCallbacks(runnable2);
                        handler.postDelayed(runnable2,500);
                    }
                    break;
            }
        });
        iv_talk.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        ll_video.setOnClickListener(this);
        findViewById(R.id.iv_pic).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the image viewer closes, the next resume skips the reset to page 0 and the
        // reload; later resumes reload again.
        if(!isOpen){
            mPageNum = 0;
            query();
        }
        isOpen = false;
    }

    /**
     * Toggles playback of song. If the service is playing that same song it pauses; in every other
     * case, whether another song is playing or nothing is, it plays song. Each path records
     * current_sound2 as current_sound. Nothing happens without a bound service or a chosen song.
     */
    Runnable runnable2  = new Runnable() {
        @Override
        public void run() {
            if(mPlaybackService!=null&&song!=null){
                if(mPlaybackService.isPlaying()){
                    if(song.equals(mPlaybackService.getSong())){
                        mPlaybackService.pause();
                        current_sound = current_sound2;
                    }else{
                        mPlaybackService.play(song);
                        current_sound = current_sound2;
                    }
                }else{
                    mPlaybackService.play(song);
                    current_sound = current_sound2;
                }
            }
        }
    };
    /**
     * Stays -1 until a voice row is tapped, so neither icon animates on PLAYING before then.
     */
    private int isMy=-1;

    @Override
    public void initData() {
        super.initData();
        //查询背景
        EventBus.getDefault().post(new HosChatBean().setCode("hos_chat_data_read").setClient_id(""+talk_id));
        // A separate store key, message_chat14, holds the chat background for this talk_id and
        // user. When a record exists, its json becomes the adapter's background picture.
        achaceDatas2 = AchaceDatasHelpher.getLastNewsRecord5("message_chat14", talk_id, SettingDao.getUserId());
        if(achaceDatas2!=null){
            //设置聊天背景
            pic = achaceDatas2.getJson();
            if(mAdapter!=null){
                mAdapter.setPic(pic);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pic:
                mPresenter.showPopup(this);
                break;
            case R.id.tv_send:
                // Whitespace-only input is rejected, but a non-empty message is stored and sent
                // untrimmed.
                if(TextUtils.isEmpty(et_name.getText().toString().trim())){
                    showToasts(this,"不能发空消息");
                }else{
                    // The row is stored with its sent flag taken from current connectivity. The
                    // send event below is posted whether or not the network is up.
                    if(NetworkUtils.isAvailable(this)){
                        AchaceDatasHelpher.save("message_chat",talk_id, et_name.getText().toString(), talk_id, SettingDao.getUserId(), ChatBean.CONTENT1, ""+System.currentTimeMillis(),true,false);
                    }else{
                        AchaceDatasHelpher.save("message_chat",talk_id, et_name.getText().toString(), talk_id, SettingDao.getUserId(), ChatBean.CONTENT1, ""+System.currentTimeMillis(),false,false);
                    }
                    ChatBean bean = new ChatBean();
                    bean.setContent(et_name.getText().toString());
                    // Both ids go through Integer.parseInt, so a non-numeric user id or talk_id
                    // throws here, after the row is already stored.
                    bean.setForm_user_id(Integer.parseInt(SettingDao.getUserId()));
                    bean.setTo_user_id(Integer.parseInt(talk_id));
                    bean.setItem_type(ChatBean.CONTENT1);
                    bean.setTime(System.currentTimeMillis());
                    if(NetworkUtils.isAvailable(this)){
                        bean.setSucc(true);
                    }else{
                        bean.setSucc(false);
                    }
                    bean.setRead(false);
                    EventBus.getDefault().post(new HosChatBean().setCode("hos_chat_data_send").setClient_id(talk_id).setFrom_id(SettingDao.getUserId()).setItem_type("text").setContent(et_name.getText().toString()).setUser_name(SettingDao.getAccount()).setPic(SettingDao.getUserUrl()));
                    // Appended at the end and scrolled to, because the list runs from oldest to
                    // newest.
                    mAdapter.addData(mAdapter.getData().size(),bean);
                    mAdapter.notifyDataSetChanged();
                    rv_chat.scrollToPosition(mAdapter.getData().size()-1);
                    et_name.setText("");
                }
                break;
            case R.id.iv_talk:
                // Switching to voice hides the keyboard first, then replaces the text input and
                // send button with the record button. Switching back restores them without
                // reopening the keyboard.
                if(isTalk){
                    isTalk = false;
                    KeyboardUtils.hideSoftInput(this);
                    iv_talk.setImageResource(R.drawable.icon_hos_jianpan);
                    et_name.setVisibility(View.GONE);
                    tv_send.setVisibility(View.GONE);
                    em_tv_btn.setVisibility(View.VISIBLE);
                }else{
                    isTalk = true;
                    iv_talk.setImageResource(R.drawable.icon_ym_talk);
                    em_tv_btn.setVisibility(View.GONE);
                    et_name.setVisibility(View.VISIBLE);
                    tv_send.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_video:
                // An id and a positive type are both required. The progress dialog shown here is
                // dismissed in getIsConsult.
                if(!TextUtils.isEmpty(id)&&type>0){
                    showProgressDialog(this);
                    mPresenter.clickPermission1(this);
                }else{
                    showToasts(this,"找不到机构对应的用户");
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 1111, a denial re-requests storage and audio under the same code, unless
        // the user chose not to be asked again.
        if (requestCode == 1111) {
            // Only the first grant result is checked, so recording is enabled when the first
            // permission in the request was granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                em_tv_btn.setHasRecordPromission(true);
            } else {
                em_tv_btn.setHasRecordPromission(false);
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO}, 1111);
                }
            }
        }else if (requestCode == 113) {
            // Request 113 gates the camera: on grant the presenter takes a photo. On denial,
            // camera and storage are requested again under code 1132, whose result reaches only
            // the superclass call above.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.takePhoto(HosChatActivity.this);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest
                        .permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1132);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending runnables are removed first, so no list refresh or playback toggle runs after
        // the activity is torn down.
        handler.removeCallbacks(runnable2);
        handler2.removeCallbacks(runnable);
        if(mPlayer!=null){
            mPlayer.release();
        }
        super.onDestroy();
        if(em_tv_btn!=null){
            em_tv_btn.setStop();
        }
        EventBus.getDefault().unregister(this);
        mPlaybackService = null;
        unbindService(mConnection);
        // After unbinding, stopService also ends the playback service if it was started.
        stopService(new Intent(this,PlaySleepBackService.class));
    }

    /**
     * Set by the recorder listener and read by getPic1.
     */
    private float second;
    @Override
    public void getPic1(String pic) {
        if(!TextUtils.isEmpty(pic)){
            path = "";
            if(data2!=null&&data2.size()>0){
                data2.clear();
            }
            // The duration is the recorder's float second truncated to whole seconds, so 3.8
            // becomes 3.
            AchaceDatasHelpher.save("message_chat",talk_id, pic, talk_id, SettingDao.getUserId(), ChatBean.CONTENT5, ""+System.currentTimeMillis(),true,(int)second);
            ChatBean bean = new ChatBean();
            bean.setMedia(pic);
            bean.setForm_user_id(Integer.parseInt(SettingDao.getUserId()));
            bean.setTo_user_id(Integer.parseInt(talk_id));
            bean.setItem_type(ChatBean.CONTENT5);
            bean.setLen((int)second);
            bean.setTime(System.currentTimeMillis());
            if(NetworkUtils.isAvailable(this)){
                bean.setSucc(true);
            }else{
                bean.setSucc(false);
            }
            bean.setRead(false);
            EventBus.getDefault().post(new HosChatBean().setCode("hos_chat_data_send").setClient_id(talk_id).setFrom_id(SettingDao.getUserId()).setItem_type("sound").setContent(pic).setUser_name(SettingDao.getAccount()).setPic(SettingDao.getUserUrl()).setLength((int)second));
            mAdapter.addData(mAdapter.getData().size(),bean);
            mAdapter.notifyDataSetChanged();
            rv_chat.scrollToPosition(mAdapter.getData().size()-1);
        }else{
            AchaceDatasHelpher.save("message_chat",talk_id, pic, talk_id, SettingDao.getUserId(), ChatBean.CONTENT5,""+System.currentTimeMillis(),false,(int)second);
            ChatBean bean = new ChatBean();
            bean.setMedia(pic);
            bean.setForm_user_id(Integer.parseInt(SettingDao.getUserId()));
            bean.setTo_user_id(Integer.parseInt(talk_id));
            bean.setItem_type(ChatBean.CONTENT5);
            bean.setLen((int)second);
            bean.setTime(System.currentTimeMillis());
            if(NetworkUtils.isAvailable(this)){
                bean.setSucc(true);
            }else{
                bean.setSucc(false);
            }
            bean.setRead(false);
            mAdapter.addData(mAdapter.getData().size(),bean);
            mAdapter.notifyDataSetChanged();
            rv_chat.scrollToPosition(mAdapter.getData().size()-1);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // Request 17 takes the first path from the select_result list. Request 161 needs RESULT_OK
        // and reads the file that PhotoUtils.getFile points to. Both reach the presenter as a
        // plain path through Uri.getPath.
        if (requestCode == 17 && data != null && data.getStringArrayListExtra("select_result").size() > 0) {
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            Uri uri = Uri.fromFile(new File(paths.get(0)));
            mPresenter.setPhotos(1,uri.getPath());
        } else if (requestCode == 161 && resultCode == RESULT_OK) {
            Uri uri = Uri.fromFile(PhotoUtils.getFile());
            mPresenter.setPhotos(1,uri.getPath());
        }
    }

    /**
     * Picture addresses in list order for the zoom viewer. query rebuilds it from picture rows,
     * and getPic2 and onEvent3 append to it.
     */
    private ArrayList<String> url = new ArrayList<>();

    /**
     * Sends a picture. A non-empty result while online is stored as sent, appended and posted as a
     * pic event; otherwise it is stored as failed and appended without posting. A non-empty pic is
     * added to url first in both cases, so the viewer can open it.
     */
    @Override
    public void getPic2(String pic) {
        if(!TextUtils.isEmpty(pic)){
            url.add(pic);
        }
        if(!TextUtils.isEmpty(pic)&&NetworkUtils.isAvailable(this)){
            AchaceDatasHelpher.save("message_chat",talk_id, pic, talk_id, SettingDao.getUserId(), ChatBean.CONTENT2, ""+System.currentTimeMillis(),true);
            ChatBean bean = new ChatBean();
            bean.setPics(pic);
            bean.setForm_user_id(Integer.parseInt(SettingDao.getUserId()));
            bean.setTo_user_id(Integer.parseInt(talk_id));
            bean.setItem_type(ChatBean.CONTENT2);
            bean.setTime(System.currentTimeMillis());
            if(NetworkUtils.isAvailable(this)){
                bean.setSucc(true);
            }else{
                bean.setSucc(false);
            }
            bean.setRead(false);
            EventBus.getDefault().post(new HosChatBean().setCode("hos_chat_data_send").setClient_id(talk_id).setFrom_id(SettingDao.getUserId()).setItem_type("pic").setContent(pic).setUser_name(SettingDao.getAccount()).setPic(SettingDao.getUserUrl()));
            mAdapter.addData(mAdapter.getData().size(),bean);
            mAdapter.notifyDataSetChanged();
            rv_chat.scrollToPosition(mAdapter.getData().size()-1);
        }else{
            AchaceDatasHelpher.save("message_chat",talk_id, pic, talk_id, SettingDao.getUserId(), ChatBean.CONTENT2, ""+System.currentTimeMillis(),false,false);
            ChatBean bean = new ChatBean();
            bean.setPics(pic);
            bean.setForm_user_id(Integer.parseInt(SettingDao.getUserId()));
            bean.setTo_user_id(Integer.parseInt(talk_id));
            bean.setItem_type(ChatBean.CONTENT2);
            bean.setTime(System.currentTimeMillis());
            if(NetworkUtils.isAvailable(this)){
                bean.setSucc(true);
            }else{
                bean.setSucc(false);
            }
            bean.setRead(false);
            mAdapter.addData(mAdapter.getData().size(),bean);
            mAdapter.notifyDataSetChanged();
            rv_chat.scrollToPosition(mAdapter.getData().size()-1);
        }
    }

    @Override
    public void video() {
        mPresenter.getHomeDetailConsultant(Long.parseLong(id),"1");
    }

    @Override
    public void getQuestError(String msg) {
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.showToast(this, msg);
        }
    }

    private boolean isFirst;

    /**
     * isFirst is never reset in this class, so at most one login screen opens per activity
     * instance, however many token errors arrive.
     */
    @Override
    public void getTokenError() {
        if(!isFirst){
            isFirst = true;
            LoginActivity.actionStart(this,true);
        }
    }

    @Override
    public void error() {

    }

    @Override
    public void error2() {

    }
    /**
     * Filled by getConsultant and read by getIsConsult.
     */
    private boolean isReal;
    private String remind;
    private String id2;
    private String name2;
    private HomeConsultantBean beana;

    /**
     * Stores consultant data for getIsConsult. id2 is the id as text, and name2 joins Hos_name and
     * name with no separator, so X and Y give XY.
     */
    @Override
    public void getConsultant(HomeConsultantBean beana,boolean isReal,String remind) {
        this.isReal = isReal;
        this.remind = remind;
        id2 = ""+beana.getId();
        name2 = beana.getHos_name()+beana.getName();
        this.beana = beana;
    }

    private HomeConf conf;
    private HomeConf2 conf2;
    @Override
    public void getConf(HomeConf conf, HomeConf2 conf2) {
        this.conf = conf;
        this.conf2 = conf2;
    }
    /**
     * Copies of getIsConsult's arguments.
     */
    private boolean isConsult;
    private boolean isConsult2;
    private boolean is_pay;
    private long show_id;
    private boolean is_device;

    /**
     * First session entry from getOppo, null until one arrives.
     */
    HomeConsultantOppo homeConsultantOppo1;
    @Override
    public void getIsConsult(boolean isConsult, boolean isConsult2, boolean is_pay, long show_id, boolean is_device) {
        this.isConsult = isConsult;
        this.isConsult2 = isConsult2;
        this.is_pay = is_pay;
        this.show_id = show_id;
        this.is_device = is_device;
        // Dismissed before any branch, so every outcome closes the dialog opened by the video
        // click.
        dismissProgressDialog();
        if(isReal){
            if(this.is_pay){
                if(isConsult2){
                    if (show_id > 0) {//如果有绑定用户id
                        if (is_device) {
                            if(this.isConsult){
                                //获取面诊医生信息成功
                                if(beana!=null){
                                    // Only a consultant whose state equals the fixed text here
                                    // gets the type dialog. Any other state ends with no message.
                                    if("上线".equals(beana.getState())){
                                        ChoiseLiveTypeDialog.Builder builder = new ChoiseLiveTypeDialog.Builder(this);
                                        // Choosing a type starts VideoTalkActivity as room
                                        // creator, with an empty session id and the chosen
                                        // category and type, then finishes this chat screen.
                                        builder.create((choiseType, liveType, catId, dialog) -> {
                                            dialog.dismiss();
                                            Intent intent = new Intent(this, VideoTalkActivity.class);
                                            intent.putExtra("sessionId","");
                                            intent.putExtra("createRoom",true);
                                            intent.putExtra("conf",conf);
                                            intent.putExtra("id2",id2);
                                            intent.putExtra("name",""+beana.getName());
                                            intent.putExtra("ho_id",beana.getHos_name());
                                            intent.putExtra("cat_id",""+catId);
                                            intent.putExtra("choise_type",""+choiseType);
                                            // When getOppo supplied session data, its two need ids
                                            // are overwritten with show_id and id2 before it is
                                            // attached; otherwise null is attached.
                                            if(homeConsultantOppo1!=null){
                                                homeConsultantOppo1.setNeedid1(""+show_id);
                                                homeConsultantOppo1.setNeedid2(id2);
                                            }
                                            intent.putExtra("needDate",homeConsultantOppo1);
                                            startActivity(intent);
                                            this.finish();
                                        }).show();
                                    }
                                }else{
                                    ToastUtil.showToast(this,"获取面诊师信息失败");
                                }
                            }else{
                                //显示跳转专用对话框
                                if(conf2!=null&&conf2.getId()>0) {
                                    // Reached when isConsult is false. The redirect dialog appears
                                    // only if conf2 has a positive id; otherwise nothing is shown.
                                    mPresenter.showRemindDialog3(this, "您已经咨询过本医院面诊师\n"+conf2.getName()+",是否跳转",""+conf2.getId());
                                }
                            }
                        } else {
                            ToastUtil.showToast(this,"暂无法向改面诊师发起视频");
                        }

                    } else {
                        ToastUtil.showToast(this,"该面诊师没有绑定用户");
                    }
                }else{
                    ToastUtil.showToast(this,"您不能对自己发起视频");
                }
            }else{
                // An unpaid order shows the presenter's remind dialog with the message and order
                // number from getPay when they exist, and a toast otherwise.
                if (pay_param != null) {
                    mPresenter.showRemindDialog(this, pay_param.getMassage(), pay_param.getOrder_sn());
                } else {
                    showToasts(this,"有订单未支付");
                }
            }
        }else{
            mPresenter.showRemindDialog2(this, "您还未实名!");
        }
    }

    /**
     * Set by getPay. getIsConsult reads it when the order is unpaid.
     */
    HomeConsultantPay pay_param;
    @Override
    public void getPay(HomeConsultantPay pay_param) {
        this.pay_param = pay_param;
    }

    @Override
    public void getOppo(ArrayList<HomeConsultantOppo> beans) {
        if(beans!=null&&beans.size()>0){
            homeConsultantOppo1 = beans.get(0);
        }
    }

    @Override
    public void getPays(RechargerQuestBean rechargerQuestBean) {
        if(rechargerQuestBean!=null){
            mPresenter.wxPay(rechargerQuestBean,this);
        }
    }

    /**
     * Rebuilds the visible page from the store. Records are reversed, the first 20*(mPageNum+1)
     * become rows, and the rows are reversed back, so the page is the last part of the store's
     * order, shown in that order. Example: with 50 records, mPageNum 0 gives records 30 to 49 and
     * mPageNum 1 gives 10 to 49.
     */
    public void query() {
        if(datas!=null&&datas.size()>0){
            datas.clear();
        }
        if(data4!=null&&data4.size()>0){
            data4.clear();
        }
        datases = (ArrayList<AchaceDatas>) AchaceDatasHelpher.getLastNewsRecord4("message_chat", ""+talk_id, SettingDao.getUserId());
        if(datases!=null&&datases.size()>0){
            Collections.reverse(datases);
            for (int i = 0; i < datases.size(); i++) {
                // The loop still visits every record; only the number kept is limited.
                if(i<20*(mPageNum+1)){
                    ChatBean bean = new ChatBean();
                    bean.setContent(datases.get(i).getJson());
                    // Each record holds one json value used as content, pics and media alike.
                    // position2 is the sender id, position the receiver id and position3 the item
                    // type. Both ids and the time go through parse calls and throw on non-numeric
                    // text.
                    bean.setForm_user_id(Integer.parseInt(datases.get(i).getPosition2()));
                    bean.setTo_user_id(Integer.parseInt(datases.get(i).getPosition()));
                    bean.setItem_type(datases.get(i).getPosition3());
                    bean.setPics(datases.get(i).getJson());
                    bean.setMedia(datases.get(i).getJson());
                    bean.setLen((int) datases.get(i).getLen());
                    bean.setRead(datases.get(i).isIsread());
                    bean.setTime(Long.parseLong(datases.get(i).getTime()));
                    bean.setSucc(datases.get(i).isSucc());
                    datas.add(bean);
                }
            }
        }else{
            // With no stored records, the opening message msg is saved as item type 7 and shown
            // alone, so the next query finds it in the store. This branch hands the adapter datas,
            // the same list that later reloads fill.
            AchaceDatasHelpher.save("message_chat",talk_id, msg, talk_id, SettingDao.getUserId(), ChatBean.CONTENT7, ""+System.currentTimeMillis(),true);
            ChatBean bean = new ChatBean();
            bean.setContent(msg);
            bean.setItem_type(ChatBean.CONTENT7);
            datas.add(bean);
            mAdapter.setNewData(datas);
        }
        // url is rebuilt from scratch, so viewer indices match the rows of types 2 and 4 in the
        // current page.
        if(url!=null&&url.size()>0){
            url.clear();
        }
       if(datas!=null&&datas.size()>0){
            Collections.reverse(datas);
            for (int i = 0; i < datas.size(); i++) {
                // Rows sent by the current user get the account name; every other row gets a fixed
                // placeholder name.
                if(datas.get(i).getForm_user_id()==Integer.parseInt(SettingDao.getUserId())){
                    datas.get(i).setUser_name(SettingDao.getAccount());
                }else{
                    datas.get(i).setUser_name("测试");
                }
                if(datas.get(i).getItemType()==ChatBean.CONTENT2||datas.get(i).getItemType()==ChatBean.CONTENT4){
                    url.add(datas.get(i).getPics());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // Scrolling keeps the reading place after a load. Page 0 jumps to the last row. Later
        // pages put row size-20*mPageNum on top, which is the first row of the previous page: 40
        // rows at mPageNum 1 put row 20 on top. With fewer than 20*mPageNum rows, such as 50 rows
        // at mPageNum 3, it goes to row 0.
        if (datas != null && datas.size() > 0) {
            int size = datas.size();
            if (size - mPageNum * 20 < 0) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            } else if (mPageNum == 0) {
                linearLayoutManager.scrollToPositionWithOffset(size - 1, 0);
            } else {
                linearLayoutManager.scrollToPositionWithOffset(size - 20 * mPageNum, 0);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPageNum++;
        query();
        resetSwipe();
    }

    /**
     * Closes the refresh header and re-enables load-more, but only while isRefeshing is true.
     */
    public void resetSwipe() {
        if (isRefeshing && refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.setLoadmoreFinished(false);
        }
    }

    @Override
    public void onPosition(int position) {

    }

    @Override
    public void stateChange(int state) {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                rv_chat.scrollToPosition(mAdapter.getData().size()-1);
                LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
                logoLayout.setLayoutParams(linearParams);
                logoLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                rv_chat.scrollToPosition(mAdapter.getData().size()-1);
                LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
                logoLayout.setLayoutParams(linearParams);
                logoLayout.setVisibility(View.GONE);
            }
        });
        // States 0 and 1 are handled alike: scroll to the newest row and hide logoLayout. Other
        // states only install the listener.
        switch (state){
            case 0:
                rv_chat.scrollToPosition(mAdapter.getData().size()-1);
                logoLayout.setVisibility(View.GONE);
                break;
            case 1:
                rv_chat.scrollToPosition(mAdapter.getData().size()-1);
                logoLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    @Override
    public void onComplete(PlayState playState) {
        if(imageView!=null){
            imageView.setImageResource(R.drawable.voicebutton_animlist_idle2);
            animationDrawable = (AnimationDrawable)imageView.getDrawable();
            animationDrawable.stop();
        }
        if(imageView3!=null){
            imageView3.setImageResource(R.drawable.voicebutton_animlist_idle);
            animationDrawable2 = (AnimationDrawable)imageView3.getDrawable();
            animationDrawable2.stop();
        }
    }

    @Override
    public void onPlayStatusChanged(PlayState playState) {
        switch (playState) {
            case PLAYING:
                if(imageView2!=null){
                    imageView2.setImageResource(R.drawable.voicebutton_animlist_idle2);
                }
                if(imageView4!=null){
                    imageView4.setImageResource(R.drawable.voicebutton_animlist_idle);
                }
                if(imageView!=null&&isMy==1){
                    imageView.setImageResource(R.drawable.voicebutton_animlist2);
                    animationDrawable = (AnimationDrawable)imageView.getDrawable();
                    animationDrawable.start();
                }
                if(imageView3!=null&&isMy==0){
                    imageView3.setImageResource(R.drawable.voicebutton_animlist);
                    animationDrawable2 = (AnimationDrawable)imageView3.getDrawable();
                    animationDrawable2.start();
                }
                break;
            // Pause idles all four icons, previous and current.
            case PAUSE:
                if(imageView!=null){
                    imageView.setImageResource(R.drawable.voicebutton_animlist_idle2);
                }
                if(imageView3!=null){
                    imageView3.setImageResource(R.drawable.voicebutton_animlist_idle);
                }
                if(imageView2!=null){
                    imageView2.setImageResource(R.drawable.voicebutton_animlist_idle2);
                }
                if(imageView4!=null){
                    imageView4.setImageResource(R.drawable.voicebutton_animlist_idle);
                }
                break;
            // Only the current icons are idled here; onComplete does the same and also stops their
            // animations.
            case COMPLETE:
                if(imageView!=null){
                    imageView.setImageResource(R.drawable.voicebutton_animlist_idle2);
                }
                if(imageView3!=null){
                    imageView3.setImageResource(R.drawable.voicebutton_animlist_idle);
                }
                break;

        }
    }

    /**
     * Title name from channelCode6, read again on each new intent.
     */
    private String chatName;

    private String chatPic;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(HosChatBean bean) {
        if (bean != null && "hos_chat_receiver_data".equals(bean.getCode())) {
            if(!TextUtils.isEmpty(bean.getMsg())){
                // Any exception from JSON parsing, a missing content object or non-numeric ids is
                // swallowed, and such a message is dropped without adding a row.
                try {
                    HosChatBean2 bean2 = gson.fromJson(bean.getMsg(),HosChatBean2.class);
                    if(bean2!=null){
                        ChatBean bean1 = new ChatBean();
                        // The message value fills content, pics and media, as in query.
                        bean1.setPics(bean2.getContent().getMsg());
                        bean1.setMedia(bean2.getContent().getMsg());
                        bean1.setContent(bean2.getContent().getMsg());
                        bean1.setForm_user_id(Integer.parseInt(bean2.getFrom_id()));
                        bean1.setTo_user_id(Integer.parseInt(bean2.getTo_client_id()));
                        // Incoming types map to item types 3, 4, 6 and 9 for text, pic, sound and
                        // video. Any other type leaves the item type unset.
                        if("text".equals(bean2.getContent().getItem_type())){
                            bean1.setItem_type(ChatBean.CONTENT3);
                        }else if("pic".equals(bean2.getContent().getItem_type())){
                            // Incoming pictures are also appended to url, so the zoom viewer can
                            // reach them.
                            url.add(bean2.getContent().getMsg());
                            bean1.setItem_type(ChatBean.CONTENT4);
                        }else if("sound".equals(bean2.getContent().getItem_type())){
                            bean1.setItem_type(ChatBean.CONTENT6);
                        }else if("video".equals(bean2.getContent().getItem_type())){
                            bean1.setItem_type(ChatBean.CONTENT9);
                        }
                        // The row is stamped with the local receive time, not a time taken from
                        // the message.
                        bean1.setTime(System.currentTimeMillis());
                        bean1.setSucc(true);
                        bean1.setLen(bean2.getLength());
                        bean1.setRead(false);
                        // All earlier rows are marked read before the new row is added, and the
                        // new row stays unread.
                        ArrayList<ChatBean> data = (ArrayList<ChatBean>) mAdapter.getData();
                        if(data!=null&&data.size()>0){
                            for (ChatBean b:data) {
                                b.setRead(true);
                            }
                        }
                        mAdapter.addData(mAdapter.getData().size(),bean1);
                        mAdapter.notifyDataSetChanged();
                        rv_chat.scrollToPosition(mAdapter.getData().size()-1);
                    }
                }catch (Exception e){

                }
            }
        }else if (bean != null && "hos_chat_receiver_data2".equals(bean.getCode())) {
            ArrayList<ChatBean> data = (ArrayList<ChatBean>) mAdapter.getData();
            if(data!=null&&data.size()>0){
                for (ChatBean b:data) {
                    b.setRead(true);
                }
            }
            mAdapter.notifyDataSetChanged();
            rv_chat.scrollToPosition(mAdapter.getData().size()-1);
        }
    }
}
