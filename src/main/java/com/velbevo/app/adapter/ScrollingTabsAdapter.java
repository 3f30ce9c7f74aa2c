/*
 * Builds one Button tab per BrandCircleBeanList, labelled with its name. A new button is inflated
 * on every getView call.
 */
package com.velbevo.app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.velbevo.app.R;
import com.velbevo.app.model.BrandCircleBeanList;
import com.velbevo.app.view.TabsAdapter;

import java.util.List;

public class ScrollingTabsAdapter implements TabsAdapter {
    private List<BrandCircleBeanList> mDatas;
    private Activity mContext;

    public ScrollingTabsAdapter(Activity ctx, List<BrandCircleBeanList> data) {
    	this.mContext = ctx;
    	this.mDatas=data;
    }
    
    @Override
    public View getView(int position) {
        Button tab = (Button) mContext.getLayoutInflater().inflate(R.layout.tab_scrolling, null);
        BrandCircleBeanList bcb=mDatas.get(position);
        // Concatenating "" turns the name into a String, so a null name shows as the text null.
        tab.setText(bcb.getName()+"");
        return tab;
    }

}
