/*
 * Contract for a canvas-drawn cart animation: configure layout and coordinates, start, then poll
 * isDrawingAnimation each frame.
 */
package com.velbevo.app.view.animation;

import android.graphics.Canvas;
import android.view.View;

public interface CartAnimation {
    void start();

    boolean isDrawingAnimation(Canvas canvas);

    void setAnimationLayout(View v);

    void stopAllShow();

    /**
     * 当Activity 销毁的时候调用
     */
    void close();

    void setCoordDelta(float xMid, float yMid, float xDelta, float yDelta);
}
