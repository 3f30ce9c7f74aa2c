/*
 * Changes the member's phone number. The submit button validates the number with isMobileNO and
 * sends it through Public_interface_Util.asyneditMemberInfo, using token and userId from
 * baseParams(). It then stores the number locally under "MyPhone"/"PhoneCode". Only when launched
 * with Cometype "6001" does it broadcast Other.CAPCOUDEONE and close.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.Public_interface_Util;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 
 * 修改手机号码
 * 
 */
public class Modify_the_mobile_phone_number_Activity extends BaseActivity {
	@BindView(id = R.id.backBtn)
	private Button backBtn;// 返回
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;// 更多
	@BindView(id = R.id.toptitle)
	private TextView toptitle;// 标题
	@BindView(id = R.id.bt_login_registers)
	private Button bt_login_registers;;// 提交

	private SharedPreferences preferences;// 本地存储
	private SharedPreferences.Editor editor;// 更改本地信息的辅助类
	private boolean	flags;//正则辩证
	@BindView(id = R.id.change_phone)
	private EditText change_phone;
	
	
	private String token,userId;//token userId
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		preferences = getSharedPreferences("User_preservation",MODE_PRIVATE);
		token=preferences.getString("token", "");
		userId=preferences.getString("userId", "");
		try {
			// getStringExtra returns null when the extra is absent, which overwrites the "6000"
			// default. Either value keeps the screen open after submit.
			Cometype =getIntent().getStringExtra("Cometype");
		} catch (NullPointerException e){
			e.printStackTrace();
		}
		initView1();
	}

	// 控件初始化
	public void initView1() {
		toptitle.setText(R.string.modify_the_phone);
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		bt_login_registers.setOnClickListener(this);
	
		change_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only toggles the submit button's background between open and close by whether
				// the field is empty; it does not validate.
				if (s.length() != 0) {
					bt_login_registers.setBackgroundResource(R.drawable.open);
					} 
				else
				{
					bt_login_registers.setBackgroundResource(R.drawable.close);
				}
			}
		});
		
	}
	/**
	 * 判断手机格式是否正确
	 * @param mobiles
	 * @return
	 */
	public 	static boolean isMobileNO(String mobiles) 
	{
		// matches() needs the whole string to fit: 11 digits, with 1 first and 3, 5 or 8 second.
		// "13812345678" passes, "14712345678" fails on the second digit, and "1381234567" has only
		// 10 digits.
		String telRegex = "[1][358]\\d{9}";//"[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。  

		if (TextUtils.isEmpty(mobiles)) 
			return false;
		else 
			return mobiles.matches(telRegex);
	}
	
	String Cometype="6000";

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.backBtn:
			finish();
			break;
		case R.id.moreBtn:
			Other.PopuMore(this, moreBtn, 2);
			break;
		case R.id.bt_login_registers:
			//-------------判断手机格式
			flags = isMobileNO(change_phone.getText().toString());
			// A rejected number is cleared, which also fires the watcher and switches the button
			// to the close background.
			if (flags == false) {
				makeToast("请输入正确的手机号码");
				change_phone.setText("");
				break;
			}
			if (StringUtils.isEmpty(change_phone.getText().toString())) {
				makeToast("亲，号码不能为空");
				break;
			} else {
				Public_interface_Util.asyneditMemberInfo(Other.Get_the_system(
						getApplicationContext(), 1), Other.Get_the_system(
						getApplicationContext(), 2), baseParams().get("token").toString(),
						baseParams().get("userId").toString(), "", "", "", change_phone.getText()
								.toString(), "", this);
				
				// commit() writes synchronously, so the new number is stored before the
				// CAPCOUDEONE broadcast is sent.
				SharedPreferences sp = this.getSharedPreferences("MyPhone", MODE_PRIVATE);
				sp.edit().putString("PhoneCode", change_phone.getText().toString()).commit();
				if("6001".equals(Cometype)){
					this.sendBroadcast(new Intent(Other.CAPCOUDEONE));
					finish();
				}
			}
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	// 加载布局
	@Override
	public int getLayoutResId() {
		return R.layout.modify_the_mobile_phone_number_activity;
	}
}
