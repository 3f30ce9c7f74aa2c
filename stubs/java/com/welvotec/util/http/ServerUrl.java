// Stand-in helper for the app's HTTP layer: points request URLs at the server named by the system property vgo.server.
package com.welvotec.util.http;

public class ServerUrl {

	/**
	 * With vgo.server set (e.g. "http://127.0.0.1:12345") the scheme, host and port of url are
	 * replaced by it, keeping path and query; unset, url is returned as it is.
	 */
	public static String rewrite(String url) {
		String server = System.getProperty("vgo.server");
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		if (start < 0) {
			return url;
		}
		int end = start + 3;
		while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
			end++;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + url.substring(end);
	}
}
