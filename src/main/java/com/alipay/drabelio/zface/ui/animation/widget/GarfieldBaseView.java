package com.alipay.drabelio.zface.ui.animation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drabelio.builder.R;

/**
 * This is a base view for Garfield.
 */
public abstract class GarfieldBaseView extends View {
    /**
     * your scale(set by the public function setScaleSize)
     */
    private float mScaleSize = 1.0f;

    /**
     * the default scale
     */
    private float mDefaultScale = 1.0f;

    /**
     * the fill color for paint
     */
    protected int mPaintFillColor = getDefaultFillColor();

    /** ------------- construction ------------------------------- begin ------------ */

    public GarfieldBaseView(Context context) {
        // The one-argument constructors pass null attrs, so the fill color falls back to
        // getDefaultFillColor().
        super(context);
        this.init(context, null);
    }

    public GarfieldBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public GarfieldBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    /** ------------- construction ------------------------------- end ------------ */

    /**
     * 用来测量出这个 View 的高度
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size measured by super is replaced. Height follows the design frame's aspect ratio:
        // a width of 600 with the 124x124 frame gives 600, and with a 200x100 frame it gives 300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // refresh the size
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 获取原始的设计图
        RectF originalFrame = getOriginalFrame();
        // 根据宽度获取高度
        int height = (int) (width * originalFrame.height() / originalFrame.width());
        // set
        setMeasuredDimension(width, height);
    }

    /**
     * called on draw actually
     * draw..
     */
    @Override
    public void draw(Canvas canvas) {
        // The background is drawn first, and the subclass content is drawn over it.
        super.draw(canvas);

        // 1. get the frame size apply for
        RectF originalFrame = getOriginalFrame();
        RectF outRect = new RectF();

        // 2. compute the default size
        float scale = resizingApply(originalFrame, new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), outRect);

        // 3. translate with frame offset
        canvas.save();
        // After this translation, design point (0,0) lands on outRect's top-left corner.
        // onRealDraw must multiply design coordinates by scale. The save/restore pair keeps the
        // translation from reaching later drawing.
        canvas.translate(outRect.left, outRect.top);

        // 4. draw effect animation
        onRealDraw(canvas, scale);
        canvas.restore();
    }

    /**
     * Do real drawing
     * @param canvas
     * @param scale used to scale the geometry's size
     */
    public abstract void onRealDraw(Canvas canvas, float scale);

    /**
     * Do init with attrs
     * @param context
     * @param attrs
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GarfieldBaseView);
        mPaintFillColor = typedArray.getColor(R.styleable.GarfieldBaseView_fill_color, getDefaultFillColor());
        // This runs inside the constructor, so an onInit override executes before the subclass's
        // own field initializers. The TypedArray is recycled right after, so read every attribute
        // here and keep no reference to it.
        onInit(typedArray);
        typedArray.recycle();
        // 关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void onInit(TypedArray typedArray) {
    }

    /** ---------------------- base info function interface -------------------- begin ------------------------ */

    // the default color for fill paint
    public int getDefaultFillColor() {
        return 0xFFFFFFFF;
    }

    // set the fill color
    public void setPaintFillColor(int color) {
        mPaintFillColor = color;
        // postInvalidate allows calling this from a non-UI thread.
        postInvalidate();
    }


    /**
     * The frame is the original geometry's frame.
     * use for the geometry drawing
     * <p/>
     * the frame must start a (0,0) position.
     * like a Size, and the left/top must be zero.
     *
     * @return the original frame
     */
    public RectF getOriginalFrame() {
        return new RectF(0, 0, 124, 124);
    }

    /**
     * The scale size.
     *
     * @return default is 1.0f
     */
    public float getScaleSize() {
        return mScaleSize;
    }

    /**
     * set the scale size
     *
     * @param scaleSize
     */
    public void setScaleSize(float scaleSize) {
        // Any value other than 1.0 multiplies the fitted scale, growing or shrinking the drawing
        // about the canvas center. It does not change getScaleStrokeWidth.
        mScaleSize = scaleSize;
        postInvalidate();
    }

    /**********************************************************************************************/
    /********************************* inner tool function ****************************************/

    /**
     * get the current's stroke width.
     *
     * @return the stroke width
     */
    public float getStrokeWidth() {
        return 10.0f;
    }

    /**
     * get the scale stroke width, fo using on real paint. so we always draw the stroke base on current's scale.
     *
     * @return the scale size's stroke width
     */
    public float getScaleStrokeWidth() {
        // mDefaultScale is only set by resizingApply during draw and excludes mScaleSize. Before
        // the first draw it is 1.0, so this returns 10.
        return getStrokeWidth() * mDefaultScale;
    }

    /**
     * compute the default scale info base on the frame
     *
     * @param original the original frame (the design frame)
     * @param applyTo  the frame we wanna apply to(default is canvas's frame)
     * @return the default scale size
     */
    public float resizingApply(RectF original, RectF applyTo, RectF outRect) {
        // 根据宽度计算出缩放比例
        float scaleX = Math.abs(applyTo.width() / (original.width() + getStrokeWidth()));
        // 根据高度计算出缩放比例
        float scaleY = Math.abs(applyTo.height() / (original.height() + getStrokeWidth()));
        // 最终的缩放比例为： 宽高较小的缩放比例
        scaleX = Math.min(scaleX, scaleY);
        // 获得当前的缩放比例
        mDefaultScale = scaleX;
        // The stroke width is added to the frame because a centered stroke reaches half its width
        // past each edge. Example: a 600x600 canvas gives 600 / (124 + 10) ≈ 4.478, so the frame
        // becomes about 555x555 with outRect left/top about 22.4. mDefaultScale is stored before
        // the user scale is applied.
        if (mScaleSize != 1.0f) {
            // 缩放比例 * 用户设置的缩放比例
            scaleX *= mScaleSize;
        }
        // 根据原始设计图的宽度，获取缩放后的宽度
        float originFrameWidth = Math.abs(original.width() * scaleX);
        // 根据原始设计图的高度，获取缩放后的高度
        float originFrameHeight = Math.abs(original.height() * scaleX);
        // 设置布局的坐标使其居中
        outRect.set(
                applyTo.centerX() - originFrameWidth / 2, applyTo.centerY() - originFrameHeight / 2,
                applyTo.centerX() + originFrameWidth / 2, applyTo.centerY() + originFrameHeight / 2
        );
        // 返回当前缩放比例
        return scaleX;
    }
}
