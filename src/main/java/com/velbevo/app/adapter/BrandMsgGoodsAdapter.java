/*
 * Binds each cell of a brand message's horizontal goods list: the good's image, with a placeholder
 * when imgPath is absent, and its name. BrandMessageAdapter creates this adapter for each row from
 * a copied goods list and handles the cell clicks itself.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.model.BrandWishAndGoodBean;
import com.velbevo.app.phone.CommonAdapter;
import com.velbevo.app.phone.ViewHolder;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;

import java.util.List;

/**
 * 品牌圈消息 品牌包含的商品
 * 
 */
public class BrandMsgGoodsAdapter extends CommonAdapter<BrandWishAndGoodBean> {
	private ImageView goods_iv;
	private TextView goods_name;

	public BrandMsgGoodsAdapter(Context context, List<BrandWishAndGoodBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(final ViewHolder helper, final BrandWishAndGoodBean item) {
		goods_iv = helper.getView(R.id.iv_quan_goods_content);
    	goods_name = helper.getView(R.id.tv_quan_goods_name);
    	// The name is cleared first so a recycled cell never shows the previous good's name.
    	goods_name.setText("");
    	if(Utils.isNull(item.getImgPath())){
    	goods_iv.setImageResource(R.drawable.quan_brand_default);
    	}else{
    	ImageUtils.display(R.drawable.quan_brand_default, item.getImgPath(), goods_iv);
    	}
    	goods_name.setText(Utils.isNull(item.getName())?"":item.getName());
	}
}
