/*
 * Drives the Me tab's more screen and the screens it opens through Robolectric, with a fresh
 * ShopServer per test and member 10001 logged in. more() walks from the app launch through the tab
 * host to the Me tab and then to the more screen. Each test clicks views by id, waits with
 * TestSupport.await for the server's replies, and reads toasts through ShadowToast. It then checks
 * both what the screens show and what the server's state now holds. The update test runs
 * UpdateAppService itself from the service intent the update screen recorded, because Robolectric
 * records service starts without running them.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.app.helpers.UpdateAppService;
import com.velbevo.app.util.DataCleanManager;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** The Me tab's "more" screen: update check, about, feedback; and the scanner's help. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	/**
	 * Created in setUp and stopped in tearDown, so each test has its own server.
	 */
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		// The server has to exist before login, which signs member 10001 in against it. The
		// feedback test later finds its stored row by this same id.
		TestSupport.login(server, "10001");
	}

	@After
	public void tearDown() {
		// As an @After method, this runs even when a test fails, so no server is left running.
		server.stop();
	}

	/** The more screen, opened from the Me tab. */
	private static AppMoreActivity more() {
		// AppStart.open builds each screen from an intent rather than starting it. Index 4 of the
		// tab intents is the tab this helper treats as Me.
		TabActivity main = AppStart.open(AppStart.launch());
		Activity me = AppStart.open(AppStart.tabIntents(main.getTabHost()).get(4));
		// getNextStartedActivity removes each intent it returns, so the loop empties the queue.
		// Without this, TestSupport.next below could return the splash's queued main screen
		// instead of the more screen.
		while (shadowOf(me).getNextStartedActivity() != null) {
			// the splash's start of the main screen is still queued
		}
		me.findViewById(R.id.moreView).performClick();
		return AppStart.open(TestSupport.next(me));
	}

	@Test
	public void theUpdateCheckComparesWithTheServersNewestVersion() throws IOException {
		AppMoreActivity more = more();
		more.findViewById(R.id.linear_new_version).performClick();
		// With the server's seeded versions, the check ends in a toast only, and the next
		// assertion confirms no screen was started.
		TestSupport.await(() -> "当前已是最新版本、祝你使用愉快~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(more).getNextStartedActivity());

		// Raising the newest type-1 version to 1.1.0, and pointing its package at this server,
		// makes the same click start the update screen.
		JSONObject newest = server.state().find("versions", "versionType", "1");
		newest.put("newVersion", "1.1.0");
		newest.put("versionUrlAddress", server.baseUrl() + "/app/velbevo-1.1.0.apk");
		more.findViewById(R.id.linear_new_version).performClick();
		Intent intent = TestSupport.next(more);
		assertEquals("1.1.0", intent.getStringExtra("newVersion"));
		Check_for_updates_Activity update = AppStart.open(intent);
		// The version text is built from the newVersion extra with a V prefix, giving V1.1.0 here.
		assertEquals("发现新版本   V1.1.0", ((TextView) update.findViewById(R.id.text_Version_number)).getText().toString());
		assertTrue(AppStart.texts(update.findViewById(R.id.listView1)).contains(newest.getString("versionDes")));

		// Updating now downloads the package the server serves, then offers to install it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The storage state is set on the line before this click. The click toasts that the
		// download has begun, finishes the update screen, and records a start of UpdateAppService.
		update.findViewById(R.id.button_Immediate_updating).performClick();
		assertEquals("vgo升级安装包下载中", ShadowToast.getTextOfLatestToast());
		assertTrue(update.isFinishing());
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The recorded intent is handed to buildService and taken through create and startCommand,
		// which is where the download runs. The service is kept so onDestroy can be called once
		// the checks are done.
		UpdateAppService downloader = Robolectric.buildService(UpdateAppService.class, service).create().startCommand(0, 1).get();
		// The install intent is started from the update screen and carries the package-archive
		// MIME type and the downloaded file's URI.
		Intent install = TestSupport.next(update);
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// 64 * 1024 = 65536 bytes, the full size of the package the server serves; the file's text
		// then starts with the name and version.
		assertEquals(64 * 1024, apk.length());
		assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("velbevo 1.1.0 "));
		// After the download, the app has stored 0 under Check_and_update in its saved parameters.
		assertEquals("0", BaseActivity.getParam("Check_and_update", ""));
		downloader.onDestroy();
	}

	@Test
	public void aboutShowsTheVersionAndFeedbackIsSent() {
		AppMoreActivity more = more();
		more.findViewById(R.id.guanyu).performClick();
		AboutActivity about = AppStart.open(TestSupport.next(more));
		// The about screen shows the app's own version, 1.0.0, rather than the server's newest
		// version.
		assertEquals("当前版本：V1.0.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

		more.findViewById(R.id.aboutfankui).performClick();
		AboutfeedbbackActivity feedback = AppStart.open(TestSupport.next(more));
		feedback.findViewById(R.id.feedback_submit).performClick();
		// An empty submit is refused with a toast, and the screen stays open.
		assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("Please add gift wrapping");
		((EditText) feedback.findViewById(R.id.feedback_contact)).setText("13800000001");
		feedback.findViewById(R.id.feedback_submit).performClick();
		// Once the reply's toast appears, the screen is finishing and the server holds the content
		// and contact typed above.
		TestSupport.await(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(feedback.isFinishing());
		JSONObject sent = server.state().find("feedbacks", "userId", "10001");
		assertEquals("Please add gift wrapping", sent.getString("content"));
		assertEquals("13800000001", sent.getString("contact"));
		// A count of one checks that only the second submit was stored.
		assertEquals(1, server.state().list("feedbacks").size());
	}

	@Test
	public void settingsClearTheCache() throws Exception {
		AppMoreActivity more = more();
		more.findViewById(R.id.app_more_setting_item).performClick();
		AppSettingActivity settings = AppStart.open(TestSupport.next(more));
		File cache = settings.getCacheDir();
		// Two files in the cache, 3000 + 100 = 3100 bytes, one of them in a subfolder so clearing
		// must recurse.
		new File(cache, "images").mkdirs();
		Files.write(new File(cache, "images/a.png").toPath(), new byte[3000]);
		Files.write(new File(cache, "b.json").toPath(), new byte[100]);

		settings.findViewById(R.id.setting_clear_cache).performClick();
		// The clear button opens a confirmation popup, which Robolectric tracks as the
		// application's latest popup window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.clear_cache_btn).performClick();
		// 3100 bytes / 1024 = 3.027, shown rounded to two places as 3.03KB.
		assertEquals("已经为你成功清理掉3.03KB缓存", ShadowToast.getTextOfLatestToast());
		assertTrue(!popup.isShowing());
		// After the clear, the folder's size is 0, including the images subfolder.
		assertEquals(0, DataCleanManager.getFolderSize(cache));

		settings.findViewById(R.id.setting_clear_cache).performClick();
		// The earlier popup's button is tapped again. With nothing left to clear, the toast
		// changes to the no-cache message.
		popup.getContentView().findViewById(R.id.clear_cache_btn).performClick();
		assertEquals("没有缓存可以清理了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theScannersHelpComesFromTheServer() {
		// The help screen is opened directly, not through the scanner.
		HelpActivity help = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class));
		TextView content = help.findViewById(R.id.sc_content);
		// The help text arrives from the server after the screen opens, so the test waits for any
		// text before comparing; trim drops the surrounding whitespace.
		TestSupport.await(() -> content.getText().length() > 0);
		assertEquals("Point the camera at a product's bar code.\n\nThe product opens once the code is read.",
				content.getText().toString().trim());
	}
}
