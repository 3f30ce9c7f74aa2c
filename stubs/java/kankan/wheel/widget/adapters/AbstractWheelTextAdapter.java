// Stands in for the kankan wheel's AbstractWheelTextAdapter: makes one text view per wheel item.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class AbstractWheelTextAdapter {
	/** No layout or text view id: the item view is a plain TextView made in code. */
	public static final int NO_RESOURCE = 0;
	private static final int DEFAULT_MAX_SIZE = 18;
	private static final int DEFAULT_MIN_SIZE = 14;

	protected Context context;
	private final int itemResource;
	private int itemTextResource;
	private final int currentItem;
	private final int maxsize;
	private final int minsize;
	private final ArrayList<View> textViews = new ArrayList<View>();

	protected AbstractWheelTextAdapter(Context context) {
		this(context, NO_RESOURCE, NO_RESOURCE, 0, DEFAULT_MAX_SIZE, DEFAULT_MIN_SIZE);
	}

	/** The item at currentItem gets text size maxsize, the others minsize (sp). */
	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
			int currentItem, int maxsize, int minsize) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
		this.currentItem = currentItem;
		this.maxsize = maxsize;
		this.minsize = minsize;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/** The id of the TextView inside the item layout. */
	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	/** The text views this adapter has made; the wheel reuses them for the items it shows. */
	public ArrayList<View> getTestViews() {
		return textViews;
	}

	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = cachedView;
		if (view == null) {
			if (itemResource == NO_RESOURCE) {
				TextView text = new TextView(context);
				text.setGravity(Gravity.CENTER);
				view = text;
			} else {
				view = LayoutInflater.from(context).inflate(itemResource, parent, false);
			}
			TextView text = itemTextResource == NO_RESOURCE ? (TextView) view
					: (TextView) view.findViewById(itemTextResource);
			textViews.add(text);
		}
		TextView text = itemTextResource == NO_RESOURCE ? (TextView) view
				: (TextView) view.findViewById(itemTextResource);
		text.setText(getItemText(index));
		text.setTextSize(index == currentItem ? maxsize : minsize);
		return view;
	}
}
