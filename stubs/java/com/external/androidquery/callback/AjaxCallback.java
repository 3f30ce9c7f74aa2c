// Stands in for android-query's AjaxCallback: one HTTP request whose result goes to a named handler method.
package com.external.androidquery.callback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.welvotec.util.http.ServerUrl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxCallback<T> {
	private String url;
	private Class<T> type;
	private Object handler;
	private String callback;
	private boolean uiCallback = true;
	private Map<String, ?> params;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private Dialog progress;

	public AjaxCallback<T> url(String url) {
		this.url = url;
		return this;
	}

	/** The result type: String, byte[], Bitmap, or a class fastjson parses the body into. */
	public AjaxCallback<T> type(Class<T> type) {
		this.type = type;
		return this;
	}

	/** The result goes to handler's public method callback(String url, T result); result is null on failure. */
	public AjaxCallback<T> handler(Object handler, String callback) {
		this.handler = handler;
		this.callback = callback;
		return this;
	}

	public AjaxCallback<T> header(String name, String value) {
		headers.put(name, value);
		return this;
	}

	/** Non-empty params make the request a form POST; otherwise it is a GET. */
	public AjaxCallback<T> params(Map<String, ?> params) {
		this.params = params;
		return this;
	}

	/** true (the default) delivers the result on the main thread, false on the request thread. */
	public AjaxCallback<T> uiCallback(boolean uiCallback) {
		this.uiCallback = uiCallback;
		return this;
	}

	/** Shown while the request runs, dismissed when the result is delivered. */
	public AjaxCallback<T> progress(Dialog dialog) {
		this.progress = dialog;
		return this;
	}

	public void async(Context context) {
		if (progress != null) {
			progress.show();
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				T result = null;
				try {
					result = transform(fetch());
				} catch (Exception e) {
					Log.w("AjaxCallback", "request failed: " + url, e);
				}
				final T value = result;
				if (uiCallback) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							deliver(value);
						}
					});
				} else {
					deliver(value);
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private byte[] fetch() throws Exception {
		// Every URL passes through ServerUrl.rewrite before connecting, which android-query itself
		// does not do.
		HttpURLConnection conn = (HttpURLConnection) new URL(ServerUrl.rewrite(url)).openConnection();
		try {
			for (Map.Entry<String, String> h : headers.entrySet()) {
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
			if (params != null && !params.isEmpty()) {
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, ?> p : params.entrySet()) {
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8"));
				}
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			if (code >= 400) {
				throw new java.io.IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	@SuppressWarnings("unchecked")
	private T transform(byte[] data) throws Exception {
		if (type == null || type == byte[].class) {
			return (T) data;
		}
		if (type == Bitmap.class) {
			return (T) BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		String text = new String(data, "UTF-8");
		if (type == String.class) {
			return (T) text;
		}
		// Any other type is parsed by fastjson, whereas android-query converts only to its own
		// supported types, such as org.json objects and XmlDom.
		return JSON.parseObject(text, type);
	}

	private void deliver(T result) {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		if (handler == null || callback == null) {
			return;
		}
		try {
			// The handler method is looked up with two parameters, a String and the result type.
			// android-query's callbacks also take an AjaxStatus, and here a failure reaches the
			// handler only as a null result, with no status.
			Method m = handler.getClass().getMethod(callback, String.class, type == null ? byte[].class : type);
			m.invoke(handler, url, result);
		} catch (Exception e) {
			throw new RuntimeException("callback " + callback + " failed", e);
		}
	}
}
