/*
 * Shows each string of the list in the call_tel text, cleared first so that a null or empty entry,
 * judged by Utils.isNull, leaves a blank row. mDatas must be non-null because it is logged.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.external.utils.LogUtil;
import com.velbevo.app.R;
import com.velbevo.app.phone.CommonAdapter;
import com.velbevo.app.phone.ViewHolder;
import com.velbevo.app.util.Utils;

import java.util.List;

public class CallAdapter extends CommonAdapter<String> {

	public CallAdapter(Context context, List<String> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	    LogUtil.output("adapter的字符串 =  " + mDatas.toString());
	}

	@Override
	public void convert(final ViewHolder helper, final String item) {
		TextView call_tel = helper.getView(R.id.call_tel);
		call_tel.setText("");
		if(!Utils.isNull(item)){
		call_tel.setText(item+"");
		}
	}
}
