/*
 * Shows the e-card menu screen. It links each menu row to a separate activity and, on creation,
 * asks the server for the user's bound e-card numbers. The bound-card request starts before the
 * views are wired. Its reply arrives asynchronously and replaces the contents of the shared static
 * list Other.BINDER_ECARD with the returned card numbers. Most row clicks go through one onClick
 * switch on the view id. The bind row and the top-right menu button have their own listeners.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.QueryEcartoonAccountList;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/*
 * 类用途：我的e卡通
 */
public class MyECardActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * The title, back image and four menu rows are looked up with findViewById in initView, so
     * they stay null until initView has run.
     */
    private TextView title;
    private LinearLayout queryBalance,  // 查询余额
            resetPassword,  // 重置密码
            queryDeal,      // 交易明细查询
            transfer;       // 转账
    private ImageView back;
    @BindView(id = R.id.top_11)
    RelativeLayout top_11;
    @BindView(id = R.id.title_three_right_im)
    Button title_three_right_im;
    @BindView(id = R.id.get_price)
    LinearLayout get_price;

    @BindView(id = R.id.bundler)
    LinearLayout bundler;

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_my_ecard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
        // Starting the request before initView is fine because the reply only touches
        // Other.BINDER_ECARD and none of the views set up in initView.
        queryEcartoonAccountList();
        initView();
    }

    private void initView()
    {
        back = (ImageView) findViewById(R.id.title_three_left_im);
        title = (TextView) findViewById(R.id.title_three_tt);
        back.setOnClickListener(this);
        title.setText("我的e卡通");

        myecardBtn();

        queryBalance = (LinearLayout) findViewById(R.id.balance_query_item);
        resetPassword = (LinearLayout) findViewById(R.id.password_reset_item);
        queryDeal = (LinearLayout) findViewById(R.id.query_deal_item);
        transfer = (LinearLayout) findViewById(R.id.transfer_item);

        queryBalance.setOnClickListener(this);
        resetPassword.setOnClickListener(this);
        // get_price is registered here but filled through @BindView, so its case in onClick
        // matches R.id.get_price.
        get_price.setOnClickListener(this);
        queryDeal.setOnClickListener(this);
        transfer.setOnClickListener(this);

        // 绑定e卡通
        bundler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyECardActivity.this, BinderActivity.class));
            }
        });
    }


    /**
     * Opens the shared "more" popup anchored to the top bar layout top_11 rather than to the
     * button itself. The 2 passed on is the same value the password screen uses.
     */
    public void myecardBtn()
    {
        // 右上角更多菜单
        title_three_right_im.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Other.PopuMore(MyECardActivity.this, top_11, 2);
            }
        });
    }


    /**
     * A fresh Intent is created on every click and only given a target class for the menu rows.
     * The back image closes the screen, and an id that is not listed does nothing.
     */
    @Override
    public void onClick(View arg0)
    {
        Intent intent=new Intent();
        switch (arg0.getId()) {
            case R.id.balance_query_item:
                intent.setClass(MyECardActivity.this, AppQueryECardBalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.password_reset_item:
                intent.setClass(MyECardActivity.this, ResetEcardPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.get_price:
                intent.setClass(MyECardActivity.this, EcarpaymentActivity.class);
                startActivity(intent);
                break;
            case R.id.query_deal_item:
                intent.setClass(MyECardActivity.this, DealDetailQueryActivity.class);
                startActivity(intent);
                break;
            case R.id.transfer_item:
                intent.setClass(MyECardActivity.this, TransferEcardActivity.class);
                startActivity(intent);
                break;
            case R.id.title_three_left_im:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 常用卡绑定列表接口。
     */
    private void queryEcartoonAccountList() {
        System.out.println("常用卡绑定列表接口。");
        // urlStr is not declared in this class, so the address is stored in an inherited field
        // before the request is built.
        urlStr = "https://api.shop.example/appapi/queryEcartoonAccountList";
        Map<String, String> map = new HashMap<String, String>();
        map.put("version",Other.Get_the_system(getApplicationContext(), 1));
        // token and userId come from baseParams(), and concatenating with an empty string turns
        // each value into a String before it goes into the map.
        map.put("token", baseParams().get("token") + "");
        map.put("userId", baseParams().get("userId") + "");
        map.put("terminalCode",Other.Get_the_system(getApplicationContext(), 2));

        // Like the other app requests, the fields are nested under "params", serialized to JSON
        // and sent as the single form field "body".
        Map<String, Object> paramsMap=new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr=json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        Log.i("post","获取常用卡绑定列表接口"+urlStr);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A null reply or a reply without "resData" is dropped silently, and
                // Other.BINDER_ECARD keeps its previous contents.
                if(content != null){
                    JSONObject jsonObj = JSONObject.parseObject(content);
                    JSONObject resData= (JSONObject) jsonObj.get("resData");
                    if(resData != null){
                        QueryEcartoonAccountList qea= JSONObject.parseObject(resData.toString(),QueryEcartoonAccountList.class);
                        // Only a result of "1" updates the shared list. Any other result just
                        // prints the server's error message to standard output.
                        if("1".equals(qea.getResult())){
                            System.out.println("常用卡绑定列表接口获取成功");
                            new ArrayList<HashMap<String,String>>();
                            try {
                                JSONArray eCartoonInfoList = (JSONArray) resData.get("eCartoonInfoList");
                                // 将所有e卡通号码放在 Other.BINDER_ECARD 中
                                Other.BINDER_ECARD.clear();
                                // The list is cleared just before this loop, so repeated visits do
                                // not pile up duplicates. For example, a reply with two entries
                                // leaves exactly those two eCartoonNo values, in reply order.
                                for(int i=0;i<eCartoonInfoList.size();i++) {
                                    JSONObject info = (JSONObject) eCartoonInfoList.get(i);
                                    Other.BINDER_ECARD.add(info.getString("eCartoonNo"));
                                }
                            } catch (Exception e) {
                            }

                        }else{
                            System.out.println("常用卡绑定列表接口获取失败:====>"+qea.getErrorMsg());
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy()
    {
        setContentView(R.layout.none_xml);
        super.onDestroy();

    }
}
