/*
 * Rounds the image's corners in two steps: the picture is drawn into an offscreen layer, and
 * everything outside a view-sized rounded rectangle is then erased. The mask path is rebuilt in
 * onSizeChanged, so onDraw depends on a layout pass having set it. The radius is fixed when the
 * view is constructed.
 */
package com.zalvilia.xiakexing.RoundedImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose image is drawn with rounded corners (6dp).
 */
public class RoundedImageView extends ImageView {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();
    private float mRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converts 6dp to pixels: on a screen with density 3.0 the radius is 18px.
        mRadius = 6 * context.getResources().getDisplayMetrics().density;
        // DST_OUT clears the pixels under whatever this paint draws, so drawing the inverse path
        // erases only the corners.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMaskPath.reset();
        mMaskPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
        // Only the corners outside the rounded rectangle are cleared.
        mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The separate layer confines the erase to this view's own pixels; without it the corners
        // would also clear what was already drawn beneath the view.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // Drawn after the image so it cuts the corners out of the picture that is already in the
        // layer.
        canvas.drawPath(mMaskPath, mMaskPaint);
        canvas.restoreToCount(save);
    }
}
