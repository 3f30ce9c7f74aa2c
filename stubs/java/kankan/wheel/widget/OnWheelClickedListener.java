// Stands in for the kankan wheel's clicked listener: an item of the wheel was tapped.
package kankan.wheel.widget;

public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
