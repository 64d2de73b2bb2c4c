/*
 * Switches a chat input between the soft keyboard and an emoji panel, using the panel's visibility
 * as the only state. The constructor wires a touch listener on the EditText and a click listener
 * on the switch button, and both call showEmojiPanel or hideEmojiPanel. Those methods swap the
 * button icon and notify the optional listener. Routing the back key through interceptBackPress
 * makes an open panel close first.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.renraro.unitedstatesmedicine.R;

/**
 * 表情面板与软键盘的切换：点切换按钮在两者之间切换，点输入框收起表情面板，返回键先收起表情面板
 */
public class EmojiKeyboard {
    private Activity activity;
    private EditText editText;
    private View emojiPanelView;
    private ImageView emojiPanelSwitchButton;
    private View contentView;
    private InputMethodManager inputMethodManager;
    private OnEmojiPanelVisibilityChangeListener listener;

    public EmojiKeyboard(Activity activity, EditText editText, View emojiPanelView, ImageView emojiPanelSwitchButton, View contentView) {
        this.activity = activity;
        this.editText = editText;
        this.emojiPanelView = emojiPanelView;
        this.emojiPanelSwitchButton = emojiPanelSwitchButton;
        this.contentView = contentView;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Lifting a finger on the input while the panel is open closes the panel and raises the
        // keyboard. Returning false leaves the touch to the EditText for focus and cursor
        // placement.
        this.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isEmojiPanelShown()) {
                    hideEmojiPanel(true);
                }
                return false;
            }
        });
        this.emojiPanelSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmojiPanelShown()) {
                    hideEmojiPanel(true);
                } else {
                    showEmojiPanel();
                }
            }
        });
    }

    public void setEmoticonPanelVisibilityChangeListener(OnEmojiPanelVisibilityChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 表情面板打开时收起它并返回true（消费返回键），否则返回false
     */
    public boolean interceptBackPress() {
        if (isEmojiPanelShown()) {
            // Passing false means back only closes the panel, without reopening the keyboard.
            hideEmojiPanel(false);
            return true;
        }
        return false;
    }

    private boolean isEmojiPanelShown() {
        return emojiPanelView.getVisibility() == View.VISIBLE;
    }

    private void showEmojiPanel() {
        if (inputMethodManager != null) {
            // The keyboard is hidden before the panel shows, so the two never appear together.
            // onHideSoftKey is sent only when an InputMethodManager exists.
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            if (listener != null) {
                listener.onHideSoftKey();
            }
        }
        // contentView is made visible along with the panel and is never hidden by this class.
        contentView.setVisibility(View.VISIBLE);
        emojiPanelView.setVisibility(View.VISIBLE);
        emojiPanelSwitchButton.setImageResource(R.drawable.icon_hos_jianpan);
        // Focus stays on the input while the panel replaces the keyboard.
        editText.requestFocus();
        if (listener != null) {
            listener.onShowEmojiPanel();
        }
    }

    private void hideEmojiPanel(boolean showSoftKey) {
        emojiPanelView.setVisibility(View.GONE);
        emojiPanelSwitchButton.setImageResource(R.drawable.icon_smile);
        if (listener != null) {
            listener.onHideEmojiPanel();
        }
        // showSoftInput needs the input focused, hence requestFocus first.
        if (showSoftKey && inputMethodManager != null) {
            editText.requestFocus();
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    public interface OnEmojiPanelVisibilityChangeListener {
        void onShowEmojiPanel();

        void onHideEmojiPanel();

        void onHideSoftKey();
    }
}
