package com.velbevo.app.ExplosionView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A transparent overlay over an activity's content that bursts a view into particles coloured
 * from the view's own pixels; they fly out from its centre and fade. The view itself is left as
 * it is, and touches pass through the overlay.
 */
public class ExplosionField extends View {

	/** Particles per side of the grid laid over the exploding view. */
	private static final int GRID = 12;
	private static final long DURATION = 1000;

	private final List<Burst> mBursts = new ArrayList<Burst>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random mRandom = new Random();

	public ExplosionField(Context context) {
		super(context);
	}

	/** Adds a new field over the whole content area of the activity and returns it. */
	public static ExplosionField attach2Window(Activity activity) {
		ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
		ExplosionField field = new ExplosionField(activity);
		root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return field;
	}

	/** Starts a burst over the view's current place on screen. A view not yet laid out is skipped. */
	public void explode(View view) {
		int w = view.getWidth();
		int h = view.getHeight();
		if (w == 0 || h == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int[] at = new int[2];
		int[] own = new int[2];
		view.getLocationOnScreen(at);
		getLocationOnScreen(own);
		final Burst burst = new Burst(bitmap, at[0] - own[0], at[1] - own[1]);
		bitmap.recycle();
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				burst.t = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mBursts.remove(burst);
				invalidate();
			}
		});
		mBursts.add(burst);
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Burst burst : mBursts) {
			burst.draw(canvas, mPaint);
		}
	}

	/** One exploding view: its particles' colours, start points, speeds and sizes. */
	private class Burst {
		final int n = GRID * GRID;
		final int[] color = new int[n];
		final float[] x = new float[n], y = new float[n], vx = new float[n], vy = new float[n],
				size = new float[n];
		final float gravity;
		/** Progress from 0 to 1. */
		float t;

		Burst(Bitmap bitmap, float left, float top) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			float reach = Math.max(w, h) * 1.5f;
			float density = getResources().getDisplayMetrics().density;
			gravity = reach;
			for (int i = 0; i < GRID; i++) {
				for (int j = 0; j < GRID; j++) {
					int k = i * GRID + j;
					float px = (i + 0.5f) * w / GRID;
					float py = (j + 0.5f) * h / GRID;
					color[k] = bitmap.getPixel((int) px, (int) py);
					x[k] = left + px;
					y[k] = top + py;
					double angle = Math.atan2(py - h / 2f, px - w / 2f)
							+ (mRandom.nextFloat() - 0.5f) * 0.6f;
					float speed = reach * (0.4f + mRandom.nextFloat() * 0.6f);
					vx[k] = (float) Math.cos(angle) * speed;
					vy[k] = (float) Math.sin(angle) * speed;
					size[k] = density * (1f + mRandom.nextFloat() * 2f);
				}
			}
		}

		void draw(Canvas canvas, Paint paint) {
			for (int k = 0; k < n; k++) {
				int alpha = Color.alpha(color[k]);
				if (alpha == 0) {
					continue;
				}
				paint.setColor(color[k]);
				paint.setAlpha((int) (alpha * (1f - t)));
				float cx = x[k] + vx[k] * t;
				float cy = y[k] + vy[k] * t + gravity * t * t / 2f;
				canvas.drawCircle(cx, cy, size[k] * (1f - t / 2f), paint);
			}
		}
	}
}
