/*
 * Runs a splash screen that asks the server for ad settings and shows a banner image while a
 * countdown runs, then opens the home screen. onCreate sends the request and starts the countdown
 * at once, so the timer runs no matter how the request turns out. A success reply with result "1"
 * loads the chosen image, and a non-"1" result goes straight to the home screen. Tapping the skip
 * button, an empty image URL or the countdown reaching zero also lead to the home screen. Each of
 * these paths cancels the timer before leaving.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.APIErrorCode;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetAdConfigureList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.ImageUtils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class BannerActivity extends BaseActivity {

    @BindView(id = R.id.back_k)
    ImageView back_k;

    @BindView(id = R.id.test_te)
    TextView test_te;

    @BindView(id = R.id.banner_image)
    ImageView banner_image;
    /**
     * Countdown that ends the splash; the skip button, Back, an error result and an empty image
     * URL all cancel it before leaving.
     */
    private MyCounts mc;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_banner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called ahead of super.onCreate so the no-title feature is requested before any content
        // view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        postGetAdConfigureList();
        // With ticks near 4998, 3998, 2998 and 1998 ms left, onTick computes 3, 2, 1 and then 0,
        // so the home screen opens about three seconds after start.
        mc = new MyCounts(5000, 1000);
        mc.start();
        back_k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mc.cancel();
                goMainActivity();
            }
        });
        test_te.setVisibility(View.GONE);//这个位置显示倒计时
    }

    private void postGetAdConfigureList(){

        urlStr = "https://shop-api.example/appapi/getAdConfigureList";
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", "");
        map.put("merchantId", "1");
        map.put("terminalCode", "");
        // The body sent is the JSON text
        // {"params":{"version":"","merchantId":"1","terminalCode":""}} under the form field body.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        Log.w("post", urlStr + "?body=" + jsonstr);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                // A failed request only goes to the base handler, so the countdown alone moves on
                // to the home screen.
                super.onFailure(error, content);
            }
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A reply after the countdown went on, or after Back closed the splash, changes
                // nothing.
                if (isFinishing()) {
                    return;
                }
                // When resData is absent, or the reply is empty or not JSON, this only logs, and
                // the countdown still moves on to the home screen.
                com.alibaba.fastjson.JSONObject object = null;
                try {
                    object = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parseObject(content).get("resData");
                } catch (com.alibaba.fastjson.JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                if(object!=null){
                    GetAdConfigureList getVersion = com.alibaba.fastjson.JSONObject.parseObject(object.toJSONString(), GetAdConfigureList.class);
                    // Result "1" means the ad list is usable; any other result ends the splash at
                    // once and logs the error message for its code.
                    if (getVersion.getResult().equals("1")) {
                        try{
                            // The spbgd drawable is passed with the URL, and any error while
                            // showing the image is only printed.
                            ImageUtils.display(R.drawable.spbgd,removeNobannerImagerUrl(getVersion.getAdConfigureList()),banner_image);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        mc.cancel();
                        goMainActivity();
                        System.out.println("获取广告图片失败"+APIErrorCode.toErrorMessage(getVersion.getErrorCode()));
                    }
                }else{
                    Log.e("getAdConfigureList","is empty");
                }
            }
        });

    }

    private void goMainActivity(){
        Intent intent=new Intent(this,NewMainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Picks the banner URL from entries whose seat is "2", preferring the image keyed by the
     * screen density and falling back to the plain image; a later matching entry overwrites an
     * earlier one.
     */
    private String removeNobannerImagerUrl(ArrayList<GetAdConfigureList.AdConfigureList> topViewList ){
        String imageUrl="";
        for (int i=0;i<topViewList.size();i++){
            if ("2".equals(topViewList.get(i).getSeat())){
                try{
                    if(TextUtils.isEmpty(topViewList.get(i).getImageMap().get(Other.densityPx()))){
                        imageUrl=topViewList.get(i).getImage();
                    }else {
                        imageUrl=topViewList.get(i).getImageMap().get(Other.densityPx());
                    }
                }catch (NullPointerException e){
                    imageUrl=topViewList.get(i).getImage();
                }

            }
        }
        // With no usable URL the splash is left at once and an empty string is still returned to
        // the caller.
        if(TextUtils.isEmpty(imageUrl)){
            mc.cancel();
            goMainActivity();
            imageUrl="";
        }else {
            // The skip button is shown only when there is an image to display.
            back_k.setVisibility(View.VISIBLE);
        }
        return imageUrl;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the timer and closes the splash without opening the home screen, and
        // returns false; other keys go to the base handler.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mc.cancel();
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    /* 定义一个倒计时的内部类 */
    class MyCounts extends CountDownTimer {
        public MyCounts(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The cancel here has no further effect, since onTick already leaves once the shown
            // value reaches zero.
            mc.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.d(TAG, millisUntilFinished / 1000-1 + "秒钟后，自动跳转到首页");
            test_te.setText(millisUntilFinished / 1000-1 + "秒");//设置倒计时时间
            // Reaching a shown value of zero hides the text, stops the timer and opens the home
            // screen.
            if ((millisUntilFinished / 1000 - 1)<=0){
                test_te.setVisibility(View.GONE);
                mc.cancel();
                goMainActivity();
            }else {
                test_te.setVisibility(View.GONE);
            }
        }
    }
}
