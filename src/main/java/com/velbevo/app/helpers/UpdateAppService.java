/*
 * Downloads an APK update in a background service and shows its progress in a custom notification.
 * When started, the service sets the "Check_and_update" preference to "1" and posts notification
 * 100, then `updateRunnable` streams the file to `/vgo/app/Vgo.apk` on external storage on its own
 * thread. Progress is drawn into the shared `contentView` and `notification`. On completion,
 * `showInstall` turns the notification into an install shortcut and signals a `Handler`, which
 * opens the package installer. The byte counters and the preference flag are shared by the service
 * and the runnable, and are reset at each start and at hand-off.
 */
package com.velbevo.app.helpers;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.velbevo.app.R;
import com.welvotec.util.download.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppService extends Service {
	private Notification notification;
	private NotificationManager nManager;
	/**
	 * Bytes written so far in the current download; it is cleared in `onStartCommand` and again
	 * when the installer is launched.
	 */
	private int downnum = 0;
	private DownloadManager mDownloadManager;
	/**
	 * Content length reported by the server, or -1 when unknown; every percent calculation guards
	 * on it being positive.
	 */
	private int length;
	/**
	 * Counts progress refreshes; it is compared with the percentage to throttle notification
	 * updates.
	 */
	private int downcount = 0;
	/**
	 * Assigned in `onCreate`, so `setParam` and `getParam` only work after the service has been
	 * created.
	 */
	protected static SharedPreferences preferences;
	protected SharedPreferences.Editor editor;
	private RemoteViews contentView;
	private PendingIntent pendingIntent;
	private Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context=this.getApplicationContext();
		mDownloadManager = DownloadManager.getDownloadManager();
		preferences = getSharedPreferences("User_preservation", MODE_PRIVATE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Counters are reset because a started service instance can receive several start
		// commands.
		downnum = 0;
		downcount = 0;

		CreateInform();
		setParam("Check_and_update", "1");
		return super.onStartCommand(intent, flags, startId);
	}

	public void setParam(String key, String val) {
		editor = preferences.edit();
		editor.putString(key, val);
		editor.commit();
	}

	public String getParam(String key, String Default) {
		return preferences.getString(key, Default);
	}

	@Override
	public void onDestroy() {
		setParam("Check_and_update", "0");
		super.onDestroy();
	}

	public void CreateInform() {
		notification = new Notification();
		notification.icon = R.drawable.vgo_icon;
		notification.tickerText = "开始下载~~";
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		nManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		contentView = new RemoteViews(this.getPackageName(),
				R.layout.news_eerr);
		contentView.setImageViewResource(R.id.image, R.drawable.vgo_icon);
		contentView.setTextViewText(R.id.tv_progress, "已下载了" + 0 + "%");
		contentView.setProgressBar(R.id.progressbar, 100, 0, true);
		notification.contentView = contentView;
		// The same id 100 is reused by every later `notify` and `cancel` call, so each one
		// replaces this notification.
		nManager.notify(100, notification);
		// Network I/O runs on its own thread because Android rejects network calls on the main
		// thread.
		new Thread(new updateRunnable()).start();
	}

	class updateRunnable implements Runnable {
		/**
		 * With no looper passed, the Handler binds to the thread that built the runnable, which is
		 * the main thread via `onStartCommand`.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.parse("file://"
							+ Environment.getExternalStorageDirectory()
							+ "/vgo/app/Vgo.apk"),
							"application/vnd.android.package-archive");

					downcount = 0;
					downnum = 0;
					// The flag is cleared here, and also on failure and in `onDestroy`.
					setParam("Check_and_update", "0");
					startActivity(intent);
				}
			}
		};

		@Override
		public void run() {
			try {
				// The URL comes from the "UpdateApp_url" preference; a blank or missing value
				// falls back to a fixed URL.
				if(!TextUtils.isEmpty(getParam("UpdateApp_url", "")))
					DownLoadApp(getParam("UpdateApp_url", ""));
				else
				{
					DownLoadApp("http://dldir1.qq.com/dlomg/weishi/weishi_guanwang.apk");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				// On any failure the flag is reset and the progress notification is removed.
				setParam("Check_and_update", "0");
				nManager.cancel(100);
			}
		}

		@SuppressLint("ShowToast")
		public void DownLoadApp(String urlString) throws Exception {
			URL url = new URL(urlString);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			length = urlConnection.getContentLength();
			InputStream inputStream = null;
			OutputStream outputStream = null;
			try {
				inputStream = urlConnection.getInputStream();
				outputStream = new FileOutputStream(getFile());
				byte[] buffer = new byte[3072];
				int readsize = 0;
				while ((readsize = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, readsize);
					downnum += readsize;
					// only refresh the notification when the percentage has moved on
					if (length > 0 && (downcount == 0
							|| (downnum * 100L / length - 1) > downcount)) {
						downcount += 1;
						contentView.setTextViewText(R.id.tv_progress, "已下载了"
								+ (downnum * 100L / length) + "%");
						contentView.setProgressBar(R.id.progressbar, 100,
								(int) (downnum * 100L / length), false);
						nManager.notify(100, notification);
					}
					// With a known length, reaching it means the file is complete.
					if (length > 0 && downnum >= length) {
						showInstall((int) (downnum * 100L / length));
					}
				}
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
				urlConnection.disconnect();
			}
			// With an unknown length, the end of the stream counts as completion if any bytes
			// arrived.
			if (length <= 0 && downnum > 0) {
				showInstall(100);
			}
		}

		/** The download is complete: the notification now offers to install it. */
		private void showInstall(int percent) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()
					+ "/vgo/app/Vgo.apk"),
					"application/vnd.android.package-archive");
			// Tapping the notification opens the same APK file through the VIEW action.
			pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
			contentView = new RemoteViews(UpdateAppService.this.getPackageName(),
					R.layout.news_eerr);
			contentView.setImageViewResource(R.id.image, R.drawable.vgo_icon);
			contentView.setTextViewText(R.id.tv_progress, "已经下载成功、点击安装");
			contentView.setProgressBar(R.id.progressbar, 100, percent, false);
			notification.contentView = contentView;
			notification.contentIntent = pendingIntent;
			nManager.notify(100, notification);
			// Message 1 makes the main-thread handler reset the state and launch the installer.
			handler.sendEmptyMessage(1);
		}

		/**
		 * Creates the directory and file when absent; `FileOutputStream` then truncates any
		 * previous APK.
		 */
		public File getFile() throws Exception {
			String SDPATH = getSDCardPath() + "/vgo/app";
			File path = new File(SDPATH);
			File file = new File(SDPATH + "/Vgo.apk");
			if (!path.exists()) {
				path.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			return file;
		}

		private String getSDCardPath() {
			File sdcardDir = null;
			boolean sdcardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
			if (sdcardExist) {
				sdcardDir = Environment.getExternalStorageDirectory();
			}
			return sdcardDir.toString();
		}
	}
}
