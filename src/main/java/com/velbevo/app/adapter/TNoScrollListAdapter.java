/*
 * Renders each counter in a member's cart as one row, using only the first product of the
 * counter's first parcel. The row shows that product's name, its first property and value, the
 * property code, the discount, the sale and list prices, and the quantity. The isShelf flag
 * decides whether the check mark and the "已过期" label appear, and the divider is hidden on the last
 * row. The row views are cached in a ViewHodler stored as the row's tag.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberCart;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

public class TNoScrollListAdapter extends BaseListAdapter<GetMemberCart.MerchantList.CounterList> {

    public TNoScrollListAdapter(Context context, List<GetMemberCart.MerchantList.CounterList> mList)
    {
        super(context, mList);
    }

    boolean adr = true;
    /**
     * The holder is a field, not a local, so it is shared across calls. Each getView assigns it
     * before any use.
     */
    ViewHodler vh = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.noscrollistadapter_item, null);
            vh = new ViewHodler();
            vh.y_or_n = (ImageView) convertView.findViewById(R.id.y_or_n);
            vh.imaged = (ImageView) convertView.findViewById(R.id.imaged);
            vh.down = (TextView) convertView.findViewById(R.id.down);
            vh.title = (TextView) convertView.findViewById(R.id.title);
            vh.colord = (TextView) convertView.findViewById(R.id.colord);
            vh.sized = (TextView) convertView.findViewById(R.id.sized);
            vh.contentd = (TextView) convertView.findViewById(R.id.contentd);
            vh.at_now = (TextView) convertView.findViewById(R.id.at_now);
            vh.original = (TextView) convertView.findViewById(R.id.original);
            vh.count_number = (TextView) convertView.findViewById(R.id.count_number);
            vh.lineds = (TextView) convertView.findViewById(R.id.lineds);
            convertView.setTag(vh);
        } else 
        {
            vh = (ViewHodler) convertView
                    .getTag();
        }

        // These fixed drawables and text are set again on every bind. Visibility is then reset in
        // both branches below, so a recycled row keeps no earlier state.
        vh.y_or_n.setBackgroundResource(R.drawable.select_yes_selected);
        vh.imaged.setBackgroundResource(R.drawable.app_icon);
        vh.down.setText("已过期");

        // The row binds the first parcel, product, property and property value of its counter,
        // so each nested list needs at least one entry or binding throws.
        if (mList.get(position).getParcelList().get(0).getProductList().get(0).getIsShelf().equals("0")) {
            // An isShelf value of "0" hides the label and the check mark. INVISIBLE keeps the
            // mark's space, so the row layout does not shift, and any other value shows both.
            vh.down.setVisibility(View.GONE);
            vh.y_or_n.setVisibility(View.INVISIBLE);
        }else {
            vh.down.setVisibility(View.VISIBLE);
            vh.y_or_n.setVisibility(View.VISIBLE);
        }

        vh.title.setText(mList.get(position).getParcelList().get(0).getProductList().get(0).getProductName());
        // Property name and value are joined with a full-width colon. A property "Color" with
        // value "Red" shows "Color：Red".
        vh.colord.setText(mList.get(position).getParcelList().get(0).getProductList().get(0).getProductSetPropertyList().get(0).getSetPropertyName()
                + "："
                + mList.get(position).getParcelList().get(0).getProductList().get(0).getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(0).getSetPropertyValue());
        vh.sized.setText( mList.get(position).getParcelList().get(0).getProductList().get(0).getProductSetPropertyList().get(0).getSetPropertyCode());
        vh.contentd.setText(mList.get(position).getParcelList().get(0).getProductList().get(0).getProductDiscount());
        vh.at_now.setText("¥ " + mList.get(position).getParcelList().get(0).getProductList().get(0).getSalePrice());
        vh.original.setText("¥ " + mList.get(position).getParcelList().get(0).getProductList().get(0).getListPrice());
        // setFlags replaces every flag on this paint with strike-through plus anti-aliasing. The
        // list price is drawn crossed out, and setting it on each bind is harmless.
        vh.original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		vh.count_number.setText(mList.get(position).getParcelList().get(0).getProductList().get(0).getProductNumber());
       // The divider is hidden only on the last position. With three counters that is position 2,
       // and both branches set visibility so recycled rows do not keep the wrong state.
       if (mList.size()-1 == position) {
            vh.lineds.setVisibility(View.GONE);
        }else {
            vh.lineds.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    // 为当前listview中包含的视图控件封装好holder对象,便于reuse以提高运行效率
    public static class ViewHodler
    {
        public ImageView y_or_n;
        public ImageView imaged;
        public TextView down;
        public TextView title;
        public TextView colord;
        public TextView sized;
        public TextView contentd;
        public TextView at_now;
        public TextView original;
        public TextView count_number;
        public TextView lineds;
    }

}
