// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a FrameLayout showing the video's cover (thumb view), title,
// back and fullscreen buttons, and opening a window fullscreen copy of itself. No video decoder is here: starting
// only makes it the manager's current player; no frame is ever drawn.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int FULLSCREEN_ID = 0x7f5a1234;

    private final FrameLayout thumbContainer;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;

    private String url;
    private String title;
    private String playTag = "";
    private int playPosition = -22;
    private GSYSampleCallBack callBack;
    private boolean lockLand;
    private boolean looping;
    private StandardGSYVideoPlayer fullPlayer;
    private StandardGSYVideoPlayer origin;
    private Activity fullActivity;
    private boolean hidActionBar;
    private boolean hidStatusBar;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    /**
     * Builds only a cover, back button, title and fullscreen button; the library inflates a layout
     * with more controls, such as a start button and a progress bar.
     */
    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setPadding(pad * 6, pad, pad, pad);
        addView(titleTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreenButton.setPadding(pad, pad, pad, pad);
        addView(fullscreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** Applies a GSYVideoOptionBuilder's settings. */
    public void setUp(String url, String title, View thumb, String playTag, int playPosition, GSYSampleCallBack callBack) {
        this.url = url;
        this.title = title;
        this.playTag = playTag;
        this.playPosition = playPosition;
        this.callBack = callBack;
        titleTextView.setText(title);
        thumbContainer.removeAllViews();
        if (thumb != null) {
            if (thumb.getParent() instanceof ViewGroup) {
                ((ViewGroup) thumb.getParent()).removeView(thumb);
            }
            thumbContainer.addView(thumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** The fullscreen copy while it is open, else this player. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return origin != null;
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    /**
     * Only stored and copied onto the fullscreen copy; nothing loops, since no video ever plays.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * The library's call also prepares and starts the video; here the tag and position are only
     * recorded in the manager.
     */
    public void startPlayLogic() {
        GSYVideoManager.instance().setCurrent(playTag, playPosition);
    }

    /** Opens a copy of this player over the whole window of the activity. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activity(context);
        if (activity == null || fullPlayer != null) {
            return fullPlayer;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.setId(FULLSCREEN_ID);
        full.origin = this;
        full.setUp(url, title, null, playTag, playPosition, callBack);
        full.lockLand = lockLand;
        full.looping = looping;
        full.fullscreenButton.setVisibility(GONE);
        full.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GSYVideoManager.backFromWindowFull(v.getContext());
            }
        });
        content.addView(full, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullPlayer = full;
        fullActivity = activity;
        hidActionBar = actionBar;
        hidStatusBar = statusBar;
        if (actionBar && activity instanceof android.support.v7.app.AppCompatActivity
                && ((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar() != null) {
            ((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar().hide();
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (callBack != null) {
            callBack.onEnterFullscreen(url, title, full);
        }
        return full;
    }

    /** Called on the fullscreen copy: removes it and gives the window back. */
    public void closeFullscreen() {
        StandardGSYVideoPlayer owner = origin;
        if (owner == null) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        Activity activity = owner.fullActivity;
        if (owner.hidActionBar && activity instanceof android.support.v7.app.AppCompatActivity
                && ((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar() != null) {
            ((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar().show();
        }
        if (owner.hidStatusBar && activity != null) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        owner.fullPlayer = null;
        owner.fullActivity = null;
        if (owner.callBack != null) {
            owner.callBack.onQuitFullscreen(owner.url, owner.title, owner);
        }
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
