/*
 * SeekBar that draws its current progress as white, centered text above the thumb position.
 * setTextSize sets the text size and enlarges the top padding so the number has room above the
 * track.
 */
package com.zalvilia.xiakexing.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 在滑块上方显示当前进度数字的SeekBar
 */
public class NumberSeekBar extends SeekBar {
	private Paint mPaint;
	private Rect mTextBounds = new Rect();

	public NumberSeekBar(Context context) {
		this(context, null);
	}

	public NumberSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public NumberSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextAlign(Paint.Align.CENTER);
		setTextSize(24);
	}

	/**
	 * 数字字号（px），同时留出顶部空间
	 */
	public void setTextSize(int size) {
		mPaint.setTextSize(size);
		// Top padding is 1.5 times the text size, so the default 24px leaves 36px above the track
		// for the number.
		setPadding(getPaddingLeft(), (int) (size * 1.5f), getPaddingRight(), getPaddingBottom());
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String text = String.valueOf(getProgress());
		mPaint.getTextBounds(text, 0, text.length(), mTextBounds);
		int available = getWidth() - getPaddingLeft() - getPaddingRight();
		// The x position is the progress fraction of the padded width. For example, progress 50 of
		// max 100 on a 400px track places the text 200px after the left padding. A max of 0 keeps
		// the text at the left edge and avoids dividing by zero.
		float x = getPaddingLeft() + (getMax() > 0 ? available * getProgress() / (float) getMax() : 0);
		// The baseline sits half the text height above the top padding line.
		canvas.drawText(text, x, getPaddingTop() - mTextBounds.height() / 2f, mPaint);
	}
}
