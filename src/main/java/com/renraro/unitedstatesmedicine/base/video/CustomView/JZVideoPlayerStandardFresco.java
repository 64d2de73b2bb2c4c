/*
 * Video player view that uses its own layout and binds the parent's control fields to views in it.
 * It also adjusts the title and controls when a video is set up. init calls super.init first, so
 * the fields assigned here replace any the parent bound. setUp calls super.setUp first and reads
 * currentScreen only after that call returns.
 */
package com.renraro.unitedstatesmedicine.base.video.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.jaldabex.mycommonlibrary.video.JZVideoPlayerStandard;

public class JZVideoPlayerStandardFresco extends JZVideoPlayerStandard {
    public JZVideoPlayerStandardFresco(Context context) {
        super(context);
    }

    public JZVideoPlayerStandardFresco(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // The ids looked up in init must exist in this view tree, or findViewById returns null and
        // the setOnClickListener calls there throw.
        return R.layout.layout_standard_fresco;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progress);
        titleTextView = (TextView) findViewById(R.id.titles);
        backButton = (ImageView) findViewById(R.id.back);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
        tinyBackImageView = (ImageView) findViewById(R.id.back_tiny);
        // Both back buttons report clicks to this player's own onClick, because this view
        // registers itself as their listener.
        backButton.setOnClickListener(this);
        tinyBackImageView.setOnClickListener(this);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // When no extra objects are given, the title is left unchanged and the method returns
        // before the screen-specific changes. The first object must be non-null because its
        // toString supplies the title text.
        if (objects.length != 0) {
            titleTextView.setText(objects[0].toString());
        }else{
            return;
        }
        // Any other currentScreen leaves the controls as super.setUp set them.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            // Fullscreen shows the shrink icon and the top back button, and hides the tiny-window
            // back button.
            fullscreenButton.setImageResource(R.drawable.jz_shrink);
            backButton.setVisibility(View.VISIBLE);
            tinyBackImageView.setVisibility(View.INVISIBLE);
        } else if (currentScreen == SCREEN_WINDOW_LIST) {
            fullscreenButton.setImageResource(R.drawable.jz_enlarge);
            backButton.setVisibility(View.GONE);
            tinyBackImageView.setVisibility(View.INVISIBLE);
        } else if (currentScreen == SCREEN_WINDOW_TINY) {
            tinyBackImageView.setVisibility(View.VISIBLE);
            // In the tiny window, only the tiny back button stays visible; the seven arguments
            // hide every control group that setAllControlsVisiblity takes.
            setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE,
                    INVISIBLE, INVISIBLE, INVISIBLE);
        }
    }
}
