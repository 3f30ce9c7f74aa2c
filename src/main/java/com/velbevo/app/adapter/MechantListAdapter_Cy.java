/*
 * Binds each counter product into a mechantlist_item_cy row. The list price is always shown. When
 * a sale price exists, it is shown too and the list price is struck through; otherwise the sale
 * field is blank and the strike-through is cleared. The product image is loaded through ImageUtils
 * with df2 as the default. Child views are cached in a ViewHodler kept as the row's tag.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetCounterProductList;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.RoundCornerImageVeiw;
import com.velbevo.app.util.Utils;

import java.util.List;

public class MechantListAdapter_Cy extends BaseListAdapter<GetCounterProductList.ProductList> {
    public MechantListAdapter_Cy(Context context, List<GetCounterProductList.ProductList> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mechantlist_item_cy, null);
            holder = new ViewHodler();
            holder.CrieImage = (RoundCornerImageVeiw) convertView
                    .findViewById(R.id.CrieImage);
            holder.list_pice = (TextView) convertView.findViewById(R.id.list_pice);
            holder.Spa_pice = (TextView) convertView.findViewById(R.id.Spa_pice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }
        holder.list_pice.setText(mList.get(position).getListPrice());
        // The strike-through bit is removed explicitly because a recycled row may still carry it
        // from a product with a sale price. The sale field gets a single space.
        if (Utils.isNull(mList.get(position).getSalePrice())) {
            holder.Spa_pice.setText(" ");
            holder.list_pice.getPaint().setFlags(holder.list_pice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {

            holder.Spa_pice.setText(mList.get(position).getSalePrice());
            // setFlags replaces the whole flag set, so the paint ends with exactly strike-through
            // plus anti-alias.
            holder.list_pice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }


        // An empty image value sets df2 as the background and clears the image a recycled row
        // showed. Otherwise the image is loaded through ImageUtils.display, with df2 passed as
        // the default resource.
        if (Utils.isNull(mList.get(position).getProductImage())) {
            holder.CrieImage.setBackgroundResource(R.drawable.df2);
            holder.CrieImage.setImageDrawable(null);
        } else {
            ImageUtils.display(R.drawable.df2, mList.get(position).getProductImage(), holder.CrieImage);
        }
        return convertView;

    }


    /**
     * Caches the image and price views for reuse; TexrName is not assigned in getView.
     */
    public static class ViewHodler {
        public RoundCornerImageVeiw CrieImage;
        public TextView TexrName;
        public TextView list_pice;
        public TextView Spa_pice;
    }
}
