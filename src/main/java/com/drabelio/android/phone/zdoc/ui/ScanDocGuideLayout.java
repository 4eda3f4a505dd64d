/*
 * Shows a scan guide made of a front and a back image, sized to 70% of the parent width and
 * centred vertically at a caller-given fraction of the parent height. showDocGuideAnim picks the
 * animation by page: page 0 slides the guide sideways with a translationX animator, and any other
 * page plays two inflated animator sets on the front and back images. Both animations replay on a
 * delayed post until the shared count reaches 3, then hide the guide. showDocGuideAnim has to run
 * first on each page: it loads the animator sets, stores the frame position and records
 * lastPageNo, which hiddenAnim reads.
 */
package com.drabelio.android.phone.zdoc.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drabelio.android.phone.zdoc.fancy.R2;
import com.drabelio.builder.R;

public class ScanDocGuideLayout extends FrameLayout {

    private ImageView mGuideImgFront;
    private ImageView mGuideImgBack;
    private View mGuideImgLayout;
    /**
     * Vertical centre of the guide as a fraction of the parent height. showDocGuideAnim sets it
     * before each start, and setGuideImgLocation reads it.
     */
    private float mFrameLocation;
    private AnimatorSet mFrontRightOutSet;
    private AnimatorSet mBackIntSet;
    /**
     * Starts at -1 so the first showDocGuideAnim call runs for any page index, including 0.
     */
    private int lastPageNo = -1;
    /**
     * Last hide state accepted by hiddenAnim. It starts false, so a first call that resolves to
     * false is filtered out.
     */
    private boolean lastHidden = false;
    /**
     * Run counter shared by the slide and flip animations. Starting at 1, the guide plays three
     * times before it is hidden and the counter goes back to 1.
     */
    private int count = 1;

    public ScanDocGuideLayout(Context context) {
        this(context, null);
    }

    public ScanDocGuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanDocGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // With attachToRoot true, inflate returns the root passed in. mGuideImgLayout is therefore
        // this view itself, and the size, visibility and translation set on it later act on the
        // whole guide.
        mGuideImgLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_zdoc_guide_flip_images, this, true);
        mGuideImgFront = mGuideImgLayout.findViewById(R.id.guideFront);
        mGuideImgBack = mGuideImgLayout.findViewById(R.id.guideBack);
    }

    /**
     * Sizes and places the guide, shows only the front image, and returns the slide offsets: x is
     * the start translation and y the end. Example: a 1080 x 2000 parent with mFrameLocation 0.4
     * gives guideW 756, guideH 476, topMargin 800 - 238 = 562 and, left to right, Point(756, 162);
     * in right-to-left layouts both values are negated.
     */
    private Point setGuideImgLocation() {
        setVisibility(View.VISIBLE);
        int width;
        int height;
        ViewParent viewParent = getParent();
        // Without a View parent, the display metrics supply the width and height.
        if (viewParent instanceof View) {
            View parent = (View) viewParent;
            width = parent.getWidth();
            height = parent.getHeight();
        } else {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        int guideW = (int) (width * 0.7f);
        int guideH = (int) (guideW * 0.63084114f);
        LayoutParams layoutParamsGuide = new LayoutParams(guideW, guideH);
        layoutParamsGuide.topMargin = (int) (mFrameLocation * height - guideH / 2);
        // With the slide on, the guide stays at the start edge and the end translation (p.y)
        // centres it. Otherwise a start margin of half the free width centres it.
        if (!R2.bool.zdoc_scan_guide_anim()) {
            layoutParamsGuide.setMarginStart((width - guideW) / 2);
        }
        mGuideImgLayout.setLayoutParams(layoutParamsGuide);
        mGuideImgLayout.setVisibility(View.VISIBLE);
        mGuideImgFront.setVisibility(View.VISIBLE);
        mGuideImgBack.setVisibility(View.INVISIBLE);
        boolean layoutRtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        Point p = layoutRtl ? new Point(-guideW, -(width - guideW) / 2) :
                new Point(guideW, (width - guideW) / 2);
        return p;
    }

    /**
     * Runs only when the flip flag is on, and needs both animator sets already loaded by
     * showDocGuideAnim.
     */
    private void startDocFlipGuide() {
        if (!R2.bool.zdoc_scan_flip_anim()) {
            return;
        }
        setGuideImgLocation();
        // A large camera distance, scaled by density, flattens the perspective of any rotation
        // these views get during the flip.
        float distance = 16000 * getResources().getDisplayMetrics().density;
        mGuideImgLayout.setCameraDistance(distance);
        mGuideImgFront.setCameraDistance(distance);
        mGuideImgBack.setCameraDistance(distance);
        // setGuideImgLocation left the back image invisible, so both images are shown again before
        // the sets start.
        mGuideImgFront.setVisibility(View.VISIBLE);
        mGuideImgBack.setVisibility(View.VISIBLE);
        mFrontRightOutSet.setTarget(mGuideImgFront);
        mBackIntSet.setTarget(mGuideImgBack);
        mFrontRightOutSet.start();
        mBackIntSet.start();
        // After each run the pair replays after a 500 ms pause until count reaches 3, then the
        // guide is hidden and count reset to 1. count is shared with the slide guide. The set is
        // reused, so the listener of an earlier page is removed first.
        mFrontRightOutSet.removeAllListeners();
        mFrontRightOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mGuideImgLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (count >= 3) {
                            mGuideImgLayout.setVisibility(View.INVISIBLE);
                            count = 1;
                        } else {
                            mFrontRightOutSet.start();
                            mBackIntSet.start();
                            count++;
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * Runs only when the slide flag is on. Example, left to right on a 1080-wide parent:
     * translationX goes from 756 to 162 over 1000 ms, so the guide enters from the right and stops
     * centred, then replays after 800 ms.
     */
    private void startDocTransformGuide() {
        if (!R2.bool.zdoc_scan_guide_anim()) {
            return;
        }
        Point p = setGuideImgLocation();
        float start = p.x;
        float end = p.y;
        // A new animator and listener are made on each call. The listener captures this instance,
        // so a replay restarts the same animation.
        final ObjectAnimator animation = ObjectAnimator.ofFloat(mGuideImgLayout, "translationX", start, end);
        animation.setDuration(1000);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mGuideImgLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after the first run count 1 becomes 2 and the animation
                        // replays; after the second it becomes 3; after the third the guide is
                        // hidden, for three runs in all.
                        if (count >= 3) {
                            mGuideImgLayout.setVisibility(View.INVISIBLE);
                            count = 1;
                        } else {
                            animation.start();
                            count++;
                        }
                    }
                }, 800);
            }
        });
        animation.start();
    }

    /**
     * On page 0 either flag hides the guide; on other pages only preHidden counts. Only a change
     * to hidden acts. A change back to false just records the state and does not show the guide,
     * which becomes visible again only through setGuideImgLocation.
     */
    public void hiddenAnim(boolean IsHidden, boolean preHidden) {
        if (lastPageNo == 0) {
            preHidden = IsHidden || preHidden;
        }
        if (lastHidden == preHidden) {
            // 重复状态则直接过滤，消除重复执行隐藏操作
            return;
        }
        if (preHidden) {
            mGuideImgLayout.setVisibility(View.INVISIBLE);
        }
        lastHidden = preHidden;
    }

    /**
     * 页面索引未变化时不重复启动引导动画
     * 首页启动平移引导动画，其他页启动翻页引导动画
     *
     * @param pageNo 当前页面索引
     */
    public void showDocGuideAnim(int pageNo, float frameLocation) {
        if (lastPageNo == pageNo) {
            return;
        }
        if (mFrontRightOutSet == null) {
            // The sets are loaded once and reused for every flip page, which is why the flip path
            // clears old listeners before adding a new one.
            mFrontRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.zodc_guide_front_anim_out);
            mBackIntSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.zodc_guide_back_anim_in);
        }
        // Stored before the start call because setGuideImgLocation reads it for the top margin.
        mFrameLocation = frameLocation;
        if (pageNo == 0) {
            startDocTransformGuide();
        } else {
            startDocFlipGuide();
        }
        // Recorded after starting; hiddenAnim checks it for page 0.
        lastPageNo = pageNo;
    }

}
