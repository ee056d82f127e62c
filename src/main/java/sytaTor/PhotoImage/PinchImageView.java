/*
 * Every position and zoom lives in one Matrix that is applied with setImageMatrix. fitCenter
 * resets it to fit the view and records that scale as the minimum. zoomTo clamps the scale between
 * the minimum and 4x the minimum and scales around a focus point, and scrolling translates the
 * matrix. After every change, fixBounds pulls the image back into place. Every touch goes to the
 * scale detector; the gesture detector only gets touches when no pinch is in progress.
 */
package sytaTor.PhotoImage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image to the view and lets the user zoom it with two fingers (up to 4x),
 * move the zoomed image with one finger and toggle 2x zoom with a double tap. While zoomed it
 * reports that it can scroll, so a parent ViewPager leaves the drag to it until an edge is reached.
 */
public class PinchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private Matrix mMatrix;
    /**
     * One shared rect is reused by imageRect, so its result must be read before imageRect is
     * called again.
     */
    private final RectF mRect = new RectF();
    /**
     * The fit-to-view scale is the smallest allowed zoom; it is 1 until an image is first fitted.
     */
    private float mBaseScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is relative to the previous scale event, so it multiplies the
                // current scale.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to follow the finger; at fit scale fixBounds centres the image
                // again.
                mMatrix.postTranslate(-distanceX, -distanceY);
                fixBounds();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1% margin absorbs float error. Example with a base of 0.5: a scale of 0.504
                // counts as fit, so a double tap zooms to 1.0 around the tap point.
                if (getScale() > mBaseScale * 1.01f) {
                    fitCenter();
                } else {
                    zoomTo(mBaseScale * 2, e.getX(), e.getY());
                }
                return true;
            }
        });
        // The view has no size yet, so hasImage fails here; the real fit happens in onSizeChanged.
        fitCenter();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set a drawable before the matrix exists.
        if (mMatrix != null) {
            fitCenter();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change resets the zoom to fit the new area.
        fitCenter();
    }

    private int viewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int viewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private boolean hasImage() {
        Drawable d = getDrawable();
        // Drawables without a size report -1, and a view with no size has nothing to fit into, so
        // every matrix step is skipped in those cases.
        return d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && viewWidth() > 0 && viewHeight() > 0;
    }

    private void fitCenter() {
        if (!hasImage()) {
            return;
        }
        Drawable d = getDrawable();
        // Example: a 1000x500 image in a 500x800 view is scaled by 0.5 to 500x250 and moved down
        // 275 to centre it.
        mMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, viewWidth(), viewHeight()), Matrix.ScaleToFit.CENTER);
        mBaseScale = getScale();
        setImageMatrix(mMatrix);
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // The matrix is only ever scaled uniformly and translated, so the X scale entry is the
        // whole scale.
        return values[Matrix.MSCALE_X];
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        if (!hasImage()) {
            return;
        }
        // Example with a base of 0.5: a request for 3.0 becomes 2.0, and a request for 0.3 becomes
        // 0.5. The factor is taken relative to the current scale.
        scale = Math.max(mBaseScale, Math.min(scale, mBaseScale * MAX_SCALE));
        float factor = scale / getScale();
        mMatrix.postScale(factor, factor, focusX, focusY);
        fixBounds();
    }

    private RectF imageRect() {
        Drawable d = getDrawable();
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(mRect);
        return mRect;
    }

    /**
     * Keeps the image centred where it is smaller than the view and its edges outside the view
     * where it is larger, then applies the matrix.
     */
    private void fixBounds() {
        if (!hasImage()) {
            return;
        }
        RectF rect = imageRect();
        int w = viewWidth();
        int h = viewHeight();
        float dx = 0, dy = 0;
        // Example with w = 500: an image 400 wide at left 30 gets dx = 50 - 30 = 20; an image 800
        // wide at left 10 gets dx = -10.
        if (rect.width() <= w) {
            dx = (w - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < w) {
            dx = w - rect.right;
        }
        if (rect.height() <= h) {
            dy = (h - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < h) {
            dy = h - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!hasImage()) {
            return false;
        }
        RectF rect = imageRect();
        if (direction < 0) {
            // The 1 px margin keeps rounding at an edge from claiming a scroll; at fit width this
            // returns false, so the pager can turn the page.
            return rect.left < -1;
        }
        return rect.right > viewWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1 && getParent() != null) {
            // Keep the pager from taking a two-finger gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Always taking the touch keeps the whole gesture coming to the detectors.
        return true;
    }
}
