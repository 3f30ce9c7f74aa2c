/*
 * Binds recommended-store entries into rows of list_store_item and shows at most ten of them. Each
 * row picks its picture in order: the image-map entry for the screen density, then the single
 * image URL, then the df1 drawable. Name and address get placeholder text when they are missing,
 * and a tap opens NewMerchantActivity for that store. The views are looked up once per inflated
 * row and kept in a ViewHodler stored as the row's tag, so recycled rows skip those lookups.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetRecommendStoresList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.NewMerchantActivity;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;

import java.util.List;

public class StoreListAdapter extends BaseListAdapter<GetRecommendStoresList.RecommendStoresList> {

    public StoreListAdapter(Context context, List<GetRecommendStoresList.RecommendStoresList> mList)
    {
        super(context, mList);
    }

    public int[] resId =        {
            R.drawable.image31
            ,R.drawable.image32
            ,
    };

    /**
     * Caps the row count at ten. A list of 15 stores shows only its first ten, so positions 10 and
     * above are never bound, while shorter lists show every entry.
     */
    @Override
    public int getCount()
    {
        if(mList.size()<=10){
            return mList.size();
        }else{
            return 10;
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHodler vh = null;
        // Only a freshly inflated row runs the findViewById calls. A recycled row already carries
        // its holder as its tag, and the else branch reads that holder back.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.list_store_item, parent, false);
            vh = new ViewHodler();
            vh.fullView = (LinearLayout) convertView.findViewById(R.id.fullView);
            vh.storeImage = (ImageView) convertView.findViewById(R.id.storeImage);
            vh.newImage = (ImageView) convertView.findViewById(R.id.newImage);
            vh.tvStoreName = (TextView) convertView.findViewById(R.id.storeTitle);
            vh.tvStoreAddress = (TextView) convertView.findViewById(R.id.storeAddress);
            vh.moreBtn = (ImageView) convertView.findViewById(R.id.storeMoreBtn);
            convertView.setTag(vh);
        } else {
            vh = (ViewHodler) convertView.getTag();
        }
        // With no image map, the row falls back to the single image URL, or to the plain df1
        // background when that is missing too. ImageUtils.display gets df1 together with the URL.
        if(Utils.isNull(mList.get(position).getImageMap())){
            if(Utils.isNull(mList.get(position).getImage())){
                vh.storeImage.setBackgroundResource(R.drawable.df1);
            }else{
                ImageUtils.display(R.drawable.df1, mList.get(position).getImage(), vh.storeImage);
            }
        }else{//按屏幕密度从Map中取图片地址
            String mapImage = mList.get(position).getImageMap().get(Other.densityPx());
            // The map may have no entry for the current density key. In that case the row falls
            // back exactly as it does when there is no map at all.
            if(Utils.isNull(mapImage)){
                if(Utils.isNull(mList.get(position).getImage())){
                    vh.storeImage.setBackgroundResource(R.drawable.df1);
                }else{
                    ImageUtils.display(R.drawable.df1, mList.get(position).getImage(), vh.storeImage);
                }
            }else{
                ImageUtils.display(R.drawable.df1, mapImage, vh.storeImage);
            }
        }
        if (position%2==0){
            vh.newImage.setVisibility(View.GONE);

        }else{
            vh.newImage.setVisibility(View.GONE);

        }

        // A store name equal to the four-letter text "null" shows the "名字为空" placeholder. Any
        // NullPointerException raised inside this block gives the same placeholder instead of
        // crashing the list.
        try {
            if ("null".equals(mList.get(position).getStoreName())) {
                vh.tvStoreName.setText("名字为空");
            } else {
                vh.tvStoreName.setText(mList.get(position).getStoreName());
            }
        }catch (NullPointerException nulls){
            vh.tvStoreName.setText("名字为空");
        }
        try {
            // Same rule for the address, where a null address also counts as missing; a present
            // address gets the "地址：" label in front.
            if (mList.get(position).getStoreAddress() == null
                    || "null".equals(mList.get(position).getStoreAddress())) {
                vh.tvStoreAddress.setText("地址为空");
            } else {
                vh.tvStoreAddress.setText("地址：" + mList.get(position).getStoreAddress());
            }
        }catch (NullPointerException nulls){
            vh.tvStoreAddress.setText("地址为空");
        }
        // A new listener is attached on every bind and replaces the one a recycled row had. A
        // click therefore always reads the store at the position of this call.
        vh.fullView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // The store id travels to NewMerchantActivity under the "counterId" extra key.
                intent.putExtra("counterId",mList.get(position).getStoreId());
                intent.setClass(context, NewMerchantActivity.class);
                // Android rejects startActivity from a context that is not an Activity unless this
                // flag is set, and this adapter only holds a plain Context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    // 为当前listview中包含的视图控件封装好holder对象,便于reuse以提高运行效率
    public static class ViewHodler
    {

        public ImageView newImage;
        public LinearLayout fullView;
        public ImageView storeImage;
        public TextView tvStoreName;
        public TextView tvStoreAddress;
        public ImageView moreBtn;
    }



}
