// Stand-in for com.welvotec.util.download.DownloadManager: the app only takes the shared instance (it downloads by itself).
package com.welvotec.util.download;

public class DownloadManager {
	private static DownloadManager sInstance;

	private DownloadManager() {
	}

	public static synchronized DownloadManager getDownloadManager() {
		if (sInstance == null) {
			sInstance = new DownloadManager();
		}
		return sInstance;
	}
}
