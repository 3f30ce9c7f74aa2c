/*
 * Plays a two-second fly-to-cart effect on a canvas. start() snapshots the target view into a
 * drawing-cache bitmap and records the start time, and each isDrawingAnimation call then draws one
 * frame. Up to 0.3 of the time the snapshot pops in at its start point with an overshooting scale.
 * From 0.3 to 0.6 it follows a quadratic Bezier arc that rises above the start while shrinking to
 * 0.6, and from 0.6 to 0.9 it shrinks toward zero at the end point. setAnimationLayout and
 * setCoordDelta must be called before start, because start invalidates that layout and the arc
 * uses the stored coordinates and view size.
 */
package com.velbevo.app.view.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.velbevo.app.application.VgoAppliction;

public class BeautyCartAnimation implements CartAnimation {

    View animationLayout;
    /**
     * Carried from the arc phase into the shrink phase; translateX/Y hold the arc's last point.
     */
    float sacleXY;
    float translateX;
    float translateY;
    /**
     * Bezier control-point offsets, set in setCoordDelta to 80dp left and 150dp above the start
     * point.
     */
    float mXDeltaUp;
    float mYDeltaUp;
    private CartAnimationlistener mCartAnimationlistener;// 动画执行完毕之后回调

    private View mView;
    private float mXDelta;
    private float mYDelta;
    private float mCurrentX;
    private float mCurrentY;
    private boolean mIsDraw = false;
    private long mBeginTime;
    private float mInterpolatedTime;
    private Bitmap mViewBitmap;
    private int mViewWidth;
    private int mViewHeight;
    private static final int FINISH_TIME = 1;

    private static final long DURATION = 2000;// 动画耗时2S

    // 动画默认为 3 个阶段,时间分别处在以下时间段内
    float mTimeInterval1 = 0.30f;
    float mTimeInterval2 = 0.60f;
    float mTimeInterval3 = 0.90f;

    /**
     * Per-phase progress, each 0..1; a phase counts as done only at exactly 1, which remapTime
     * returns once the clamped time reaches the phase end.
     */
    float progress3 = 0;
    float progress2 = 0;
    float progress1 = 0;

    /**
     * 贝塞尔算法
     */
    private long lerp3(float value, float a, float b, float c) {
        // Quadratic Bezier from a through control b to c, rounded to whole pixels; value 0.5 gives
        // 0.25a + 0.5b + 0.25c.
        return Math.round((Math.pow((1 - value), 2) * a) + (2 * (1 - value) * value * b) + (Math.pow(value, 2) * c));
    }

    public BeautyCartAnimation(View view, CartAnimationlistener cartAnimationlistener) {
        mView = view;
        mCartAnimationlistener = cartAnimationlistener;
    }

    @Override
    public void start() {
        mBeginTime = AnimationUtils.currentAnimationTimeMillis();
        mIsDraw = true;
        if (mView != null) {
            // Snapshot of the view taken once here and reused by every frame in drawView.
            mView.setDrawingCacheEnabled(true);
            mView.buildDrawingCache();
            mViewBitmap = mView.getDrawingCache();
        }
        animationLayout.invalidate();
    }

    @Override
    public void stopAllShow() {

    }

    @Override
    public boolean isDrawingAnimation(Canvas canvas) {
        boolean more = false;
        if (mIsDraw) {
            more = applyTransformation(canvas);
            if (more) {
                // True only on the frame the last phase completes; drawing stops and progress
                // resets so another start() replays from phase one.
                mIsDraw = false;
                progress3 = progress2 = progress1 = 0;
                if (mCartAnimationlistener != null) {
                    mCartAnimationlistener.onFinish();
                }
                end();
            }
            // Requests the next frame while drawing, including on the final one.
            animationLayout.invalidate();
        }
        return more;
    }

    @Override
    public void close() {

    }

    @Override
    public void setAnimationLayout(View v) {
        animationLayout = v;
    }

    @Override
    public void setCoordDelta(float xMid, float yMid, float xDelta, float yDelta) {
        mCurrentX = xMid;
        mCurrentY = yMid;
        mXDelta = xDelta;
        mYDelta = yDelta;
        mXDeltaUp = -80 * VgoAppliction.screenDensity;
        mYDeltaUp = -150 * VgoAppliction.screenDensity;
        // mView must be non-null here; its size sets the scaling pivot in drawView.
        mViewWidth = mView.getWidth();
        mViewHeight = mView.getHeight();
    }

    public boolean applyTransformation(Canvas canvas) {

        // Elapsed fraction of DURATION; 900 ms gives 0.45, which the arc phase remaps to 0.5.
        mInterpolatedTime = (AnimationUtils.currentAnimationTimeMillis() - mBeginTime) / (float) DURATION;

        mInterpolatedTime = Math.max(0, Math.min(mInterpolatedTime, 1));

        if (progress1 != 1f) {
            progress1 = remapTime(0, mTimeInterval1, mInterpolatedTime);
            float oneX = lerp2(progress1);
            drawView(canvas, mCurrentX, mCurrentY, oneX, oneX);
        }

        // The body runs at most once per call since both branches return; on the frame phase one
        // completes, phase two is drawn as well.
        while (progress1 == 1f) {
            if (progress2 == 1f) {
                progress3 = remapTime(mTimeInterval2, mTimeInterval3, mInterpolatedTime);
                sacleXY = lerp(sacleXY, 0.0f, progress3);
                drawView(canvas, translateX, translateY, sacleXY, sacleXY);
                // Completes when the clamped time reaches 0.9, i.e. after 1800 ms.
                return progress3 == 1f;
            }
            progress2 = remapTime(mTimeInterval1, mTimeInterval2, mInterpolatedTime);
            translateX = lerp3(progress2, mCurrentX, mCurrentX + mXDeltaUp, mCurrentX + mXDelta);
            translateY = lerp3(progress2, mCurrentY, mCurrentY + mYDeltaUp, mCurrentY + mYDelta);
            sacleXY = lerp(1.0f, 0.6f, progress2);
            drawView(canvas, translateX, translateY, sacleXY, sacleXY);
            return false;
        }
        return false;
    }

    public float remapTime(float start, float end, float current) {
        // Maps current from start..end onto 0..1, clamped; remapTime(0.3, 0.6, 0.45) = 0.5.
        return (current <= start) ? 0 : ((current >= end) ? 1 : ((current - start) / (end - start)));
    }

    /**
     * 二次缓出变换
     */
    public static float quadraticEaseOut(float start, float end, float value) {
        // Value 0.5 gives start + 0.75 × (end − start).
        return (1 - (1 - value) * (1 - value)) * (end - start) + start;
    }

    /**
     * 线性插值
     */
    public float lerp(float start, float stop, float amt) {
        return start + (stop - start) * amt;
    }

    /**
     * 预备运动变换
     */
    public float lerp2(float value) {
        float p = value - 1;
        // Eases from 0 to 1 with an overshoot: 0.5 gives 1.125, peaking near 1.13 at value 5/9.
        return p * p * (3 * p + 2) + 1;
    }

    private void drawView(Canvas canvas, float tranX, float tranY, float scalX, float scalY) {
        canvas.save();
        canvas.translate(tranX, tranY);
        // Pivots on the view's centre in translated space; integer halving drops an odd pixel.
        canvas.scale(scalX, scalY, mViewWidth / 2, mViewHeight / 2);
        if (mViewBitmap != null) {
            canvas.drawBitmap(mViewBitmap, 0, 0, null);
        }
        canvas.restore();
        // Drawn after restore, so the live view lands untransformed on top of the moving snapshot.
        mView.draw(canvas);
    }

    private void end() {
        if (mView != null) {
            mView.setDrawingCacheEnabled(false);
            mView.destroyDrawingCache();
            mViewBitmap = null;
        }
    }

}
