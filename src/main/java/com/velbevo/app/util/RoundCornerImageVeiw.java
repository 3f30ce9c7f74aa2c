/*
 * Image view that clips its canvas to a rounded rectangle covering the whole view before the
 * normal image drawing runs, so the picture shows curved corners.
 */
package com.velbevo.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 *	圆角的imageview
 */
public class RoundCornerImageVeiw extends ImageView {

	public RoundCornerImageVeiw(Context context) {
		super(context);
	}

	public RoundCornerImageVeiw(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public RoundCornerImageVeiw(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path clipPath = new Path();
		int w = this.getWidth();
		int h = this.getHeight();
		// Both radii are 15 pixels regardless of density; a 100x60 view gets corners curving 15 px
		// along each edge.
		clipPath.addRoundRect(new RectF(0, 0, w, h), 15, 15, Path.Direction.CW);
		clipPath.close();
		// The clip has to be set before super.onDraw so the image drawing is confined to it.
		canvas.clipPath(clipPath);
		super.onDraw(canvas);		
	}
}
