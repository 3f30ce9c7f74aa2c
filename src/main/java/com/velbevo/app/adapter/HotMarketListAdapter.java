/*
 * Binds each top-level classification into a list_hot_market_item row. The title is the
 * classification name and the info line joins the names of its sub-classifications with "/". The
 * image view gets df2 but is then hidden. Child views are cached in a ViewHolder stored as the
 * row's tag, so recycled rows skip the lookups.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetBrandSortList;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.RoundCornerImageVeiw;

import java.util.List;

public class HotMarketListAdapter extends BaseListAdapter<GetBrandSortList.BrandAclassifyList> {
    public HotMarketListAdapter(Context context, List<GetBrandSortList.BrandAclassifyList> mList) {
        super(context, mList);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_hot_market_item, null);
            holder = new ViewHolder();
            holder.hotMarkerImage = (RoundCornerImageVeiw) convertView.findViewById(R.id.hotMarkerImage);
            holder.hotMarketTitle = (TextView) convertView.findViewById(R.id.hotMarketTitle);
            holder.hotMarketInfo = (TextView) convertView.findViewById(R.id.hotMarketInfo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.hotMarketTitle.setText(mList.get(position).getBrandAclassifyName());
        // Str starts as null so the first name is used alone and each later name gets a "/" before
        // it; names A, B, C give "A/B/C". An empty sub-list leaves Str null, and null is what the
        // info view is given.
        String Str = null;
        for (int u = 0; u < mList.get(position).getBrandReclassifyList().size(); u++) {
            if (Str != null) {
                Str = Str + "/" +mList.get(position).getBrandReclassifyList().get(u).getBrandReclassifyNane();
            } else {
                Str = mList.get(position).getBrandReclassifyList().get(u).getBrandReclassifyNane();
            }

        }
        holder.hotMarketInfo.setText(Str);
        // The default image is set on every bind, but the view is hidden straight after.
        holder.hotMarkerImage.setImageResource(R.drawable.df2);
        holder.hotMarkerImage.setVisibility(View.GONE);
        return convertView;

    }

    public static class ViewHolder {
        public RoundCornerImageVeiw hotMarkerImage;
        public TextView hotMarketTitle;

        public TextView hotMarketInfo;
    }
}
