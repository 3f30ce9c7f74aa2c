/*
 * Binds each order product row: a status label and colour scheme from shelf and stock fields, up
 * to two property lines, prices with an optional struck-through list price, a density-keyed
 * product image, and the quantity. getView resets each recycled view's visibility, text and paint
 * flags before filling them, so rows show no data left over from earlier positions.
 * SetOutSaleColor sets the base text colour first, and the price branches may then override the
 * sale-price colour.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.orderProview.ProductList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.model.CXCheckInfoBean;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.RoundCornerImageVeiw;
import com.velbevo.app.util.Utils;

import java.util.List;
import java.util.Map;

public class OrderProductAdapter extends BaseListAdapter<ProductList> {
    
    /**
     * The anchorView argument is accepted but not stored; only the context and list reach the base
     * adapter.
     */
    public OrderProductAdapter(Context context, List<ProductList> mList,View anchorView){
        super(context, mList);
    }
    /**
     * Rows are inflated once and reused; the ViewHolder kept in the view's tag saves repeated
     * findViewById lookups.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_order_details, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        
        // Status has three outcomes: an isShelf of "1" wins; otherwise isUseQuanAll picks a normal
        // row or a greyed low-stock row.
        if ("1".equals(mList.get(position).getIsShelf())) {
            mViewHolder.order_down.setVisibility(View.VISIBLE);
            mViewHolder.order_down.setText("已下架");
            SetOutSaleColor(mViewHolder,"#9c9c9c");
            mViewHolder.order_details_bg.setBackgroundColor(Color.parseColor("#F3F2F5"));
        } else {
            if (mList.get(position).isUseQuanAll()) {
                mViewHolder.order_down.setVisibility(View.GONE);
                SetOutSaleColor(mViewHolder,"#000000");
                // getUseQuan is parsed as a float, so a non-numeric value throws here. Example:
                // "3" gives 3.0 <= 5 and shows the label, while "6" leaves it hidden.
                if(Float.valueOf(mList.get(position).getUseQuan())<=5){
                    mViewHolder.order_down.setVisibility(View.VISIBLE);
                    mViewHolder.order_down.setText("库存紧张");
                }
                mViewHolder.order_details_bg.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            else {
                // When isUseQuanAll is false the row is always greyed and labelled, and only the
                // label text depends on the quantity.
                mViewHolder.order_down.setVisibility(View.VISIBLE);
                SetOutSaleColor(mViewHolder,"#9c9c9c");
                
                // A quantity of 0 or below picks the first text, and any positive quantity picks
                // the second.
                if(Float.valueOf(mList.get(position).getUseQuan())<=0){
                    mViewHolder.order_down.setText("已售罄");
                    mViewHolder.order_details_bg.setBackgroundColor(Color.parseColor("#F3F2F5"));
                }else{
                    mViewHolder.order_down.setText("库存不足");
                    mViewHolder.order_details_bg.setBackgroundColor(Color.parseColor("#F3F2F5"));
                }
            }
            
        }
        List<CXCheckInfoBean> checkInfoList = mList.get(position).getCheckInfoList();
        // Both property views are hidden and cleared first, because the branches below only turn
        // on the views they fill.
        mViewHolder.order_color.setVisibility(View.GONE);
        mViewHolder.order_size.setVisibility(View.GONE);
        mViewHolder.order_color.setText("");
        mViewHolder.order_size.setText("");
        // This drops any strike-through a recycled view carried and keeps anti-aliasing.
        mViewHolder.order_saleprice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        mViewHolder.order_listprice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        TextView[] proViews ={
            mViewHolder.order_color,
            mViewHolder.order_size
        };
        // A non-empty check-info list marks a tagged item. It shows the tag and a fixed "0.00"
        // sale price, and the list price is left empty.
        if (!Utils.isNull(checkInfoList) && checkInfoList.size() > 0) {
            mViewHolder.order_tag.setVisibility(View.VISIBLE);
            for (int j = 0; j < checkInfoList.size(); j++) {
                if (j < 2) {
                    // Only indexes 0 and 1 are used, matching the two views in proViews. An entry
                    // with a null property value hides its view and does not shift later entries
                    // up.
                    if (Utils.isNull(checkInfoList.get(j).getPropertyValue())) {
                        proViews[j].setVisibility(View.GONE);
                    } else {
                        proViews[j].setVisibility(View.VISIBLE);
                        proViews[j].setText(new StringBuilder().append(checkInfoList.get(j).getShowName())
                                .append(":").append(checkInfoList.get(j).getPropertyValue())
                                .toString());
                    }
                }
            }
            // Flags are cleared and then set to strike-through with anti-aliasing, so the fixed
            // sale price draws crossed out.
            mViewHolder.order_saleprice.getPaint().setFlags(0);
            mViewHolder.order_saleprice.setText("0.00");
            mViewHolder.order_listprice.setText("");
            mViewHolder.order_saleprice.setTextColor(Color.parseColor("#FF5899"));
            mViewHolder.order_saleprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            mViewHolder.order_tag.setVisibility(View.GONE);
            Map<String, String> proMap = mList.get(position).getPropertyMap();
            int i = 0;
            // The first two map entries, in iteration order, fill colour then size as "key:value";
            // extra entries only advance the counter.
            for(Map.Entry<String, String> mEntry : proMap.entrySet()){
                if(i < 2){
                    proViews[i].setVisibility(View.VISIBLE);
                    proViews[i].setText(new StringBuilder().append(mEntry.getKey()).append(":").append(mEntry.getValue()).toString());
                }
                i++;
            }
            String salePrice = mList.get(position).getSalePrice();
            String listPrice = mList.get(position).getListPrice();
            // With no sale price the list price takes the sale-price slot without a currency sign.
            // When both are null the sale text is empty and keeps the colour from SetOutSaleColor.
            if (Utils.isNull(salePrice)) {
                if (Utils.isNull(listPrice)) {
                    mViewHolder.order_saleprice.setText("");
                } else {
                    mViewHolder.order_saleprice.setText(Other.Drop2(listPrice));
                    mViewHolder.order_saleprice.setTextColor(Color.parseColor("#FF5899"));
                }
                mViewHolder.order_listprice.setText("");
            } else {
                // The pink colour set here overrides the status colour chosen above.
                mViewHolder.order_saleprice.setText(Other.Drop2(salePrice));
                mViewHolder.order_saleprice.setTextColor(Color.parseColor("#FF5899"));
                if (Utils.isNull(listPrice)) {
                    mViewHolder.order_listprice.setText("");
                } else {
                    // The list price is shown only beside a sale price, with a "¥" prefix and
                    // strike-through. The reset near the top keeps this strike-through off rows
                    // that do not reach this line.
                    mViewHolder.order_listprice.setText("¥" + Other.Drop2(listPrice));
                    mViewHolder.order_listprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    mViewHolder.order_listprice.setTextColor(Color.parseColor("#9C9C9C"));
                }
            }
        }
        
        // Without an image map the single productImage URL is used; with one, only the entry for
        // the current density key counts, and productImage is not tried.
        if(Utils.isNull(mList.get(position).getImageMap())){
            if(Utils.isNull(mList.get(position).getProductImage())){
                mViewHolder.order_riv.setBackgroundResource(R.drawable.df2);
            }
            else{
                ImageUtils.display(R.drawable.df2, "" + mList.get(position).getProductImage(),
                        mViewHolder.order_riv);
            }
            
        }else{
            // A missing entry for the current density falls back to the default image.
            Object densityImage = mList.get(position).getImageMap().get(Other.densityPx());
            // Non-string map values are turned into text with toString before the null check.
            String aa = densityImage == null ? null : densityImage.toString();
            if(Utils.isNull(aa)){
                mViewHolder.order_riv.setBackgroundResource(R.drawable.df2);
            }else{
                ImageUtils.display(R.drawable.df2, "" + aa,
                        mViewHolder.order_riv);
            }
        }
        if(Utils.isNull(mList.get(position).getProductName())){
            mViewHolder.order_name.setText("");
        }else{
            mViewHolder.order_name.setText(new StringBuilder().append(mList.get(position).getProductName()).toString());
        }
        
        // A null number shows "× 0" with a space, while other values are appended directly after
        // "×".
        if(Utils.isNull(mList.get(position).getProductNumber())){
            mViewHolder.order_number.setText("× 0");
        }else{
            mViewHolder.order_number.setText("×"+mList.get(position).getProductNumber());
        }
        
        
        return convertView;
    }
    
    /**
     * Parses the hex colour once per view and applies it to the name, both prices and the
     * quantity.
     */
    private void SetOutSaleColor(ViewHolder holder,String color){
        holder.order_name.setTextColor(Color.parseColor(color));
        holder.order_saleprice.setTextColor(Color.parseColor(color));
        holder.order_listprice.setTextColor(Color.parseColor(color));
        holder.order_number.setTextColor(Color.parseColor(color));
    }
    
    /**
     * Several looked-up views, such as order_ll, order_content_ll and order_error, are not
     * referenced by getView.
     */
    private class ViewHolder{
        
        private LinearLayout order_details_bg;
        private LinearLayout order_ll;
        private LinearLayout order_content_ll;
        private RoundCornerImageVeiw order_riv;
        private ImageView order_tag;
        private TextView order_error,order_down,order_name,order_color,order_size,order_saleprice,order_listprice,order_number;
        private ViewHolder(View view){
            order_details_bg=(LinearLayout) view.findViewById(R.id.order_details_bg);
            order_ll=(LinearLayout) view.findViewById(R.id.order_ll);
            order_content_ll=(LinearLayout) view.findViewById(R.id.order_content_ll);
            order_riv=(RoundCornerImageVeiw) view.findViewById(R.id.order_riv);
            order_tag=(ImageView) view.findViewById(R.id.order_tag);
            order_error=(TextView) view.findViewById(R.id.order_error);
            order_down=(TextView) view.findViewById(R.id.order_down);
            order_name=(TextView) view.findViewById(R.id.order_name);
            order_color=(TextView) view.findViewById(R.id.order_color);
            order_size=(TextView) view.findViewById(R.id.order_size);
            order_saleprice=(TextView) view.findViewById(R.id.order_saleprice);
            order_listprice=(TextView) view.findViewById(R.id.order_listprice);
            order_number=(TextView) view.findViewById(R.id.order_number);
        }
    }
}
