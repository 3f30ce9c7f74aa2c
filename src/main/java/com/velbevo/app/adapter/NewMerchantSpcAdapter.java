/*
 * Builds the rows of a list of merchant promotions, each with a title chosen by the event type and
 * a validity line. getView reuses row views through ViewHolder and picks one branch per event
 * type. Types 1, 2 and 4 build the title in one shared SpannableStringBuilder and color the
 * threshold part orange. The bstart/bend fields and the builder persist between calls, so each
 * branch clears or overwrites them before use. The date line is always rewritten so that a
 * recycled row never keeps another row's dates.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.NewMerchantSpecBean;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.Utils;

import java.util.List;

public class NewMerchantSpcAdapter extends BaseListAdapter<NewMerchantSpecBean> {

	/**
	 * bstart and bend hold the colored range of the title being built; as instance fields they
	 * keep the last row's values until the next span is computed.
	 */
	int bstart = 0, bend = 0, cstart = 0, cend = 0, dstart = 0, dend = 0,
			estart = 0, eend = 0, i = 0;
	/**
	 * One builder is shared by every row; it is created on first use and cleared before each title
	 * is written into it.
	 */
	private SpannableStringBuilder atyBuilder;

	public NewMerchantSpcAdapter(Context context, List<NewMerchantSpecBean> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the holder stored as the tag of a recycled view, so findViewById runs only when a
		// row view is first inflated.
		ViewHolder vHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_newspec_details, null);
			vHolder = new ViewHolder(convertView);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		// The codes tested below are mutually exclusive, so at most one of the separate if blocks
		// sets the title.
		String actyCode = mList.get(position).getEventType();
		
		// Event types are accepted in one- or two-digit form ("1" or "01", up to 4). For a null or
		// empty code, another code, or type 4 without a discount flag, the title is left blank.
		vHolder.name.setText("");
		if(!Utils.isNull(actyCode)) {
			// 满金额
			if("01".equals(actyCode) || "1".equals(actyCode)) {
				Utils.isNull(mList.get(position).getFullAmt());
				if (!"0".equals(mList.get(position).getFullAmt())) {
					"00".equals(mList.get(position).getFullAmt());
				}
				// Kept as its own string so its position can be found again after the suffix is
				// appended.
				String fullAmt_str = "¥" + mList.get(position).getFullAmt();
				String str = "消费满 " + fullAmt_str;
				// Clearing removes both the text and the spans of the previous row, so an old
				// color range is not carried into this title.
				if(atyBuilder == null){
					atyBuilder = new SpannableStringBuilder();
				}
				atyBuilder.clear();
				
				// The buffer starts with the threshold text; at most one ": "-prefixed list of
				// rewards is appended after it.
				StringBuffer buffer = new StringBuffer();
				buffer.append(str);
				// A gift needs isSendGifts set and not "0". A physical gift id takes precedence
				// and shows goodsName; only when it is empty is virGiftsId checked, which shows
				// virGoodsName.
				String gifts_str = "";
				if (!Utils.isNull(mList.get(position).getIsSendGifts())) {
					if("0".equals(mList.get(position).getIsSendGifts()) || Utils.isNull(mList.get(position).getIsSendGifts())){
						gifts_str="";
					} else {
						if(Utils.isNull(mList.get(position).getGiftsId()) && Utils.isNull(mList.get(position).getVirGiftsId())){
							gifts_str = "";
						} else {
							if(Utils.isNull(mList.get(position).getGiftsId())){
								if (Utils.isNull(mList.get(position).getVirGiftsId())){
									gifts_str = "";
								} else {
									gifts_str = "送赠品(" +mList.get(position).getVirGoodsName()+")";
								}
							} else{
								gifts_str = "送赠品(" +mList.get(position).getGoodsName() +")";
							}
						}
					}
				}
				
				String coupon_name = "";
				// The coupon part accepts "1" or "01", while the points and cash parts below
				// accept only "1".
				if (!Utils.isNull(mList.get(position).getIsCoupon())) {
					if("1".equals(mList.get(position).getIsCoupon()) || "01".equals(mList.get(position).getIsCoupon())){
						coupon_name = "送" + mList.get(position).getCouponName() +"优惠券";
					} else {
						coupon_name="";
					}
				}
				String jifen_str = "";
				if (!Utils.isNull(mList.get(position).getIsItg())) {
					if("1".equals(mList.get(position).getIsItg())){
						jifen_str = "送" +mList.get(position).getSumItgNum()+"积分";
					} else {
						jifen_str = "";
					}
				}
				String amt_str = "";
				if (!Utils.isNull(mList.get(position).getIsCash())) {
					if("1".equals(mList.get(position).getIsCash())){
						amt_str = "减" + mList.get(position).getCashAmt() + "元";
					} else {
						amt_str = "";
					}
				}
				
				String free_str = "";
				if (!Utils.isNull(mList.get(position).getIsFreeship())) {
					if("1".equals(mList.get(position).getIsFreeship()) || "01".equals(mList.get(position).getIsFreeship())){
						free_str = "享受包邮服务";
					} else {
						free_str = "";
					}
				}
				
				// Joins the non-empty parts in the fixed order gift, coupon, points, cash, free
				// shipping with ";" between them, after ": ". If none is set, nothing is added.
				// For example, with fullAmt "100" and only a coupon named A plus free shipping,
				// the title becomes "消费满 ¥100: 送A优惠券;享受包邮服务".
				if(Utils.isNull(gifts_str)){
					if(Utils.isNull(coupon_name)){
						if(Utils.isNull(jifen_str)){
							if(Utils.isNull(amt_str)){
								if(!Utils.isNull(free_str)){
									buffer.append(new StringBuilder(": ").append(free_str).toString());
								}
								
							} else {
								if(Utils.isNull(free_str)){
									buffer.append(new StringBuilder(": ").append(amt_str).toString());
								} else {
									buffer.append(new StringBuilder(": ").append(amt_str).append(";").append(free_str).toString());
								}
							}
						} else {
							if(Utils.isNull(amt_str)){
								if(Utils.isNull(free_str)){
									buffer.append(new StringBuilder(": ").append(jifen_str).toString());
								} else {
									buffer.append(new StringBuilder(": ").append(jifen_str).append(";").append(free_str).toString());
								}
							} else {
								if(Utils.isNull(free_str)){
									buffer.append(new StringBuilder(": ").append(jifen_str).append(";").append(amt_str).toString());
								} else {
									buffer.append(new StringBuilder(": ").append(jifen_str).append(";").append(amt_str).append(";").append(free_str).toString());
								}
							}
						}
					} else {
						if(Utils.isNull(jifen_str)){
							if(Utils.isNull(amt_str)){
								if(Utils.isNull(free_str)){
									buffer.append(new StringBuilder(": ").append(coupon_name).toString());
								} else {
									buffer.append(new StringBuilder(": ").append(coupon_name).append(";").append(free_str).toString());
								}
							} else {
								if(Utils.isNull(free_str)){
									buffer.append(new StringBuilder(": ").append(coupon_name).append(";").append(amt_str).toString());
								} else {
									buffer.append(new StringBuilder(": ").append(coupon_name).append(";").append(amt_str).append(";").append(free_str).toString());
								}
							}
						} else {
							if(Utils.isNull(amt_str)){
								if(Utils.isNull(free_str)){
									buffer.append(new StringBuilder(": ").append(coupon_name).append(";").append(jifen_str).toString());
								} else {
									buffer.append(new StringBuilder(": ").append(coupon_name).append(";").append(jifen_str).append(";").append(free_str).toString());
								}
							} else {
								if(Utils.isNull(free_str)){
									buffer.append(new StringBuilder(": ").append(coupon_name).append(";").append(jifen_str).append(";").append(amt_str).toString());
								} else {
									buffer.append(new StringBuilder(": ").append(coupon_name).append(";").append(jifen_str).append(";").append(amt_str).append(";").append(free_str).toString());
								}
							}
						}
					}
				} else {
					if(Utils.isNull(coupon_name)){
						if(Utils.isNull(jifen_str)){
							if(Utils.isNull(amt_str)){
								if(Utils.isNull(free_str)){
									buffer.append(new StringBuilder(": ").append(gifts_str).toString());
								} else{
									buffer.append(new StringBuilder(": ").append(gifts_str).append(";").append(free_str).toString());
								}
							} else {
								if(Utils.isNull(free_str)){
									buffer.append(new StringBuilder(": ").append(gifts_str).append(";").append(amt_str).toString());
								} else{
									buffer.append(new StringBuilder(": ").append(gifts_str).append(";").append(amt_str).append(";").append(free_str).toString());
								}
							}
						} else {
							if(Utils.isNull(amt_str)){
								if(Utils.isNull(free_str)){
									buffer.append(new StringBuilder(": ").append(gifts_str).append(";").append(jifen_str).toString());
								} else {
									buffer.append(new StringBuilder(": ").append(gifts_str).append(";").append(jifen_str).append(";").append(free_str).toString());
								}
							} else {
								if(Utils.isNull(free_str)){
									buffer.append(new StringBuilder(": ").append(gifts_str).append(";").append(jifen_str).append(";").append(amt_str).toString());
								} else {
									buffer.append(new StringBuilder(": ").append(gifts_str).append(";").append(jifen_str).append(";").append(amt_str).append(";").append(free_str).toString());
								}
							}
						}
					} else {
						if(Utils.isNull(jifen_str)){
							if(Utils.isNull(amt_str)){
								if(Utils.isNull(free_str)){
									buffer.append(new StringBuilder(": ").append(gifts_str).append(";").append(coupon_name).toString());
								} else {
									buffer.append(new StringBuilder(": ").append(gifts_str).append(";").append(coupon_name).append(";").append(free_str).toString());
								}
							} else {
								if(Utils.isNull(free_str)){
									buffer.append(new StringBuilder(": ").append(gifts_str).append(";").append(coupon_name).append(";").append(amt_str).toString());
								} else {
									buffer.append(new StringBuilder(": ").append(gifts_str).append(";").append(coupon_name).append(";").append(amt_str).append(";").append(free_str).toString());
								}
							}
						} else {
							if(Utils.isNull(amt_str)){
								if(Utils.isNull(free_str)){
									buffer.append(new StringBuilder(": ").append(gifts_str).append(";").append(coupon_name).append(";").append(jifen_str).toString());
								} else {
									buffer.append(new StringBuilder(": ").append(gifts_str).append(";").append(coupon_name).append(";").append(jifen_str).append(";").append(free_str).toString());
								}
							} else {
								if(Utils.isNull(free_str)){
									buffer.append(new StringBuilder(": ").append(gifts_str).append(";").append(coupon_name).append(";").append(jifen_str).append(";").append(amt_str).toString());
								} else {
									buffer.append(new StringBuilder(": ").append(gifts_str).append(";").append(coupon_name).append(";").append(jifen_str).append(";").append(amt_str).append(";").append(free_str).toString());
								}
							}
						}
					}
				}
				str = buffer.toString();
				atyBuilder.append(str);
				// The prefix before the amount is four characters, so for fullAmt "100" the string
				// "¥100" is found at index 4 and the span covers 4 to 8.
				bstart = str.indexOf(fullAmt_str);
				bend = bstart + fullAmt_str.length();
				// The exclusive-exclusive flags keep the color from spreading to text inserted at
				// either edge of the range.
				atyBuilder.setSpan( new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart, bend, 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

				vHolder.name.setText(atyBuilder);
			} // 各买件
			// A discount text is shown when disc is non-empty and isDisc is "1"/"01". Free
			// shipping is shown only when disc is empty or isDisc is "0"/"00". A non-empty disc
			// with any other isDisc value adds no suffix.
			if("02".equals(actyCode) || "2".equals(actyCode)){
				Utils.isNull(mList.get(position).getFullNum());
				if (!"0".equals(mList.get(position).getFullNum())) {
					"00".equals(mList.get(position).getFullNum());
				}
				String fullNum_str = mList.get(position).getFullNum() + "件" ;
				String str = "购物满 " + fullNum_str;
				if (Utils.isNull(mList.get(position).getDisc())) {
					if (!Utils.isNull(mList.get(position).getIsFreeship())) {
						if("1".equals(mList.get(position).getIsFreeship()) || "01".equals(mList.get(position).getIsFreeship())){
							str += ": 享受包邮服务";
						}
					}
				} else {
					if("1".equals(mList.get(position).getIsDisc()) || "01".equals(mList.get(position).getIsDisc())){
						str += ": " + mList.get(position).getDisc() + "折优惠";
					} else {
						if("0".equals(mList.get(position).getIsDisc()) || "00".equals(mList.get(position).getIsDisc())){
							if(!Utils.isNull(mList.get(position).getIsFreeship())){
								if("1".equals(mList.get(position).getIsFreeship()) || "01".equals(mList.get(position).getIsFreeship())){
									str += ": 享受包邮服务";
								}
							}
						}
					}
				}
				if(atyBuilder == null){
					atyBuilder = new SpannableStringBuilder();
				}
				atyBuilder.clear();
				atyBuilder.append(str);
				 // The four-character prefix puts the count at index 4; for fullNum "3", "3件" gets
				 // the span 4 to 6.
				 bstart = str.indexOf(fullNum_str); 
				 bend = bstart + fullNum_str.length(); 
				atyBuilder.setSpan( new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart, bend, 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
				vHolder.name.setText(atyBuilder);
			} // 部分商品
			if("03".equals(actyCode) || "3".equals(actyCode)){
				// Only whether eventName is empty matters; its content is not displayed.
				if(Utils.isNull(mList.get(position).getEventName())){
					vHolder.name.setText("");
				} else{
					vHolder.name.setText("部分商品限时促销");
				}
			} // 各买件
			if("04".equals(actyCode) || "4".equals(actyCode)){
				// Without isDisc "1"/"01" the title stays blank from the reset above.
				if(!Utils.isNull(mList.get(position).getIsDisc())){
					if("1".equals(mList.get(position).getIsDisc()) || "01".equals(mList.get(position).getIsDisc())){
						String skunum = mList.get(position).getSkuFullNum() + "件" ;
						String str = "购买单品满"+skunum+": 打" + mList.get(position).getDisc() + "折";
						 // "购买单品满" is five characters, so for skuFullNum "2" and disc "8" the
						 // title is "购买单品满2件: 打8折" and the span covers 5 to 7.
						 bstart = str.indexOf(skunum); 
						 bend = bstart + skunum.length(); 
						if(atyBuilder == null){
							atyBuilder = new SpannableStringBuilder();
						}
						atyBuilder.clear();
						atyBuilder.append(str);
						atyBuilder.setSpan( new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart, bend, 
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
						vHolder.name.setText(atyBuilder);
					}
				}
			} 
		} 
		
		String startdate = mList.get(position).getStartDate();
		String enddate = mList.get(position).getEndDate();
		// Both dates are needed; if either is empty the line is cleared.
		if(Utils.isNull(startdate) || Utils.isNull(enddate)){
			vHolder.date.setText("");
		} else{
			vHolder.date.setText("有效期："+ startdate+"至"+enddate);
		}
		
		
		return convertView;
	}

	/**
	 * Caches the two TextViews of a row so that recycled views skip the lookups.
	 */
	private class ViewHolder {
		private TextView name,date;

		public ViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.spec_name);
			date = (TextView) view.findViewById(R.id.spec_date);
		}
	}

}
