// Stand-in for com.welvotec.util.http.RequestParams: hands on to loopj android-async-http 1.4.4 (put(String, String), toString()).
package com.welvotec.util.http;

public class RequestParams extends com.loopj.android.http.RequestParams {
}
