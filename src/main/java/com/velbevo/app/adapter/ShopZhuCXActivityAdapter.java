/*
 * Binds one promotion row per CXEventPreBean in a list adapter: convert fills a numbered label, an
 * optional gift-product card and two highlighted text lines, one for the promotion's threshold and
 * one for its rewards. Three constructor arguments steer every row the same way. productType picks
 * which product-info getter feeds the gift card, orgType picks the highlight colour (#FF4E00 for
 * "02"/"2", #5792FF for "03"/"3"), and eventType picks whether the threshold is an amount, an item
 * count or a single-item count. Highlighting works by building a string, finding each value in it
 * with indexOf and laying a ForegroundColorSpan over that range in a shared
 * SpannableStringBuilder. goMerchantContent attaches click handlers that open
 * CommodTwoDetaActivity for the gift product.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.model.CXEventPreBean;
import com.velbevo.app.phone.CommonAdapter;
import com.velbevo.app.phone.ViewHolder;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;

import java.util.List;

/**
 * Row views and span offsets are held in fields rather than locals. convert reassigns every view
 * field from the ViewHolder on each call, so during a call they point at the row being bound.
 */
public class ShopZhuCXActivityAdapter extends CommonAdapter<CXEventPreBean> {

	/**
	 * Second text line of a row. It shows the reward or discount text and is hidden when the
	 * promotion has nothing of that kind to show.
	 */
	private TextView atyContent;
	/**
	 * Created lazily and shared by every row and every branch. Each use clears it and appends a
	 * fresh string before adding spans, so when it is passed to setText it holds exactly the text
	 * meant for that view.
	 */
	private SpannableStringBuilder atyBuilder;

	/**
	 * Container of the gift-product card. Its visibility follows isSendGifts and whether product
	 * info is present, and tapping it opens the product page.
	 */
	private RelativeLayout  goodsContent ;
	private ImageView goodsIv ;
	/**
	 * Arrow button inside the card. It gets the same click handler as the container, so a tap on
	 * either opens the same product page.
	 */
	private ImageButton goodsArrow ;
	private  TextView goodsName ;
	private TextView goodsPrice ;
	private TextView goodsNum ;
	/**
	 * Shows the one-based position of the promotion, e.g. "1." for seqno 0.
	 */
	private TextView sengoTv;

	/**
	 * Promotion kind for all rows: "01"/"1" uses an amount threshold (fullAmt), "02"/"2" an item
	 * count (fullNum) and "04"/"4" a single-item count (skuFullNum). Any other value leaves both
	 * text lines unset.
	 */
	private String eventType = "";
	
	/**
	 * Scratch start/end offsets for spans, shared across branches and rows. Each branch assigns
	 * the offsets it passes to setSpan just before the call. A value left over from an earlier row
	 * never reaches a span, though it can show up in the console output.
	 */
	int bstart=0;
	int bend=0;
	int cstart=0;
	int cend = 0;
	int dstart = 0 ;
	int dend = 0 ;
	int estart = 0 ;
	int eend = 0 ;
	
	
	/**
	 * First text line, the threshold, e.g. "消费满 ¥100". It is hidden when the threshold is null or
	 * zero, but its text is still written.
	 */
	private TextView labelName;
	/**
	 * Chooses the colour scheme. "02"/"2" uses #FF4E00 and "03"/"3" uses #5792FF. Any other value
	 * skips both the label and the reward line.
	 */
	private String orgType = "";

	/**
	 * 1 takes the gift card from getProductInfo and opens it with type "01". 2 takes it from
	 * getVirProductInfo with type "02". Any other value leaves the card's visibility and contents
	 * unchanged.
	 */
	private int productType = 0;
	/**
	 * Context used by the click handlers to start the product page.
	 */
	private Context mContext;

	/**
	 * Stores the three selectors that convert reads for every row. The data list and itemLayoutId
	 * go to CommonAdapter.
	 */
	public ShopZhuCXActivityAdapter(Context context, List<CXEventPreBean> mDatas,
			String orgType, String eventType,int productType,int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.productType = productType;
		mContext = context;
		this.orgType = orgType;
		this.eventType = eventType;
	}

	/**
	 * Returns 0 for a null list instead of throwing, so an adapter built with a null list simply
	 * shows no rows.
	 */
	@Override
	public int getCount() {

		return mDatas == null ? 0 : mDatas.size();
	}

	/**
	 * Runs once per row being bound. It looks up the views, sets the number, fills or hides the
	 * gift card, then writes the threshold label and the reward line for the orgType/eventType
	 * pair. Each setText follows right after atyBuilder is filled, so the builder is refilled for
	 * the reward line only after the label has received its text.
	 */
	@Override
	public void convert(ViewHolder helper, CXEventPreBean item) {
		// Views are looked up again on every call because the fields are shared while the
		// ViewHolder differs from row to row.
		sengoTv = helper.getView(R.id.label_item_content_cx);
		labelName = helper.getView(R.id.label_name_item_cx);
		atyContent = helper.getView(R.id.aty_content_cx);
		goodsContent = helper.getView(R.id.goods_content_item_cx);
		goodsIv = helper.getView(R.id.goods_iv_cx);
		goodsArrow = helper.getView(R.id.goods_arrow_ib_cx);
		goodsName = helper.getView(R.id.goods_name_tv_cx);
		goodsPrice = helper.getView(R.id.goods_price_tv_cx);
		goodsNum = helper.getView(R.id.goods_num_tv_cx);

		// seqno holds zero-based text, and parseInt needs plain digits. For seqno "2" the label
		// reads "3.". When Utils.isNull reports the value empty, the number view keeps whatever
		// text it had.
		String sengo = item.getSeqno().toString();
		if (!Utils.isNull(sengo)) {
			sengoTv.setText((Integer.parseInt(sengo) + 1) + ".");
		}

		// isSendGifts accepts both one- and two-digit codes: "0"/"00" hides the card and "1"/"01"
		// fills it. Any other value leaves the card's visibility unchanged.
		if ("0".equals(item.getIsSendGifts()) || "00".equals(item.getIsSendGifts())) {
			goodsContent.setVisibility(View.GONE);
		}
		
		else if ("1".equals(item.getIsSendGifts())||"01".equals(item.getIsSendGifts())) {
			System.out.println("93 --productType="+productType);
			// Compares productType as text, which is equivalent to checking productType == 1.
			if ("1".equals(productType+"")) {
				
				// With no product info the card is hidden and no click handler is attached in this
				// pass.
				if (Utils.isNull(item.getProductInfo())) {
					goodsContent.setVisibility(View.GONE);
				}else{
					goodsContent.setVisibility(View.VISIBLE);
						System.out.println("103 名字  "+item.getProductInfo().getProductName());
					// The price uses salePrice first, falls back to listPrice, and is blank when
					// both are empty. Other.Drop2 produces the text that follows the ¥ sign.
					if (Utils.isNull(item.getProductInfo().getSalePrice())) {
						if (Utils.isNull(item.getProductInfo().getListPrice())) {
							goodsPrice.setText("");
						} else {
							goodsPrice.setText("¥"+ Other.Drop2(item.getProductInfo().getListPrice()));
						}
					} else {
						goodsPrice.setText("¥"+ Other.Drop2(item.getProductInfo().getSalePrice()));
					}
					// The gift quantity is always shown as one.
					goodsNum.setText("x1");

					// Image choice works in two steps. When the image map's text form is empty,
					// the code uses productImage, or the df6 drawable if that is empty too.
					// Otherwise it takes the map entry for Other.densityPx(), falling back to
					// productImage and then df6. ImageUtils.display also receives df6 alongside
					// the URL.
					if (Utils.isNull(item.getProductInfo().getImageMap().toString())) {
						if (Utils.isNull(item.getProductInfo().getProductImage())) {
							goodsIv.setBackgroundResource(R.drawable.df6);
						} else {
							ImageUtils.display(R.drawable.df6, item.getProductInfo()
									.getProductImage(), goodsIv);
						}
					} else {
						// Looks up the entry for the key returned by Other.densityPx(). An empty
						// result falls through to productImage below.
						String densityImage = item.getProductInfo().getImageMap()
								.get(Other.densityPx());

						if (Utils.isNull(densityImage)) {
							densityImage = item.getProductInfo().getProductImage();
						}
						if (Utils.isNull(densityImage)) {
							goodsIv.setBackgroundResource(R.drawable.df6);
						} else {
							ImageUtils.display(R.drawable.df6,
									densityImage, goodsIv);
						}
					}
					if (Utils.isNull(item.getProductInfo().getProductName())) {
						goodsName.setText("");
					}
					// Whatever the check above set, the name always ends up as getProductName().
					goodsName.setText(item.getProductInfo().getProductName());
					// Both the card and its arrow open the product page with the same id.
					// CommodTwoDetaActivity.merchantId is read now, at bind time, not when the tap
					// happens. "01" marks a getProductInfo gift.
					goMerchantContent(goodsContent, item.getProductInfo().getProductId(),
							CommodTwoDetaActivity.merchantId, "01");
					goMerchantContent(goodsArrow, item.getProductInfo().getProductId(),
							CommodTwoDetaActivity.merchantId, "01");
                 
				}
				
			} else if("2".equals(productType+"")){
				// Same layout rules as the productType 1 branch, fed from getVirProductInfo. The
				// click handlers pass type "02".
				if (Utils.isNull(item.getVirProductInfo())) {
					goodsContent.setVisibility(View.GONE);
				}else{
					goodsContent.setVisibility(View.VISIBLE);

					if (Utils.isNull(item.getVirProductInfo().getSalePrice())) {
						if (Utils.isNull(item.getVirProductInfo().getListPrice())) {
							goodsPrice.setText("");
						} else {
							goodsPrice.setText("¥"
									+ Other.Drop2(item.getVirProductInfo().getListPrice()));
						}
					} else {
						goodsPrice.setText("¥"
								+ Other.Drop2(item.getVirProductInfo().getSalePrice()));
					}
					goodsNum.setText("x1");
					if (Utils.isNull(item.getVirProductInfo().getImageMap().toString())) {
						if (Utils.isNull(item.getVirProductInfo().getProductImage())) {
							goodsIv.setBackgroundResource(R.drawable.df6);
						} else {
							ImageUtils.display(R.drawable.df6, item.getVirProductInfo()
									.getProductImage(), goodsIv);
						}
					} else {
						String densityImage = item.getVirProductInfo().getImageMap()
								.get(Other.densityPx());

						if (Utils.isNull(densityImage)) {
							densityImage = item.getVirProductInfo().getProductImage();
						}
						if (Utils.isNull(densityImage)) {
							goodsIv.setBackgroundResource(R.drawable.df6);
						} else {
							ImageUtils.display(R.drawable.df6, densityImage, goodsIv);
						}
					}
					if (Utils.isEmpty(item.getVirProductInfo().getProductName())) {
						goodsName.setText("");
					}
					goodsName.setText(item.getVirProductInfo().getProductName());
					
					
					goMerchantContent(goodsContent,
							item.getVirProductInfo().getProductId(),
							CommodTwoDetaActivity.merchantId, "02");
					goMerchantContent(goodsArrow,
							item.getVirProductInfo().getProductId(),
							CommodTwoDetaActivity.merchantId, "02");
				}
				
			
			}
		}

		// Branch for orgType "02"/"2", where every highlight is #FF4E00. The "03"/"3" branch
		// further down follows the same structure in #5792FF, with a few spacing differences in
		// the label text.
		if ("02".equals(orgType)||"2".equals(orgType)) {
			if ("01".equals(eventType) || "1".equals(eventType)) {
			
				// The label is hidden for a null or zero fullAmt, but its text is still built and
				// set below either way.
				if (Utils.isNull(item.getFullAmt())) {
					labelName.setVisibility(View.GONE);
				} else if ("0".equals(item.getFullAmt())||"00".equals(item.getFullAmt())) {
					labelName.setVisibility(View.GONE);
				} else {
					labelName.setVisibility(View.VISIBLE);
				}
				// Worked example: fullAmt "100" gives labelStr "消费满 ¥100". The prefix is four
				// characters, so bstart = 4 and bend = 8, and the span colours "¥100".
				String full = "¥"+item.getFullAmt();
	
				String labelStr = "消费满 " + full;

				// The builder is created with labelStr and then immediately cleared and refilled,
				// so its initial contents never matter. The same pattern recurs in every branch.
				if (atyBuilder == null) {
					atyBuilder = new SpannableStringBuilder(labelStr);
				}
				atyBuilder.clear();
				atyBuilder.append(labelStr);
				
				bstart = labelStr.indexOf(full);
				bend = bstart + full.length();
				
				System.out.println("389 bstart="+bstart+"  bend="+bend+"");
				atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart, bend,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// labelName gets its text here, before atyBuilder is cleared and reused for the
				// reward line below.
				labelName.setText(atyBuilder);
				
				// Each reward flag builds one fragment, left empty when its flag is off: coupon
				// "送<name>优惠券", points "送<sumNum>积分", cash "减<cashAmt>元", free shipping "享受包邮服务".
				// The coupon and free-shipping flags accept "1" or "01"; points and cash accept
				// only "1".
				String couponStr = "";
				String jiFenStr = "";
				String cashStr = "";
				String freeShipStr = "";
				
				// The reward line starts visible; only the case with no fragments at all hides it.
				atyContent.setVisibility(View.VISIBLE);
				if (!Utils.isNull(item.getIsCoupon())) {
					if ("1".equals(item.getIsCoupon())||"01".equals(item.getIsCoupon())) {
						couponStr = "送"+item.getCouponName()+"优惠券";
					}
				}
				
				if (!Utils.isNull(item.getIsItg())) {
					if ("1".equals(item.getIsItg())) {
						jiFenStr = "送"+item.getSumNum()+"积分";
					}
				}
				if (!Utils.isNull(item.getIsCash())) {
					if ("1".equals(item.getIsCash())) {
						cashStr = "减"+item.getCashAmt()+"元";
					}
				}
				if (!Utils.isNull(item.getIsFreeship())) {
					if ("1".equals(item.getIsFreeship())||"01".equals(item.getIsFreeship())) {
						freeShipStr = "享受包邮服务";
					}
					
				}
				
				// The nested ifs cover all sixteen combinations of the four fragments. Present
				// fragments are joined with ";" in the fixed order coupon, points, cash, free
				// shipping. Each value inside them (coupon name, sumNum, cashAmt and the text
				// "包邮") gets its own span.
				StringBuffer sb = new StringBuffer();
				
				atyContent.setVisibility(View.VISIBLE);
				if (Utils.isNull(couponStr)) {
					if(Utils.isNull(jiFenStr)){
						if(Utils.isNull(cashStr)){
							if (Utils.isNull(freeShipStr)) {
								System.out.println("242  优惠券为空 积分为空 减现金为空 包邮为空");
								// No reward of any kind: the line is hidden and sb stays empty.
								atyContent.setVisibility(View.GONE);
							}else{
								sb.append(freeShipStr);
								String textStr = sb.toString();
								
								// In "享受包邮服务" the word "包邮" starts at index 2, so the span covers
								// 2..4.
								bstart = textStr.indexOf("包邮");
								bend = bstart + "包邮".length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
									
								System.out.println("253 bstart="+bstart+"bend="+bend);
								System.out.println("254  优惠券为空 积分为空 减现金为空 包邮不为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}
						}else{
							// Cash is the first present fragment here, so it is appended without a
							// leading separator.
							sb.append(cashStr);
							if (Utils.isNull(freeShipStr)) {
								String textStr = sb.toString();
								
								// indexOf returns the first occurrence of the amount. Only "减"
								// precedes it here, so cashAmt "10" gives the span 1..3. setSpan
								// rejects a start of -1, so cashAmt must actually appear in the
								// text.
								dstart = textStr.indexOf(item.getCashAmt());
								dend = dstart + item.getCashAmt().length();
								
							if(atyBuilder == null){
								atyBuilder = new SpannableStringBuilder(textStr);
							}
							atyBuilder.clear();
							atyBuilder.append(textStr);
							System.out.println("264  优惠券为空 积分为空 减现金不为空 包邮为空");
							atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), dstart,
									dend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							atyContent.setText(atyBuilder);
								
								
							}else{
								// Example: cashAmt "5" gives "减5元;享受包邮服务". The amount span is
								// 1..2, and "包邮" starts at 6, so its span is 6..8.
								sb.append(";"+freeShipStr);
								String textStr = sb.toString();
								
								dstart = textStr.indexOf(item.getCashAmt());
								dend = dstart + item.getCashAmt().length();
								
								estart = textStr.indexOf("包邮");
								eend = estart + "包邮".length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
									
									System.out.println("276 主站 dstart="+dstart+"dend="+dend+""
											+ " estart="+estart+" eend="+eend);
									System.out.println("276  主站 优惠券为空 积分为空 减现金不为空 包邮不为空");
									atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), dstart,
											dend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									
									atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), estart,
											eend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}
						}
					}else{
						// Points form the first fragment in this subtree, and every later fragment
						// gets a ";" prefix.
						sb.append(jiFenStr);
						
						if(Utils.isNull(cashStr)){	
							if (Utils.isNull(freeShipStr)) {
								String textStr = sb.toString();
								// For sumNum "200", the text "送200积分" gives a span of 1..4.
								dstart = textStr.indexOf(item.getSumNum());
								dend = dstart + item.getSumNum().length();
								
							if(atyBuilder == null){
								atyBuilder = new SpannableStringBuilder(textStr);
							}
							atyBuilder.clear();
							atyBuilder.append(textStr);
								
							System.out.println("264  优惠券为空 积分不为空 减现金为空 包邮为空");
							atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), dstart,
									dend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							atyContent.setText(atyBuilder);
								
							}else{
								sb.append(";"+freeShipStr);
								String textStr = sb.toString();
								
								dstart = textStr.indexOf(item.getSumNum());
								dend = dstart + item.getSumNum().length();
								
								estart = textStr.indexOf("包邮");
								eend = estart + "包邮".length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
									
									   
									System.out.println("303  优惠券为空 积分不为空 减现金为空 包邮不为空");
									atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), dstart,
											dend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									
									atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), estart,
											eend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}
						}else{
							sb.append(";"+cashStr);
							if (Utils.isNull(freeShipStr)) {
								
								String textStr = sb.toString();
								
								dstart = textStr.indexOf(item.getSumNum());
								dend = dstart + item.getSumNum().length();
								// The amount is located through cashStr, and adding the
								// one-character "减" lands on the amount itself, so digits inside
								// sumNum cannot take the match. Example: sumNum "100" and cashAmt
								// "10" give "送100积分;减10元". There indexOf("10") would be 1, but
								// indexOf(cashStr) is 7; plus 1 gives 8, and the span 8..10 covers
								// "10".
								estart = textStr.indexOf(cashStr) + "减".length();
								eend = estart + item.getCashAmt().length();
							if(atyBuilder == null){
								atyBuilder = new SpannableStringBuilder(textStr);
							}
							atyBuilder.clear();
							atyBuilder.append(textStr);
									
								System.out.println("318  优惠券为空 积分不为空 减现金不为空 包邮为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), dstart,
										dend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), estart,
										eend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}else{
								// Points, cash and free shipping without a coupon: three spans in
								// the order points, cash, "包邮". All three are computed from the
								// full text before the builder is refilled.
								sb.append(";"+freeShipStr);
								
								String textStr = sb.toString();
									bstart = textStr.indexOf(item.getSumNum());
									bend = bstart + item.getSumNum().length();
									
									 cstart = textStr.indexOf(cashStr) + "减".length();
									 cend = cstart + item.getCashAmt().length();
									
									dstart = textStr.indexOf("包邮");
									dend = dstart + "包邮".length();
									
									if(atyBuilder == null){
										atyBuilder = new SpannableStringBuilder(textStr);
									}
									atyBuilder.clear();
									atyBuilder.append(textStr);
									
									System.out.println("333  优惠券为空 积分不为空 减现金不为空 包邮不为空");
									
									
									atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),bstart ,bend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									
									atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), cstart,
											cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									
									
									atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), dstart,
											dend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									
									
								atyContent.setText(atyBuilder);
								
							}
						}
					}
				}else{
					// The coupon is present, so it leads the text and every later fragment gets a
					// ";" prefix.
					sb.append(couponStr);
					if (Utils.isNull(jiFenStr)){
						if(Utils.isNull(cashStr)){
							if (Utils.isNull(freeShipStr)) {
								
								String textStr = sb.toString();
								// couponName "X" gives "送X优惠券", so the span is 1..2.
								bstart = textStr.indexOf(item.getCouponName());
								bend = bstart + item.getCouponName().length();
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
									
								System.out.println("333  优惠券不为空 积分为空 减现金为空 包邮为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
								
							}else{
								
								sb.append(";"+freeShipStr);
								String textStr = sb.toString();
									 bstart = textStr.indexOf(item.getCouponName());
									 bend = bstart + item.getCouponName().length();
									
									 estart = textStr.indexOf("包邮");
									 eend = estart + "包邮".length();
									
									if(atyBuilder == null){
										atyBuilder = new SpannableStringBuilder(textStr);
									}
									atyBuilder.clear();
									atyBuilder.append(textStr);
									
									System.out.println("358  优惠券不为空 积分为空 减现金为空 包邮不为空");
									
									atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart,
											bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									
									
									atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), estart,
											eend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									atyContent.setText(atyBuilder);
									
								
							}
						}else{
							
							sb.append(";"+cashStr);
							if(Utils.isNull(freeShipStr)){
								
								String textStr = sb.toString();
								
								// Coupon plus cash: both the coupon name and cashAmt are located
								// by plain indexOf over the whole text.
								bstart = textStr.indexOf(item.getCouponName());
								bend = bstart + item.getCouponName().length();
								
								cstart = textStr.indexOf(item.getCashAmt());
								cend = cstart + item.getCashAmt().length();
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
									
								System.out.println("372  优惠券不为空 积分为空 减现金不为空 包邮为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), cstart,
										cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}else{
								
								sb.append(";"+freeShipStr);
								
								String textStr = sb.toString();
								
								bstart = textStr.indexOf(item.getCouponName());
								bend = bstart + item.getCouponName().length();
								
								cstart = textStr.indexOf(item.getCashAmt());
								cend = cstart + item.getCashAmt().length();
								
								dstart = textStr.indexOf("包邮");
								dend = dstart + "包邮".length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
								
								System.out.println("386  优惠券不为空 积分为空 减现金不为空 包邮不为空");
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), cstart,
										cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), dstart,
										dend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}
						}
					}else{
						
						sb.append(";"+jiFenStr);
						
						if(Utils.isNull(cashStr)){
							if(Utils.isNull(freeShipStr)){
								
								String textStr = sb.toString();
								
								// Example: couponName "X" and sumNum "50" give "送X优惠券;送50积分". The
								// coupon span is 1..2 and the points span is 7..9.
								bstart = textStr.indexOf(item.getCouponName());
								bend = bstart + item.getCouponName().length();
								
								cstart = textStr.indexOf(item.getSumNum());
								cend = cstart + item.getSumNum().length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
									
								System.out.println("394  优惠券不为空 积分不为空 减现金为空 包邮为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), cstart,
										cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
								
							}else{
								
								sb.append(";"+freeShipStr);
								
								String textStr = sb.toString();
								
								 bstart = textStr.indexOf(item.getCouponName());
								 bend = bstart + item.getCouponName().length();
								
								 cstart = textStr.indexOf(item.getSumNum());
								 cend = cstart + item.getSumNum().length();
								
								 dstart = textStr.indexOf("包邮");
								 dend = dstart + "包邮".length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
									
								System.out.println("394  优惠券不为空 积分不为空 减现金为空 包邮不为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), cstart,
										cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), dstart,
										dend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}
							
						}else{
							sb.append(";"+cashStr);
							
							if(Utils.isNull(freeShipStr)){
								
								String textStr = sb.toString();
								
								 bstart = textStr.indexOf(item.getCouponName());
								 bend = bstart + item.getCouponName().length();
								
								 cstart = textStr.indexOf(item.getSumNum());
								 cend = cstart + item.getSumNum().length();
								
								 // The cash amount is located inside cashStr after its "减", as in
								 // the points-only subtree above.
								 dstart = textStr.indexOf(cashStr) + "减".length();
								 dend = dstart + item.getCashAmt().length();
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
									
								System.out.println("394  优惠券不为空 积分不为空 减现金不为空 包邮为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), cstart,
										cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), dstart,
										dend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}else{
								
								// All four rewards produce four spans, over the coupon name,
								// sumNum, the cash amount and "包邮". For "送X优惠券;送50积分;减10元;享受包邮服务"
								// they are 1..2, 7..9, 13..15 and 19..21.
								sb.append(";"+freeShipStr);
								String textStr = sb.toString();
								bstart = textStr.indexOf(item.getCouponName());
								bend = bstart + item.getCouponName().length();
								
								 cstart = textStr.indexOf(item.getSumNum());
								 cend = cstart + item.getSumNum().length();
							
								 dstart = textStr.indexOf(cashStr) + "减".length();
								 dend = dstart + item.getCashAmt().length();
									
								 estart = textStr.indexOf("包邮");
								 eend = estart + "包邮".length();
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
									
								System.out.println("394  优惠券不为空 积分不为空 减现金不为空 包邮不为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), cstart,
										cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), dstart,
										dend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), estart,
										eend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}
						}
					}
				}
			
			System.out.println("主站 474  促销活动内容 = "+sb.toString());
			
			} else if ("02".equals(eventType) || "2".equals(eventType)) {
				
				// Count threshold: the label is hidden for a null or zero fullNum, but its text is
				// still written below.
				if (Utils.isNull(item.getFullNum())) {
					labelName.setVisibility(View.GONE);
				} else if ("0".equals(item.getFullNum())||"00".equals(item.getFullNum())) {
					labelName.setVisibility(View.GONE);
				} else {
					labelName.setVisibility(View.VISIBLE);
				}
				// fullNum "3" gives "购物满3件". The prefix is three characters, so the span is 3..5
				// and covers "3件".
				String full = item.getFullNum() + "件";

				String labelStr = "购物满" + full;

				bstart = labelStr.indexOf(full);
				bend = bstart + full.length();

				if (atyBuilder == null) {
					atyBuilder = new SpannableStringBuilder(labelStr);
				}
				atyBuilder.clear();
				atyBuilder.append(labelStr);
					
				// Only this span is EXCLUSIVE_INCLUSIVE, which means text inserted at its end
				// would take the colour too. The EXCLUSIVE_EXCLUSIVE spans elsewhere do not grow
				// that way.
				atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart, bend,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				
				labelName.setText(atyBuilder);

				// separate builder so the label text above keeps its own spans
				SpannableStringBuilder shipBuilder = new SpannableStringBuilder();

				// Reward line for count promotions. Without disc, only free shipping can be shown.
				// With disc, isDisc chooses between a discount text and the same
				// free-shipping-only rule.
				if (Utils.isNull(item.getDisc())) {
					
					if (Utils.isNull(item.getIsFreeship())) {
						atyContent.setVisibility(View.GONE);
					}else{
						if ("1".equals(item.getIsFreeship())||"01".equals(item.getIsFreeship())) {
							atyContent.setVisibility(View.VISIBLE);
							
							String contenttextStr = "享受包邮服务";
							shipBuilder.append(contenttextStr);
							
								bstart = contenttextStr.indexOf("包邮");
								bend = bstart + "包邮".length();
								
							shipBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart,
									bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
							atyContent.setText(shipBuilder);
						} else {
							atyContent.setVisibility(View.GONE);
						}
					}
					
				} else {
					// isDisc "1"/"01" shows the discount. Any value other than "1", "01", "0" or
					// "00" leaves atyContent's visibility and text as they were.
					if ("1".equals(item.getIsDisc())||"01".equals(item.getIsDisc())) {
						atyContent.setVisibility(View.VISIBLE);
						
						
							if ("1".equals(item.getIsFreeship())||"01".equals(item.getIsFreeship())) {
								shipBuilder.clear();
								
								// Example: disc "8.5" gives "8.5折优惠;享受包邮服务". The discount span is
								// 0..3, taken from disc.length(), and "包邮" sits at 9..11.
								String contenttextStr = item.getDisc() + "折优惠";
								contenttextStr += ";享受包邮服务";
								shipBuilder.append(contenttextStr);
								// bend holds the discount length, while the span start is the
								// literal 0.
								bend = item.getDisc().length();
								
								cstart = contenttextStr.indexOf("包邮");
								cend = cstart + "包邮".length();
								System.out.println("521 有折扣有包邮 bstart="+bstart+" bend="+bend+"cstart="+cstart+" cend="+cend);
								
								shipBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), 0,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								shipBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), cstart,
										cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyContent.setText(shipBuilder);

							
								
							}else{
								
								shipBuilder.clear();
								
								// Discount without free shipping: only the leading disc value is
								// coloured, from 0 to disc.length().
								String contenttextStr = item.getDisc() + "折优惠";
								
								shipBuilder.append(contenttextStr);
								bend = item.getDisc().length();
								System.out.println("516 无折扣有包邮 bstart="+bstart+" bend="+bend+"");
								
								shipBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),0, bend,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(shipBuilder);
							
							}
				} else {
					// With the discount flag "0"/"00", the line falls back to the
					// free-shipping-only text, the same as when disc is empty.
					if ("0".equals(item.getIsDisc())||"00".equals(item.getIsDisc())) {
						if (Utils.isNull(item.getIsFreeship())) {
							atyContent.setVisibility(View.GONE);
						}else{
							if ("1".equals(item.getIsFreeship())||"01".equals(item.getIsFreeship())) {
								
								atyContent.setVisibility(View.VISIBLE);
								
								shipBuilder.clear();
								String contenttextStr = "享受包邮服务";
								shipBuilder.append(contenttextStr);
								bstart = contenttextStr.indexOf("包邮");
								bend = bstart + "包邮".length();
								
								shipBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(shipBuilder);
							} else {
								atyContent.setVisibility(View.GONE);
							}
						}
	
					}
				}
			
			}
			} else if ("04".equals(eventType) || "4".equals(eventType)) {

				// The single-item threshold comes from getSkuFullNum; an empty value or zero hides
				// the label.
				String fullNum = item.getSkuFullNum();
				if (Utils.isNull(fullNum)) {
					labelName.setVisibility(View.GONE);
				} else if ("0".equals(fullNum)||"00".equals(fullNum)) {
					labelName.setVisibility(View.GONE);
				} else {
					labelName.setVisibility(View.VISIBLE);
				}
				String full = fullNum + "件";
				System.out.println("669 购物车主促销的满件" + full);

				// "购买单品满" is five characters, so skuFullNum "2" colours "2件" at 5..7.
				String labelStr = "购买单品满" + full;

				if (atyBuilder == null) {
					atyBuilder = new SpannableStringBuilder(labelStr);
				}
				atyBuilder.clear();
				atyBuilder.append(labelStr);

				bstart = labelStr.indexOf(full);
				bend = bstart + full.length();

				atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), bstart, bend,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				labelName.setText(atyBuilder);

				// Clears the reward line before the disc checks. A row whose isDisc matches none
				// of the cases therefore shows empty text rather than whatever the view held.
				String contenttextStr = "";
				atyContent.setText(Html.fromHtml(contenttextStr));

				if (Utils.isNull(item.getDisc())) {
					atyContent.setVisibility(View.GONE);
				} else if ("1".equals(item.getIsDisc())||"01".equals(item.getIsDisc())) {
					atyContent.setVisibility(View.VISIBLE);

					// disc "9" gives "9折优惠" with the span 0..1.
					contenttextStr = item.getDisc() + "折优惠";
					if(atyBuilder == null){
						atyBuilder = new SpannableStringBuilder(contenttextStr);
					}
					atyBuilder.clear();
					atyBuilder.append(contenttextStr);
					System.out.println("584 主站有折扣bstart="+bstart+" bend="+bend);

					atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")), 0, item.getDisc().length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					atyContent.setText(atyBuilder);
				} else if ("0".equals(item.getIsDisc())||"00".equals(item.getIsDisc())) {
					atyContent.setVisibility(View.GONE);
				}

			}
		
		} else if ("03".equals(orgType)||"3".equals(orgType)) {
			
			
			// Branch for orgType "03"/"3". It applies the same rules as "02", with every span in
			// #5792FF.
			if ("01".equals(eventType) || "1".equals(eventType)) {
				
				if (Utils.isNull(item.getFullAmt())) {
					labelName.setVisibility(View.GONE);
				} else if ("0".equals(item.getFullAmt())||"00".equals(item.getFullAmt())) {
					labelName.setVisibility(View.GONE);
				} else {
					labelName.setVisibility(View.VISIBLE);
				}
				// Example: fullAmt "50" gives "消费满 ¥50", with the span 4..7 over "¥50".
				String full = "¥"+item.getFullAmt();

				String labelStr = "消费满 " + full;
					if(atyBuilder == null){
						atyBuilder = new SpannableStringBuilder(labelStr);
					}
					atyBuilder.clear();
					atyBuilder.append(labelStr);
						
					bstart = labelStr.indexOf(full);
					bend = bstart + full.length();
					atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart, bend,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
					labelName.setText(atyBuilder);
				
				String couponStr = "";
				String jiFenStr = "";
				String cashStr = "";
				String freeShipStr = "";
				
				atyContent.setVisibility(View.VISIBLE);
				if (!Utils.isNull(item.getIsCoupon())) {
					if ("1".equals(item.getIsCoupon())||"01".equals(item.getIsCoupon())) {
						couponStr = "送"+item.getCouponName()+"优惠券";
					}
				}
				
				if (!Utils.isNull(item.getIsItg())) {
					if ("1".equals(item.getIsItg())) {
						jiFenStr = "送"+item.getSumNum()+"积分";
					}
				}
				if (!Utils.isNull(item.getIsCash())) {
					if ("1".equals(item.getIsCash())) {
						cashStr = "减"+item.getCashAmt()+"元";
					}
				}
				if (!Utils.isNull(item.getIsFreeship())) {
					if ("1".equals(item.getIsFreeship())||"01".equals(item.getIsFreeship())) {
						freeShipStr = "享受包邮服务";
					}
					
				}
				
				// The same sixteen-way walk over coupon, points, cash and free shipping as the
				// "02" branch. Spans are assigned to b, c, d and e in the order their values
				// appear.
				StringBuffer sb = new StringBuffer();
				
				atyContent.setVisibility(View.VISIBLE);
				if (Utils.isNull(couponStr)) {
					if(Utils.isNull(jiFenStr)){
						if(Utils.isNull(cashStr)){
							if (Utils.isNull(freeShipStr)) {
								atyContent.setVisibility(View.GONE);
							}else{
								sb.append(freeShipStr);
								String textStr = sb.toString();
								
								bstart = textStr.indexOf("包邮");
								bend = bstart + "包邮".length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}
						}else{
							sb.append(cashStr);
							if (Utils.isNull(freeShipStr)) {
								String textStr = sb.toString();
								
								// cashStr is the only fragment, so the amount begins right after
								// "减". cashAmt "20" gives the span 1..3.
								bstart = textStr.indexOf(item.getCashAmt());
								bend = bstart + item.getCashAmt().length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}else{
								sb.append(";"+freeShipStr);
								String textStr = sb.toString();
								
								bstart = textStr.indexOf(item.getCashAmt());
								bend = bstart + item.getCashAmt().length();
								
								cstart = textStr.indexOf("包邮");
								cend = cstart + "包邮".length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
									
									atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
											bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									
									atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), cstart,
											cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}
						}
					}else{
						sb.append(jiFenStr);
						
						if(Utils.isNull(cashStr)){	
							if (Utils.isNull(freeShipStr)) {
								String textStr = sb.toString();
								bstart = textStr.indexOf(item.getSumNum());
								bend = bstart + item.getSumNum().length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyContent.setText(atyBuilder);
								
								
							}else{
								// Example: sumNum "100" gives "送100积分;享受包邮服务", with spans 1..4 and
								// 9..11.
								sb.append(";"+freeShipStr);
								String textStr = sb.toString();
								bstart = textStr.indexOf(item.getSumNum());
								bend = bstart + item.getSumNum().length();
							
								cstart = textStr.indexOf("包邮");
								cend = cstart + "包邮".length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
								 
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), cstart,
										cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
								
							}
						}else{
							sb.append(";"+cashStr);
							if (Utils.isNull(freeShipStr)) {
								String textStr = sb.toString();
									bstart = textStr.indexOf(item.getSumNum());
									bend = bstart + item.getSumNum().length();
								
								
								// The amount is located through cashStr plus "减".length(), as in
								// the "02" branch, so digits inside sumNum cannot take the span.
								cstart = textStr.indexOf(cashStr) + "减".length();
								cend = cstart + item.getCashAmt().length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
								  
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), cstart,
										cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyContent.setText(atyBuilder);
								
							}else{
								sb.append(";"+freeShipStr);
								String textStr = sb.toString();
								bstart = textStr.indexOf(item.getSumNum());
								bend = bstart + item.getSumNum().length();
								
								cstart = textStr.indexOf(cashStr) + "减".length();
								cend = cstart + item.getCashAmt().length();
								
								dstart = textStr.indexOf("包邮");
								dend = dstart + "包邮".length();
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
								 
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), cstart,
										cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), dstart,
										dend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyContent.setText(atyBuilder);
								
							}
						}
					}
				}else{
					sb.append(couponStr);
					if (Utils.isNull(jiFenStr)){
						if(Utils.isNull(cashStr)){
							if (Utils.isNull(freeShipStr)) {
								
								String textStr = sb.toString();
								// couponName "VIP" in "送VIP优惠券" gives the span 1..4.
								bstart = textStr.indexOf(item.getCouponName());
								bend = bstart + item.getCouponName().length();
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
								
							}else{
								
								// Example: couponName "X" gives "送X优惠券;享受包邮服务", with spans 1..2
								// and 8..10.
								sb.append(";"+freeShipStr);
								String textStr = sb.toString();
									bstart = textStr.indexOf(item.getCouponName());
									bend = bstart + item.getCouponName().length();
									
									cstart = textStr.indexOf("包邮");
									cend = cstart + "包邮".length();
									
									if(atyBuilder == null){
										atyBuilder = new SpannableStringBuilder(textStr);
									}
									atyBuilder.clear();
									atyBuilder.append(textStr);
									
									atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
											bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									
									atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), cstart,
											cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									atyContent.setText(atyBuilder);
									
								
							}
						}else{
							
							sb.append(";"+cashStr);
							if(Utils.isNull(freeShipStr)){
								
								String textStr = sb.toString();
								bstart = textStr.indexOf(item.getCouponName());
								bend = bstart + item.getCouponName().length();
								// Coupon plus cash: cashAmt is found by plain indexOf over the
								// whole text.
								cstart = textStr.indexOf(item.getCashAmt());
								cend = cstart + item.getCashAmt().length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
								 
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), cstart,
										cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}else{
								
								sb.append(";"+freeShipStr);
								
								String textStr = sb.toString();
								
								bstart = textStr.indexOf(item.getCouponName());
								bend = bstart + item.getCouponName().length();
								
								cstart = textStr.indexOf(item.getCashAmt());
								cend = cstart + item.getCashAmt().length();
								
								dstart = textStr.indexOf("包邮");
								dend = dstart + "包邮".length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
								 
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), cstart,
										cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), dstart,
										dend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}
						}
					}else{
						
						sb.append(";"+jiFenStr);
						
						if(Utils.isNull(cashStr)){
							if(Utils.isNull(freeShipStr)){
								
								String textStr = sb.toString();
								
								bstart = textStr.indexOf(item.getCouponName());
								bend = bstart + item.getCouponName().length();
								
								cstart = textStr.indexOf(item.getSumNum());
								cend = cstart + item.getSumNum().length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
								 
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), cstart,
										cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyContent.setText(atyBuilder);
								
								
							}else{
								
								sb.append(";"+freeShipStr);
								String textStr = sb.toString();
								
								bstart = textStr.indexOf(item.getCouponName());
								bend = bstart + item.getCouponName().length();
								
								cstart = textStr.indexOf(item.getSumNum());
								cend = cstart + item.getSumNum().length();
								
								dstart = textStr.indexOf("包邮");
								dend = dstart + "包邮".length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
								  
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), cstart,
										cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), dstart,
										dend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}
							
						}else{
							sb.append(";"+cashStr);
							
							if(Utils.isNull(freeShipStr)){
							
								String textStr = sb.toString();
								
								bstart = textStr.indexOf(item.getCouponName());
								bend = bstart + item.getCouponName().length();
								
								cstart = textStr.indexOf(item.getSumNum());
								cend = cstart + item.getSumNum().length();
								
								// Example: couponName "X", sumNum "30" and cashAmt "5" give
								// "送X优惠券;送30积分;减5元". The spans are 1..2, 7..9 and 13..14.
								dstart = textStr.indexOf(cashStr) + "减".length();
								dend = dstart + item.getCashAmt().length();
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
								 
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), cstart,
										cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), dstart,
										dend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}else{
								sb.append(";"+freeShipStr);
								String textStr = sb.toString();
								
								bstart = textStr.indexOf(item.getCouponName());
								bend = bstart + item.getCouponName().length();
								
								cstart = textStr.indexOf(item.getSumNum());
								cend = cstart + item.getSumNum().length();
								
								dstart = textStr.indexOf(cashStr) + "减".length();
								dend = dstart + item.getCashAmt().length();
								
								estart = textStr.indexOf("包邮");
								eend = estart + "包邮".length();
								
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(textStr);
								}
								atyBuilder.clear();
								atyBuilder.append(textStr);
								 
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
										bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), cstart,
										cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), dstart,
										dend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), estart,
										eend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}
						}
					}
				}
				
				System.out.println("881 sb = "+sb.toString());
				
			} else if ("02".equals(eventType) || "2".equals(eventType)) {
				
				if (Utils.isNull(item.getFullNum())) {
					labelName.setVisibility(View.GONE);
				} else if ("0".equals(item.getFullNum())||"00".equals(item.getFullNum())) {
					labelName.setVisibility(View.GONE);
				} else {
					labelName.setVisibility(View.VISIBLE);
				}
				// This branch puts spaces around the count. fullNum "3" gives "购物满 3 件", with the
				// span 4..7 over "3 件".
				String full = item.getFullNum() + " 件";
			
				String labelStr = "购物满 " + full;

				bstart = labelStr.indexOf(full);
				bend = bstart + full.length();

				if (atyBuilder == null) {
					atyBuilder = new SpannableStringBuilder(labelStr);
				}
				atyBuilder.clear();
				atyBuilder.append(labelStr);
					
				atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				labelName.setText(atyBuilder);
							
				// Reward line for count promotions, using the same decision tree as the "02"
				// branch.
				if (Utils.isNull(item.getDisc())) {
					
					if (Utils.isNull(item.getIsFreeship())) {
						atyContent.setVisibility(View.GONE);
					}else{
						if ("1".equals(item.getIsFreeship())||"01".equals(item.getIsFreeship())) {
						
							atyContent.setVisibility(View.VISIBLE);
							
							// The free-shipping text here reuses atyBuilder, after labelName has
							// already received its text.
							String contenttextStr = "享受包邮服务";
							
								bstart = contenttextStr.indexOf("包邮");
								bend = bstart + "包邮".length();
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(contenttextStr);
								}
								atyBuilder.clear();
								atyBuilder.append(contenttextStr);
									
							atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
									bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
							atyContent.setText(atyBuilder);
						} else {
							atyContent.setVisibility(View.GONE);
						}
					
					}
					
					
				} else {
					if ("1".equals(item.getIsDisc())||"01".equals(item.getIsDisc())) {
						atyContent.setVisibility(View.VISIBLE);
						
						
							if ("1".equals(item.getIsFreeship())||"01".equals(item.getIsFreeship())) {
								// Example: disc "7" with free shipping gives "7折优惠;享受包邮服务". The
								// discount span is 0..1 and "包邮" is at 7..9.
								String contenttextStr = item.getDisc() + "折优惠";
							
									contenttextStr += ";享受包邮服务";
									bend = item.getDisc().length();
									
									cstart = contenttextStr.indexOf("包邮");
									cend = cstart + "包邮".length();
									if(atyBuilder == null){
										atyBuilder = new SpannableStringBuilder(contenttextStr);
									}
									atyBuilder.clear();
									atyBuilder.append(contenttextStr);
									System.out.println("596 cstart="+cstart+"cend="+cend);
									
									atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), 0,
											bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									
									
									atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), cstart,
											cend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									atyContent.setText(atyBuilder);
							
								
							}else{
								
								// Discount only: one span from 0 to disc.length().
								String contenttextStr = item.getDisc() + "折优惠";
								if(atyBuilder == null){
									atyBuilder = new SpannableStringBuilder(contenttextStr);
								}
								atyBuilder.clear();
								atyBuilder.append(contenttextStr);
								System.out.println("594 bstart="+bstart+"bend="+bend);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), 0, item.getDisc().length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}
					} else {
						// With flag "0"/"00" the line shows the free-shipping-only text or is
						// hidden. Any other flag value leaves the line untouched.
						if ("0".equals(item.getIsDisc())||"00".equals(item.getIsDisc())) {
							if (Utils.isNull(item.getIsFreeship())) {
								atyContent.setVisibility(View.GONE);
							}else{
								if ("1".equals(item.getIsFreeship())||"01".equals(item.getIsFreeship())) {
									
									atyContent.setVisibility(View.VISIBLE);
									
									String contenttextStr = "享受包邮服务";
									
									
										bstart = contenttextStr.indexOf("包邮");
										bend = bstart + "包邮".length();
										if(atyBuilder == null){
											atyBuilder = new SpannableStringBuilder(contenttextStr);
										}
										atyBuilder.clear();
										atyBuilder.append(contenttextStr);
											
									atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart,
											bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									
									
									atyContent.setText(atyBuilder);
									
								} else {
									atyContent.setVisibility(View.GONE);
								}
							}
							
						}
					}
				}
				
			} else if ("04".equals(eventType) || "4".equals(eventType)) {

				// Single-item threshold in blue: the label reads "购买单品满<n>件", and its span starts
				// at 5.
				if (Utils.isNull(item.getSkuFullNum())) {
					labelName.setVisibility(View.GONE);
				} else if ("0".equals(item.getSkuFullNum())||"00".equals(item.getSkuFullNum())) {
					labelName.setVisibility(View.GONE);
				} else {
					labelName.setVisibility(View.VISIBLE);
				}
				String full = item.getSkuFullNum() + "件";

				String labelStr = "购买单品满" + full;

				if (atyBuilder == null) {
					atyBuilder = new SpannableStringBuilder(labelStr);
				}
				atyBuilder.clear();
				atyBuilder.append(labelStr);

				bstart = labelStr.indexOf(full);
				bend = bstart + full.length();

				atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), bstart, bend,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				labelName.setText(atyBuilder);

				// The reward line is not cleared first here. An isDisc outside "1", "01", "0" and
				// "00" keeps whatever text and visibility the line had.
				if (Utils.isNull(item.getDisc())) {
					atyContent.setVisibility(View.GONE);
				} else if ("1".equals(item.getIsDisc())||"01".equals(item.getIsDisc())) {
					atyContent.setVisibility(View.VISIBLE);

					String contenttextStr = item.getDisc() + "折优惠";
					if(atyBuilder == null){
						atyBuilder = new SpannableStringBuilder(contenttextStr);
					}
					atyBuilder.clear();
					atyBuilder.append(contenttextStr);
					System.out.println("699 bstart="+bstart+"bend="+bend);

					atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")), 0, item.getDisc().length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					atyContent.setText(atyBuilder);
				} else if ("0".equals(item.getIsDisc())||"00".equals(item.getIsDisc())) {
					atyContent.setVisibility(View.GONE);
				}

			}
			
		}

	}
	/**
	 * Attaches a click handler to view that opens CommodTwoDetaActivity. The three arguments are
	 * final so the anonymous listener can capture them. Their values are fixed when the row is
	 * bound, not when the tap happens.
	 */
	private void goMerchantContent(View view, final String productId,
			final String merchantId, final String productType) {

		// setOnClickListener replaces any earlier listener, so binding a reused row points the tap
		// at the new product.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				System.out.println("newgoodAdapters的传递信息--" + productId + "--"
						+ merchantId + "--" + productType);

				// Extras carry productId, merchantId and the "01"/"02" type under these plain
				// string keys; any reader has to use the same names.
				Intent intent = new Intent();
				try {
					intent.putExtra("productId", productId);
					intent.putExtra("merchantId", merchantId);
					intent.putExtra("productType", productType);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity,
				// which Android otherwise refuses.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(mContext, CommodTwoDetaActivity.class);
				mContext.startActivity(intent);
			}
		});

	}

}
