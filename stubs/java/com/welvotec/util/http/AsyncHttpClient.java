// Stand-in for com.welvotec.util.http.AsyncHttpClient: hands on to loopj android-async-http 1.4.4, every request URL going through ServerUrl.rewrite.
package com.welvotec.util.http;

import java.net.URI;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

	/** Every get and post overload ends here, so the URL is rewritten in this one place. */
	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
			HttpUriRequest uriRequest, String contentType,
			ResponseHandlerInterface responseHandler, Context context) {
		if (uriRequest instanceof HttpRequestBase) {
			String url = uriRequest.getURI().toString();
			((HttpRequestBase) uriRequest).setURI(URI.create(ServerUrl.rewrite(url)));
		}
		return super.sendRequest(client, httpContext, uriRequest, contentType,
				responseHandler, context);
	}
}
