/*
 * Shows one row per card transaction with its amount, date, labelled serial number and transaction
 * type, reusing recycled rows through a holder stored in the view's tag.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetECartoonTcansactionDetails;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

public class QueryDealResultItemAdapter extends
		BaseListAdapter<GetECartoonTcansactionDetails.ECartoonTcansactionDetailsList> {// 交易类型

	public QueryDealResultItemAdapter(Context context, List<GetECartoonTcansactionDetails.ECartoonTcansactionDetailsList> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vHodler = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.query_deal_result_item,
					null);
			vHodler = new ViewHodler();
			vHodler.time = (TextView) convertView.findViewById(R.id.time);
			vHodler.text_runing = (TextView) convertView
					.findViewById(R.id.text_runing);
			vHodler.text_transactionType = (TextView) convertView
					.findViewById(R.id.text_transactionType);
			vHodler.text_amount = (TextView) convertView
					.findViewById(R.id.text_amount);
			convertView.setTag(vHodler);
		} else {
			vHodler = (ViewHodler) convertView.getTag();
		}

		// All four fields are rebound on every call, so a recycled row never keeps text from the
		// item it showed before.
		vHodler.text_amount.setText(mList.get(position).getAmount());
		vHodler.time.setText(mList.get(position).getTransactionDate());
		vHodler.text_runing.setText("流水号："
				+ mList.get(position).getTransactionSerialNo());
		vHodler.text_transactionType.setText(mList.get(position)
				.getTransactionType());

		return convertView;
	}

	/**
	 * As an inner, non-static class, each holder keeps a reference to the adapter that created it.
	 */
	public class ViewHodler {
		public TextView time;
		public TextView text_runing;
		public TextView text_transactionType;
		public TextView text_amount;
	}

}
