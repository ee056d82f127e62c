/*
 * Built through Builder, the decoration reserves mSize pixels below each item except the last in
 * getItemOffsets, then paints a rectangle into that gap in onDraw. The rectangle spans the list
 * width inside its left and right padding. isLast decides both steps, so offset and drawing always
 * agree.
 */
package com.zalvilia.xiakexing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a horizontal divider of a given height (px) and colour below every item except the last.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Divider height in pixels, also used as each item's bottom offset.
     */
    private final int mSize;
    private final Paint mPaint = new Paint();

    private HorizontalDividerItemDecoration(Builder builder) {
        mSize = builder.mSize;
        mPaint.setColor(builder.mColor);
    }

    private boolean isLast(View view, RecyclerView parent) {
        // NO_POSITION occurs for views being removed or not yet bound; such views get no divider.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Last means position itemCount-1: with 10 items, only position 9 gets no gap.
        return adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, mSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adds the bottom margin and translationY so the divider moves with item animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            // The height matches the offset: a child ending at 300 with size 2 gets a divider from
            // 300 to 302.
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Default height of 1px.
         */
        private int mSize = 1;
        /**
         * Stays 0, which is fully transparent, unless colorResId is called.
         */
        private int mColor;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder size(int size) {
            mSize = size;
            return this;
        }

        public Builder colorResId(int colorId) {
            // Resolved at once; this is the only place the builder's context is used.
            mColor = ContextCompat.getColor(mContext, colorId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
