/*
 * Lists order products in a plain BaseAdapter and can open a full-screen selection popup for one
 * item. getView binds the image, up to two property lines, discount text, prices, quantity and a
 * divider that is hidden on the last row. countandcc builds the popup from fixed size and colour
 * arrays. Its grid and stepper listeners write into this adapter's typeOneIndex, typeTwoIndex and
 * ed_num fields and into static fields on Other, and confirming dismisses the popup and refreshes
 * the list. Because those fields live on the adapter, choices carry over from one popup opening to
 * the next.
 */
package com.velbevo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbevo.app.R;
import com.velbevo.app.entity.orderProview.ProductList;
import com.velbevo.app.helpers.Other;

import java.util.List;
import java.util.Map;

public class OrderProductNoScrollListAdapter extends BaseAdapter{
    /**
     * The image loader is a process-wide singleton, shared with every other user of ImageLoader.
     */
    ImageLoader imageLoader=ImageLoader.getInstance();
    boolean enabled=true;
    /**
     * The holder is reassigned on every getView call; the listeners below capture position, not
     * this field.
     */
    ViewHodler holder=null;
    Context context;
    List<ProductList> productList;
    /**
     * Selected indexes into typeOneData and typeTwoData start at 0, so the first summary text
     * names the first entry of each array.
     */
    int typeOneIndex = 0;
    int typeTwoIndex = 0;
    /**
     * Quantity shown in the popup stepper; it never drops below 1 through the buttons and has no
     * upper bound.
     */
    int ed_num = 1;
/**
 * Anchor that countandcc hangs the popup from; it must be attached to a window when the popup is
 * shown.
 */
View anchorView;
    
    public  OrderProductNoScrollListAdapter(Context context, List<ProductList> productList,View anchorView) {
        this.context = context;
        this.productList = productList;
        this.anchorView=anchorView;
    }
    
    /**
     * Public hook for notifying observers, used by the popup's confirm button.
     */
    public void  nfds(){
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return productList.size();
    }
    
    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }
    
    /**
     * The id is simply the position, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is built and tagged only on first inflation, and recycled views reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_product_noscrollistadapter_item, null);
            holder=new ViewHodler();
            holder.imaged=(ImageView) convertView.findViewById(R.id.imaged);
            holder.down=(TextView) convertView.findViewById(R.id.down);
            holder.title=(TextView) convertView.findViewById(R.id.title);
            holder.colord=(TextView) convertView.findViewById(R.id.colord);
            holder.sized=(TextView) convertView.findViewById(R.id.sized);
            holder.contentd=(TextView) convertView.findViewById(R.id.contentd);
            holder.at_now=(TextView) convertView.findViewById(R.id.at_now);
            holder.original=(TextView) convertView.findViewById(R.id.original);
            holder.count_number=(TextView) convertView.findViewById(R.id.count_number);
            holder.lineds=(TextView) convertView.findViewById(R.id.lineds);
            convertView.setTag(holder);
        } else{
            holder = (ViewHodler) convertView.getTag();
        }
        // The density-specific URL is preferred, and productImage is used only when the map has no
        // entry for the current density key.
        if(productList.get(position).getImageMap().get(Other.densityPx())!=null){
            imageLoader.displayImage(productList.get(position).getImageMap().get(Other.densityPx()),holder.imaged,Other.options);
        }
        else{
            imageLoader.displayImage(productList.get(position).getProductImage(),holder.imaged,Other.options);
        }
        // A fully transparent background is set on every bind, clearing any background the
        // recycled view carried.
        holder.imaged.setBackgroundColor(Color.parseColor("#00000000"));
        
        // Any isShelf other than "0", including null, stores 0 in the shared static flag.
        holder.imaged.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 商品在架时标记为 1
                if ("0".equals(productList.get(position).getIsShelf())) {
                    Other.commod = 1;
                } else {
                    Other.commod = 0;
                }
                System.out.println("Other.commod+" + Other.commod);
            }
        });
        holder.title.setText(productList.get(position).getProductName());
        Map<String, String> proMap = productList.get(position).getPropertyMap();
        TextView[] proViews ={
                holder.colord,
                holder.sized
            };
        int i = 0;
        // Only the first two property entries are shown, in the map's iteration order. Views are
        // cleared first, so with fewer entries a recycled row shows no earlier text.
        holder.colord.setText("");
        holder.sized.setText("");
        for(Map.Entry<String, String> mEntry : proMap.entrySet()){
            if(i < 2){
                proViews[i].setText(new StringBuilder().append(mEntry.getKey())
                        .append(":").append(mEntry.getValue()).toString());
            }
            i++;
        }
        
        holder.contentd.setText(productList.get(position).getProductDiscount());
        String listPrice=productList.get(position).getListPrice();
        String salePrice=productList.get(position).getSalePrice();
        // A sale price that is null, empty or the literal text "null" counts as absent. In that
        // case only the list price is shown, and its strike-through is cleared for recycled views.
        if(TextUtils.isEmpty(salePrice)||"".equals(salePrice)||"null".equals(salePrice)){
            holder.at_now.setVisibility(View.GONE);
            holder.original.setText("¥" + Other.Drop2(listPrice));
            holder.original.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG); 
        }
        else{
            holder.at_now.setVisibility(View.VISIBLE);
            holder.at_now.setText("¥" + Other.Drop2(salePrice));
            // Example: sale "89" and list "129" show both values with the "¥" prefix, with the
            // list price crossed out.
            holder.original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
            holder.original.setText("¥" + Other.Drop2(listPrice));
        }
        
        holder.count_number.setText("×"+productList.get(position).getProductNumber());
		        // The divider is hidden only on the final row. Example: with 3 items, position 2
		        // hides it and positions 0 and 1 show it.
		        if(position>=getCount()-1){
		            holder.lineds.setVisibility(View.GONE);
		        }
		        else{
		            holder.lineds.setVisibility(View.VISIBLE);
		        }
        return convertView;
    }
    
    
    /**
     * The position argument is used only when the confirm button is pressed; the option arrays are
     * fixed and not taken from the product.
     */
    @SuppressLint("NewApi")
    public void countandcc(int position) {
        // 商品的颜色尺码
        final String[] typeOneData = {
                "xs", "s", "m", "L"
        };
        final String[] typeTwoData = {
                "白色", "绿色", "粉色", "蓝色"
        };
        final ShoppingAdapter adapter1 = new ShoppingAdapter(context, typeOneData);
        final ShoppingAdapter adapter2 = new ShoppingAdapter(context, typeTwoData);
        
        View view = LayoutInflater.from(context).inflate(R.layout.popu_discount_en, null);
        
        // The popup fills the screen and is dropped down from anchorView.
        final PopupWindow popu_discount_en = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        
        // The popup and its content view are made focusable so the key listener below receives the
        // back key.
        popu_discount_en.setFocusable(true);
        popu_discount_en.showAsDropDown(anchorView);
        popu_discount_en.setFocusable(true);
        // 响应返回键
        popu_discount_en.setOutsideTouchable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popu_discount_en.dismiss();
                }
                // Returning false leaves the back-key event unconsumed after dismissing, so other
                // handlers still see it.
                return false;
            }
        });
        
        final TextView demo_contents = (TextView) view.findViewById(R.id.demo_contents);
        
        final GridView type_one_gr = (GridView) view.findViewById(R.id.type_one_gr);// 码
        final GridView type_two_gr = (GridView) view.findViewById(R.id.type_two_gr);// 颜
        
        type_one_gr.setAdapter(adapter1);
        type_two_gr.setAdapter(adapter2);
        
        // Both arrays hold four entries, so any grid position 0 to 3 indexes them.
        type_one_gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int agr, long id) {
                typeOneIndex = agr;
                // Both grids write the same static field, so it holds whichever grid was clicked
                // last.
                Other.twopostion = agr;
                adapter1.nf();
                // The summary always lists the second-grid choice first, using the saved index of
                // the other grid.
                demo_contents.setText("已选择  ‘" + typeTwoData[typeTwoIndex] + "'  '" + typeOneData[typeOneIndex] + "'");
                
            }
        });
        
        type_two_gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int agr2, long id) {
                typeTwoIndex = agr2;
                Other.twopostion = agr2;
                adapter2.nf();
                demo_contents.setText("已选择  ‘" + typeTwoData[typeTwoIndex] + "'  '" + typeOneData[typeOneIndex] + "'");
            }
        });
        
        ImageView exitd = (ImageView) view.findViewById(R.id.exitd);
        exitd.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                popu_discount_en.dismiss();
            }
        });
        
        // The field shows ed_num, but typed edits are not read back; ed_num changes only through
        // the two buttons.
        final EditText number = (EditText) view.findViewById(R.id.number);
        number.setText(ed_num + "");
        
        TextView add_on = (TextView) view.findViewById(R.id.add_on); // 加
        TextView Reduction = (TextView) view.findViewById(R.id.Reduction); // 减
        
        add_on.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Example: a count of 4 becomes 5 with no upper limit.
                ed_num++;
                number.setText(ed_num + "");
                
            }
        });
        
        Reduction.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Decrement then clamp: a count of 2 becomes 1, and a count of 1 drops to 0 and is
                // reset to 1.
                ed_num--;
                if (ed_num <= 1) {
                    ed_num = 1;
                }
                number.setText(ed_num + "");
                
            }
        });
        
        // Confirm closes the popup first and then refreshes the whole list through nfds.
        TextView pay_suerd = (TextView) view.findViewById(R.id.pay_suerd);
        pay_suerd.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                popu_discount_en.dismiss();
                ProductList list=productList.get(position);
                nfds();
            }
        });
    }
    
    
    /**
     * A static nested class holds the looked-up views of one row, stored in the row's tag.
     */
    public static class  ViewHodler{
        public ImageView imaged;
        public TextView down,title,colord,sized,contentd,at_now,original,count_number,lineds;
    }
}
