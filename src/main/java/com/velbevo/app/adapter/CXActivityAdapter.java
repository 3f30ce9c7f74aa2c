/*
 * Turns a list of promotion entries into list rows: each row gets an optional sequence number, an
 * optional gift product block, a threshold label and a line of benefits with key parts coloured.
 * CXActivityAdapter.convert fills one row. It reads the row's bean and the static eventType,
 * productType and merchantId fields of CommodTwoDetaActivity, so those must be set before rows are
 * bound. The orgType given at construction picks the colour (orange for "02"/"2", blue for
 * "03"/"3"), and eventType picks which threshold and benefit fields are shown. The view fields,
 * the shared span builder and the offset ints are overwritten on every call, and the gift area's
 * clicks go through goMerchantContent.
 */
package com.velbevo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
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
 * Adapter over CXEventPreBean rows built on CommonAdapter. It holds no per-row state of its own:
 * every field below except mContext and orgType is rewritten each time convert runs.
 */
public class CXActivityAdapter extends CommonAdapter<CXEventPreBean> {
	/**
	 * Context kept from the constructor; goMerchantContent uses it to start CommodTwoDetaActivity.
	 */
	private Context  mContext ;
	/**
	 * One builder reused for both the threshold label and the benefit line. It is created lazily
	 * on first use, and each use clears it and appends fresh text before setting spans, so text or
	 * spans from the previous row or label never carry over.
	 */
	private SpannableStringBuilder atyBuilder;

	
	/**
	 * Shows the one-based sequence number such as "1.", written only when the bean has a seqno.
	 */
	private TextView sengoTv;
	
	private TextView labelName; // "满100" 标签名称

	private TextView atyContent; // "圣诞节积分三倍" 活动内容

	private  RelativeLayout  goodsContent;// 商品区域跳转 
	
	private ImageView goodsIv;//商品图片 

	/**
	 * Arrow button next to the gift product; it gets the same click target as goodsContent.
	 */
	private ImageButton goodsArrow;

	private TextView goodsName; //  产品名称
	
	/**
	 * Quantity text for the gift product; whenever the gift block is shown it is set to "x1".
	 */
	private TextView goodsNum;
	
	/**
	 * Gift price, written as "¥" plus the result of Other.Drop2, or empty when the bean has
	 * neither a sale nor a list price.
	 */
	private TextView goodsPrice ;
	/**
	 * Overwritten at the start of every convert call from CommodTwoDetaActivity.eventType, so the
	 * initial empty string only holds until the first row is bound. The branches accept "01"/"1",
	 * "02"/"2" and "04"/"4"; any other value leaves the label and benefit line as they were.
	 */
	private String eventType = ""; // 主站单品类型 ，判断是购物营销，消费营销 或者是购买营销 
	
	/**
	 * Fixed for the adapter's lifetime. "02"/"2" selects the orange block and "03"/"3" the blue
	 * block; any other value skips both.
	 */
	private String orgType = ""; // 商家类型
	/**
	 * Start/end offsets for ForegroundColorSpan ranges. They are instance fields shared by all
	 * branches, so each value is only meaningful right after it is assigned in the branch that
	 * uses it; some log lines print values left over from the label step.
	 */
	int bstart = 0; int bend =0 ;
	int cstart = 0; int cend =0 ;
	int dstart = 0; int dend =0 ;
	int estart = 0; int eend =0 ;
	
	/**
	 * Passes the list and row layout id to CommonAdapter and keeps the context and org type.
	 * Nothing else is prepared here, because convert rebuilds every derived value per row.
	 */
	public CXActivityAdapter(Context context, List<CXEventPreBean> mDatas,String orgType,int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.mContext = context;
		this.orgType = orgType;
	
	}

	/**
	 * Binds one bean to one row in three independent steps: sequence number, gift product block,
	 * then the label and benefit text for the current orgType and eventType. The label and benefit
	 * text all follow one pattern. The visible text is composed first, each highlight range is
	 * found with indexOf on that text, and then the builder is cleared, refilled and given one
	 * ForegroundColorSpan per range before setText.
	 */
	@SuppressLint({ "NewApi", "CutPasteId" })
	@Override
	public void convert(ViewHolder helper, CXEventPreBean t) {
			
		// Debug dump of the whole bean; it calls t.toString(), so t must be non-null here.
		System.out.println("69  CXActivityAdapter item="+t.toString());
		// Read at bind time rather than in the constructor, so rows bound after
		// CommodTwoDetaActivity changes this static field follow the new value.
		eventType = CommodTwoDetaActivity.eventType;
		System.out.println("76 CXActivityAdapter 事件类型eventType="+eventType+" 主站还是商家 orgType ="+orgType);
		
		//主站 单品 商家单品
		sengoTv = helper.getView(R.id.label_item_content_cx);
		
		labelName = helper.getView(R.id.label_name_item_cx);

		atyContent = helper.getView(R.id.aty_content_cx);
		
		goodsContent = helper.getView(R.id.goods_content_item_cx);

		goodsIv = helper.getView(R.id.goods_iv_cx);
		
		goodsArrow = helper.getView(R.id.goods_arrow_ib_cx);

		goodsName  = helper.getView(R.id.goods_name_tv_cx);

		goodsPrice = helper.getView(R.id.goods_price_tv_cx);

		goodsNum = helper.getView(R.id.goods_num_tv_cx);

		//活动内容列表号  判断是多级就排序 等级为单级时忽略此字段
		String sengo =  t.getSeqno().toString();
		// seqno must hold a decimal integer when not empty, because it goes through
		// Integer.parseInt. The value is zero-based: "0" displays as "1." and "2" as "3.". With no
		// seqno, sengoTv is not written here.
		if(!Utils.isNull(sengo)){
			
			// Adds one to turn the stored index into the display number, then appends a dot.
			sengoTv.setText((Integer.parseInt(sengo)+1)+".");
			
		}
		// "0" and "00" both mean no gift, so the gift area is removed from layout. "1"/"01" fills
		// it. Any other value leaves goodsContent's visibility unchanged.
		if("0".equals(t.getIsSendGifts())||"00".equals(t.getIsSendGifts())){	//0代表不是赠品赠送   是没有赠品可购买
			goodsContent.setVisibility(View.GONE);
			
			
		}else  if("1".equals(t.getIsSendGifts())||"01".equals(t.getIsSendGifts())){//1代表商品赠送单品   赠品可购买
			
			// The detail screen's productType decides which bean field holds the gift. "01" reads
			// getProductInfo and "02" reads getVirProductInfo, and the same two codes are passed
			// on as the click's productType.
			if("01".equals(CommodTwoDetaActivity.productType)){
				// Without product info the block is hidden; everything below dereferences
				// getProductInfo().
				if(Utils.isNull(t.getProductInfo())){
					goodsContent.setVisibility(View.GONE);
					
				}else{
					goodsContent.setVisibility(View.VISIBLE);
					
					// Price fallback order is sale price, then list price, then an empty string.
					// For example, a null sale price with list price "59" shows "¥" followed by
					// Drop2("59").
					if(Utils.isNull(t.getProductInfo().getSalePrice())){
						
						if(Utils.isNull(t.getProductInfo().getListPrice())){
							goodsPrice.setText("");
						}else{
							
							goodsPrice.setText("\u00a5"+Other.Drop2(t.getProductInfo().getListPrice()));
						}
						
					}else {
						
						goodsPrice.setText("\u00a5"+Other.Drop2(t.getProductInfo().getSalePrice()));
					}
					// The gift quantity is fixed at one; the bean carries no count for it.
					goodsNum.setText("x1");
					
					// Emptiness of the image map is tested through its toString() text, so
					// getImageMap() must return a non-null map here. An empty map falls back to
					// the single productImage, and then to the df6 drawable.
					if(Utils.isNull(t.getProductInfo().getImageMap().toString())){
						if(Utils.isNull(t.getProductInfo().getProductImage())){
							
							goodsIv.setImageResource(R.drawable.df6);//默认图片
						}else{
							ImageUtils.display(R.drawable.df6, t.getProductInfo().getProductImage(),goodsIv);
						}
						
					}else{
						
						// Picks the image URL stored under the key from Other.densityPx(). When
						// that key has no entry, the single productImage is used, and only if that
						// is also empty does the df6 drawable show.
						String cc = t.getProductInfo().getImageMap().get(Other.densityPx());
						if(Utils.isNull(cc)){
							cc = t.getProductInfo().getProductImage();
						}
						// df6 is used both as the immediate image when no URL exists and as the
						// placeholder passed to ImageUtils.display.
						if(Utils.isNull(cc)){
							goodsIv.setImageResource(R.drawable.df6);//默认图片
						}else{
							ImageUtils.display(R.drawable.df6, cc,goodsIv);
						}
					}
					
					if(Utils.isNull(t.getProductInfo().getProductName())){
						goodsName.setText("");
					}
					// The product name is written unconditionally after the check above, so the
					// final text is whatever getProductName returns.
					goodsName.setText(t.getProductInfo().getProductName());
					// Both the content area and the arrow open the detail screen for this gift.
					// merchantId is read from CommodTwoDetaActivity now and captured in the
					// listener, so later changes to that static field do not affect rows already
					// bound.
					goMerchantContent(goodsContent,t.getProductInfo().getProductId(),CommodTwoDetaActivity.merchantId, "01");
					goMerchantContent(goodsArrow,t.getProductInfo().getProductId(),CommodTwoDetaActivity.merchantId, "01");
				}
				
				
			}else if("02".equals(CommodTwoDetaActivity.productType)){
				// Same flow as the physical product block above, but for the virtual product
				// field.
				if(Utils.isNull(t.getVirProductInfo())){
					goodsContent.setVisibility(View.GONE);
				}else{
					goodsContent.setVisibility(View.VISIBLE);
					if(Utils.isNull(t.getVirProductInfo().getSalePrice())){
						if(Utils.isNull(t.getVirProductInfo().getListPrice())){
							goodsPrice.setText("");
						}else{
							
							goodsPrice.setText("\u00a5"+Other.Drop2(t.getVirProductInfo().getListPrice()));	
						}
						
					}else {
						goodsPrice.setText("\u00a5"+Other.Drop2(t.getVirProductInfo().getSalePrice()));
					}
					goodsNum.setText("x1");
					// Like the physical branch, the map's toString() text is tested, so the map
					// must be non-null.
					if(Utils.isNull(t.getVirProductInfo().getImageMap().toString())){
						if(Utils.isNull(t.getVirProductInfo().getProductImage())){
							goodsIv.setImageResource(R.drawable.df6);//默认图片
						}else{
							ImageUtils.display(R.drawable.df6, t.getVirProductInfo().getProductImage(),goodsIv);
						}
						
					}else{
						// Density-keyed lookup with the same fallback order: the map entry, then
						// productImage, then the df6 drawable.
						String cc = t.getVirProductInfo().getImageMap().get(Other.densityPx());
						if(Utils.isNull(cc)){
							cc = t.getVirProductInfo().getProductImage();
						}
						if(Utils.isNull(cc)){
							goodsIv.setImageResource(R.drawable.df6);//默认图片
						}else{
							ImageUtils.display(R.drawable.df6, cc,goodsIv);
						}
					}
					// Uses Utils.isEmpty here where the physical branch uses Utils.isNull; either
					// way the name is then set directly from getProductName.
					if(Utils.isEmpty(t.getVirProductInfo().getProductName())){
						goodsName.setText("");
						
					}
					goodsName.setText(t.getVirProductInfo().getProductName());
					// Product type "02" is sent with the click so the detail screen opens the
					// virtual product.
					goMerchantContent(goodsContent,t.getVirProductInfo().getProductId(), CommodTwoDetaActivity.merchantId, "02");
					goMerchantContent(goodsArrow,t.getVirProductInfo().getProductId(), CommodTwoDetaActivity.merchantId, "02");
					
				}
			}
			
		}
		
		//*******************************************主站*****************************************************主站///
		
		if("02".equals(orgType)||"2".equals(orgType)){
			
			// Amount threshold: the label reads "消费满 ¥<fullAmt>". The benefit line joins up to
			// four parts (coupon, points, cash off, free shipping) with ";" in that fixed order.
			if("01".equals(eventType)||"1".equals(eventType)){
				// Label visibility rule: an empty amount or "0"/"00" hides it, and any other
				// non-empty amount shows it. The text below is still written when the label is
				// hidden.
				if(Utils.isNull(t.getFullAmt())){
					labelName.setVisibility(View.GONE);
					
				}
				
				if("0".equals( t.getFullAmt())||"00".equals(t.getFullAmt())){
					
					labelName.setVisibility(View.GONE);
				}else if(!Utils.isNull(t.getFullAmt())){
					labelName.setVisibility(View.VISIBLE);
				}
				
				// For fullAmt "100", full is "¥100" and labelStr is "消费满 ¥100"; indexOf gives
				// bstart 4 (three characters plus the space) and bend 8, so only "¥100" turns
				// orange.
				String full = "\u00a5" + t.getFullAmt();
			
				String labelStr = "消费满 " + full; // 达到指定消费金额标签文字
				
				// Created once and then reused across rows; the clear and append below replace any
				// earlier contents before spans are set.
				if (atyBuilder == null) {
					atyBuilder = new SpannableStringBuilder(labelStr);
				}
				atyBuilder.clear();
				atyBuilder.append(labelStr);
				bstart = labelStr.indexOf(full);
				bend = bstart + full.length();
				System.out.println("389 bstart="+bstart+"  bend="+bend);
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
				// either edge of the range.
				atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
						bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				labelName.setText(atyBuilder);
				
				// Each part stays empty unless its flag says the benefit applies. Whether each
				// part is empty afterwards drives the sixteen-way branch below.
				String couponStr = ""; // 优惠券字段
				String jiFenStr = ""; // 积分字段
				String cashStr = ""; // 抵现字段
				String freeShipStr = ""; // 包邮字段
				
				atyContent.setVisibility(View.VISIBLE);
				
				// Coupon accepts "1" or "01"; for couponName "新人" the part is "送新人优惠券".
				if (!Utils.isNull(t.getIsCoupon())) {
					if ("1".equals(t.getIsCoupon()) || "01".equals(t.getIsCoupon())) {
						couponStr = "送" + t.getCouponName() + "优惠券";
					}else{
						couponStr = "";
					}
				} 
				// Points accept only "1" here (not "01"); for sumNum "50" the part is "送50积分".
				if(!Utils.isNull(t.getIsItg())) {
					if ("1".equals(t.getIsItg())){
						jiFenStr = "送" + t.getSumNum() + "积分";
					}else{
						
						jiFenStr = "";
					}
					
				}
								
				// Cash accepts only "1"; for cashAmt "10" the part is "减10元", with the amount
				// starting one character after "减".
				if(!Utils.isNull(t.getIsCash())) {
					if (("1".equals(t.getIsCash()))){
						cashStr = "减" + t.getCashAmt() + "元";
					}else{
						
						cashStr = "";
					}
					
				}
				
				// Free shipping accepts "1" or "01" and always uses the fixed text "享受包邮服务", whose
				// "包邮" starts at offset 2.
				if(!Utils.isNull(t.getIsFreeship())) {
					if("1".equals(t.getIsFreeship())||"01".equals(t.getIsFreeship())){
						freeShipStr="享受包邮服务";
						
					}else{
						
						freeShipStr= "";
					}
				}
				
				// Collects the non-empty parts in the order coupon, points, cash, free shipping. A
				// ";" is put before a part only when something precedes it, so there is never a
				// leading separator.
				StringBuffer sb = new StringBuffer();
				
				String xx = null;
				atyContent.setVisibility(View.VISIBLE);
				// Each nesting level tests one part for emptiness, so each leaf handles exactly
				// one combination of present parts and highlights each present part's value.
				if(Utils.isNull(couponStr)){
					
					
					if(Utils.isNull(jiFenStr)){
						
						
						if(Utils.isNull(cashStr)){
							
							
							if(Utils.isNull(freeShipStr)){
								System.out.println("242  优惠券为空 积分为空 减现金为空 包邮为空");
								// No benefits at all: the line is removed from layout. It was made
								// visible twice above so that every other leaf can rely on it
								// showing.
								atyContent.setVisibility(View.GONE);
								
							}else{
								
								sb.append(freeShipStr);
								xx = sb.toString();
								// Only free shipping: in "享受包邮服务" the range is 2 to 4, covering
								// "包邮".
								bstart = xx.indexOf("包邮");
								bend = bstart + "包邮".length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								System.out.println("253 bstart="+bstart+"bend="+bend);
								System.out.println("254  优惠券为空 积分为空 减现金为空 包邮不为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}
							
						}else{
							
							// Cash is the first part here, so no separator precedes it.
							sb.append(cashStr);
							
							if(Utils.isNull(freeShipStr)){
								xx = sb.toString();
								// For "减10元" the amount "10" is found at 1, giving the range 1 to
								// 3.
								dstart = xx.indexOf(t.getCashAmt());
								dend = dstart + t.getCashAmt().length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								System.out.println("264  优惠券为空 积分为空 减现金不为空 包邮为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
									dstart, dend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
									
							}else{
								
								// Cash plus free shipping gives "减10元;享受包邮服务"; the amount range is
								// 1 to 3 and "包邮" is 6 to 8.
								sb.append(";"+freeShipStr);
								xx = sb.toString();
								dstart = xx.indexOf(t.getCashAmt());
								dend = dstart + t.getCashAmt().length();
								estart = xx.indexOf("包邮");
								eend = estart + "包邮".length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								System.out.println("276 主站 dstart="+dstart+"dend="+dend+" estart="+estart+" eend="+eend);
								System.out.println("276  主站 优惠券为空 积分为空 减现金不为空 包邮不为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
									dstart, dend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										estart, eend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}
						}
					}else{
						// Points come first when there is no coupon, so they are appended without
						// a separator.
						sb.append(jiFenStr);
						
						
						if(Utils.isNull(cashStr)){
							
							if(Utils.isNull(freeShipStr)){
								xx = sb.toString();
								// For "送50积分" the range is 1 to 3, covering "50".
								dstart = xx.indexOf(t.getSumNum());
								dend = dstart + t.getSumNum().length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								System.out.println("264  优惠券为空 积分不为空 减现金为空 包邮为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										dstart, dend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}else{
								
								sb.append(";"+freeShipStr);
								xx = sb.toString();
								dstart = xx.indexOf(t.getSumNum());
								dend = dstart + t.getSumNum().length();
								estart = xx.indexOf("包邮");
								eend = estart + "包邮".length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								System.out.println("303  优惠券为空 积分不为空 减现金为空 包邮不为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										dstart, dend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										estart, eend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}
						}else{
							// Cash follows points, so it gets a leading ";".
							sb.append(";"+cashStr);
							
							if(Utils.isNull(freeShipStr)){
								xx = sb.toString();
								dstart = xx.indexOf(t.getSumNum());
								dend = dstart + t.getSumNum().length();
								// The cash range is found by locating the whole "减…元" part and
								// stepping past "减". For "送50积分;减10元" that part is at 6, so the
								// range is 7 to 9. Searching for the bare amount could instead
								// match digits inside the points part.
								estart = xx.indexOf(cashStr) + "减".length();
								eend = estart + t.getCashAmt().length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								System.out.println("318  优惠券为空 积分不为空 减现金不为空 包邮为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										dstart, dend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										estart, eend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}else{
								
								sb.append(";"+freeShipStr);
								xx = sb.toString();
								// All offsets come from indexOf on the joined text. The cash value
								// is looked up inside its own piece, the others at their first
								// occurrence in the whole string.
								bstart = xx.indexOf(t.getSumNum());
								bend = bstart + t.getSumNum().length();
								cstart = xx.indexOf(cashStr) + "减".length();
								cend = cstart + t.getCashAmt().length();
								dstart = xx.indexOf("包邮");
								dend = dstart + "包邮".length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								System.out.println("333  优惠券为空 积分不为空 减现金不为空 包邮不为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										dstart, dend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}
						}
					}
					
				}else{
					
					// The coupon is always the first part when present.
					sb.append(couponStr);
					
					if(Utils.isNull(jiFenStr)){
						
						if(Utils.isNull(cashStr)){
							
							if(Utils.isNull(freeShipStr)){
								xx = sb.toString();
								// For "送新人优惠券" the coupon name is found at 1, giving the range 1
								// to 3.
								bstart = xx.indexOf(t.getCouponName());
								bend = bstart + t.getCouponName().length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								System.out.println("333  优惠券不为空 积分为空 减现金为空 包邮为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}else{
								
								sb.append(";"+freeShipStr);
								xx = sb.toString();
								bstart = xx.indexOf(t.getCouponName());
								bend = bstart + t.getCouponName().length();
								estart = xx.indexOf("包邮");
								eend = estart + "包邮".length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								System.out.println("358  优惠券不为空 积分为空 减现金为空 包邮不为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										estart, eend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}
							
						}else{
							sb.append(";"+cashStr);
							
							if(Utils.isNull(freeShipStr)){
								xx = sb.toString();
								bstart = xx.indexOf(t.getCouponName());
								bend = bstart + t.getCouponName().length();
								// Here the cash amount is located by its first occurrence anywhere
								// in the joined text, not inside its own part.
								cstart = xx.indexOf(t.getCashAmt());
								cend = cstart + t.getCashAmt().length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								System.out.println("372  优惠券不为空 积分为空 减现金不为空 包邮为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}else{
								sb.append(";"+freeShipStr);
								xx = sb.toString();
								bstart = xx.indexOf(t.getCouponName());
								bend = bstart + t.getCouponName().length();
								cstart = xx.indexOf(t.getCashAmt());
								cend = cstart + t.getCashAmt().length();
								dstart = xx.indexOf("包邮");
								dend = dstart + "包邮".length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								System.out.println("386  优惠券不为空 积分为空 减现金不为空 包邮不为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										dstart, dend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}
						}
						
					}else{
						// Points after a coupon get a leading ";".
						sb.append(";"+jiFenStr);
						
						if(Utils.isNull(cashStr)){
							
							if(Utils.isNull(freeShipStr)){
								xx = sb.toString();
								bstart = xx.indexOf(t.getCouponName());
								bend = bstart + t.getCouponName().length();
								// For "送新人优惠券;送50积分" the points value "50" lands at 8, giving the
								// range 8 to 10.
								cstart = xx.indexOf(t.getSumNum());
								cend = cstart + t.getSumNum().length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								System.out.println("394  优惠券不为空 积分不为空 减现金为空 包邮为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}else{
							
								sb.append(";"+freeShipStr);
								xx = sb.toString();
								bstart = xx.indexOf(t.getCouponName());
								bend = bstart + t.getCouponName().length();
								cstart = xx.indexOf(t.getSumNum());
								cend = cstart + t.getSumNum().length();
								dstart = xx.indexOf("包邮");
								dend = dstart + "包邮".length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								System.out.println("394  优惠券不为空 积分不为空 减现金为空 包邮不为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										dstart, dend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}
						}else{
							sb.append(";"+cashStr);
							
							if(Utils.isNull(freeShipStr)){
								xx = sb.toString();
								bstart = xx.indexOf(t.getCouponName());
								bend = bstart + t.getCouponName().length();
								cstart = xx.indexOf(t.getSumNum());
								cend = cstart + t.getSumNum().length();
								// Same cash rule as the no-coupon branches: find the "减…元" part
								// and skip "减". With coupon, points and cash, "送新人优惠券;送50积分;减10元"
								// gives the range 14 to 16.
								dstart = xx.indexOf(cashStr) + "减".length();
								dend = dstart + t.getCashAmt().length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								System.out.println("394  优惠券不为空 积分不为空 减现金不为空 包邮为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										dstart, dend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}else{
								
								// All four parts present. Example text "送新人优惠券;送50积分;减10元;享受包邮服务"
								// yields the coupon at 1–3, points at 8–10, cash at 14–16 and "包邮"
								// at 20–22, each coloured orange.
								sb.append(";"+freeShipStr);
								xx = sb.toString();
								bstart = xx.indexOf(t.getCouponName());
								bend = bstart + t.getCouponName().length();
								cstart = xx.indexOf(t.getSumNum());
								cend = cstart + t.getSumNum().length();
								dstart = xx.indexOf(cashStr) + "减".length();
								dend = dstart + t.getCashAmt().length();
								estart = xx.indexOf("包邮");
								eend = estart + "包邮".length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								System.out.println("394  优惠券不为空 积分不为空 减现金不为空 包邮不为空");
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										dstart, dend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
										estart, eend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}
						}
					}
				}
				// Logs the composed benefit text; sb is empty when the line was hidden.
				System.out.println("主站 474  促销活动内容 = " +sb.toString());
			}else if("02".equals(eventType)||"2".equals(eventType)){
				// Item-count threshold: the label shows fullNum with the same hide rule as the
				// amount case. The benefit line shows a discount and/or free shipping.
				if(Utils.isNull(t.getFullNum())){
					labelName.setVisibility(View.GONE);
					
				}
				if("0".equals( t.getFullNum())||"00".equals(t.getFullNum())){
					labelName.setVisibility(View.GONE);
				}else if(!Utils.isNull(t.getFullNum())){
					labelName.setVisibility(View.VISIBLE);
				}
				
				// For fullNum "3", full is "3件" and labelStr is "购物满3件"; the range is 3 to 5.
				String full = t.getFullNum() + "件";
				
				String labelStr = "购物满" + full; // 购物达到件数标签文字
				bstart = labelStr.indexOf(full);
				bend = bstart + full.length();
				
				if (atyBuilder == null) {
					atyBuilder = new SpannableStringBuilder(labelStr);
				}
				atyBuilder.clear();
				atyBuilder.append(labelStr);
				// SPAN_EXCLUSIVE_INCLUSIVE also colours text appended later at the range's end; no
				// text is appended after this label.
				atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
						bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
				labelName.setText(atyBuilder);
				
				// A fresh local builder is used here rather than atyBuilder, so the label's
				// builder is left as it was after setText.
				SpannableStringBuilder shipBuilder = new SpannableStringBuilder();
				String xx = null;
			
				// Without a discount value only free shipping can show. It accepts "1"/"01", and
				// any other flag value hides the line.
				if(Utils.isNull(t.getDisc())){
					
					if(Utils.isNull(t.getIsFreeship())){
						atyContent.setVisibility(View.GONE);
					}else if("1".equals(t.getIsFreeship())||"01".equals(t.getIsFreeship())){
						atyContent.setVisibility(View.VISIBLE);
						xx = "享受包邮服务";
						shipBuilder.append(xx);
						bstart = xx.indexOf("包邮");
						bend = bstart + "包邮".length();
						shipBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
											bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);	
						atyContent.setText(shipBuilder);
					}else{
						atyContent.setVisibility(View.GONE);
					}
									
				}else if("1".equals(t.getIsDisc())||"01".equals(t.getIsDisc())){
					// The discount is shown only when isDisc is "1"/"01". The discount value comes
					// first, so its span starts at 0 and ends at its length.
					atyContent.setVisibility(View.VISIBLE);
					
					if(!Utils.isNull(t.getIsFreeship())){
						// Discount without free shipping: for disc "8.5" the text is "8.5折优惠" and
						// the range is 0 to 3.
						if(!"1".equals(t.getIsFreeship())&&!"01".equals(t.getIsFreeship())){
							shipBuilder.clear();
							xx = t.getDisc()+"折优惠";
							shipBuilder.append(xx);
							
							// bend is the discount's length because the discount value opens the
							// text; bstart is not updated, so the log below prints an older value.
							bend = t.getDisc().length();
							
							System.out.println("516 无折扣有包邮 bstart="+bstart+" bend="+bend);
							shipBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
									0, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
							atyContent.setText(shipBuilder);
						} else{
							shipBuilder.clear();
							xx = t.getDisc()+"折优惠"+";享受包邮服务";
							shipBuilder.append(xx);
							
							bend = t.getDisc().length();
							// For disc "8.5" the text is "8.5折优惠;享受包邮服务"; the discount is 0–3 and
							// "包邮" sits at 9–11.
							cstart = xx.indexOf("包邮");
							cend = cstart + "包邮".length();
							System.out.println("521 有折扣有包邮 bstart="+bstart+" bend="+bend+"cstart="+cstart+" cend="+cend);
							shipBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
									0, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
							shipBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
									cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
							atyContent.setText(shipBuilder);
						}
						
					}else{
						// A missing free-shipping flag is treated like "not free", so only the
						// discount is shown.
						shipBuilder.clear();
						xx = t.getDisc()+"折优惠";
						shipBuilder.append(xx);
						shipBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
								0, t.getDisc().length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
						atyContent.setText(shipBuilder);
					}
				}else if("0".equals(t.getIsDisc())||"00".equals(t.getIsDisc())){
					// Discount explicitly off: the same free-shipping-only rules as when the
					// discount value is empty.
					if(Utils.isNull(t.getIsFreeship())){
						atyContent.setVisibility(View.GONE);
					}else if("1".equals(t.getIsFreeship())||"01".equals(t.getIsFreeship())){
						atyContent.setVisibility(View.VISIBLE);
						shipBuilder.clear();
						xx = "享受包邮服务";
						shipBuilder.append(xx);
						bstart = xx.indexOf("包邮");
						bend = bstart + "包邮".length();
						shipBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
								bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
						atyContent.setText(shipBuilder);
					}else{
						atyContent.setVisibility(View.GONE);
					}
									
				}
				
			}else if("04".equals(eventType)||"4".equals(eventType)){
				// Single-item count threshold: the label shows skuFullNum with the same hide rule,
				// and the benefit line can only show a discount.
				if(Utils.isNull(t.getSkuFullNum())){
					labelName.setVisibility(View.GONE);
				}
				
				if("0".equals( t.getSkuFullNum())||"00".equals(t.getSkuFullNum())){
					labelName.setVisibility(View.GONE);
				}else if(!Utils.isNull(t.getSkuFullNum())){
					labelName.setVisibility(View.VISIBLE);
				}
				// For skuFullNum "2", labelStr is "购买单品满2件" and the range is 5 to 7.
				String full = t.getSkuFullNum() + "件";
				String labelStr = "购买单品满" + full; // 购买单品达到件数标签文字
				
				if (atyBuilder == null) {
					atyBuilder = new SpannableStringBuilder(labelStr);
				}
				atyBuilder.clear();
				atyBuilder.append(labelStr);
				bstart = labelStr.indexOf(full);
				bend = bstart + full.length();
				atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
						bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				labelName.setText(atyBuilder);
				
				// Blanks the benefit text up front, so the discount cases that only change
				// visibility never show text left over from another row.
				String zkStr ="";
				atyContent.setText(Html.fromHtml(zkStr));
				
				// An empty discount value or isDisc "0"/"00" hides the line; "1"/"01" shows
				// "<disc>折优惠" with the discount coloured from 0.
				if(Utils.isNull(t.getDisc())){
					atyContent.setVisibility(View.GONE);
				}else if("1".equals(t.getIsDisc())||"01".equals(t.getIsDisc())){
					atyContent.setVisibility(View.VISIBLE);
					
					zkStr = t.getDisc()+"折优惠";
					if (atyBuilder == null) {
						atyBuilder = new SpannableStringBuilder(zkStr);
					}
					atyBuilder.clear();
					atyBuilder.append(zkStr);
					System.out.println("584 主站有折扣bstart="+bstart+" bend="+bend);
					// The span runs from 0 to the discount's length, for example 0 to 3 for "8.5".
					atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
							0, t.getDisc().length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
					atyContent.setText(atyBuilder);
				}else if("0".equals(t.getIsDisc())||"00".equals(t.getIsDisc())){
					atyContent.setVisibility(View.GONE);
				}
				
			}
					
		 
	}
		// Merchant-type block: the same structure and offset rules as the "02" block, but every
		// span uses blue "#5792FF". This block does not log each combination.
		if("03".equals(orgType)||"3".equals(orgType)){
			// Amount threshold with the coupon/points/cash/free-shipping parts, joined by ";" in
			// the same order as above.
			if("01".equals(eventType)||"1".equals(eventType)){
				if(Utils.isNull(t.getFullAmt())){
					labelName.setVisibility(View.GONE);
					
				}
				
				if("0".equals( t.getFullAmt())||"00".equals(t.getFullAmt())){
					
					labelName.setVisibility(View.GONE);
				}else if(!Utils.isNull(t.getFullAmt())){
					labelName.setVisibility(View.VISIBLE);
				}
				
				String full = "\u00a5" + t.getFullAmt();
				
				String labelStr = "消费满 " + full; // 达到指定消费金额标签文字
				
				if (atyBuilder == null) {
					atyBuilder = new SpannableStringBuilder(labelStr);
				}
				atyBuilder.clear();
				atyBuilder.append(labelStr);
				bstart = labelStr.indexOf(full);
				bend = bstart + full.length();
				// Same label text and range as the orange case; for fullAmt "100" it is 4 to 8, in
				// blue.
				atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
						bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				labelName.setText(atyBuilder);
				
				String couponStr = ""; // 优惠券字段
				String jiFenStr = ""; // 积分字段
				String cashStr = ""; // 抵现字段
				String freeShipStr = ""; // 包邮字段
				
				atyContent.setVisibility(View.VISIBLE);
				
				if (!Utils.isNull(t.getIsCoupon())) {
					if ("1".equals(t.getIsCoupon()) || "01".equals(t.getIsCoupon())) {
						couponStr = "送" + t.getCouponName() + "优惠券";
					}else{
						couponStr = "";
					}
				} 
				if(!Utils.isNull(t.getIsItg())) {
					if ("1".equals(t.getIsItg())){
						jiFenStr = "送" + t.getSumNum() + "积分";
					}else{
						
						jiFenStr = "";
					}
					
				}
				
				if(!Utils.isNull(t.getIsCash())) {
					if (("1".equals(t.getIsCash()))){
						cashStr = "减" + t.getCashAmt() + "元";
					}else{
						
						cashStr = "";
					}
					
				}
				
				if(!Utils.isNull(t.getIsFreeship())) {
					if("1".equals(t.getIsFreeship())||"01".equals(t.getIsFreeship())){
						freeShipStr="享受包邮服务";
						
					}else{
						
						freeShipStr= "";
					}
				}
				
				// The same sixteen-way composition as the orange block. Offsets are computed on
				// the joined string before the builder is refilled.
				StringBuffer sb = new StringBuffer();
				String xx = null;
				atyContent.setVisibility(View.VISIBLE);
				// Each leaf colours the values of the parts present; an all-empty result hides the
				// line.
				if(Utils.isNull(couponStr)){
					
					
					if(Utils.isNull(jiFenStr)){
						
						
						if(Utils.isNull(cashStr)){
							
							
							if(Utils.isNull(freeShipStr)){
							
								atyContent.setVisibility(View.GONE);
								
							}else{
								
								sb.append(freeShipStr);
								xx = sb.toString();
								bstart = xx.indexOf("包邮");
								bend = bstart + "包邮".length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}
							
						}else{
							
							sb.append(cashStr);
							
							if(Utils.isNull(freeShipStr)){
								xx = sb.toString();
								bstart = xx.indexOf(t.getCashAmt());
								bend = bstart + t.getCashAmt().length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
								
							}else{
								
								sb.append(";"+freeShipStr);
								xx = sb.toString();
								bstart = xx.indexOf(t.getCashAmt());
								bend = bstart + t.getCashAmt().length();
								cstart = xx.indexOf("包邮");
								cend = cstart + "包邮".length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
								
							}
						}
					}else{
						sb.append(jiFenStr);
						
						
						if(Utils.isNull(cashStr)){
							
							if(Utils.isNull(freeShipStr)){
								xx = sb.toString();
								bstart = xx.indexOf(t.getSumNum());
								bend = bstart + t.getSumNum().length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}else{
								
								sb.append(";"+freeShipStr);
								xx = sb.toString();
								bstart = xx.indexOf(t.getSumNum());
								bend = bstart + t.getSumNum().length();
								cstart = xx.indexOf("包邮");
								cend = cstart + "包邮".length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}
						}else{
							sb.append(";"+cashStr);
							
							if(Utils.isNull(freeShipStr)){
								xx = sb.toString();
								bstart = xx.indexOf(t.getSumNum());
								bend = bstart + t.getSumNum().length();
								// Cash offset again skips "减" inside the located cash part;
								// "送50积分;减10元" gives 7 to 9.
								cstart = xx.indexOf(cashStr) + "减".length();
								cend = cstart + t.getCashAmt().length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}else{
								
								sb.append(";"+freeShipStr);
								xx = sb.toString();
								bstart = xx.indexOf(t.getSumNum());
								bend = bstart + t.getSumNum().length();
								cstart = xx.indexOf(cashStr) + "减".length();
								cend = cstart + t.getCashAmt().length();
								dstart = xx.indexOf("包邮");
								dend = dstart + "包邮".length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										dstart, dend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
								
							}
						}
					}
					
				}else{
					
					sb.append(couponStr);
					
					if(Utils.isNull(jiFenStr)){
						
						if(Utils.isNull(cashStr)){
							
							if(Utils.isNull(freeShipStr)){
								xx = sb.toString();
								bstart = xx.indexOf(t.getCouponName());
								bend = bstart + t.getCouponName().length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}else{
								
								sb.append(";"+freeShipStr);
								xx = sb.toString();
								bstart = xx.indexOf(t.getCouponName());
								bend = bstart + t.getCouponName().length();
								cstart = xx.indexOf("包邮");
								cend = cstart + "包邮".length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}
							
						}else{
							sb.append(";"+cashStr);
							
							if(Utils.isNull(freeShipStr)){
								xx = sb.toString();
								bstart = xx.indexOf(t.getCouponName());
								bend = bstart + t.getCouponName().length();
								// In coupon branches the cash amount is found by its first
								// occurrence in the whole text, as in the orange block.
								cstart = xx.indexOf(t.getCashAmt());
								cend = cstart + t.getCashAmt().length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}else{
								sb.append(";"+freeShipStr);
								xx = sb.toString();
								bstart = xx.indexOf(t.getCouponName());
								bend = bstart + t.getCouponName().length();
								cstart = xx.indexOf(t.getCashAmt());
								cend = cstart + t.getCashAmt().length();
								dstart = xx.indexOf("包邮");
								dend = dstart + "包邮".length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										dstart, dend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}
						}
						
					}else{
						sb.append(";"+jiFenStr);
						
						if(Utils.isNull(cashStr)){
							
							if(Utils.isNull(freeShipStr)){
								xx = sb.toString();
								bstart = xx.indexOf(t.getCouponName());
								bend = bstart + t.getCouponName().length();
								cstart = xx.indexOf(t.getSumNum());
								cend = cstart + t.getSumNum().length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}else{
							
								sb.append(";"+freeShipStr);
								xx = sb.toString();
								bstart = xx.indexOf(t.getCouponName());
								bend = bstart + t.getCouponName().length();
								cstart = xx.indexOf(t.getSumNum());
								cend = cstart + t.getSumNum().length();
								dstart = xx.indexOf("包邮");
								dend = dstart + "包邮".length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										dstart, dend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}
						}else{
							sb.append(";"+cashStr);
							
							if(Utils.isNull(freeShipStr)){
								xx = sb.toString();
								bstart = xx.indexOf(t.getCouponName());
								bend = bstart + t.getCouponName().length();
								cstart = xx.indexOf(t.getSumNum());
								cend = cstart + t.getSumNum().length();
								dstart = xx.indexOf(cashStr) + "减".length();
								dend = dstart + t.getCashAmt().length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										dstart, dend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}else{
								
								sb.append(";"+freeShipStr);
								xx = sb.toString();
								bstart = xx.indexOf(t.getCouponName());
								bend = bstart + t.getCouponName().length();
								cstart = xx.indexOf(t.getSumNum());
								cend = cstart + t.getSumNum().length();
								dstart = xx.indexOf(cashStr) + "减".length();
								dend = dstart + t.getCashAmt().length();
								estart = xx.indexOf("包邮");
								eend = estart + "包邮".length();
								if (atyBuilder == null) {
									atyBuilder = new SpannableStringBuilder(xx);
								}
								atyBuilder.clear();
								atyBuilder.append(xx);
								
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										dstart, dend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
										estart, eend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								atyContent.setText(atyBuilder);
							}
						}
					}
				}
				// Logs the composed benefit string for the merchant amount case.
				System.out.println("881 sb = " +sb.toString());
			}else if("02".equals(eventType)||"2".equals(eventType)){
				if(Utils.isNull(t.getFullNum())){
					labelName.setVisibility(View.GONE);
					
				}
				if("0".equals( t.getFullNum())||"00".equals(t.getFullNum())){
					labelName.setVisibility(View.GONE);
				}else if(!Utils.isNull(t.getFullNum())){
					labelName.setVisibility(View.VISIBLE);
				}
				
				// Unlike the orange block, spaces surround the count here. For fullNum "3",
				// labelStr is "购物满 3 件" and full "3 件" spans 4 to 7.
				String full = t.getFullNum() + " 件";
				
				String labelStr = "购物满 " + full; // 购物达到件数标签文字
				// Offsets are taken from labelStr before the builder is filled; both hold the same
				// text, so the range is valid for the builder.
				bstart = labelStr.indexOf(full);
				bend = bstart + full.length();
				
				if (atyBuilder == null) {
					atyBuilder = new SpannableStringBuilder(labelStr);
				}
				atyBuilder.clear();
				atyBuilder.append(labelStr);
				atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
						bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				labelName.setText(atyBuilder);
				
				String xx = null;
			
				// Free shipping alone when no discount value: "享受包邮服务" coloured from 2 to 4. Any
				// flag other than "1"/"01" hides the line.
				if(Utils.isNull(t.getDisc())){
					
					if(Utils.isNull(t.getIsFreeship())){
						atyContent.setVisibility(View.GONE);
					}else if("1".equals(t.getIsFreeship())||"01".equals(t.getIsFreeship())){
						atyContent.setVisibility(View.VISIBLE);
						xx = "享受包邮服务";
						bstart = xx.indexOf("包邮");
						bend = bstart + "包邮".length();
						if (atyBuilder == null) {
							atyBuilder = new SpannableStringBuilder(xx);
						}
						atyBuilder.clear();
						atyBuilder.append(xx);
						atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
								bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);	
						atyContent.setText(atyBuilder);
					}else{
						atyContent.setVisibility(View.GONE);
					}
									
				}else if("1".equals(t.getIsDisc())||"01".equals(t.getIsDisc())){
					atyContent.setVisibility(View.VISIBLE);
					
					// With a discount switched on, a present but non-"1"/"01" free-shipping flag
					// shows only the discount, while "1"/"01" adds ";享受包邮服务".
					if(!Utils.isNull(t.getIsFreeship())){
						if(!"1".equals(t.getIsFreeship())&&!"01".equals(t.getIsFreeship())){
							
							xx = t.getDisc()+"折优惠";
							if (atyBuilder == null) {
								atyBuilder = new SpannableStringBuilder(xx);
							}
							atyBuilder.clear();
							atyBuilder.append(xx);
							System.out.println("594 bstart="+bstart+"bend="+bend);
							atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
									0, t.getDisc().length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
							atyContent.setText(atyBuilder);
						} else{
							// For disc "8.5" this gives "8.5折优惠;享受包邮服务", with the discount range
							// 0–3 and "包邮" at 9–11.
							xx = t.getDisc()+"折优惠"+";享受包邮服务";
							
							bend = t.getDisc().length();
							cstart = xx.indexOf("包邮");
							cend = cstart + "包邮".length();
							if( atyBuilder == null) {
								atyBuilder = new SpannableStringBuilder(xx);
							}
							atyBuilder.clear();
							atyBuilder.append(xx);
							System.out.println("596 cstart="+cstart+"cend="+cend);
							atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
									0, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
							atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
									cstart, cend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
							atyContent.setText(atyBuilder);
						}
						
					}else{
						xx = t.getDisc()+"折优惠";
						// atyBuilder is non-null here because the label step above in this branch
						// created it if needed.
						atyBuilder.clear();
						atyBuilder.append(xx);
						atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
								0, t.getDisc().length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
						atyContent.setText(atyBuilder);
					}
				}else if("0".equals(t.getIsDisc())||"00".equals(t.getIsDisc())){
					if(Utils.isNull(t.getIsFreeship())){
						atyContent.setVisibility(View.GONE);
					}else if("1".equals(t.getIsFreeship())||"01".equals(t.getIsFreeship())){
						atyContent.setVisibility(View.VISIBLE);
						xx = "享受包邮服务";
						bstart = xx.indexOf("包邮");
						bend = bstart + "包邮".length();
						if (atyBuilder == null) {
							atyBuilder = new SpannableStringBuilder(xx);
						}
						atyBuilder.clear();
						atyBuilder.append(xx);
						atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
								bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
						atyContent.setText(atyBuilder);
					}else{
						atyContent.setVisibility(View.GONE);
					}
									
				}
				
			}else if("04".equals(eventType)||"4".equals(eventType)){
				// Single-item count threshold in blue; the label rules match the orange "04" case.
				if(Utils.isNull(t.getSkuFullNum())){
					labelName.setVisibility(View.GONE);
					
				}
				
				if("0".equals( t.getSkuFullNum())||"00".equals(t.getSkuFullNum())){
					
					labelName.setVisibility(View.GONE);
				}else if(!Utils.isNull(t.getSkuFullNum())){
					labelName.setVisibility(View.VISIBLE);
				}
				
				String full = t.getSkuFullNum() + "件";
				
				String labelStr = "购买单品满" + full; // 购买指定单品达到件数标签文字
				
				if (atyBuilder == null) {
					atyBuilder = new SpannableStringBuilder(labelStr);
				}
				atyBuilder.clear();
				atyBuilder.append(labelStr);
				bstart = labelStr.indexOf(full);
				bend = bstart + full.length();
				atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
						bstart, bend, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				labelName.setText(atyBuilder);
				
				// Unlike the orange "04" case, the benefit text is not blanked first. Only the
				// discount-on path writes text, and the other two paths hide the line.
				if(Utils.isNull(t.getDisc())){
					atyContent.setVisibility(View.GONE);
				}else if("1".equals(t.getIsDisc())||"01".equals(t.getIsDisc())){
					atyContent.setVisibility(View.VISIBLE);
					
					// For disc "8.5", "8.5折优惠" is coloured from 0 to 3.
					String xx = t.getDisc()+"折优惠";
					if (atyBuilder == null) {
						atyBuilder = new SpannableStringBuilder(xx);
					}
					atyBuilder.clear();
					atyBuilder.append(xx);
					System.out.println("699 bstart="+bstart+"bend="+bend);
					atyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5792FF")),
							0, t.getDisc().length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
					atyContent.setText(atyBuilder);
				}else if("0".equals(t.getIsDisc())||"00".equals(t.getIsDisc())){
					atyContent.setVisibility(View.GONE);
				}
				
			}
					
		 
	}
		
	}
	
	/**
	 * 各类商品的内容区域 跳转详情页
	 * @param context
	 */
	private void goMerchantContent(View context,final String productId ,final String merchantId,final String productType){
		// Installs a click handler that opens the product detail screen. Calling it again on the
		// same view replaces the earlier listener, so a recycled row points at the product of its
		// latest binding.
		context.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("newgoodAdapters的传递信息--" +productId+"--" +merchantId+"--" +productType);
				// The three extras are the values captured when the row was bound, not re-read at
				// click time.
				Intent intent = new Intent();
				try {
					
					// The detail screen receives productId, merchantId and productType under these
					// exact keys.
					intent.putExtra("productId", productId);
					intent.putExtra("merchantId", merchantId);
					intent.putExtra("productType", productType);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
				// Activity context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Targets CommodTwoDetaActivity, the same screen whose static fields drive this
				// adapter, so the new screen loads the chosen gift product.
				intent.setClass(mContext, CommodTwoDetaActivity.class);
				mContext.startActivity(intent);
			}
		});
	}

	

}
