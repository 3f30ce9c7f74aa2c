/*
 * Shows the details of a bill before payment, filling its labels from the launching intent's
 * extras and then handing the selection on to the order-confirmation screen. initView1 stores the
 * extras in the bundle field and picks one of three label layouts by the integer "num". onClick
 * reads that same bundle again to decide how the amount is passed on. The bundle it sends onward
 * is built from what the views currently show, not from the original extras.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import java.util.StringTokenizer;

import org.kymjs.kjframe.ui.BindView;

/**
 *充值支付详情控制Activitiy
 *Recharge_payment_details_Activity
 */
public class Recharge_payment_details_Activity extends BaseActivity implements View.OnClickListener{
	
	@BindView(id=R.id.textView3)
	private TextView textView3;                                         //出账机构
	
	@BindView(id=R.id.textView4)
	private TextView textView4;                                         //付费方式
	 
	@BindView(id=R.id.textView5)
	private TextView textView5;                                         //查询方式/用户证号
	
	@BindView(id=R.id.textView6)
	private TextView textView6;                                         //查询编号
	
	@BindView(id=R.id.textView7)
	private TextView textView7;
	
	@BindView(id=R.id.company_text)
	private TextView company_text;                                      //出账机构
	
	@BindView(id=R.id.account_number_text)
	private TextView account_number_text;                               //用户号码
	
	@BindView(id=R.id.water_text)
	private TextView water_text;                                        //运营商：             
	
	@BindView(id=R.id.name_text)
	private TextView name_text;                                        //户主姓名（运营商不带回）	
	
	@BindView(id=R.id.money_text)
	private TextView money_text;                                        //账户余额		
	
	@BindView(id=R.id.addres_text)
	private TextView addres_text;                                       //归属地：
	
	@BindView(id=R.id.state_text)
	private TextView state_text;                                        //充值状态	
	
	@BindView(id=R.id.recharge_button)
	private Button recharge_button;                                     //去充值
	
	@BindView(id=R.id.moreBtn)
	private Button moreBtn;                                             //更多 							
	
	@BindView(id=R.id.backBtn)
	private Button backBtn;	                                            //返回							
	
	@BindView(id=R.id.toptitle)
	private TextView toptitle;                                          //标题							
	
	/**
	 * Extras of the launching intent, kept so onClick can check "num" again after initView1 has
	 * used it.
	 */
	private Bundle bundle;                                              //携带类型的的变量
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this,Other.TITTLE_THEME_COLOR);
		initView1();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.recharge_payment_details_activity;
	}
  
	/**
	 * 功能：初始化区数
	 * initView1
	 */
	public void initView1(){
		
		backBtn.setOnClickListener(this);
		
		moreBtn.setOnClickListener(this);
		
		recharge_button.setOnClickListener(this);
		
		// The launching intent must carry extras, because bundle is used at once; a missing "num"
		// reads as 0 and falls to the final branch.
		bundle = getIntent().getExtras();                                  //取出传过来的参数
		
		// For num 2 the views are reused under new captions: name_text holds the payment mode,
		// account_number_text the query mode and money_text the query number.
		if(bundle.getInt("num")==2){                                       //请求状态
			
			toptitle.setText("宽带/固话费");                            //标题
		
			water_text.setText(bundle.getString("Operator"));              //运营商
			
			addres_text.setText(bundle.getString("Operator1"));            //归属地
			
			textView3.setText("出账机构");                              //机构
			
			textView4.setText("付费方式");                              //付费方式
			
			textView5.setText("查询方式");                              //查询方式
			
			textView6.setText("查询编号");                              //查询编号
			
			company_text.setText(bundle.getString("Operator2"));           //出账机构
			
			name_text.setText(bundle.getString("Pay_mode"));               //付费方式
			
			account_number_text.setText(bundle.getString("Query_mode"));   //查询方式
			
			bundle.getString("Operator3");
			
			money_text.setText(bundle.getString("Query_number"));          //查询编号
			
			
		}else if(bundle.getInt("num")==3){                              //请求状态
			
			// Branch for num 3: textView5 is relabelled for a user ID number, and the title is
			// picked from the Operator text below.
			water_text.setText(bundle.getString("Operator"));              //运营商
			
			addres_text.setText(bundle.getString("Operator1"));            //归属地
			
			textView3.setText("出账机构");                              //机构
			
			company_text.setText(bundle.getString("Operator2"));           //出账机构
			
			textView5.setText("用户证号");                              //用户证号
			
			account_number_text.setText(bundle.getString("User_ID_number"));//用户证号名
			
			textView4.setText("付费方式");                              //付费方式
			
			name_text.setText(bundle.getString("Pay_mode"));               //付费方式
	
			// Operator must be present in this branch, since its value is dereferenced. An exact
			// match with the cable-TV caption selects that title, and any other operator gets the
			// phone-bill title.
			if(bundle.getString("Operator").toString().equals("有线电视费")){
				
				toptitle.setText("有线电视费");
			
			} else {
			                                  
				toptitle.setText("手机账单");                           //标题
			}
	 
		} else{
			
			// Default branch, reached for a missing num or any value other than 2 or 3.
			toptitle.setText(R.string.Recharge_payment);                //标题
			
			water_text.setText(bundle.getString("Operator"));              //运营商
		
			company_text.setText(bundle.getString("Operator1"));           //机构

			bundle.getString("Operator3");
			
			company_text.setText(bundle.getString("Operator2"));           //出账机构
			
			account_number_text.setText(bundle.getString("Account_number"));//话费号码
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:                                            //返回
			
			finish();
			
			break;
			
		case R.id.moreBtn:                                            //更多
			
			Other.PopuMore(this,moreBtn,2);
			
			break;
			
		case R.id.recharge_button:                                   //去充值
			// Bundle for the confirmation screen, always sent with num 1 whatever num this screen
			// received.
			Bundle bundle1=new Bundle();
			bundle1.putInt("num",1);
			bundle1.putString("text_Recharge_type",water_text.getText().toString());	
		 	
			// Pattern is the location text and the billing-company text joined with no separator.
			bundle1.putString("Pattern",addres_text.getText().toString()+company_text.getText().toString());	
		
		 	// For num 2 the amount is the fixed string "100", since money_text holds a query
		 	// number in that layout.
		 	if(bundle.getInt("num")==2) {
		 		
		 		bundle1.putString("Money","100");

		 		
		 	}else{
		 		
			 	// Otherwise only the integer part of money_text is sent: "58.30" splits at the dot
			 	// into "58" and "30", so Money becomes "58". The text needs at least one character
			 	// other than a dot, or ss is empty and reading ss[0] fails.
			 	String lina=money_text.getText().toString();
			 	
			 	StringTokenizer s = new StringTokenizer(lina, ".");

			 	String[] ss = new String[s.countTokens()]; 
			 	int i=0;
			 	while(s.hasMoreTokens()) { 
			 		ss[i] = s.nextToken(); 
			 		System.out.println(ss[i]);
			 		i++;
			 	} 
			 	bundle1.putString("Money",ss[0]);
		 	}
			
			super.showActivity(this,Confirm_the_order_Activity.class,bundle1);
			
			break;
			
		default:
			break;
		}
		// After the switch, every click, handled or not, is also passed to the base class handler.
		super.onClick(v);
	}
}
