/*
 * Shows a help text fetched from the getScanExplain endpoint, rendered from HTML into sc_content.
 * It also provides a back button and a "more" popup anchored on the top bar. initview starts the
 * request and wires both buttons, and the response handler fills the text view asynchronously.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetScanExplain;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 帮助页面
 */
public class HelpActivity extends BaseActivity {


    @BindView(id = R.id.sc_content)
    TextView sc_content;//内容
    @BindView(id = R.id.top_RelativeLayout)
    RelativeLayout top_RelativeLayout;//获取top 显示位置
    @BindView(id = R.id.help_back)
    ImageView help_back;//返回
    @BindView(id = R.id.help_more)
    ImageView help_more;//more

    @Override
    public int getLayoutResId() {
        return R.layout.activity_help_capture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Other.changeBarTheme(this,Other.TITTLE_THEME_COLOR);
        initview();
    }

    PopupWindow popu;
    View view;//显示more窗口 view

    public void initview() {



        /*求url地址*/
        urlStr =  "https://api.shop.example/appapi/getScanExplain";

        // The request runs asynchronously. The buttons are wired straight after it and work before
        // the text arrives.
        asynGetScanExplainPost();

        help_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        help_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Other.PopuMore(HelpActivity.this, top_RelativeLayout,2);

            }
        });


    }
        /**
         * The back key finishes the activity and then still passes the event to the base class.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if(keyCode==KeyEvent.KEYCODE_BACK){
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }

    /**
     * Sends the common fields as empty strings, so the request carries no user values. Only a
     * resData object with result "1" changes the screen.
     */
    private void asynGetScanExplainPost() {
		String url =  "https://api.shop.example/appapi/getScanExplain";

        Map<String, String> map = new HashMap<String, String>();

        // 请求参数

        map.put("version", "");
        map.put("token", "");
        map.put("userId","");
        map.put("terminalCode","");

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);

        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();

        RequestParams params = new RequestParams();
        params.put("body", jsonstr);

        // 调用请求网络
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The toast text is the error message followed by the raw response content.
                makeToast(error.getLocalizedMessage()+content);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");

                // Without resData, the raw response body is shown as a toast.
                if(resData==null){
                	makeToast(content);
                }else{
                    GetScanExplain getProduct = JSONObject.parseObject(resData.toString(), GetScanExplain.class);

                    if(getProduct.getResult().equals("1") ) {
                        // getScanContent is parsed as HTML, so tags in it are rendered as styled
                        // text.
                        sc_content.setText(Html.fromHtml(getProduct.getScanContent()));
                        System.out.println("getProduct.getErrorCode():"+getProduct.getErrorCode()+"\ngetProduct.getErrorMsg()"+getProduct.getErrorMsg());
                    }
                }
            }

        });
    }
}
