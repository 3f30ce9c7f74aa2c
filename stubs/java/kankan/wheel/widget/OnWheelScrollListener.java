// Stands in for the kankan wheel's scroll listener: a drag on the wheel began or ended.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
