// Stand-in for com.welvotec.util.http.AsyncHttpResponseHandler: hands on to loopj android-async-http 1.4.4 (onStart, onSuccess(String), onSuccess(int, String), onFailure(Throwable, String), onFinish).
package com.welvotec.util.http;

public class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
