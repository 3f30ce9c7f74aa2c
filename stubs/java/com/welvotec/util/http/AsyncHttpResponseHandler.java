// Stand-in for com.welvotec.util.http.AsyncHttpResponseHandler: hands on to loopj android-async-http 1.4.4 (onStart, onSuccess(String), onSuccess(int, String), onFailure(Throwable, String), onFinish).
package com.welvotec.util.http;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import android.os.Message;
import android.util.Log;

public class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	/**
	 * loopj reaches a handler only through a weak reference, and the screens keep none, so a
	 * handler is held here until its request has finished; otherwise a garbage collection between
	 * the reply and its delivery drops the reply.
	 */
	private static final Set<AsyncHttpResponseHandler> PENDING = Collections.synchronizedSet(new HashSet<AsyncHttpResponseHandler>());

	public AsyncHttpResponseHandler() {
		PENDING.add(this);
	}

	@Override
	protected void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == FINISH_MESSAGE) {
			PENDING.remove(this);
		}
	}

	/** Logs the failure; the app's handlers call this through super. */
	@Override
	public void onFailure(Throwable error, String content) {
		Log.w("AsyncHttpClient", "request failed: " + content, error);
	}
}
