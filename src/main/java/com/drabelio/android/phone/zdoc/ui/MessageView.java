package com.drabelio.android.phone.zdoc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabelio.builder.R;

/**
 * The scan screen's message area: inflates its layout and binds the tip texts and the bottom bar
 * with the retake and confirm buttons. Subclasses place and show them per scan state.
 */
public abstract class MessageView extends RelativeLayout {
    protected View mBottomLayout;
    protected TextView mTipsTextView;
    protected TextView mConfirmTextView;
    protected TextView mMainTextView;
    protected View mCaptureTips;
    protected View mPressImageView;
    protected View mRetakePhoto;
    protected View mConfirmPhoto;

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mBottomLayout = findViewById(R.id.zdoc_bottom_layout);
        mTipsTextView = findViewById(R.id.zdoc_tips_text);
        mConfirmTextView = findViewById(R.id.zdoc_confirm_text);
        mMainTextView = findViewById(R.id.zdoc_main_text);
        mCaptureTips = findViewById(R.id.zdoc_capture_tips);
        mPressImageView = findViewById(R.id.zdoc_press_image);
        mRetakePhoto = findViewById(R.id.btn_X_label);
        mConfirmPhoto = findViewById(R.id.zdoc_submit_text);
    }

    public abstract int getLayoutId();

    /** Whether the scan classifies a passport by itself; this view's own scans do not. */
    public boolean isAutoClassifyPassport() {
        return false;
    }

    /** Places the bottom bar; the base view keeps it where its layout puts it. */
    public void updateFooterLayout(int top, int bottom, int ok, int height) {
    }

    /** Shows the main tip. */
    public void updateTipsView(int state, String firstTips, int secondTips, int time, int totalTime,
                               int remainTime) {
        mTipsTextView.setText(firstTips);
    }

    /** Shows the views of a scan state; the base view shows the bottom bar only for confirming. */
    public void updateUI(UIState state, int count1, int count2) {
        mBottomLayout.setVisibility(state == UIState.USER_CONFIRM ? VISIBLE : GONE);
    }
}
