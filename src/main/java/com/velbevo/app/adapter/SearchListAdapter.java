/*
 * Fills store rows with a name and an address, and shows a letter heading above each row whose
 * pinyin starts with a different letter from the row before it. When the static
 * CheckBrandSecondActivity.pinyin is non-empty, it acts as a prefix filter that getView reads on
 * every call. The list itself is never filtered, so getCount stays at the full size and
 * non-matching rows stay in place as collapsed views.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.model.StoreModel;
import com.velbevo.app.ui.CheckBrandSecondActivity;
import com.velbevo.app.util.RoundCornerImageVeiw;

import java.util.List;

/**
 * 门店列表 Adapter类，按拼音首字母分组
 */
public class SearchListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private View.OnClickListener onClickListener;
	private List<StoreModel> list;

	public SearchListAdapter(Context context, List<StoreModel> list,
			View.OnClickListener onClickListener) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.onClickListener = onClickListener;
		this.list = list;
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * Redraws every row. This is needed after the list or CheckBrandSecondActivity.pinyin changes,
	 * since the adapter watches neither.
	 */
	public void cs() {
		this.notifyDataSetChanged();
	}

	public Object getItem(int position) {
		Log.d("position", position + "--->" + list.get(position).getPinyin());
		return list != null ? list.get(position) : null;
	}

	public long getItemId(int index) {
		return index;
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder();
			holder.FullView = (LinearLayout) convertView
					.findViewById(R.id.FullView);
			holder.firstCharHintTextView = (TextView) convertView
					.findViewById(R.id.text_first_char_hint);
			holder.imageView = (RoundCornerImageVeiw) convertView
					.findViewById(R.id.imageView);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.title);
			holder.addressTextView = (TextView) convertView
					.findViewById(R.id.address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.addressTextView.setVisibility(View.VISIBLE);
		// When CheckBrandSecondActivity.pinyin holds a search prefix, only rows whose pinyin
		// starts with it are filled in and shown; other rows are hidden.
		if (!TextUtils.isEmpty(CheckBrandSecondActivity.pinyin)) {
			// The length check runs first, so substring never reads past the end of a shorter
			// pinyin. With the prefix "be", "beijing" matches, while "b" and "anhui" do not.
			if (CheckBrandSecondActivity.pinyin.length() <= list.get(index).pinyin
					.length()
					&& CheckBrandSecondActivity.pinyin.equals(list.get(index).pinyin
							.substring(0,
									CheckBrandSecondActivity.pinyin.length()))) {
				holder.nameTextView.setText(list.get(index).getStoreName());
				holder.addressTextView.setText(list.get(index)
						.getStoreAddress());
				// The first row compares against a space, so it gets a heading unless its pinyin
				// starts with a space. Every pinyin must be non-empty, because charAt(0) is read
				// for this row and for the one before it.
				char next = ' ';
				if (index - 1 >= 0) {
					next = list.get(index - 1).getPinyin().charAt(0);
				}
				char curr = list.get(index).getPinyin().charAt(0);

				if (curr != next) {
					holder.firstCharHintTextView.setVisibility(View.VISIBLE);
					holder.firstCharHintTextView.setText(String.valueOf(curr));
				} else {
					holder.firstCharHintTextView.setVisibility(View.GONE);
				}

				holder.FullView.setVisibility(View.VISIBLE);
			} else {
				// A non-matching row hides both its content and its heading, so nothing of it
				// shows.
				holder.FullView.setVisibility(View.GONE);
				holder.firstCharHintTextView.setVisibility(View.GONE);
			}
		} else {
			holder.nameTextView.setText(list.get(index).getStoreName());
			holder.addressTextView.setText(list.get(index).getStoreAddress());
			char next = ' ';
			if (index - 1 >= 0) {
				next = list.get(index - 1).getPinyin().charAt(0);
			}
			// Example: the rows "anhui", "aolin" and "beijing" get the heading a, then no heading,
			// then b.
			char curr = list.get(index).getPinyin().charAt(0);

			if (curr != next) {
				holder.firstCharHintTextView.setVisibility(View.VISIBLE);
				holder.firstCharHintTextView.setText(String.valueOf(curr));
			} else {
				holder.firstCharHintTextView.setVisibility(View.GONE);
			}

			holder.FullView.setVisibility(View.VISIBLE);
		}

		// Set in both branches, so hidden rows also carry their index.
		holder.FullView.setTag(index);
		return convertView;
	}

	public final class ViewHolder {
		public LinearLayout FullView;
		public TextView nameTextView, addressTextView,
				firstCharHintTextView;
		public RoundCornerImageVeiw imageView;
	}
}
