/*
 * Edits the member nickname. The field starts with the name passed in as "Personal_name", and each
 * edit is checked through Other's two name helpers. The save button sends the name to
 * Public_interface_Util.asyneditMemberInfo after a length check. token and userId are read once in
 * onCreate from the "User_preservation" preferences, and missing keys give empty strings.
 */
package com.velbevo.app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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
 * 修改昵称
 * 
 */
public class Modify_nickname_Activity extends BaseActivity {
	@BindView(id = R.id.backBtn)
	private Button backBtn;// 返回
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;// 更多
	@BindView(id = R.id.toptitle)
	private TextView toptitle;// 标题
	
	@BindView(id=R.id.change_name)
	private EditText change_name;
	
	@BindView(id=R.id.preservation)
	private Button preservation;
	private SharedPreferences preferences;// 本地存储
	private SharedPreferences.Editor editor;// 更改本地信息的辅助类
	String Str;
	private String token,userId;//token userId
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		preferences = getSharedPreferences("User_preservation",MODE_PRIVATE);
		token=preferences.getString("token", "");
		userId=preferences.getString("userId", "");
		// 获取用户名
		String name=getIntent().getStringExtra("Personal_name");
		change_name.setText(name);
		Other.EndText(change_name);
		
		change_name.addTextChangedListener(new TextWatcher() {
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
				// Str holds SetAll_Name's result for the current text. When SetAll_Name_Two
				// rejects the text, message 6 makes the handler put Str back into the field.
				// Accepted text only switches the save button between the open and close
				// backgrounds, depending on whether the field is empty.
				Str = Other.SetAll_Name(change_name.getText().toString().trim(),
						Modify_nickname_Activity.this, "名称不支持特殊符号~");
				
				if (Other.SetAll_Name_Two(change_name.getText().toString().trim(),
						Modify_nickname_Activity.this, "")) {
					if (change_name.getText().toString().length()!= 0) {
						preservation.setBackgroundResource(R.drawable.open);
						} 
					else
					{
						preservation.setBackgroundResource(R.drawable.close);
					}
				} else {
					handler.sendEmptyMessage(6);
				}
			}
		});
		initView1();
	}

	// 控件初始化
	public void initView1() {
		toptitle.setText(R.string.modify_the_name);
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		preservation.setOnClickListener(this);
	}
	
	/**
	 * Created on the activity's thread, so message 6 is handled on the UI thread after
	 * afterTextChanged returns, rather than changing the text inside the watcher.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==6){
				change_name.setText(Str);
				Other.EndText(change_name);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.backBtn:
			finish();
			break;
		case R.id.moreBtn:
			Other.PopuMore(this, moreBtn, 2);
			break;
		case R.id.preservation:
			// Accepted lengths are 4 to 20 characters inclusive, counted in UTF-16 units of the
			// untrimmed text. For example, "abc" (3) is refused and "abcd" (4) is sent.
			if (StringUtils.isEmpty(change_name.getText().toString())) {
				makeToast("亲，昵称不能为空");
				break;
			}
			if (change_name.getText().toString().length() < 4) {
				makeToast("亲，昵称最小长度不能小于4位");
				break;
			} 
			if (change_name.getText().toString().length() > 20) {
				makeToast("亲，昵称最大长度为20位");
				break;
			}
			// Only the nickname argument carries a value here; the other profile fields are passed
			// as empty strings.
			Public_interface_Util.asyneditMemberInfo(Other.Get_the_system(
					getApplicationContext(), 1), Other.Get_the_system(
					getApplicationContext(), 2), token, userId, "", "",
					change_name.getText().toString(), "", "", this);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	// 加载布局
	@Override
	public int getLayoutResId() {
		return R.layout.activity_modify_nickname;
	}
}
