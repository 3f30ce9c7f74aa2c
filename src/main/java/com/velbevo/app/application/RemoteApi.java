/*
 * Static helpers that send requests through AjaxCallback, each adding DEVICE_SOURCE and name
 * headers and delivering a result of type clazz to the method named callback on obj, on the UI
 * thread. The three send variants differ only in progress UI: none, a ProgressDialog managed by
 * aq.progress, or a caller-supplied dialog shown beforehand and kept in proView. getSplashViewInfo
 * goes through sendRequestBackground, and isConnection warns by toast when the network is down.
 */
package com.velbevo.app.application;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.external.androidquery.callback.AjaxCallback;
import com.velbevo.app.util.ActivityUtilByYB;
import com.velbevo.app.util.MyQuery;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RemoteApi {
	/**
	 * Used only in the log line of sendRequestWithDialog; request URLs are used exactly as passed
	 * in.
	 */
	public static String SERVER_BASE = "";

	public static void getSplashViewInfo(MyQuery aq,
			HashMap<String, Object> params, Object obj, String callback) {

		// Requests the result as Object, so the callback receives it untyped.
		sendRequestBackground(aq, "", params, Object.class, obj, callback);
	}
	
	
	public static void getHomeInfo(MyQuery aq, HashMap<String, Object> params,
			Object obj, String callback) {
	}
	
	/**
	 * A null or empty str falls back to the default loading text; the dialog can be cancelled with
	 * back but not by touching outside it.
	 */
	private static ProgressDialog makeTextProgressDialog(MyQuery aq,String str) {
		if (TextUtils.isEmpty(str)){
			str = "数据请求中...";
		}
		ProgressDialog progressDialog = new ProgressDialog(aq.getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setInverseBackgroundForced(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(str);
        return progressDialog;
	}
	
	
	private static <T> void sendRequestBackground(MyQuery aq,String url,
			Map<String, ?> params, Class<T> clazz, Object obj, String callback) {

		// 显示request parameters的方法
		Log.e("NETWORK", (new StringBuilder(String.valueOf(url)).append(
				",json:").append(JSON.toJSON(params))).toString());

		AjaxCallback<T> acb = new AjaxCallback<T>();
		acb.header("DEVICE_SOURCE",ActivityUtilByYB.getDeviceId());
		acb.header("name", "alexlee");
		// AQuery calls the method named callback on obj by reflection when the response arrives.
		acb.url(url).type(clazz).handler(obj, callback);
		acb.uiCallback(true);

		// Both branches send; parameters are attached only when present, and null params are
		// logged as null.
		if (params == null || params.size() == 0) {
			aq.ajax(acb);
		} else {
			acb.params(params);
			aq.ajax(acb);
		}

	}

	private static <T> void sendRequestWithDialog(String str,MyQuery aq,String url,
			Map<String, ?> params, Class<T> clazz, Object obj, String callback) {

		Log.d("NETWORK",
				(new StringBuilder(String.valueOf(SERVER_BASE)).append(url)
						.append(",json:")).append(JSON.toJSON(params))
						.toString());
		Dialog progressDialog = makeTextProgressDialog(aq,str);
		
		AjaxCallback<T> acb = new AjaxCallback<T>();
		acb.header("name", "alex lee");
		acb.header("DEVICE_SOURCE",ActivityUtilByYB.getDeviceId());
		acb.url(url).type(clazz).handler(obj, callback);
		acb.uiCallback(true);

		if (params == null || params.size() == 0) {
			// aq.progress shows the dialog while the request runs and dismisses it afterwards.
			aq.progress(progressDialog).ajax(acb);
		} else {
			acb.params(params);
			aq.progress(progressDialog).ajax(acb);
		}

	}
	/**------------------------------------------自定义 ProgressDialog--------------*/
	public static Dialog proView;
	
	/**
	 * context and tital are not used; the dialog is shown and remembered in proView.
	 */
	public static void getAlertDialog(Dialog dialog, Context context, String tital) {

		dialog.show();// 显示对话框
		proView = dialog;
	}
	
	/**
	 * 自定义对话框
	 */
	private static <T> void sendRequestWithTextDialog(Dialog progressDialog,
			String tital, MyQuery aq, String url, Map<String, ?> params,
			Class<T> clazz, Object obj, String callback) {

		Log.e("NETWORK", (new StringBuilder(String.valueOf(url)).append(
				",json:").append(JSON.toJSON(params))).toString());

		// The dialog is shown before the request starts and is not dismissed here.
		getAlertDialog(progressDialog, aq.getContext(), tital);

		AjaxCallback<T> acb = new AjaxCallback<T>();
		acb.header("DEVICE_SOURCE",ActivityUtilByYB.getDeviceId());
		acb.header("name", "alex lee");
		acb.url(url).type(clazz).handler(obj, callback);
		acb.uiCallback(true);

		if (params == null || params.size() == 0) {
			aq.ajax(acb);
		} else {
			acb.params(params);
			aq.ajax(acb);
		}

	}
	/**---------------------------------------jsonObject-------------------------------*/

	// 将参数转为JSON字符串
	private static String ReadParams(HashMap<String, Object> params) {
		// Copies each key and value into a JSONObject, so {a=1} becomes {"a":1}; a null map throws
		// at keySet.
		JSONObject js = new JSONObject();
		Set<String> key = params.keySet();
		if (key != null) {
			Iterator<String> it = key.iterator();

			while (it.hasNext()) {
				String next = it.next();
				js.put(next, params.get(next));
			}
		}
		return js.toString();
	}
	//--------------------//自定义提示
	public static void isConnection(MyQuery aq){
		// Only shows a toast; it does not stop any request from being sent.
		if (!ActivityUtilByYB.isNetworkAvailable()){
			ActivityUtilByYB.showToast(aq.getContext(), "无网络连接");
		}
	}
	
}
