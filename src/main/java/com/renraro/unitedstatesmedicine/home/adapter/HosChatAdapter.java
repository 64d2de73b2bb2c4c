/*
 * Binds chat rows of nine kinds (sent and received text, picture, voice and video, plus system
 * notices) through the BRVAH multi-type adapter. The constructor measures the screen once to get
 * voice-bubble widths. It also loads an avatar URL from a cached record into pic, which setPic can
 * later replace. convert switches on each ChatBean's item type and fills the layout registered for
 * it: my_send layouts take their avatar from SettingDao.getUserUrl, and other_send layouts take it
 * from pic. Tappable child views are registered with addOnClickListener, so the host receives them
 * through the adapter's child-click listener.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatas;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatasHelpher;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.home.bean.ChatBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.utils.DateUtils;
import com.jaldabex.mycommonlibrary.view.CircleImageView;
import com.jaldabex.mycommonlibrary.view.YAngleImageView_30;

import java.util.List;

public class HosChatAdapter extends BaseMultiItemQuickAdapter<ChatBean, BaseViewHolder> {
    private Context context;
    /**
     * Voice-bubble width bounds in pixels: 40% and 18% of the screen width, fixed at construction.
     * On a 1080 px screen they are 432 and 194.
     */
    private int mMaxWidth;
    private int mMinWidth;
    /**
     * Avatar URL for every other_send row. It stays null when no cached record was found, and it
     * is read only inside convert.
     */
    private String pic;
    private AchaceDatas achaceDatas2;

    /**
     * uid is used only as a lookup key, together with the current user id, for the cached record
     * that supplies pic. Item types must be registered here, before the first bind, because the
     * base adapter inflates rows by type.
     */
    public HosChatAdapter(Context context, List<ChatBean> data, String uid) {
        super(data);
        this.context = context;
        // 得到屏幕宽度
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // The casts truncate: 1080 * 0.40 = 432 and 1080 * 0.18 = 194.4 → 194.
        mMaxWidth = (int) (outMetrics.widthPixels * 0.40f);
        mMinWidth = (int) (outMetrics.widthPixels * 0.18f);
        // The record's JSON string is used directly as the avatar URL. A null lookup leaves pic
        // null.
        achaceDatas2 = AchaceDatasHelpher.getLastNewsRecord5("message_chat14", uid, SettingDao.getUserId());
        if (achaceDatas2 != null) {
            pic = achaceDatas2.getJson();
        }
        // Each item's getItemType selects both the layout inflated below and the branch taken in
        // convert.
        addItemType(ChatBean.CONTENT1, R.layout.activity_chat_my_send_text);
        addItemType(ChatBean.CONTENT2, R.layout.activity_chat_my_send_pic);
        addItemType(ChatBean.CONTENT3, R.layout.activity_chat_other_send_text);
        addItemType(ChatBean.CONTENT4, R.layout.activity_chat_other_send_pic);
        addItemType(ChatBean.CONTENT5, R.layout.activity_chat_my_send_sound);
        addItemType(ChatBean.CONTENT6, R.layout.activity_chat_other_send_sound);
        addItemType(ChatBean.CONTENT7, R.layout.activity_chat_sys_layout);
        addItemType(ChatBean.CONTENT8, R.layout.activity_chat_my_send_video);
        addItemType(ChatBean.CONTENT9, R.layout.activity_chat_other_send_video);
    }

    /**
     * Called for each bound row, whether new or recycled. Each branch looks up view ids that must
     * exist in the layout registered for that type.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChatBean item) {

        switch (item.getItemType()) {
            case ChatBean.CONTENT1:
                TextView progressBar = helper.getView(R.id.progressBar2);
                TextView tv_msg_state = helper.getView(R.id.tv_msg_state);
                // Read state sets both the label text and its colour: grey 已读 when read, green 未读
                // otherwise.
                if (item.isRead()) {
                    tv_msg_state.setTextColor(  context.getResources().getColor(R.color.global_666666));
                    tv_msg_state.setText("已读");
                } else {
                    tv_msg_state.setTextColor(  context.getResources().getColor(R.color.more_bg_green));
                    tv_msg_state.setText("未读");
                }
               // While a sent message is not confirmed, progressBar2 replaces the read label.
               // INVISIBLE keeps both views' space, so the bubble does not shift.
               if (item.isSucc()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    tv_msg_state.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    tv_msg_state.setVisibility(View.INVISIBLE);
                }
                helper.setText(R.id.tv_my, item.getContent());
                helper.setText(R.id.tv_msg_time, DateUtils.getChatTime(item.getTime()));
                helper.setText(R.id.tv_my_name, SettingDao.getAccount());
                CircleImageView iv_head = helper.getView(R.id.iv_head);
                GlideImageLoader.loadImage( SettingDao.getUserUrl(), -1, -1, iv_head);
                // Taps on the progress view and the avatar reach the host through the adapter's
                // child-click listener.
                helper.addOnClickListener(R.id.progressBar2);
                helper.addOnClickListener(R.id.iv_head);
                break;
            case ChatBean.CONTENT2:
                TextView progressBar2 = helper.getView(R.id.progressBar2);
                TextView tv_msg_state2 = helper.getView(R.id.tv_msg_state2);
                if (item.isRead()) {
                    tv_msg_state2.setTextColor(  context.getResources().getColor(R.color.global_666666));
                    tv_msg_state2.setText("已读");
                } else {
                    tv_msg_state2.setTextColor(  context.getResources().getColor(R.color.more_bg_green));
                    tv_msg_state2.setText("未读");
                }
                if (item.isSucc()) {
                    progressBar2.setVisibility(View.INVISIBLE);
                    tv_msg_state2.setVisibility(View.VISIBLE);
                } else {
                    progressBar2.setVisibility(View.VISIBLE);
                    tv_msg_state2.setVisibility(View.INVISIBLE);
                }
                ImageView img2 = helper.getView(R.id.img2);
                helper.setText(R.id.tv_msg_time, DateUtils.getChatTime(item.getTime()));
                GlideImageLoader.loadImage( item.getPics(), -1, -1, img2);
                helper.setText(R.id.tv_my_name, SettingDao.getAccount());
                CircleImageView iv_head2 = helper.getView(R.id.iv_head);
                GlideImageLoader.loadImage( SettingDao.getUserUrl(), -1, -1, iv_head2);
                helper.addOnClickListener(R.id.img2);
                helper.addOnClickListener(R.id.progressBar2);
                helper.addOnClickListener(R.id.iv_head);
                break;
            case ChatBean.CONTENT3:
                helper.setText(R.id.tv_other, item.getContent());
                ImageView iv_head_other = helper.getView(R.id.iv_head);
                helper.setText(R.id.tv_msg_time, DateUtils.getChatTime(item.getTime()));
                // Received rows load pic as the avatar and pass icon_default_head to the loader
                // alongside it.
                GlideImageLoader.loadImage(pic, R.drawable.icon_default_head, -1, iv_head_other);
                helper.addOnClickListener(R.id.iv_head);
                break;
            case ChatBean.CONTENT4:
                ImageView img = helper.getView(R.id.img);
                helper.setText(R.id.tv_msg_time, DateUtils.getChatTime(item.getTime()));
                GlideImageLoader.loadImage(item.getPics(), -1, -1, img);
                helper.setText(R.id.tv_my_name, SettingDao.getAccount());
                CircleImageView iv_head_other2 = helper.getView(R.id.iv_head);
                GlideImageLoader.loadImage(pic, R.drawable.icon_default_head, -1, iv_head_other2);

                helper.addOnClickListener(R.id.img);
                helper.addOnClickListener(R.id.iv_head);
                break;
            case ChatBean.CONTENT5:
                TextView progressBar3 = helper.getView(R.id.progressBar2);
                LinearLayout my_ll_sound = helper.getView(R.id.ll_sound);
                helper.setText(R.id.tv_msg_time, DateUtils.getChatTime(item.getTime()));
                // Bubble width grows linearly: mMinWidth plus mMaxWidth/60 per second. With
                // 432/194 px, a 30 s clip gives 194 + 7.2 × 30 = 410 px, and a 60 s clip gives 626
                // px.
                if (item.getLen() > 0) {
                    helper.setText(R.id.tv_length, item.getLen() + "s");

                    ViewGroup.LayoutParams lp = my_ll_sound.getLayoutParams();
                    lp.width = (int) (mMinWidth + (mMaxWidth / 60f * item.getLen()));
                } else {
                    // A length of zero or less shows 1s with a fixed 19 dp width converted to
                    // pixels.
                    helper.setText(R.id.tv_length, "1s");
                    ViewGroup.LayoutParams lp = my_ll_sound.getLayoutParams();
                    lp.width = UIUtil.dip2px(MyApplication._instance, 19);
                }
                helper.addOnClickListener(R.id.ll_sound);
                // Here the unsent state hides the progress view with GONE, and its click target is
                // registered only in the unsent branch.
                if (item.isSucc()) {
                    progressBar3.setVisibility(View.GONE);
                } else {
                    progressBar3.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.progressBar2);
                }
                helper.setText(R.id.tv_my_name, SettingDao.getAccount());
                CircleImageView iv_head3 = helper.getView(R.id.iv_head);
                GlideImageLoader.loadImage( SettingDao.getUserUrl(), -1, -1, iv_head3);
                helper.addOnClickListener(R.id.iv_head);
                break;
            case ChatBean.CONTENT6:
                ImageView iv_read_state = helper.getView(R.id.iv_read_state);
                // The iv_read_state marker is visible only while the received voice message is
                // unread.
                if (item.isRead()) {
                    iv_read_state.setVisibility(View.GONE);
                } else {
                    iv_read_state.setVisibility(View.VISIBLE);
                }
                LinearLayout ll_sound2 = helper.getView(R.id.ll_sound2);
                helper.setText(R.id.tv_msg_time, DateUtils.getChatTime(item.getTime()));
                if (item.getLen() > 0) {
                    helper.setText(R.id.tv_length, item.getLen() + "s");
                    ViewGroup.LayoutParams lp = ll_sound2.getLayoutParams();
                    lp.width = (int) (mMinWidth + (mMaxWidth / 60f * item.getLen()));
                } else {
                    helper.setText(R.id.tv_length, "1s");
                    ViewGroup.LayoutParams lp = ll_sound2.getLayoutParams();
                    // The fallback width for received voice rows is 57 dp.
                    lp.width = UIUtil.dip2px(MyApplication._instance, 57);
                }
                helper.addOnClickListener(R.id.ll_sound2);
                helper.setText(R.id.tv_my_name, SettingDao.getAccount());
                CircleImageView iv_head4 = helper.getView(R.id.iv_head);
                GlideImageLoader.loadImage( pic, R.drawable.icon_default_head, -1, iv_head4);
                break;
            // System rows fill only tv_other, with no avatar, time or click targets.
            case ChatBean.CONTENT7:
                helper.setText(R.id.tv_other, item.getContent());
                break;
            case ChatBean.CONTENT8:
                TextView progressBar4 = helper.getView(R.id.progressBar2);
                TextView tv_msg_state4 = helper.getView(R.id.tv_msg_state2);
                if (item.isRead()) {
                    tv_msg_state4.setTextColor(  context.getResources().getColor(R.color.global_666666));
                    tv_msg_state4.setText("已读");
                } else {
                    tv_msg_state4.setTextColor(  context.getResources().getColor(R.color.more_bg_green));
                    tv_msg_state4.setText("未读");
                }
                if (item.isSucc()) {
                    progressBar4.setVisibility(View.INVISIBLE);
                    tv_msg_state4.setVisibility(View.VISIBLE);
                } else {
                    progressBar4.setVisibility(View.VISIBLE);
                    tv_msg_state4.setVisibility(View.INVISIBLE);
                }
                helper.setText(R.id.tv_msg_time, DateUtils.getChatTime(item.getTime()));
                helper.setText(R.id.tv_my_name, SettingDao.getAccount());
                CircleImageView iv_head5 = helper.getView(R.id.iv_head);
                GlideImageLoader.loadImage( SettingDao.getUserUrl(), -1, -1, iv_head5);
                YAngleImageView_30 img3 = helper.getView(R.id.img3);
                helper.addOnClickListener(R.id.img3);
                // Video content is comma-separated, and its second field is loaded as the
                // thumbnail: "x,y" loads y. Content with no comma, or null content, throws; the
                // exception is dropped and no thumbnail is loaded.
                try {
                    GlideImageLoader.loadImage( item.getContent().split(",")[1], -1, -1, img3);
                } catch (Exception e) {
                }
                helper.addOnClickListener(R.id.progressBar2);
                helper.addOnClickListener(R.id.iv_head);
                break;
            case ChatBean.CONTENT9:
                TextView progressBar5 = helper.getView(R.id.progressBar2);
                helper.setText(R.id.tv_msg_time, DateUtils.getChatTime(item.getTime()));
                helper.setText(R.id.tv_my_name, SettingDao.getAccount());
                CircleImageView iv_head6 = helper.getView(R.id.iv_head);
                GlideImageLoader.loadImage( pic, R.drawable.icon_default_head, -1, iv_head6);
                YAngleImageView_30 img4 = helper.getView(R.id.img4);
                helper.addOnClickListener(R.id.img4);
                // Same second-field rule as the sent-video row. A failed split is ignored.
                try {
                    GlideImageLoader.loadImage( item.getContent().split(",")[1], -1, -1, img4);
                } catch (Exception ignored) {
                }
                helper.addOnClickListener(R.id.progressBar2);
                helper.addOnClickListener(R.id.iv_head);
                break;
        }
    }

    /**
     * Rows already on screen keep their old avatar until they are bound again, because pic is read
     * only in convert.
     */
    public void setPic(String pic) {
        this.pic = pic;
    }
}
