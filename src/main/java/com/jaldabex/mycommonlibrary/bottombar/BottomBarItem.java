/*
 * A vertical LinearLayout with an icon above a label, set from XML attributes with density-based
 * defaults. setStatus switches the icon, the text colour and the view's selected flag together.
 * setIconSelectedResourceId lets the selected icon change at run time. The item starts unselected;
 * BottomBarLayout drives selection through the package-private setStatus.
 */
package com.jaldabex.mycommonlibrary.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldabex.comlibrary.R;

/**
 * 底部导航栏的一项：图标加文字，选中时换选中图标和文字颜色
 */
public class BottomBarItem extends LinearLayout {

    private int mIconNormalResourceId;
    private int mIconSelectedResourceId;
    private int mTextColorNormal;
    private int mTextColorSelected;
    private final ImageView mImageView;
    private final TextView mTextView;
    /**
     * The last state passed to setStatus; it tells the icon setter whether to repaint now.
     */
    private boolean mStatus;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        // A resource id of 0 means no icon; setStatus then leaves the current image in place.
        mIconNormalResourceId = ta.getResourceId(R.styleable.BottomBarItem_iconNormal, 0);
        mIconSelectedResourceId = ta.getResourceId(R.styleable.BottomBarItem_iconSelected, 0);
        String text = ta.getString(R.styleable.BottomBarItem_itemText);
        mTextColorNormal = ta.getColor(R.styleable.BottomBarItem_textColorNormal, 0xFF999999);
        mTextColorSelected = ta.getColor(R.styleable.BottomBarItem_textColorSelected, 0xFFFF4A57);
        // The 12sp default is converted to pixels here because the size is later applied with
        // COMPLEX_UNIT_PX.
        float textSize = ta.getDimension(R.styleable.BottomBarItem_itemTextSize, 12 * getResources().getDisplayMetrics().scaledDensity);
        // The defaults are a 24 dp square icon and a 2 dp gap above the text. getDimension returns
        // pixels, which are truncated to int.
        int iconWidth = (int) ta.getDimension(R.styleable.BottomBarItem_iconWidth, 24 * density);
        int iconHeight = (int) ta.getDimension(R.styleable.BottomBarItem_iconHeight, 24 * density);
        int marginTop = (int) ta.getDimension(R.styleable.BottomBarItem_itemMarginTop, 2 * density);
        ta.recycle();

        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(iconWidth, iconHeight));
        mTextView = new TextView(context);
        mTextView.setText(text);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LayoutParams tlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tlp.topMargin = marginTop;
        addView(mTextView, tlp);
        // Applies the normal icon and colour only after both child views exist; calling it earlier
        // would reach null views.
        setStatus(false);
    }

    /**
     * 更换选中状态的图标，已选中时立即显示
     */
    public void setIconSelectedResourceId(int iconSelectedResourceId) {
        mIconSelectedResourceId = iconSelectedResourceId;
        if (mStatus) {
            // When the item is not selected, the new icon is only stored and appears on the next
            // setStatus(true).
            mImageView.setImageResource(mIconSelectedResourceId);
        }
    }

    void setStatus(boolean isSelected) {
        mStatus = isSelected;
        int icon = isSelected ? mIconSelectedResourceId : mIconNormalResourceId;
        // Skips a zero id, so an item with no icon attribute keeps whatever drawable it already
        // shows.
        if (icon != 0) {
            mImageView.setImageResource(icon);
        }
        mTextView.setTextColor(isSelected ? mTextColorSelected : mTextColorNormal);
        setSelected(isSelected);
    }
}
