/*
 * Presents a new app version passed in through the intent extras. It saves the download address
 * under "UpdateApp_url" and lists the version description as a single row. Tapping update starts
 * UpdateAppService and closes the screen, unless the stored "Check_and_update" flag is "1".
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.adapter.UpdateAdapter;
import com.velbevo.app.entity.Booking_reservation_Fragment_model;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UpdateAppService;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.BindView;

public class Check_for_updates_Activity extends BaseActivity implements View.OnClickListener{
	@BindView(id=R.id.toptitle)
	private TextView toptitle;//标题
	@BindView(id=R.id.text_Version_number)
	private TextView text_Version_number;//版本号
	@BindView(id=R.id.button_Immediate_updating)
	private Button button_Immediate_updating;//立即更新
	@BindView(id=R.id.listView1)
	private ListView listView;
	private UpdateAdapter mAdapter;
	private ArrayList<Booking_reservation_Fragment_model> booking_reservation_Fragment_model;
	@BindView(id=R.id.backBtn)
	private Button backBtn;//返回
	@BindView(id=R.id.moreBtn)
	private Button moreBtn;//更多
	
	private String versionId,newVersion,versionUrlAddress,versionDes;
	
	@Override
	public int getLayoutResId() {
		return R.layout.check_for_updates_activity;
	}
	// 页面Controller
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initview();// 调用Nav标题页面
	}
	// Nav标题页面
	public void initview() {
		// The intent must carry extras, or getExtras returns null and the getString calls throw.
		Bundle bundle = getIntent().getExtras();
		versionId = bundle.getString("versionId");//最新版本的ID
		newVersion = bundle.getString("newVersion");//最新的版本号
		versionUrlAddress = bundle.getString("versionUrlAddress");//下载路径
		versionDes = bundle.getString("versionDes");//说明
		
		// The service intent below carries no extras, so this stored value is the only way this
		// screen passes the address on.
		setParam("UpdateApp_url", versionUrlAddress);//设置下载路径
		text_Version_number.setText("发现新版本   V"+newVersion);
		toptitle.setText(R.string.Check_for_updates);
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		button_Immediate_updating.setOnClickListener(this);
		// A single-row list: the version description is stored in the model's name field.
		booking_reservation_Fragment_model=new ArrayList<Booking_reservation_Fragment_model>();
		Booking_reservation_Fragment_model model=new Booking_reservation_Fragment_model();
		model.setName(versionDes);
		booking_reservation_Fragment_model.add(model);
		
		mAdapter=new UpdateAdapter(this, booking_reservation_Fragment_model);
		listView.setAdapter(mAdapter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn://返回
			finish();
			break;
		case R.id.moreBtn://更多
			Other.PopuMore(Check_for_updates_Activity.this,moreBtn,2);
			break;
		case R.id.button_Immediate_updating:
			//启动服务,更新APP
			if("1".equals(getParam("Check_and_update", "3"))){
				Other.ToastShow("vgo升级安装包下载中,无需再次下载", Check_for_updates_Activity.this, 0, 0);
			}else{
				Intent updateIntent =    new Intent(this,UpdateAppService.class);  
				startService(updateIntent);
				Other.ToastShow("vgo升级安装包下载中", Check_for_updates_Activity.this, 0, 0);
				finish();//关闭当前页面
			}
			break;
		default:
			break;
		}
		// Runs after the switch for every id, including after finish.
		super.onClick(v);
	}
}
