/*
 * Draws a red outline around the rectangle from setValue. The rectangle is all zeros, so nothing
 * shows, until setValue is first called.
 */
package com.valdetra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Outlines the display area that setValue gives, in this view's coordinates.
 */
public class LineView extends View {
	private final Paint mPaint = new Paint();
	private final Rect mRect = new Rect();

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFFFF0000);
		// STROKE draws only the edge, and the 4-pixel stroke is centred on it, so half of it falls
		// outside the rectangle.
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4);
	}

	public void setValue(int left, int top, int right, int bottom) {
		mRect.set(left, top, right, bottom);
		// invalidate makes the view redraw; without it the old outline would stay on screen.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(mRect, mPaint);
	}
}
