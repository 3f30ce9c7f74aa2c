// Stand-in for org.kymjs.kjframe.KJHttp: form posts handed on to loopj android-async-http 1.4.4, the URL going through ServerUrl.rewrite.
package org.kymjs.kjframe;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.ServerUrl;

public class KJHttp {
	private final AsyncHttpClient mClient = new AsyncHttpClient();

	/** Posts params to url; callback hears the reply on the calling (main) thread. */
	public void post(String url, HttpParams params, final HttpCallBack callback) {
		mClient.post(ServerUrl.rewrite(url), params, new AsyncHttpResponseHandler() {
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
