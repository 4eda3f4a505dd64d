/*
 * Scan message panel built on MessageView with layout_scan_message_2, adding an optional detail
 * tip line beside the main tip. updateUI first lets the base class apply a state, then overrides
 * visibility, colours and detail text for the scanning and user-confirm states. updateTipsView
 * likewise calls the base version, then positions the detail view and replaces the main tip with a
 * message built by UIFacade. The frame rectangle is only held here for other code to read.
 */
package com.drabelio.android.phone.zdoc.ui;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabelio.android.phone.zdoc.R2;
import com.drabelio.builder.R;

public class ScanMessageView2 extends MessageView {
    private Button retakeBtnLabel, okBtnLabel;
    private RectF frameRect;
    private TextView tipsDetailView;

    public ScanMessageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScan();
    }

    /**
     * The bottom layout starts hidden. The detail view may be missing from the layout, so each use
     * of it is null-checked.
     */
    private void initScan() {
        mBottomLayout.setVisibility(View.GONE);
        tipsDetailView = findViewById(R.id.remind_text_hint);
        if (tipsDetailView != null) {
            tipsDetailView.setVisibility(View.VISIBLE);
        }
        retakeBtnLabel = findViewById(R.id.btn_X_label);
        okBtnLabel = findViewById(R.id.zdoc_submit_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_scan_message_2;
    }

    public RectF getFrameRect() {
        return frameRect;
    }

    /**
     * Sum of the two measured heights, e.g. 60 + 40 = 100 px. Returns 0 when either view is
     * missing; before the first measure pass both measured heights are 0 as well.
     */
    public int getTipsHeight() {
        if (mTipsTextView != null && tipsDetailView != null) {
            int height1 = mTipsTextView.getMeasuredHeight();
            int height2 = tipsDetailView.getMeasuredHeight();
            return height1 + height2;
        }
        return 0;
    }

    public void setFrameRect(RectF frameRect) {
        this.frameRect = frameRect;
    }

    public void toogleScanView(boolean hidden) {
        if (hidden) {
            mBottomLayout.setVisibility(View.GONE);
        } else {
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateFooterLayout(int top, int bottom, int ok, int height) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBottomLayout.getLayoutParams();
        lp.height = height;
        mBottomLayout.setLayoutParams(lp);
    }

    /**
     * Null or empty tips leave the current text in place.
     */
    public void updateTipText(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            mTipsTextView.setText(tips);
        }
    }

    @Override
    public void updateTipsView(int state, String firstTips, int secondTips, int time, int totalTime,
                               int remainTime) {
        // The base update runs first so that the settings below override it.
        super.updateTipsView(state, firstTips, secondTips, time, totalTime, remainTime);
        if (tipsDetailView != null) {
            // 详情靠底部
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) tipsDetailView.getLayoutParams();
            // Positions the detail view by its bottom margin: time minus the main tip's measured
            // height, e.g. 300 - 80 = 220 px.
            lp2.bottomMargin = time - mTipsTextView.getMeasuredHeight();
        }
        // Replaces whatever main tip text the base call set with the message for this state.
        mTipsTextView.setText(UIFacade.getScanMainMessage(getContext(), state, firstTips, secondTips, isAutoClassifyPassport()));
    }


    /**
     * States other than the four handled here keep what the base update set.
     */
    @Override
    public void updateUI(UIState state, int count1, int count2) {
        super.updateUI(state, count1, count2);
        switch (state) {
            case SCANNING:
                mBottomLayout.setVisibility(GONE);
                mConfirmTextView.setVisibility(GONE);
                mTipsTextView.setVisibility(VISIBLE);
                mCaptureTips.setVisibility(View.VISIBLE);
                if (tipsDetailView != null) {
                    tipsDetailView.setVisibility(VISIBLE);
                }
                // Scanning takes its colour and detail text from the zdoc R2, while USER_CONFIRM
                // below takes them from the scan.lite R2.
                mTipsTextView.setTextColor(R2.color.zdoc_frame_tips_color());
                if (tipsDetailView != null) {
                    tipsDetailView.setTextColor(R2.color.zdoc_frame_tips_color());
                    tipsDetailView.setText(R2.string.zdoc_scan_tips_detail());
                }
                break;
            case USER_CONFIRM:
                mBottomLayout.setVisibility(VISIBLE);
                mMainTextView.setVisibility(GONE);
                mPressImageView.setVisibility(GONE);
                mRetakePhoto.setVisibility(VISIBLE);
                mConfirmPhoto.setVisibility(VISIBLE);
                mConfirmTextView.setVisibility(GONE);
                mTipsTextView.setVisibility(VISIBLE);
                // Capture tips are hidden while the user confirms, unlike SCANNING, where they are
                // shown.
                mCaptureTips.setVisibility(GONE);
                mTipsTextView.setTextColor(com.drabelio.android.phone.zdoc.scan.lite.R2.color.zdoc_scan_frame_tips_color());
                if (tipsDetailView != null) {
                    tipsDetailView.setTextColor(com.drabelio.android.phone.zdoc.scan.lite.R2.color.zdoc_scan_frame_tips_color());
                    tipsDetailView.setText(com.drabelio.android.phone.zdoc.scan.lite.R2.string.zdoc_scan_confirm_detail());
                }
                break;
            case UPLOAD_END_SUCCESS:
                mTipsTextView.setVisibility(VISIBLE);
                break;
            case UPLOADING:
                if (tipsDetailView != null) {
                    tipsDetailView.setVisibility(VISIBLE);
                }
                mTipsTextView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
}
