/*
 * Lists the product's set properties, one row per property, each with its name and a nested grid
 * bound to a LetGridAadapter. getCount sorts the property list in place by the numeric value of
 * skuMapfield, descending. getView first removes duplicate values of the property being bound.
 * With one property, it keeps only the values found in mSkuData. With two properties, row 0 shows
 * every value of the first property and stores that list in colorPropertyValueList. Row 1 then
 * shows only the second-property values whose "value|selectedFirstValue" key is in mSkuData, so
 * row 1 depends on row 0 having been bound first. For any other property count, the grid is left
 * as it was.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.Utils;
import com.velbevo.app.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LetsgoAdapter extends BaseAdapter {
    Context context;
    /**
     * Set to the position at the start of each getView; remvDuiSkuValues reads it to choose which
     * property to deduplicate.
     */
    private int index;
    /**
     * Available SKU keys: plain values when there is one property, "secondValue|firstValue"
     * strings when there are two.
     */
    private List<String> mSkuData;
    LetGridAadapter adapter;
    GetProductSetProperty gpsp;
    /**
     * Values of the first property, stored when that row is bound and read when the second row is
     * bound.
     */
    private ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList> colorPropertyValueList;

    public LetsgoAdapter(Context context, GetProductSetProperty gpsp, List<String> mSkuData) {
        this.context = context;
        this.gpsp = gpsp;
        if (this.mSkuData == null) {
            this.mSkuData = new ArrayList<String>();
        } else {
            this.mSkuData.clear();
        }
        // The caller's list reference is kept, so changes the caller makes to it later are seen
        // here.
        this.mSkuData = mSkuData;
    }

    // Sorts the property list by skuMapfield, descending
    public void countd() {
        // Bubble sort: each outer pass moves the smallest remaining value to the end. For example,
        // 3, 10, 7 becomes 10, 3, 7 and then 10, 7, 3. Each skuMapfield goes through
        // Other.removed, is parsed as a float and truncated to int, so "2.9" and "2.1" compare
        // equal and are not swapped.
        if (!Utils.isNull(gpsp.getProductSetPropertyList())) {
            GetProductSetProperty.ProductSetPropertyList tmp = new GetProductSetProperty.ProductSetPropertyList();
            for (int q = 0; q < gpsp.getProductSetPropertyList().size() - 1; q++) {
                System.out.println("32 SKU Adapter gpsp.getProductSetPropertyList().get(" + q + ")=" + gpsp.getProductSetPropertyList().get(q).toString());
                for (int w = 0; w < gpsp.getProductSetPropertyList().size() - 1 - q; w++) {
                    // A string Float.valueOf cannot parse throws NumberFormatException, which
                    // getCount does not catch.
                    int s = (int) Float.valueOf(Other.removed(gpsp.getProductSetPropertyList().get(w).getSkuMapfield())).floatValue();
                    int s2 = (int) Float.valueOf(Other.removed(gpsp.getProductSetPropertyList().get(w + 1).getSkuMapfield())).floatValue();
                    if (s < s2) {
                        tmp = gpsp.getProductSetPropertyList().get(w);
                        gpsp.getProductSetPropertyList().set(w, gpsp.getProductSetPropertyList().get(w + 1));
                        gpsp.getProductSetPropertyList().set(w + 1, tmp);
                    }
                }
            }
        }


    }

    @Override
    public int getCount() {
        // Sorting runs on every count query. A NullPointerException from the sort is printed and
        // the list is used in its current order.
        try {
            countd();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        System.out.println("SkuAdapter  53 gpsp.getProductSetPropertyList() = " + gpsp.getProductSetPropertyList().size());
        // Both branches return the list size.
        return gpsp.getProductSetPropertyList().size() == 0 ? 0 : gpsp.getProductSetPropertyList().size();
    }

    @Override
    public Object getItem(int position) {
        return gpsp.getProductSetPropertyList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // index has to be set before remvDuiSkuValues runs, because that method deduplicates the
        // property at index.
        index = position;
        ViewHodler holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sku_item, null);
            holder = new ViewHodler();
            holder.grid_sku = (MyGridView) convertView.findViewById(R.id.grid_sku);
            holder.title_sku = (TextView) convertView.findViewById(R.id.title_sku);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }
        System.out.println("SKu Adapter 79 得到的系列" + position + "属性是 = " + gpsp.getProductSetPropertyList().get(position).toString());
        // Only an out-of-range position is caught here; the title is then left as it was.
        try {
            holder.title_sku.setText(gpsp.getProductSetPropertyList().get(position).getSetPropertyName());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Duplicates are removed before filtering and binding, so the grid gets no repeated cells.
        remvDuiSkuValues();
        if (!Utils.isNull(gpsp.getProductSetPropertyList())) {
            // With a single property, position is 0 and the only row shows its values, limited to
            // those in mSkuData.
            if (gpsp.getProductSetPropertyList().size() == 1) {
                colorPropertyValueList = gpsp.getProductSetPropertyList().get(0).getProductSetPropertyValueList();
                // i-- after a removal makes the element that shifted into slot i get checked too.
                // With values [red, blue, green] and mSkuData [red, green], i=1 removes blue,
                // steps back and then tests green at index 1.
                for (int i = 0; i < colorPropertyValueList.size(); i++) {
                    if (!mSkuData.contains(colorPropertyValueList.get(i).getSetPropertyValue())) {
                        colorPropertyValueList.remove(i);
                        i--;
                    }
                }
                adapter = new LetGridAadapter(context, colorPropertyValueList
                        , position, gpsp, mSkuData);
                holder.grid_sku.setAdapter(adapter);
            } else if (gpsp.getProductSetPropertyList().size() == 2) {
                // Second row of a two-property product: its values are filtered by the first row's
                // current selection.
                if (position != 0) {
                    Map<String, List<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList>> map = new HashMap<>();
                    // One list is shared by every selected first value. Because a tap leaves at
                    // most one value selected, the map usually holds a single entry.
                    List<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList> value = new ArrayList<>();
                    ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList> sizePropertyValueList = gpsp.getProductSetPropertyList().get(position).getProductSetPropertyValueList();
                    // This needs colorPropertyValueList from an earlier bind of row 0; if it is
                    // still null, this loop throws a NullPointerException.
                    for (int i = 0; i < colorPropertyValueList.size(); i++) {
                        if (colorPropertyValueList.get(i).isSelected()) {
                            for (int j = 0; j < sizePropertyValueList.size(); j++) {
                                // Example: sizes S, M, L with red selected and mSkuData holding
                                // "S|red" and "L|red" give value [S, L] and the map {red: [S, L]}.
                                String sku = sizePropertyValueList.get(j).getSetPropertyValue() + "|" + colorPropertyValueList.get(i).getSetPropertyValue();
                                if (mSkuData.contains(sku)) {
                                    value.add(sizePropertyValueList.get(j));
                                    map.put(colorPropertyValueList.get(i).getSetPropertyValue(), value);
                                }
                            }
                        }
                    }
                    // If no colour is selected or nothing matches, map is empty and the grid is
                    // left without an adapter, so a rebound row drops the sizes it showed. With
                    // one selected colour, map has one entry and the grid shows its sizes.
                    holder.grid_sku.setAdapter(null);
                    // Each pass over the first values builds a new adapter on the same entry list,
                    // so the grid ends with the adapter from the last iteration.
                    for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry<String, List<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList>> entry = (Map.Entry) iterator.next();
                        Log.i("laicigou", "20--" + entry.getKey() + "===" + entry.getValue().toString());
                        for (int i = 0; i < colorPropertyValueList.size(); i++) {
                            adapter = new LetGridAadapter(context, (ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList>) entry.getValue()
                                    , position, gpsp, mSkuData);
                            holder.grid_sku.setAdapter(adapter);
                        }
                    }
                } else {
                    // Row 0 stores its values for row 1's filter and shows all of them.
                    colorPropertyValueList = gpsp.getProductSetPropertyList()
                            .get(position).getProductSetPropertyValueList();
                    adapter = new LetGridAadapter(context, colorPropertyValueList
                            , position, gpsp, mSkuData);
                    holder.grid_sku.setAdapter(adapter);
                }

            }

        }
        return convertView;
    }


    // Removes duplicate property values of the property at index
    private void remvDuiSkuValues() {
        // For each entry u, all entries with an equal value are counted, and u is removed if there
        // is more than one. u is not stepped back after a removal. So [A, A, B] becomes [A, B],
        // and [A, A, A] loses one entry at u=0 and another at u=1, leaving [A].
        for (int u = 0; u < gpsp.getProductSetPropertyList().get(index).getProductSetPropertyValueList().size(); u++) {
            int count = 0;
            for (int i = 0; i < gpsp.getProductSetPropertyList().get(index).getProductSetPropertyValueList().size(); i++) {

                if (gpsp.getProductSetPropertyList().get(index).getProductSetPropertyValueList().get(i).getSetPropertyValue().equals(gpsp.getProductSetPropertyList().get(index).getProductSetPropertyValueList().get(u).getSetPropertyValue())) {
                    count++;
                }
            }
            if (count > 1) {
                gpsp.getProductSetPropertyList().get(index).getProductSetPropertyValueList().remove(u);
            }
        }
    }


    /**
     * Caches the property title and nested grid so recycled rows skip the findViewById calls.
     */
    public static class ViewHodler {
        public MyGridView grid_sku;
        public TextView title_sku;
    }


}
