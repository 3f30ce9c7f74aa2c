/*
 * Shows the values of one product property as a grid of icons, where ys_icon2 marks the selected
 * value and ys_icon1 the others. Tapping an unselected value clears the selected flag on every
 * value in psp and sets it on the tapped one. It also appends a record holding that value to the
 * shared Other.one list and sets Other.one on Other.skupo. Any tap writes the property index and
 * value position into static fields of CaptureActivity and CommodTwoDetaActivity, broadcasts
 * Other.SKUSD and redraws the grid. Each bind also counts the selected values across all
 * properties in gpsp, leaving out type 6, and writes that count to static fields in three
 * activities. Selection is kept as flags on the value objects themselves, not in this adapter.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.SKU_pice_orvalue;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.CaptureActivity;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.ui.ShoppingCardActivity;

import java.util.ArrayList;
import java.util.List;

// 供详情的Grid的Adapter
public class LetGridAadapter extends BaseAdapter {
    /**
     * Gains one entry per tap that selects a value and lasts as long as the adapter; it is passed
     * to each new One built in the click handler.
     */
    ArrayList<SKU_pice_orvalue.One.Two> two = new ArrayList<SKU_pice_orvalue.One.Two>();
    GetProductSetProperty gpsp;
    Context context;
    /**
     * The values shown, indexed by grid position; their selected flags are changed in place by
     * taps and by the single-value auto-select.
     */
    ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList> psp;
    private List<String> mSkuData;
    /**
     * Position of this property's row in the parent list; 0 means the first property.
     */
    private int index;
    /**
     * Filled with psp's entries when index is not 0.
     */
    private ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList> ip = new ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList>();

    public LetGridAadapter(Context context, ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList> psp,
                           int index, GetProductSetProperty gpsp, List<String> mSkuData) {
        this.context = context;
        this.index = index;
        this.gpsp = gpsp;
        this.mSkuData = mSkuData;
        this.psp = psp;
        Log.i("laicigou", "44--" + psp.toString());
        if (index != 0) {
            ip.clear();
            ip.addAll(psp);
        }
    }

    @Override
    public int getCount() {
        return psp.size();
    }

    @Override
    public Object getItem(int position) {
        return psp.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_shopping_item, null);
            holder = new ViewHoder();
            holder.grid_shopping_icon = (ImageView) convertView.findViewById(R.id.grid_shopping_icon);
            holder.grid_shopping_name = (TextView) convertView.findViewById(R.id.grid_shopping_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoder) convertView.getTag();
        }
        int count = 0;
        Log.i("laicigou", "SKUGrid--属性是" + "position =" + position + "其值 = " + psp.get(position).getSetPropertyValue());
        // For the first property the icon follows the flag at once. For a later property, a list
        // with exactly one value gets that value selected; for example, a single size "M" shows as
        // selected without a tap.
        if (index == 0) {
            if (psp.get(position).isSelected()) {
                holder.grid_shopping_icon.setImageResource(R.drawable.ys_icon2);
            } else {
                holder.grid_shopping_icon.setImageResource(R.drawable.ys_icon1);
            }
        } else {
            for (int i = 0; i < psp.size(); i++) {
                if (psp.size() == 1) {
                    psp.get(0).setSelected(true);
                }
            }
        }

        // The icon is set again after the auto-select so a value selected just above is drawn as
        // selected.
        if (psp.get(position).isSelected()) {
            holder.grid_shopping_icon.setImageResource(R.drawable.ys_icon2);
        } else {
            holder.grid_shopping_icon.setImageResource(R.drawable.ys_icon1);
        }
        holder.grid_shopping_name.setText(psp.get(position).getSetPropertyValue());
        // A new listener is attached on every bind, so a recycled icon reacts to the position it
        // is bound to now.
        holder.grid_shopping_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the value that is already selected does not clear it, but it still
                // updates p1/p2, broadcasts and redraws.
                if (psp.get(position).isSelected() == false) {
                    // Clearing every flag before setting the tapped one keeps at most one value
                    // selected in this property.
                    for (int i = 0; i < psp.size(); i++) {
                        psp.get(i).setSelected(false);
                    }
                    psp.get(position).setSelected(true);

                    SKU_pice_orvalue.One o = new SKU_pice_orvalue.One();
                    SKU_pice_orvalue.One.Two t = new SKU_pice_orvalue.One.Two();
                    t.setSku_value(psp.get(position).getSetPropertyValue());
                    two.add(t);
                    o.setTwo(two);
                    Other.one.add(o);
                    Other.skupo.setOne(Other.one);
                    System.out.println("有系列值是" + psp.get(position).getSetPropertyValue() + "是否被选中" + psp.get(position).isSelected());
                } else {
                    System.out.println("选中的");
                }

                System.out.println("系列" + index + "系列的属性值" + (position));
                try {
                    // Records which property (index) and which value (position) was tapped, for
                    // those activities to read.
                    CaptureActivity.p1 = index;
                    CaptureActivity.p2 = position;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                try {
                    CommodTwoDetaActivity.p1 = index;
                    CommodTwoDetaActivity.p2 = position;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // Sent after the flags change, so receivers see the new selection.
                context.sendBroadcast(new Intent(Other.SKUSD));

                // The redraw rebinds every cell, which refreshes the icons and recomputes the
                // counts below.
                LetGridAadapter.this.notifyDataSetChanged();

            }
        });
        // Count selected values across all properties, ignoring type 6
        for (int j = 0; j < gpsp.getProductSetPropertyList().size(); j++) {
            // Example: with a colour and a size each holding one selected value, count is 2; if
            // the size value has type 6, count is 1.
            for (int z = 0; z < gpsp.getProductSetPropertyList().get(j).getProductSetPropertyValueList().size(); z++) {
                if (gpsp.getProductSetPropertyList().get(j).getProductSetPropertyValueList().get(z).isSelected() && gpsp.getProductSetPropertyList().get(j).getProductSetPropertyValueList().get(z).getTypes() != 6) {
                    count++;
                }
            }
        }
        try {
            // The count is written on every bind, not only on taps, so these fields follow the
            // latest rendered selection.
            CommodTwoDetaActivity.num = count;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        try {
            ShoppingCardActivity.num = count;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            CaptureActivity.numed = count;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        return convertView;
    }


    /**
     * Caches the icon and name views so each recycled cell skips the findViewById calls.
     */
    public static class ViewHoder {
        public ImageView grid_shopping_icon;
        public TextView grid_shopping_name;
    }
}
