/*
 * Backs a popup list of e-card numbers in which each row shows a Binder's card number. Tapping a
 * row copies that number into a static input field of one activity and dismisses that activity's
 * static mWindow. The constructor's number picks the target: 1 balance query, 2 password reset, 3
 * deal-detail query, and 4–6 the transfer screen's give, receive and receive-confirm fields. The
 * list shows at most the first ten cards.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.Binder;
import com.velbevo.app.ui.AppQueryECardBalanceActivity;
import com.velbevo.app.ui.DealDetailQueryActivity;
import com.velbevo.app.ui.ResetEcardPasswordActivity;
import com.velbevo.app.ui.TransferEcardActivity;
import com.velbevo.app.util.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * e卡账号弹出列表的适配器类，点击卡号后填入对应界面的输入框
 */
public class E_cartoon_PopListAdapter extends BaseListAdapter<Binder> {

	/**
	 * Holds the caller's list, the same one given to the base adapter.
	 */
	private List<Binder> merchantLists;
	private PopupWindow window;
	/**
	 * Selects the target field, 1 to 6; any other value makes row taps do nothing.
	 */
	private int number;

	public E_cartoon_PopListAdapter(Context context, List<Binder> e_cartoons, PopupWindow window, int number) {
		super(context, e_cartoons);
		this.window = window;
		this.number = number;
		// Both branches end with merchantLists referring to e_cartoons.
		if (merchantLists == null) {
			merchantLists = new ArrayList<Binder>();
			merchantLists = e_cartoons;
		} else {
			merchantLists = e_cartoons;
		}
	}

	public int getCount() {

		// Sizes below 10 are reported as they are, and 10 or more are reported as 10; e.g. 25
		// cards give 10 rows.
		return merchantLists.size() <= 0 || merchantLists.size() < 10 ? (merchantLists !=
			null ? merchantLists.size() : 0) : 10;
	}

	public Object getItem(int position) {

		// With a non-empty list both branches return the element at position.
		return merchantLists.size() > 0 && merchantLists.size() >= 10 ? merchantLists.get(position) : (merchantLists !=
			null ? merchantLists.get(position) : 0);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row caches its views in a ViewHolder tag so recycled rows skip the lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.e_name_item, null);
			viewHolder.city_name = (TextView) convertView.findViewById(R.id.text_city_name);
			viewHolder.city_linear = (LinearLayout) convertView.findViewById(R.id.city_linear);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.city_name.setText(merchantLists.get(position).getCard());
		// The listener is set on each bind so a recycled row captures its current position.
		viewHolder.city_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (number == 1) {
					AppQueryECardBalanceActivity.autoComple.setText(merchantLists.get(position).getCard() + "");
					AppQueryECardBalanceActivity.mWindow.dismiss();

				} else if (number == 2) {
					ResetEcardPasswordActivity.eCardAccountET.setText(merchantLists.get(position).getCard() + "");
					ResetEcardPasswordActivity.mWindow.dismiss();
				} else if (number == 3) {
					DealDetailQueryActivity.eCardAccount.setText(merchantLists.get(position).getCard() + "");
					DealDetailQueryActivity.mWindow.dismiss();
				} else if (number == 4) {//e卡转账界面：赠送账号点击监听方法
					TransferEcardActivity.giveMoneyAccountET.setText(merchantLists.get(position).getCard() + "");
					TransferEcardActivity.mWindow.dismiss();
				} else if (number == 5) {//e卡转账界面：收款账号点击监听方法
					TransferEcardActivity.getMoneyAccountET.setText(merchantLists.get(position).getCard() + "");
					TransferEcardActivity.mWindow.dismiss();
				} else if (number == 6) {//e卡转账界面：收款确认账号点击监听方法
					TransferEcardActivity.getCheckMoneyAccountET.setText(merchantLists.get(position).getCard() + "");
					TransferEcardActivity.mWindow.dismiss();
				}

			}
		});
		return convertView;
	}

	public static class ViewHolder {
		private TextView city_name;
		private LinearLayout city_linear;
	}
}
