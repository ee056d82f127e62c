/*
 * Lets a drag take over from the content only after it passes the touch slop and only while the
 * content cannot scroll further that way. From then on this view scrolls itself, not the content,
 * so the header and footer laid out outside its bounds slide into view. On release it either holds
 * the scroll at the header or footer height and calls the listener, or scrolls back to zero. The
 * busy flag blocks any new pull until onFinishFreshAndLoad clears it, and the header and footer
 * must be added with setHeader and setFooter before they can be pulled.
 */
package com.zalvilia.xiakexing.view.Refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container for one content view (its only child in the layout). Pulling the
 * content down past its top shows the header and, once released far enough, calls onRefresh;
 * pulling up past its bottom shows the footer and calls onLoadmore. The header or footer stays
 * shown until onFinishFreshAndLoad().
 */
public class SpringView extends ViewGroup {

    public enum Type {
        FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** Share of the finger movement that moves the content. */
    private static final float DRAG_RATE = 0.5f;

    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private View contentView;
    private DefaultHeader header;
    private DefaultFooter footer;
    /**
     * Distance in pixels the finger must move from downY before a move counts as a pull.
     */
    private final int touchSlop;
    /**
     * downY is where the gesture started and is used for the slop test; lastY is the previous
     * move's position, used to get each step's distance.
     */
    private float downY, lastY;
    /**
     * Once true, onInterceptTouchEvent returns true, so the rest of the gesture comes to
     * onTouchEvent instead of the content.
     */
    private boolean dragging;
    /** True while pulling the header, false while pulling the footer. */
    private boolean pullDown;
    /** True from a refresh or load until onFinishFreshAndLoad. */
    private boolean busy;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is whatever child is first after inflation; with no children, canPull always
        // returns false.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DefaultHeader header) {
        // Only one header child at a time: the old one is removed before the new one is added.
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooter(DefaultFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Ends a refresh or load: hides the header and footer again.
     */
    public void onFinishFreshAndLoad() {
        // Cleared first so canPull accepts pulls again; scrolling to 0 moves the header and footer
        // back outside the visible area.
        busy = false;
        dragging = false;
        scrollTo(0, 0);
        if (header != null) {
            header.onFinishAnim();
        }
        if (footer != null) {
            footer.onFinishAnim();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (contentView != null) {
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            width = resolveSize(contentView.getMeasuredWidth(), widthMeasureSpec);
            height = resolveSize(contentView.getMeasuredHeight(), heightMeasureSpec);
        }
        // UNSPECIFIED height lets the header and footer take their natural height, whatever the
        // height of this view.
        int edgeSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            measureChild(header, widthMeasureSpec, edgeSpec);
        }
        if (footer != null) {
            measureChild(footer, widthMeasureSpec, edgeSpec);
        }
        // Only the content decides this view's size, since the header and footer live outside its
        // bounds.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        // The header sits just above the visible area, the footer just below it.
        if (header != null) {
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        if (footer != null) {
            footer.layout(0, height, width, height + footer.getMeasuredHeight());
        }
    }

    private boolean canPull(float dy) {
        if (busy || contentView == null) {
            return false;
        }
        // dy > 0 means the finger moved down, which may show the header only when the content is
        // already at its top.
        if (dy > 0) {
            return header != null && !contentView.canScrollVertically(-1);
        }
        return footer != null && !contentView.canScrollVertically(1);
    }

    private boolean startDragIfPulled(float y) {
        float dy = y - downY;
        // Example with a slop of 16 px: dy = 10 starts nothing; dy = 20 with the content at its
        // top starts a header pull. lastY is reset to y so the slop distance itself does not move
        // the content.
        if (!dragging && Math.abs(dy) > touchSlop && canPull(dy)) {
            dragging = true;
            pullDown = dy > 0;
            lastY = y;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every new gesture starts undecided.
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                // Returning true keeps the move events coming when no child took the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // When the content ignored the touch, interception never ran, so the pull has
                    // to be started here.
                    startDragIfPulled(ev.getY());
                    return true;
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // Example: scrollY 0 and a 40 px move down gives dy = 40, 40 * 0.5 = 20, so
                // scrollY = -20; a negative scroll shows the header.
                int scrollY = getScrollY() - Math.round(dy * DRAG_RATE);
                if (pullDown) {
                    // Clamping at 0 keeps a header pull from turning into a footer pull when the
                    // finger moves back up.
                    scrollY = Math.min(scrollY, 0);
                    // With a 60 px header, the text switches once scrollY reaches -60; release
                    // uses the same test.
                    header.onLimitDes(-scrollY >= header.getHeight());
                } else {
                    scrollY = Math.max(scrollY, 0);
                    footer.onLimitDes(scrollY >= footer.getHeight());
                }
                scrollTo(0, scrollY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap, or a gesture that never became a pull, triggers no release.
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        // Example with a 60 px header: release at -75 holds at -60 and calls onRefresh; release at
        // -40 scrolls back to 0 and resets the text.
        if (pullDown && -getScrollY() >= header.getHeight()) {
            // busy is set before the listener runs, so a listener that calls onFinishFreshAndLoad
            // at once still leaves the view idle.
            busy = true;
            scrollTo(0, -header.getHeight());
            header.onStartAnim();
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (!pullDown && getScrollY() >= footer.getHeight()) {
            busy = true;
            scrollTo(0, footer.getHeight());
            footer.onStartAnim();
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            scrollTo(0, 0);
            if (pullDown) {
                header.onFinishAnim();
            } else {
                footer.onFinishAnim();
            }
        }
    }
}
