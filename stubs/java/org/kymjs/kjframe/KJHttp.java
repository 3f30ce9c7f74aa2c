// Stand-in for org.kymjs.kjframe.KJHttp: form posts handed on to the app's HTTP client stand-in (loopj based; it rewrites the URL for vgo.server).
package org.kymjs.kjframe;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;

public class KJHttp {
	private final AsyncHttpClient mClient = new AsyncHttpClient();

	/** Posts params to url; callback hears the reply on the calling (main) thread. */
	public void post(String url, HttpParams params, final HttpCallBack callback) {
		mClient.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				callback.onSuccess(content);
			}

			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				callback.onFailure(error, statusCode, content);
			}
		});
	}
}
