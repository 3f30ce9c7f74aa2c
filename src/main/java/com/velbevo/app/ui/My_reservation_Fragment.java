/*
 * Inflates a layout that holds a pull-to-load list and a text view. Once the host activity exists,
 * it hides the list and shows the fixed text "敬请期待" in its place. The list is still set up for
 * pull-to-refresh and pull-to-load with this fragment as the listener, and a Handler is created
 * for those callbacks.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.R;
import com.velbevo.app.adapter.My_reservation_fragment_adapter;
import com.velbevo.app.entity.GetMyReserveList;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class My_reservation_Fragment extends Fragment implements IXListViewListener{
        private GetMyReserveList getMyReserveList;
        private XListView mineList;
        private My_reservation_fragment_adapter my_reservation_fragment_adapter;
        private Handler mHandler;
        private TextView show_text;
        private String urlStr="http://203.0.113.10:10002/app-openapi/appapi/getMyReserveList";

@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // With a null parent, the inflated root is returned as is, and the layout_ attributes on
        // its XML root are ignored.
        return inflater.inflate(R.layout.my_reservation_fragment_activity, null);
        }

@Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

        // Runs here rather than in onCreateView because initView1 finds its views through
        // getView(), which returns the inflated root only after onCreateView has returned.
        initView1();
        }

        public void initView1(){
                mineList = (XListView) getView().findViewById(R.id.mineList);
                mineList.setPullLoadEnable(true);
                mineList.setPullRefreshEnable(true);
                mineList.setXListViewListener(this,0);
                show_text = (TextView) getView().findViewById(R.id.show_text);
                show_text.setText("敬请期待");
                // Created on the main thread during setup, so runnables posted to it run on that
                // thread.
                mHandler = new Handler();
                // The list and the text are toggled as a pair; to show data, both visibilities
                // have to be swapped back.
                mineList.setVisibility(View.GONE);
                show_text.setVisibility(View.VISIBLE);

        }

@Override public void onRefresh(int id) {
        mHandler.postDelayed(new Runnable() {
        @Override public void run() {
        }
        }, 2000);
        }

@Override public void onLoadMore(int id) {
        mHandler.postDelayed(new Runnable() {
@Override public void run() {
        }
        }, 2000);

        }

        /*
        必传参数
        */
        private void asynGetMyReserveListPost() {
        Map<String, String> map = new HashMap<String, String>(); // 创建一个Map集合用来添加解析的String数据块
		/*
		 *添加解析的String数据块
		 *version 	客户端版本
		 *terminalCode	客户端系统
		 *userId	用户ID
		 *token	登录设置的标识
		 */
                map.put("version", "");             //版本号
                map.put("terminalCode", "");        //系统版本
                map.put("userId", "");           //用户id
                map.put("token","");             //标识

                Map<String, Object> paramsMap = new HashMap<String, Object>();
                paramsMap.put("params", map);
                JSONObject json = new JSONObject(paramsMap); // JSON格式数据
                String jsonstr = json.toString(); // 转换成标准JSON格式
                RequestParams params = new RequestParams();
                // 载入JSON格式的String数据块
                params.put("body", jsonstr);
                AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
@Override
public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        }

@Override
public void onSuccess(String content) {
        super.onSuccess(content);
        JSONObject jobj = JSONObject.parseObject(content);
        JSONObject resData= ((JSONObject)jobj.get("resData"));
        if(resData==null){
        getMyReserveList=null;
        }
        else{
        getMyReserveList=JSONObject.parseObject(resData.toJSONString(), GetMyReserveList.class);
        if(getMyReserveList.getResult().equals("1")){
        //成功数据
        ArrayList<GetMyReserveList.ReserveList>reserveList=getMyReserveList.getReserveList();
        my_reservation_fragment_adapter=new My_reservation_fragment_adapter(getActivity(),reserveList);
        mineList.setAdapter(my_reservation_fragment_adapter);
        }else {
        //请求错误数据
        Toast.makeText(getActivity(),""+getMyReserveList.getErrorMsg(),Toast.LENGTH_SHORT).show();
        }
        }
        }
        });
        }
        }
