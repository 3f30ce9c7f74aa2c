/*
 * Shows a merchant counter's address, phone and summary from the launching intent's extras, with a
 * back button and a share button. onCreate reads the extras into the string fields, then initViews
 * binds the views, and only after that are the labels filled. setListener runs last, so the share
 * handler reads counterId, counterName and counterPic as they stand at the moment of the tap.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.Utils;

import org.kymjs.kjframe.utils.StringUtils;

public class NewMerchantContent extends BaseActivity {
	private LinearLayout top;
	private ImageButton back;
	private ImageButton share;
	private TextView address;
	private TextView tel;
	private TextView sumary;
	private LinearLayout ll;
	/**
	 * Each field starts empty but is overwritten in onCreate with the extra's value, which is null
	 * when the key is absent.
	 */
	private  String counterId = "",counterName = "",counterPic ="",counterAdd="",tele ="",summary="";


	@Override
	public int getLayoutResId() {
		return R.layout.aty_new_merchantdata;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);

		// Precondition: the launching intent carries extras; a missing key leaves its field null,
		// which then reaches the Utils.isNull checks below.
		Bundle bundle = this.getIntent().getExtras();
		counterId = bundle.getString("counterId"); // 取父activity中传过来的值
		counterName = bundle.getString("counterName");
		counterAdd = bundle.getString("counterAdd");
		tele = bundle.getString("tel");
		counterPic = bundle.getString("counterPic");
		summary = bundle.getString("summary");
		
		System.out.println("counterAdd = " + counterAdd + "tele = " + tele
				+ " summary = " + summary);
		// Views must be bound before the setText calls that follow.
		initViews();
		// Each label shows the value, or a placeholder when Utils.isNull reports the value as
		// missing.
		if(Utils.isNull(counterAdd)){
			address.setText("地址：" + "空");	
		}else{
		address.setText("地址 ：" + counterAdd);	
		}
		if(Utils.isNull(tele)){
			tel.setText("电话：" + "空");	
		}else{
		tel.setText("电话 ：" + tele);	
		}
		if(Utils.isNull(summary)){
			sumary.setText("介绍：" + "空");	
		}else{
		sumary.setText("介绍 ：" + summary);	
		}
		
		
		
		setListener();
	}
	private void setListener()
	{
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		share.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String  shareUri="http://api.shop.example/share/cutDetail?counterId="+counterId;
				// The fallback title and image are written back into the fields, so later taps
				// reuse them.
				if(StringUtils.isEmpty(counterName)){
					counterName="ShopApp柜台分享";
				}if(StringUtils.isEmpty(counterPic)){
					counterPic="http://img2.imgtn.bdimg.com/it/u=2711521969,38552257&fm=21&gp=0.jpg";
				}
				// The popup is anchored on the title bar view top and gets the share text, image,
				// title and link.
				Other.popumores(NewMerchantContent.this, top, "示例商城ShopApp中 "+counterName+" 天天上新，折扣不断，还有更多精彩活动，买到就是赚到，服务态度还超好哟~小伙伴们逛起来~",counterPic,counterName,shareUri);
			}
		});
	}
	private void initViews()
	{
		top=(LinearLayout)findViewById(R.id.newdata_tittle);
		back=(ImageButton)findViewById(R.id.newdata_back);
		share=(ImageButton)findViewById(R.id.newdata_share);
		address=(TextView)findViewById(R.id.newdata_address);
		tel=(TextView)findViewById(R.id.newdata_tel);
		sumary=(TextView)findViewById(R.id.newdata_sumary);
		ll =(LinearLayout) findViewById(R.id.newdata_ll);
	}

}
