/*
 * Builds a scale animation whose pivot is given as fractions of the view's own width and height.
 */
package com.velbevo.app.util;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimationUtils {
	public static ScaleAnimation addAcaleAnition(float fromX, float toX,float fromY,float toY, float pivotXvalue,float pivotYvalue, long duration) {
		ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY,
				toY, Animation.RELATIVE_TO_SELF, pivotXvalue,
				Animation.RELATIVE_TO_SELF, pivotYvalue);
		scaleAnimation.setDuration(duration);
		// The view returns to its unscaled size once the animation ends.
		scaleAnimation.setFillAfter(false);
		return scaleAnimation;
	}
}
