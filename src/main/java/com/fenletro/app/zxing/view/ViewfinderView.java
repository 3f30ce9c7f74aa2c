/*
 * Paints the scan overlay from CameraManager's framing square on every onDraw: four dim rectangles
 * around the square, eight bars forming its corner brackets, and a 2-pixel line that moves down
 * LINE_STEP pixels per frame. Each draw schedules the next one 20 ms later for the square only, so
 * the line keeps moving while the view is shown. drawViewfinder redraws the whole view.
 */
package com.fenletro.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.fenletro.app.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: dims everything outside the framing square, marks its corners
 * and sweeps a scan line down through it.
 */
public final class ViewfinderView extends View {
	/**
	 * Milliseconds between animation frames of the scan line.
	 */
	private static final long ANIMATION_DELAY = 20L;
	/**
	 * ARGB value with alpha 0x60, so the preview stays visible but darkened outside the square.
	 */
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xff00c853;
	/**
	 * Pixels the scan line moves per frame. For a 675-pixel square (1080-wide screen), about 113
	 * frames, or roughly 2.3 s at 20 ms a frame, pass before it restarts at the top.
	 */
	private static final int LINE_STEP = 6;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int cornerLength;
	private final int cornerWidth;
	/**
	 * -1 lies above any framing square, so the first onDraw resets the line to frame.top.
	 */
	private int lineTop = -1;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Sizes are given in dp and scaled to pixels; at density 3 the corner bars are 54 by 12
		// pixels.
		cornerLength = (int) (18 * density);
		cornerWidth = (int) (4 * density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CameraManager manager = CameraManager.get();
		// CameraManager.get stays null until init runs. Until then nothing is drawn and no further
		// redraw is scheduled, so the animation only starts once something else invalidates the
		// view.
		if (manager == null) {
			return;
		}
		Rect frame = manager.getFramingRect();
		int width = getWidth();
		int height = getHeight();
		paint.setColor(MASK_COLOR);
		// Full-width bands above and below, plus side pieces only between top and bottom, so no
		// pixel is dimmed twice.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setColor(FRAME_COLOR);
		// Each corner is two overlapping bars, one horizontal and one vertical, drawn from the
		// same corner point.
		canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
		canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
		canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
		canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
		canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

		// The check uses the previous position. The line restarts at the top on the first draw,
		// when the square has moved below it, or once it has come within 2 pixels of the bottom;
		// otherwise it advances.
		if (lineTop < frame.top || lineTop >= frame.bottom - 2) {
			lineTop = frame.top;
		} else {
			lineTop += LINE_STEP;
		}
		paint.setColor(Color.GREEN);
		// Inset by cornerWidth so the line ends at the inner edge of the side corner bars.
		canvas.drawRect(frame.left + cornerWidth, lineTop, frame.right - cornerWidth, lineTop + 2, paint);
		// Only the square is invalidated because only the line moves; this call is what keeps the
		// animation going.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	/** Redraws the viewfinder, as when a new scan starts. */
	public void drawViewfinder() {
		// Invalidates the whole view, not just the square, so the mask is repainted too.
		invalidate();
	}
}
