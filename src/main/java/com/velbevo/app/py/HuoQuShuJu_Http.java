/*
 * Sends a request to the given URL with an empty body and returns the whole response text, with
 * its lines joined. Any failure is printed and yields an empty string.
 */
package com.velbevo.app.py;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HuoQuShuJu_Http {

	static String data;

	public static String getNewsClass(String path) {

		String ua = "";
		BufferedReader r = null;
		InputStream is = null;
		InputStreamReader ir = null;
		StringBuffer sb = new StringBuffer();
		try {

			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// Opening the output stream makes HttpURLConnection send POST rather than GET. Nothing
			// is written, so the body is empty.
			OutputStream os = conn.getOutputStream();
			os.flush();
			os.close();
			is = conn.getInputStream();
			ir = new InputStreamReader(is);
			r = new BufferedReader(ir);
			String content = null;
			// readLine drops line endings, so a response of "a\nb" comes back as "ab".
			while ((content = r.readLine()) != null) {
				sb.append(content);
			}
			ua = sb.toString();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (r != null) {
					r.close();
				}
				if (is != null) {
					is.close();
				}
				if (ir != null) {
					ir.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ua;
	}

}
