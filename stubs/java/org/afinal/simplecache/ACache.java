// Stands in for afinal's ACache: strings kept as files in the app's cache dir, each with an expiry time.
package org.afinal.simplecache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ACache {
	public static final int TIME_HOUR = 60 * 60;

	private static final Map<String, ACache> INSTANCES = new HashMap<String, ACache>();
	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
	}

	public static synchronized ACache get(Context ctx) {
		File dir = new File(ctx.getCacheDir(), "ACache");
		ACache cache = INSTANCES.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(dir);
			INSTANCES.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	/** Keeps value under key for saveTime seconds; the file's first line holds the expiry in ms. */
	public synchronized void put(String key, String value, int saveTime) {
		long expiry = System.currentTimeMillis() + saveTime * 1000L;
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file(key));
			try {
				out.write((expiry + "\n" + value).getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			file(key).delete();
		}
	}

	public synchronized boolean remove(String key) {
		return file(key).delete();
	}

	/** The stored text parsed as a JSON object; null when missing, expired or not an object. */
	public JSONObject getAsJSONObject(String key) {
		String text = getAsString(key);
		if (text == null) {
			return null;
		}
		try {
			return JSON.parseObject(text);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private synchronized String getAsString(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		try {
			byte[] data = new byte[(int) f.length()];
			FileInputStream in = new FileInputStream(f);
			try {
				int off = 0;
				for (int n; off < data.length && (n = in.read(data, off, data.length - off)) != -1;) {
					off += n;
				}
			} finally {
				in.close();
			}
			String text = new String(data, "UTF-8");
			int nl = text.indexOf('\n');
			if (nl < 0 || Long.parseLong(text.substring(0, nl)) < System.currentTimeMillis()) {
				f.delete();
				return null;
			}
			return text.substring(nl + 1);
		} catch (IOException | NumberFormatException e) {
			return null;
		}
	}

	private File file(String key) {
		return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9_.-]", "_"));
	}
}
