// Stand-in for org.kymjs.kjframe.http.HttpParams: form fields of a KJHttp request, held as loopj RequestParams (put(String, String)).
package org.kymjs.kjframe.http;

import com.loopj.android.http.RequestParams;

public class HttpParams extends RequestParams {
}
