/*
 * Shows a list of coupons, each row with a title, a current price and a face value taken from its
 * receive_more_coupons_model, plus a fixed icon. Row views are cached in a ViewHolder kept on the
 * convert view's tag. Tapping a row's touch_one area opens Virtual_ticket_detailsActivity.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.receive_more_coupons_model;
import com.velbevo.app.ui.Virtual_ticket_detailsActivity;

import java.util.ArrayList;

public class Receive_more_coupons_Adapter extends BaseAdapter{
private Context context;
private ArrayList<receive_more_coupons_model> rCoupons_models;


public Receive_more_coupons_Adapter(
		ArrayList<receive_more_coupons_model> rCoupons_models,
		Context context) {
	super();
	this.rCoupons_models = rCoupons_models;
	this.context = context;
}


@Override
public int getCount() {
	// A null list yields no rows instead of throwing.
	return rCoupons_models!=null ? rCoupons_models.size() : 0;
}

@Override
public Object getItem(int position) {
	// When the list is null this returns the boxed Integer 0 rather than a model.
	return rCoupons_models!=null ? rCoupons_models.get(position) : 0;
}

@Override
public long getItemId(int position) {
	return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder viewHolder=null;
	if(convertView==null){
		viewHolder= new ViewHolder();
		convertView=LayoutInflater.from(context).inflate(R.layout.receive_more_coupons_item, null);

		viewHolder.text_Information=(TextView) convertView.findViewById(R.id.text_Information);
		viewHolder.text_now=(TextView) convertView.findViewById(R.id.text_now);
		viewHolder.text_Originally=(TextView) convertView.findViewById(R.id.text_Originally);
		viewHolder.image_more=(ImageView) convertView.findViewById(R.id.image_more);
		viewHolder.touch_one=(RelativeLayout) convertView.findViewById(R.id.touch_one);
		convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
	viewHolder.text_Information.setText(rCoupons_models.get(position).getText_Information());//设置标题
	viewHolder.text_now.setText(rCoupons_models.get(position).getText_now());//设置实际支付价格
	viewHolder.text_Originally.setText(rCoupons_models.get(position).getText_Originally());//设置面值
	// Every row shows the same app icon, whatever the coupon.
	viewHolder.image_more.setBackgroundResource(R.drawable.app_icon);//设置图片
	
	// The Intent carries no extras, so every row opens the same details screen. NEW_TASK is added
	// so a non-Activity context can start it.
	viewHolder.touch_one.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context, Virtual_ticket_detailsActivity.class);
			context.startActivity(intent);
		}
	});
	return convertView;
}


public static class ViewHolder {
	private TextView text_Information;//标题
	private TextView text_now;//实际现价
	private TextView text_Originally;//原价
	public  ImageView image_more;//图片
	private RelativeLayout touch_one;
}
}
