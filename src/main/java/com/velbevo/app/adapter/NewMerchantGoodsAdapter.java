/*
 * Lays out a flat list of NewProductBean items as list rows of up to three products each, so n
 * items give ceil(n/3) rows. getCount computes the row count and, as a side effect, stores the
 * number of full rows in x and the leftover item count in y. getView reads those two fields, so it
 * depends on getCount having run on the current list first. Full rows are filled by setNormal,
 * while the last partial row is filled inline with either a two-item or a one-item layout. Every
 * bound image gets a click listener from goMerchantContent that opens CommodTwoDetaActivity with
 * that item's ids.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.model.NewMerchantGoodData;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;

import java.util.List;

/**
 * 新增品牌->商品的适配器
 */
public class NewMerchantGoodsAdapter extends BaseListAdapter<NewMerchantGoodData.NewProductBean> {

	/**
	 * Number of complete three-item rows. getCount writes it and getView reads it to decide
	 * whether a row is full or is the last partial row.
	 */
	private int x = 0;
	/**
	 * Items left over after the full rows, always 0, 1 or 2. It chooses the one-item or two-item
	 * layout for the final row.
	 */
	private int y = 0;

	/**
	 * The list is handed to BaseListAdapter and read here as mList. It is indexed in steps of
	 * three, so row r shows items 3r, 3r+1 and 3r+2.
	 */
	public NewMerchantGoodsAdapter(Context context,List<NewMerchantGoodData.NewProductBean> mlist) {
		super(context, mlist);
	}

	/**
	 * Returns ceil(size / 3). For 7 items x = 2, y = 1 and the count is 3; for 6 items x = 2, y =
	 * 0 and the count is 2. A null or empty list returns 0 and leaves x and y at whatever an
	 * earlier call set.
	 */
	@Override
	public int getCount() {
		//  数据的总长度  
		int length = mList==null?0:mList.size();
		System.out.println("数据的长度是--length = "+length);
		 int count = 0;  
		 if (length > 0) {  
			 x = length/3; //整数  
			 y =  length%3 ;  //余数  
			count = y > 0 ? (x+1) : x;  //有余数：count = x+1  ； 无余数：count=x ；  
		}  
		 return count;  
	}

	/**
	 * Each row shows items starting at position*3. The item layout holds all three variants, so
	 * every branch sets the visibility of parent1, parent2 and parent3; otherwise a recycled row
	 * could keep the variant of its old position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated without a parent. The ViewHolder built next resolves the views of every
			// variant once and is stored as the tag, so recycled rows skip the lookups.
			convertView = mInflater.inflate(
					R.layout.item_newmerchant_goods,
					null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// index keeps the row number for the list lookups below, whatever happens to position
		// afterwards.
		int index = position;
		
		System.out.println("当前的x = " + x + "--y = " + y + "--position="+position);
		 // Rows before x are full. With 8 items x = 2, so rows 0 and 1 show three products each
		 // and row 2 falls to the else branch with y = 2.
		 if(position < x){
			    	viewHolder.parent3.setVisibility(View.VISIBLE);
				viewHolder.parent2.setVisibility(View.GONE);
			viewHolder.parent1.setVisibility(View.GONE);
				
				
			setNormal(viewHolder, index);
			 
			 
			 System.out.println("此时的position--正常时 = " + position);
				position++;
		}else{
			 System.out.println("此时的position--最大值 = " + position);
		
			   // y picks the last row's layout. y is never 0 here, because getCount then returns
			   // exactly x rows and every position is below x.
			   if(y == 1){
				  // （只有一条数据）
				   
				   viewHolder.parent1.setVisibility(View.VISIBLE);
				viewHolder.parent2.setVisibility(View.GONE);
				viewHolder.parent3.setVisibility(View.GONE);
				   
				// The single item sits at index*3 because every earlier row holds three. With 7
				// items that is item 6 on row 2.
				System.out.println("当y==1时"+mList.get(index*3).toString());
				
				//1-图片
				if(Utils.isNull(mList.get(index*3).getImageMap())){
					// With no image map the flat productImage URL is used. An empty URL clears any
					// drawable left from a recycled row and shows df3 as the background.
					if(Utils.isNull(mList.get(index*3).getProductImage())){
						viewHolder.iv3_1.setImageDrawable(null);
						viewHolder.iv3_1.setBackgroundResource(R.drawable.df3);
					}else{
						ImageUtils.display(R.drawable.df3,mList.get(index*3).getProductImage(),
								viewHolder.iv3_1);
					}
				}else{
					//从Map中获取对应的图片
					
					
					String zz =  mList.get(index*3).getImageMap().get(Other.densityPx()) == null ? null : mList.get(index*3).getImageMap().get(Other.densityPx()).toString();
					// zz is the map's entry for the Other.densityPx() key as a string, or null
					// when that key is absent. Both null and an empty value fall back to df3.
					if(Utils.isNull(zz)){
						
						viewHolder.iv3_1.setImageDrawable(null);
						viewHolder.iv3_1.setBackgroundResource(R.drawable.df3);
					}else{
						ImageUtils.display(R.drawable.df3,zz,
								viewHolder.iv3_1);
					}
					
					
					
					
				}
				//2-商品名称
				if(Utils.isNull(mList.get(index*3).getProductName())){
					// An empty name still gets a blank placeholder, so the name from a recycled
					// row is overwritten.
					viewHolder.tv3_1_1.setText("  ");
				}else{
					viewHolder.tv3_1_1.setText(mList.get(index*3).getProductName());
				}
			
				
				//3-销售价格
				viewHolder.tv3_1_3.getPaint().setFlags(viewHolder.tv3_1_3.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				// The strike-through flag was cleared just above, so one from a recycled row
				// does not carry over. Only the branch with a sale price sets it again.
				if(Utils.isNull(mList.get(index*3).getSalePrice())){
					// Without a sale price the sale field is hidden, and the list price is shown
					// alone in pink with no ¥ prefix.
					viewHolder.tv3_1_2.setVisibility(View.GONE);
					if(Utils.isNull(mList.get(index*3).getListPrice())){
						viewHolder.tv3_1_3.setText("  ");
					}else{
						viewHolder.tv3_1_3.setText(mList.get(index*3).getListPrice());
						viewHolder.tv3_1_3.setTextColor(Color.parseColor("#FF579A"));
					}
					
				}else{
					// With a sale price the sale field is shown. The list price gets a ¥ prefix,
					// the strike-through flag and grey text.
					viewHolder.tv3_1_2.setVisibility(View.VISIBLE);
					viewHolder.tv3_1_2.setText(mList.get(index*3).getSalePrice());
					if(Utils.isNull(mList.get(index*3).getListPrice())){
						viewHolder.tv3_1_3.setText("  ");
					}else{
						viewHolder.tv3_1_3.setText("¥"+mList.get(index*3).getListPrice());
						setFlag(viewHolder.tv3_1_3);
						viewHolder.tv3_1_3.setTextColor(Color.parseColor("#9D9D9D"));
					}
				 
				} 
				
				// The ids are copied into finals so the click listener keeps this item's values
				// from bind time.
				final String productId1_1 = mList.get(index*3).getProductId();
			 	final String merchantId1_1 = mList.get(index*3).getMerchantId();
			 	final String productType1_1 = mList.get(index*3).getProductType();
				
				//点击图片进入商品详细信息
				goMerchantContent(viewHolder.iv3_1,productId1_1,merchantId1_1,productType1_1);
				
				}else if(y==2){
				// Two-item last row showing items index*3 and index*3+1. With 8 items (x = 2, y =
				// 2) row 2 shows items 6 and 7.
				viewHolder.parent2.setVisibility(View.VISIBLE);
				viewHolder.parent1.setVisibility(View.GONE);
				viewHolder.parent3.setVisibility(View.GONE);
				
				System.out.println("当y==2时"+",1="+mList.get(index*3).toString()+"-- 2="+mList.get(index*3+1).toString());
				// 第一列
				if(Utils.isNull(mList.get(index*3).getImageMap())){
					if(Utils.isNull(mList.get(index*3).getProductImage())){
						viewHolder.iv2_1.setImageDrawable(null);
						viewHolder.iv2_1.setBackgroundResource(R.drawable.df3);
					}else{
						ImageUtils.display(R.drawable.df3,mList.get(index*3).getProductImage(),
								viewHolder.iv2_1);
					}
				}else{
					//从Map中获取对应的图片
					
					
					String zz =  mList.get(index*3).getImageMap().get(Other.densityPx()) == null ? null : mList.get(index*3).getImageMap().get(Other.densityPx()).toString();
					if(Utils.isNull(zz)){
						viewHolder.iv2_1.setImageDrawable(null);
						viewHolder.iv2_1.setBackgroundResource(R.drawable.df3);
					}else{
						ImageUtils.display(R.drawable.df3,zz,
								viewHolder.iv2_1);
					}
				
					
					
				} 
				//2-商品名称
				if(Utils.isNull(mList.get(index*3).getProductName())){
					viewHolder.tv2_1_1.setText("  ");
				}else{
					viewHolder.tv2_1_1.setText(mList.get(index*3).getProductName());
				}
			
				
				//3-销售价格
				viewHolder.tv2_1_3.getPaint().setFlags(viewHolder.tv2_1_3.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				// The same price rules as the one-item row: a pink list price alone, or the sale
				// price plus a grey, struck-through ¥ list price.
				if(Utils.isNull(mList.get(index*3).getSalePrice())){
					viewHolder.tv2_1_2.setVisibility(View.GONE);
					
					if(Utils.isNull(mList.get(index*3).getListPrice())){
						viewHolder.tv2_1_3.setText("  ");
					}else{
						viewHolder.tv2_1_3.setText(mList.get(index*3).getListPrice());
						viewHolder.tv2_1_3.setTextColor(Color.parseColor("#FF579A"));
					}
					
				}else{
					viewHolder.tv2_1_2.setVisibility(View.VISIBLE);
					viewHolder.tv2_1_2.setText(mList.get(index*3).getSalePrice());
					
					if(Utils.isNull(mList.get(index*3).getListPrice())){
						viewHolder.tv2_1_3.setText("  ");
					}else{
						viewHolder.tv2_1_3.setText("¥"+mList.get(index*3).getListPrice());
						setFlag(viewHolder.tv2_1_3);
						viewHolder.tv2_1_3.setTextColor(Color.parseColor("#9D9D9D"));
					}
					
				} 
				
				final String productId1 = mList.get(index*3).getProductId();
			 	final String merchantId1 = mList.get(index*3).getMerchantId();
			 	final String productType1 = mList.get(index*3).getProductType();
				
				//点击图片进入商品详细信息
				goMerchantContent(viewHolder.iv2_1,productId1,merchantId1,productType1);
				
				//第二列
				if(Utils.isNull(mList.get(index*3+1).getImageMap())){
					// The second column reads index*3+1, which exists because y == 2 means two
					// items remain after the full rows.
					if(Utils.isNull(mList.get(index*3+1).getProductImage())){
						viewHolder.iv2_2.setImageDrawable(null);
						viewHolder.iv2_2.setBackgroundResource(R.drawable.df3);
					}else{
						ImageUtils.display(R.drawable.df3,mList.get(index*3+1).getProductImage(),
								viewHolder.iv2_2);
					}
				}else{
					//从Map中获取对应的图片
					
					
					String zz =  mList.get(index*3+1).getImageMap().get(Other.densityPx()) == null ? null : mList.get(index*3+1).getImageMap().get(Other.densityPx()).toString();
					if(Utils.isNull(zz)){
						viewHolder.iv2_2.setImageDrawable(null);
						viewHolder.iv2_2.setBackgroundResource(R.drawable.df3);
					}else{
						ImageUtils.display(R.drawable.df3,zz,
								viewHolder.iv2_2);
					}
				
					
					
				} 
				//2-商品名称
				if(Utils.isNull(mList.get(index*3+1).getProductName())){
					viewHolder.tv2_2_1.setText("  ");
				}else{
					viewHolder.tv2_2_1.setText(mList.get(index*3+1).getProductName());
				}
			
				
				//3-销售价格
				viewHolder.tv2_2_3.getPaint().setFlags(viewHolder.tv2_2_3.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				if(Utils.isNull(mList.get(index*3+1).getSalePrice())){
					viewHolder.tv2_2_2.setVisibility(View.GONE);
					
					if(Utils.isNull(mList.get(index*3+1).getListPrice())){
						viewHolder.tv2_2_3.setText("  ");
					}else{
						viewHolder.tv2_2_3.setText(mList.get(index*3+1).getListPrice());
						viewHolder.tv2_2_3.setTextColor(Color.parseColor("#FF579A"));
					}
					
				}else{
					viewHolder.tv2_2_2.setVisibility(View.VISIBLE);
					viewHolder.tv2_2_2.setText(mList.get(index*3+1).getSalePrice());
					
					if(Utils.isNull(mList.get(index*3+1).getListPrice())){
						viewHolder.tv2_2_3.setText("  ");
					}else{
						viewHolder.tv2_2_3.setText("¥"+mList.get(index*3+1).getListPrice());
						setFlag(viewHolder.tv2_2_3);
						viewHolder.tv2_2_3.setTextColor(Color.parseColor("#9D9D9D"));
					}
					
				} 
				
				// Each image gets its own listener, replacing the one a recycled row carried, so a
				// tap opens the product bound now.
				final String productId2 = mList.get(index*3+1).getProductId();
			 	final String merchantId2 = mList.get(index*3+1).getMerchantId();
			 	final String productType2 = mList.get(index*3+1).getProductType();
				
				//点击图片进入商品详细信息
				goMerchantContent(viewHolder.iv2_2,productId2,merchantId2,productType2);
		}
		}
		// The same view is returned whether it was just inflated or recycled, with all bindings
		// written into it.
		return convertView;
	}
	
	//有三个数据时赋值
	private void setNormal(ViewHolder viewHolder,int index){
		// 第一列
		if(Utils.isNull(mList.get(index*3).getImageMap())){
			// Without an image map, the flat productImage URL is used. With a map, the entry for
			// Other.densityPx() is used instead. A missing or empty value falls back to the df3
			// drawable.
			if(Utils.isNull(mList.get(index*3).getProductImage())){
				// An empty URL clears the drawable from any earlier bind and shows df3 as the
				// background. A non-empty URL is passed to ImageUtils.display together with df3.
				viewHolder.iv1.setImageDrawable(null);
				viewHolder.iv1.setBackgroundResource(R.drawable.df3);
			}else{
				ImageUtils.display(R.drawable.df3,mList.get(index*3).getProductImage(),
						viewHolder.iv1);
			}
		}else{
			//从Map中获取对应的图片
			
			
			String zz =  mList.get(index*3).getImageMap().get(Other.densityPx()) == null ? null : mList.get(index*3).getImageMap().get(Other.densityPx()).toString();
			if(Utils.isNull(zz)){
				viewHolder.iv1.setImageDrawable(null);
				viewHolder.iv1.setBackgroundResource(R.drawable.df3);
			}else{
				ImageUtils.display(R.drawable.df3,zz,
						viewHolder.iv1);
			}
		
			
			
		} 
		//2-商品名称
		if(Utils.isNull(mList.get(index*3).getProductName())){
			viewHolder.tv1_1.setText("	");
		}else{
			viewHolder.tv1_1.setText(mList.get(index*3).getProductName());
		}
	
		
		//3-销售价格
		viewHolder.tv1_3.getPaint().setFlags(viewHolder.tv1_3.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		// Unlike the partial-row layouts, an empty sale price here only blanks the text of tv1_2.
		// Its visibility is never changed in setNormal.
		if(Utils.isNull(mList.get(index*3).getSalePrice())){
			viewHolder.tv1_2.setText("");
			if(Utils.isNull(mList.get(index*3).getListPrice())){
				viewHolder.tv1_3.setText("	");
			}else{
				viewHolder.tv1_3.setText(mList.get(index*3).getListPrice());
				viewHolder.tv1_3.setTextColor(Color.parseColor("#FF579A"));
			}
			
		}else{
		
			viewHolder.tv1_2.setText(mList.get(index*3).getSalePrice());
			if(Utils.isNull(mList.get(index*3).getListPrice())){
				viewHolder.tv1_3.setText("	");
			}else{
				viewHolder.tv1_3.setText("¥"+mList.get(index*3).getListPrice());
				setFlag(viewHolder.tv1_3);
				viewHolder.tv1_3.setTextColor(Color.parseColor("#9D9D9D"));
			}
			
		} 
		
		// Items index*3 through index*3+2 all exist, because getView calls setNormal only for rows
		// before x and each of those rows has three items.
		final String productId1 = mList.get(index*3).getProductId();
	 	final String merchantId1 = mList.get(index*3).getMerchantId();
	 	final String productType1 = mList.get(index*3).getProductType();
		
		//点击图片进入商品详细信息
		goMerchantContent(viewHolder.iv1,productId1,merchantId1,productType1);
		
		//第二列start ##############################################
		if(Utils.isNull(mList.get(index*3+1).getImageMap())){
			// The second column uses item index*3+1 with the same image, name and price rules as
			// the first. On row 1 that is item 4.
			if(Utils.isNull(mList.get(index*3+1).getProductImage())){
				viewHolder.iv2.setImageDrawable(null);
				viewHolder.iv2.setBackgroundResource(R.drawable.df3);
			}else{
				ImageUtils.display(R.drawable.df3,mList.get(index*3+1).getProductImage(),
						viewHolder.iv2);
			}
		}else{
			//从Map中获取对应的图片
			
			
			String zz =  mList.get(index*3+1).getImageMap().get(Other.densityPx()) == null ? null : mList.get(index*3+1).getImageMap().get(Other.densityPx()).toString();
			if(Utils.isNull(zz)){
				viewHolder.iv2.setImageDrawable(null);
				viewHolder.iv2.setBackgroundResource(R.drawable.df3);
			}else{
				ImageUtils.display(R.drawable.df3,zz,
						viewHolder.iv2);
			}
		
			
			
		} 
		//2-商品名称
		if(Utils.isNull(mList.get(index*3+1).getProductName())){
			viewHolder.tv2_1.setText("	");
		}else{
			viewHolder.tv2_1.setText(mList.get(index*3+1).getProductName());
		}
	
		
		//3-销售价格
		viewHolder.tv2_3.getPaint().setFlags(viewHolder.tv2_3.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		if(Utils.isNull(mList.get(index*3+1).getSalePrice())){
			viewHolder.tv2_2.setText("");
			if(Utils.isNull(mList.get(index*3+1).getListPrice())){
				viewHolder.tv2_3.setText("	");
			}else{
				viewHolder.tv2_3.setText(mList.get(index*3+1).getListPrice());
				viewHolder.tv2_3.setTextColor(Color.parseColor("#FF579A"));
			}
			
		}else{
		
			viewHolder.tv2_2.setText(mList.get(index*3+1).getSalePrice());
			if(Utils.isNull(mList.get(index*3+1).getListPrice())){
				viewHolder.tv2_3.setText("	");
			}else{
				viewHolder.tv2_3.setText("¥"+mList.get(index*3+1).getListPrice());
				setFlag(viewHolder.tv2_3);
				viewHolder.tv2_3.setTextColor(Color.parseColor("#9D9D9D"));
			}
			
		} 
		
		final String productId2 = mList.get(index*3+1).getProductId();
	 	final String merchantId2 = mList.get(index*3+1).getMerchantId();
	 	final String productType2 = mList.get(index*3+1).getProductType();
		
		//点击图片进入商品详细信息
		goMerchantContent(viewHolder.iv2,productId2,merchantId2,productType2);
		
		//第二列end #######################################
		
		
		//第三列start #############################################
		if(Utils.isNull(mList.get(index*3+2).getImageMap())){
			// The third column uses item index*3+2, the last item of this row; on row 1 that is
			// item 5.
			if(Utils.isNull(mList.get(index*3+2).getProductImage())){
				viewHolder.iv3.setImageDrawable(null);
				viewHolder.iv3.setBackgroundResource(R.drawable.df3);
			}else{
				ImageUtils.display(R.drawable.df3,mList.get(index*3+2).getProductImage(),
						viewHolder.iv3);
			}
		}else{
			//从Map中获取对应的图片
			
			
			String zz =  mList.get(index*3+2).getImageMap().get(Other.densityPx()) == null ? null : mList.get(index*3+2).getImageMap().get(Other.densityPx()).toString();
			if(Utils.isNull(zz)){
				viewHolder.iv3.setImageDrawable(null);
				viewHolder.iv3.setBackgroundResource(R.drawable.df3);
			}else{
				ImageUtils.display(R.drawable.df3,zz,
						viewHolder.iv3);
			}
			
			
			
		}
		//2-商品名称
		if(Utils.isNull(mList.get(index*3+2).getProductName())){
			viewHolder.tv3_1.setText("	");
		}else{
			viewHolder.tv3_1.setText(mList.get(index*3+2).getProductName());
		}
		
		
		//3-销售价格
		viewHolder.tv3_3.getPaint().setFlags(viewHolder.tv3_3.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		if(Utils.isNull(mList.get(index*3+2).getSalePrice())){
			viewHolder.tv3_2.setText("");
			if(Utils.isNull(mList.get(index*3+2).getListPrice())){
				viewHolder.tv3_3.setText("	");
			}else{
				viewHolder.tv3_3.setText(mList.get(index*3+2).getListPrice());
				viewHolder.tv3_3.setTextColor(Color.parseColor("#FF579A"));
			}
			
		}else{
			
			viewHolder.tv3_2.setText(mList.get(index*3+2).getSalePrice());
			if(Utils.isNull(mList.get(index*3+2).getListPrice())){
				viewHolder.tv3_3.setText("	");
			}else{
				viewHolder.tv3_3.setText("¥"+mList.get(index*3+2).getListPrice());
				setFlag(viewHolder.tv3_3);
				viewHolder.tv3_3.setTextColor(Color.parseColor("#9D9D9D"));
			}
			
		} 
		
		// These finals are captured by the listener set up next, so the third image opens item
		// index*3+2.
		final String productId3 = mList.get(index*3+2).getProductId();
	 	final String merchantId3 = mList.get(index*3+2).getMerchantId();
	 	final String productType3 = mList.get(index*3+2).getProductType();
		
		//点击图片进入商品详细信息
		goMerchantContent(viewHolder.iv3,productId3,merchantId3,productType3);
	}
	
	

	/**
	 * Holds the views of the three row variants: parent3 with three items, parent2 with two and
	 * parent1 with one. They are found once per inflated row, and getView shows exactly one
	 * parent.
	 */
	private class ViewHolder {

		private LinearLayout parent3;
		private LinearLayout parent2;
		private LinearLayout parent1;

		// 第一列
		private ImageView iv1;
		private TextView tv1_1;
		private TextView tv1_2;
		private TextView tv1_3;

		// 第二列
		private ImageView iv2;
		private TextView tv2_1;
		private TextView tv2_2;
		private TextView tv2_3;
 
		// 第三列
		private ImageView iv3;
		private TextView tv3_1;
		private TextView tv3_2;
		private TextView tv3_3;
		
		
		//############################ 第二种
		//第一列
		private ImageView iv2_1;
		private TextView tv2_1_1;
		private TextView tv2_1_2;
		private TextView tv2_1_3;
		
		//第二列
		private ImageView iv2_2;
		private TextView tv2_2_1;
		private TextView tv2_2_2;
		private TextView tv2_2_3;
		
		//############################ 第三种
		//第一列
		private ImageView iv3_1;
		private TextView tv3_1_1;
		private TextView tv3_1_2;
		private TextView tv3_1_3;

		// 第一次加载
		private ViewHolder(View view) {
			// Every id is looked up even though a row shows only one variant, so a recycled view
			// can switch variant without new lookups.
			parent3 = (LinearLayout)view.findViewById(R.id.parent_ll3);
			iv1 = (ImageView) view.findViewById(R.id.item_new_iv1);
			iv2 = (ImageView) view.findViewById(R.id.item_new_iv2);
			iv3 = (ImageView) view.findViewById(R.id.item_new_iv3);
			// 第一列
			tv1_1 = (TextView) view.findViewById(R.id.item_new_tv1_1);
			tv1_2 = (TextView) view.findViewById(R.id.item_new_tv1_2);
			tv1_3 = (TextView) view.findViewById(R.id.item_new_tv1_3);
			// 第二列
			tv2_1 = (TextView) view.findViewById(R.id.item_new_tv2_1);
			tv2_2 = (TextView) view.findViewById(R.id.item_new_tv2_2);
			tv2_3 = (TextView) view.findViewById(R.id.item_new_tv2_3);
			// 第三列
			tv3_1 = (TextView) view.findViewById(R.id.item_new_tv3_1);
			tv3_2 = (TextView) view.findViewById(R.id.item_new_tv3_2);
			tv3_3 = (TextView) view.findViewById(R.id.item_new_tv3_3);
			
			parent2 = (LinearLayout)view.findViewById(R.id.parent_ll2);
			//第一列
			iv2_1 = (ImageView)view.findViewById(R.id.item_new_iv2_1);
			tv2_1_1 = (TextView)view.findViewById(R.id.item_new_tv2_1_1);
			tv2_1_2 = (TextView)view.findViewById(R.id.item_new_tv2_1_2);
			tv2_1_3 = (TextView)view.findViewById(R.id.item_new_tv2_1_3);
			
			//第二列
			iv2_2 = (ImageView)view.findViewById(R.id.item_new_iv2_2);
			tv2_2_1 = (TextView)view.findViewById(R.id.item_new_tv2_2_1);
			tv2_2_2 = (TextView)view.findViewById(R.id.item_new_tv2_2_2);
			tv2_2_3 = (TextView)view.findViewById(R.id.item_new_tv2_2_3);
			parent1 = (LinearLayout)view.findViewById(R.id.parent_ll1);
			iv3_1 = (ImageView)view.findViewById(R.id.item_new_iv3_1);
			tv3_1_1 = (TextView)view.findViewById(R.id.item_new_tv3_1_1);
			tv3_1_2 = (TextView)view.findViewById(R.id.item_new_tv3_1_2);
			tv3_1_3 = (TextView)view.findViewById(R.id.item_new_tv3_1_3);
		}
	}
	
	/**
	 * This adds the strike-through flag to the paint's flags. Callers clear that flag before
	 * deciding whether to call this.
	 */
	private void setFlag(TextView tv){
		//设置中划线
		 tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}
	//点击跳转到商品详情页
 
	private void goMerchantContent(View view,final String productId,final String merchantId,final String productType) {
		// Each click builds a new Intent carrying productId, merchantId and productType as extras
		// for CommodTwoDetaActivity.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {  
				System.out.println("newgoodAdapters的传递信息--"+productId+"--"+merchantId+"--"+productType);
				Intent intent = new Intent();
			 	try{
					  
					intent.putExtra("productId", productId);//传递productId
					intent.putExtra("merchantId", merchantId);//传递商家id
					intent.putExtra("productType", productType);//传递商品类别
				}catch (NullPointerException e){
					e.printStackTrace();
				}
				// Starting an activity from a Context that is not an Activity needs
				// FLAG_ACTIVITY_NEW_TASK. The flag is added whatever kind of context the adapter
				// holds.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, CommodTwoDetaActivity.class);
				context.startActivity(intent);
			}
		});
	}  

}
