/*
 * Builds a title bar by inflating title_tool3 into this LinearLayout, with the same fields,
 * setters, show() and click routing as TitleLayout. Setters only record title, icon ids, right
 * text, visibility flags and listeners and return this; show() then applies them to the views.
 * Clicks consult the listener fields when they happen, so listeners can be attached at any time.
 */
package com.jaldabex.mycommonlibrary.comtitle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldabex.comlibrary.R;

/**
 * 功能描述：标题的封装
 */

public class TitleLayout2 extends LinearLayout {
    /**
     * Held only for init(), which inflates the layout with it.
     */
    private Context context;
    public TextView tvTitle;
    public ImageView ivLeft, ivRight;
    public TextView iv_right2;
    int resLeft,resRight;
    String title,resRight2;
    /**
     * Checked against View.VISIBLE in show(); these start at 0, the value of View.VISIBLE, so
     * unset slots are displayed.
     */
    int visiLeft,visiRight,visiRight2;
    OnLeftClickListener onLeftClickListener;
    OnRightClickListener2 onRightClickListener2;
    OnRightClickListener onRightClickListener;
    OnAllClickListener onAllClickListener;

    public TitleLayout2(Context context) {
        super(context);
        this.context = context;
        // Each constructor calls init() so the views are inflated and the view fields assigned
        // before anything else uses them.
        init();
    }

    public TitleLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TitleLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void init() {
        // Children are attached directly under this view; title_tool3 must contain every id looked
        // up below or the later setOnClickListener calls fail on null.
        LayoutInflater.from(context).inflate(R.layout.title_tool3, this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivLeft = ((ImageView) findViewById(R.id.iv_left));
        ivRight = ((ImageView) findViewById(R.id.iv_right));
        iv_right2 = ((TextView) findViewById(R.id.iv_right2));
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no left listener is set and the left icon is marked visible, the default
                // closes the host; the view's context must then be an Activity for the cast to
                // succeed.
                if(onLeftClickListener!=null)onLeftClickListener.onClick();
                else if(visiLeft==View.VISIBLE){((Activity)getContext()).finish();}
            }
        });
        // Only clicks that no child with its own listener consumes arrive here.
        findViewById(R.id.toolbar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onAllClickListener!=null)onAllClickListener.onClick();
            }
        });
        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onRightClickListener!=null)onRightClickListener.onClick();
            }
        });
        iv_right2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onRightClickListener2!=null)onRightClickListener2.onClick();
            }
        });
    }

    /**
     * Stores the title for show(); empty or null leaves the existing text untouched.
     */
    public TitleLayout2 setContentTitle(String title){
        this.title=title;
        return this;
    }
    public TitleLayout2 setIconLeft(int resLeft){
        this.resLeft=resLeft;
        return this;
    }
    public TitleLayout2 setIconRight(int resRight){
        this.resRight=resRight;
        return this;
    }
    public TitleLayout2 setTextRight2(String resRight2){
        this.resRight2=resRight2;
        return this;
    }
    /**
     * visiRight2 keeps its previous value, which is 0 and therefore visible unless set otherwise.
     */
    public TitleLayout2 setIconShow(int visiLeft, int visiRight){
        this.visiLeft=visiLeft;
        this.visiRight=visiRight;
        return this;
    }
    public TitleLayout2 setIconShow(int visiLeft, int visiRight, int visiRight2){
        this.visiLeft=visiLeft;
        this.visiRight=visiRight;
        this.visiRight2=visiRight2;
        return this;
    }
    public TitleLayout2 setOnLeftClickListener( OnLeftClickListener onLeftClickListener){
        this.onLeftClickListener=onLeftClickListener;
        return this;
    }
    public TitleLayout2 setOnRightClickListener( OnRightClickListener onRightClickListener){
        this.onRightClickListener=onRightClickListener;
        return this;
    }
    public TitleLayout2 setOnRightClickListener2( OnRightClickListener2 onRightClickListener2){
        this.onRightClickListener2=onRightClickListener2;
        return this;
    }

    public TitleLayout2 setOnAllClickListener( OnAllClickListener onAllClickListener){
        this.onAllClickListener=onAllClickListener;
        return this;
    }

    /**
     * Trace: setIconShow(View.GONE, View.VISIBLE, View.GONE) with setIconRight(0) hides the left
     * icon and right text and shows the right icon with its layout image.
     */
    public void show(){
        if(!TextUtils.isEmpty(title))tvTitle.setText(title);
        // Anything except View.VISIBLE, View.INVISIBLE included, ends as GONE.
        if(visiLeft==View.VISIBLE){
            ivLeft.setVisibility(View.VISIBLE);
            if(resLeft>0)ivLeft.setImageResource(resLeft);
        }else ivLeft.setVisibility(View.GONE);
        if(visiRight==View.VISIBLE){
            ivRight.setVisibility(View.VISIBLE);
            // Only positive ids replace the image; 0 means setIconRight was not used.
            if(resRight>0)ivRight.setImageResource(resRight);
        }else ivRight.setVisibility(View.GONE);

        // The right text is set only when it is shown, so a hidden slot keeps its old text.
        if(visiRight2==View.VISIBLE){
            iv_right2.setVisibility(View.VISIBLE);
            iv_right2.setText(resRight2);
        }else iv_right2.setVisibility(View.GONE);
    }

    /**
     * Each callback takes no arguments and belongs to one slot of the bar.
     */
    public interface OnLeftClickListener{
        public void onClick();
    }
    public interface OnRightClickListener{
        public void onClick();
    }
    public interface OnRightClickListener2{
        public void onClick();
    }
    public interface OnAllClickListener{
        public void onClick();
    }
}
