/*
 * Turns each SearchCategory into a tag view for a FlowLayout. The view shows the category's name,
 * or an empty string when Utils.isNull flags the name.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.model.SearchCategory;
import com.velbevo.app.util.Utils;
import com.velbevo.app.view.FlowLayout;
import com.velbevo.app.view.TagAdapter;

import java.util.List;

/**
 * 搜索页 本地选择  Adapter
 */
public class SearchLocalAdapter extends TagAdapter<SearchCategory> {
    private Context context;
    private LayoutInflater mInflater;

    /**
     * Leaves context and mInflater unset. getView needs mInflater, so the adapter must be built
     * with the two-argument constructor to show views.
     */
    public SearchLocalAdapter(List<SearchCategory> datas) {
        super(datas);
    }
    public SearchLocalAdapter(Context context, List<SearchCategory> datas) {
        super(datas);
        this.context = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(FlowLayout parent, int position, SearchCategory bean) {
        // Inflating against the parent with attachToRoot false gives the view the FlowLayout's
        // layout params and leaves adding it to the caller.
        View view = mInflater.inflate(R.layout.item_search_locallv,
                parent, false);
        TextView tv = (TextView) view
                .findViewById(R.id.search_local_name);
        tv.setText(Utils.isNull(bean.getName())?"":bean.getName());
        return view;
    }

}
