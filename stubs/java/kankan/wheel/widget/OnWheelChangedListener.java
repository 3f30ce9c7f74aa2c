// Stands in for the kankan wheel's changed listener: the wheel's current item moved.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
