/*
 * Callback a cart animation invokes after its last frame.
 */
package com.velbevo.app.view.animation;

public interface CartAnimationlistener {
    void onFinish();
}
