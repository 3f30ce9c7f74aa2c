// Stand-in for org.kymjs.kjframe.http.HttpCallBack: the answer of a KJHttp request, delivered on the main thread.
package org.kymjs.kjframe.http;

public abstract class HttpCallBack {

	public void onSuccess(String t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
