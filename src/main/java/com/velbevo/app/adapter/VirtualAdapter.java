/*
 * Lists the voucher items of one product in a member order; each row shows the item's verification
 * code, a one-based index and a status button. The button's look comes from three inputs: the type
 * flag, the product's isShare value in mInfo at index pos, and the item's goods status. Tapping
 * the button when refunds apply opens the refund request screen for an unused item, or the refund
 * details screen for a refunded one. mInfo and pos are shared with the creating adapter.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberOrderVtuDetail;
import com.velbevo.app.ui.AtLineActivity;
import com.velbevo.app.ui.RefundContentActivity;

import java.util.ArrayList;

/***
 * 虚拟券适配器
 * 
 */
public class VirtualAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows and start activities; FLAG_ACTIVITY_NEW_TASK is added before each start
	 * so launching works even when this context is not an Activity.
	 */
	Context context;
	private ArrayList<GetMemberOrderVtuDetail.ListRmaItem> virtualTicket;
	/**
	 * "0" marks the product's items as not refundable; any other value enables the refund-aware
	 * status display. The list adapter passes "0" or "1" from the product's isReturn.
	 */
	private String type;
	GetMemberOrderVtuDetail mInfo;
	/**
	 * Index into mInfo.getProductList() of the product these items belong to; it must be in range
	 * or every status lookup throws.
	 */
	int pos;

	public VirtualAdapter(Context contex,
			ArrayList<GetMemberOrderVtuDetail.ListRmaItem> virtualTicket, String type,
			GetMemberOrderVtuDetail mInfo, int pos) {
		this.context = contex;
		this.virtualTicket = virtualTicket;
		this.type = type;
		this.mInfo = mInfo;
		this.pos = pos;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a row.
		return virtualTicket == null ? 0 : virtualTicket.size();
	}

	@Override
	public Object getItem(int position) {
		return virtualTicket.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder is cached in the row's tag so recycled rows skip the findViewById lookups.
		final Viewhodler vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_virtual_item, null);
			vh = new Viewhodler();
			vh.codeText = (TextView) convertView
					.findViewById(R.id.textView8_1); // /虚拟券编号
			vh.statusText = (TextView) convertView.findViewById(R.id.textView8_2); // /状态
			vh.indexText = (TextView) convertView.findViewById(R.id.egd); // /验证码
			convertView.setTag(vh);
		} else {
			vh = (Viewhodler) convertView.getTag();
		}

		vh.codeText.setText(virtualTicket.get(position).getVtuVercode());
		// The label counts from one, so row 0 shows "验证码:\t1".
		vh.indexText.setText("验证码:\t" + (position + 1));

		if ("0".equals(type)) { // 不支持退券
			vh.statusText.setBackgroundResource(R.drawable.mode_selection_six);
			vh.statusText.setText("不支持退券");
		} else { // 支持退券
			// With isShare "0", every item shows 未使用 in green whatever its goods status is.
			if (("0").equals(mInfo.getProductList().get(pos).getIsShare())) {
				vh.statusText
						.setBackgroundResource(R.drawable.mode_selection);
				vh.statusText.setTextColor(Color.parseColor("#0EBE71"));
				vh.statusText.setText("未使用");
			} else {
				// Each goods status maps to its own background, colour and label; an unused item
				// is labelled as a refund request.
				if ("未使用".equals(virtualTicket.get(position).getGoodsStatus())) {
					vh.statusText
							.setBackgroundResource(R.drawable.mode_selection_five);
					vh.statusText.setTextColor(Color.parseColor("#ffffff"));
					vh.statusText.setText("申请退款");
				} else if ("已使用".equals(virtualTicket.get(position)
						.getGoodsStatus())) {
					vh.statusText
							.setBackgroundResource(R.drawable.mode_selection_two);
					vh.statusText.setTextColor(Color.parseColor("#FF9900"));
					vh.statusText.setText("已使用");
				} else if ("已退款".equals(virtualTicket.get(position)
						.getGoodsStatus())) {
					vh.statusText
							.setBackgroundResource(R.drawable.mode_selection_three);
					vh.statusText.setTextColor(Color.parseColor("#FF3300"));
					vh.statusText.setText("已退券");
				} else if ("已过期".equals(virtualTicket.get(position)
						.getGoodsStatus())) {
					vh.statusText
							.setBackgroundResource(R.drawable.mode_selection_four);
					vh.statusText.setTextColor(Color.parseColor("#1FBDD9"));
					vh.statusText.setText("已过期");
				}
			}
		}

		// The click checks repeat the display conditions, so only a row showing 申请退款 or 已退券
		// reacts.
		vh.statusText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!("0").equals(mInfo.getProductList().get(pos).getIsShare())) {
					if (!"0".equals(type)) {

						if ("未使用"
								.equals(virtualTicket.get(position)
										.getGoodsStatus())) {
							// The refund request carries this item's vtuUseId and vtu_atm, the
							// order number, and the product's orderItemId, with RetStatus "02" and
							// a count of "1".
							Intent intent = new Intent(context,
									AtLineActivity.class);
							intent.putExtra("vtuUseId", virtualTicket
									.get(position).getVtuUseId());
							intent.putExtra("orderNo", mInfo.getOrderNo());
							ToastVoid(mInfo.getOrderNo(), "orderNo");
							intent.putExtra("RetStatus", "02");
							intent.putExtra("count", "1");
							ToastVoid(mInfo.getProductList().get(pos)
									.getProductNumber(), "退款数量");
							intent.putExtra("money", virtualTicket
									.get(position).getVtu_atm());
							ToastVoid(mInfo.getProductList().get(pos)
									.getReutAmt(), "退款金额");
							System.out.println("money+>"
									+ mInfo.getProductList().get(pos)
											.getReutAmt());
							intent.putExtra("orderItemId", mInfo
									.getProductList().get(pos).getOrderItemId());
							ToastVoid(mInfo.getProductList().get(pos)
									.getOrderItemId(), "orderItemId");
							System.out.println("orderItemId+>"
									+ mInfo.getProductList().get(pos)
											.getOrderItemId());
							// A static field is assigned before launch, so the value is also seen
							// by anything else reading AtLineActivity.type later.
							AtLineActivity.type = "007";
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);

						} else if ("已退款".equals(virtualTicket.get(position)
								.getGoodsStatus())) {

							// The refund details screen receives the order number and the
							// product's orderItemId under the key "OrderItemId".
							Intent intent = new Intent(context,
									RefundContentActivity.class);
							intent.putExtra("orderNo", mInfo.getOrderNo());
							ToastVoid(mInfo.getOrderNo(), "orderNo");
							intent.putExtra("OrderItemId", mInfo
									.getProductList().get(pos).getOrderItemId());
							ToastVoid(mInfo.getProductList().get(pos)
									.getOrderItemId(), "orderItemId");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					}
				}
			}
		});

		return convertView;

	}

	private void ToastVoid(String object, String name) {

		if (!TextUtils.isEmpty(object) && !"null".equals(object)) {

		} else if ("".equals(object)) {

		}
	}

	/**
	 * Static nested so holders keep no reference to the adapter.
	 */
	public static class Viewhodler {
		TextView codeText; // /虚拟券编号
		TextView statusText; // /状态
		TextView indexText; // /验证码
	}

}
