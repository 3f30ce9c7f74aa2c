package com.velbevo.app.viewpagerandimag;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView for full-screen photos: the picture starts fitted and centred, pinches zoom it
 * between 1x and 3x, a double tap zooms to 2x at the tap (or back to 1x), and a zoomed picture
 * pans with the finger, kept inside the view. At 1x, or once a pan reaches a side edge, the
 * gesture is left to the enclosing pager.
 */
public class PhotoView extends ImageView {

	private static final float MID_SCALE = 2f;
	private static final float MAX_SCALE = 3f;
	private static final long ZOOM_DURATION = 200;

	/** Fits the picture into the view. */
	private final Matrix mBaseMatrix = new Matrix();
	/** The user's zoom and pan on top of the fit. */
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	private final float[] mValues = new float[9];
	private final RectF mRect = new RectF();
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public PhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(),
								detector.getFocusY());
						return true;
					}
				});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (getScale() > 1f) {
					mSuppMatrix.postTranslate(-distanceX, -distanceY);
					if (fitBounds()) {
						getParent().requestDisallowInterceptTouchEvent(false);
					}
					applyMatrix();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float target = getScale() < MID_SCALE ? MID_SCALE : 1f;
				post(new ZoomRunnable(getScale(), target, e.getX(), e.getY()));
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_POINTER_DOWN
				|| action == MotionEvent.ACTION_DOWN && getScale() > 1f) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		mScaleDetector.onTouchEvent(ev);
		if (!mScaleDetector.isInProgress()) {
			mGestureDetector.onTouchEvent(ev);
		}
		return true;
	}

	private float getScale() {
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	private void zoomTo(float scale, float focusX, float focusY) {
		scale = Math.max(1f, Math.min(MAX_SCALE, scale));
		float factor = scale / getScale();
		mSuppMatrix.postScale(factor, factor, focusX, focusY);
		fitBounds();
		applyMatrix();
	}

	/** Fits and centres the picture again, dropping any zoom. */
	private void resetMatrix() {
		Drawable d = getDrawable();
		int w = getWidth();
		int h = getHeight();
		mSuppMatrix.reset();
		mBaseMatrix.reset();
		if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			float dw = d.getIntrinsicWidth();
			float dh = d.getIntrinsicHeight();
			float scale = Math.min(w / dw, h / dh);
			mBaseMatrix.setScale(scale, scale);
			mBaseMatrix.postTranslate((w - dw * scale) / 2f, (h - dh * scale) / 2f);
		}
		applyMatrix();
	}

	/**
	 * Moves the picture back inside the view: centred along a side where it is smaller than the
	 * view, otherwise with no gap at either end. Returns whether it now touches a side edge.
	 */
	private boolean fitBounds() {
		Drawable d = getDrawable();
		if (d == null) {
			return true;
		}
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mDrawMatrix.mapRect(mRect);
		float dx = shift(mRect.left, mRect.right, getWidth());
		float dy = shift(mRect.top, mRect.bottom, getHeight());
		mSuppMatrix.postTranslate(dx, dy);
		return mRect.left + dx >= -0.5f || mRect.right + dx <= getWidth() + 0.5f;
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2f - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	private void applyMatrix() {
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		setImageMatrix(mDrawMatrix);
	}

	/** Steps a double-tap zoom, one step per animation frame. */
	private class ZoomRunnable implements Runnable {
		private final float mFrom;
		private final float mTo;
		private final float mX;
		private final float mY;
		private final long mStart = SystemClock.uptimeMillis();

		ZoomRunnable(float from, float to, float x, float y) {
			mFrom = from;
			mTo = to;
			mX = x;
			mY = y;
		}

		@Override
		public void run() {
			float t = Math.min(1f, (SystemClock.uptimeMillis() - mStart) / (float) ZOOM_DURATION);
			zoomTo(mFrom + (mTo - mFrom) * t, mX, mY);
			if (t < 1f) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					SDK16.postOnAnimation(PhotoView.this, this);
				} else {
					postDelayed(this, 16);
				}
			}
		}
	}
}
