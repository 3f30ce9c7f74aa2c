/*
 * Drives the challenge-game screens end to end under Robolectric, against a test server that is
 * started fresh for each test and logged in as member 10001. Each test opens a page and uses
 * follow to reach the next one: follow takes the intent a click started and opens it. The test
 * then fills fields, clicks, and polls with TestSupport.await until a toast, a stored preference
 * or a server record changes. Server records are seeded and read directly through server.state(),
 * so each result is checked both on screen and in what the app sent. Static fields on Other are
 * reset before each test because the pages read and fill them.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.app.entity.ChallengeTeam;
import com.velbevo.app.helpers.MyDialog;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.service.PushNewService;
import com.velbevo.app.service.TeamJoinerDb;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/**
 * The challenge game. Nothing in the app starts ChallengeGame (the home screen's entry only
 * toasts), so each test opens it by its intent, as the system would, and follows its clicks. The
 * member's matches are also reached from the Me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
	/**
	 * Replaced in setUp and stopped in tearDown, so no test sees records left by another.
	 */
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		// Clearing the loaded challenge makes the wait in game() hold until this test's page has
		// loaded it again.
		Other.challengeInfos = null;
		Other.judgeJoiners.clear(); // the app keeps the team form's rows in a static list
		// Every seeded or checked record below is keyed by this member id.
		TestSupport.login(server, "10001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Returns the phone the app saved as bound, or null while none has been saved.
	 */
	private static String bound() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("UserBindPhoneNumber", Context.MODE_PRIVATE)
				.getString("BindPhoneNum", null);
	}

	/** Opens the game's page and waits for the challenge and the member's phone. */
	private static ChallengeGame game() {
		ChallengeGame game = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), ChallengeGame.class));
		// Both conditions are needed: the challenge info and the bound phone arrive separately,
		// and the later clicks rely on each.
		TestSupport.await(() -> Other.challengeInfos != null && bound() != null);
		return game;
	}

	/**
	 * The click must start an activity; getNextStartedActivity takes the next recorded intent off
	 * the shadow's queue, so a later call sees only activities started after it.
	 */
	private static <T extends Activity> T follow(Activity from, int id) {
		from.findViewById(id).performClick();
		return AppStart.open(shadowOf(from).getNextStartedActivity());
	}

	/**
	 * Sets the whole text at once rather than typing it key by key.
	 */
	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Only the latest toast counts, so if that text is already the latest toast, the wait passes
	 * at once.
	 */
	private static void awaitToast(String text) {
		TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void gamePageShowsTheChallengeAndKeepsTheBoundPhone() {
		ChallengeGame game = game();
		// The page's container shows only after the challenge has loaded.
		assertEquals(View.VISIBLE, game.findViewById(R.id.linear_container).getVisibility());
		// The challenge id and description served by the test server end up in Other's static
		// fields once the page has loaded.
		assertEquals("901", Other.CHALLENGE_BASICID);
		assertEquals("预选赛：个人报名", Other.JOIN_PERSONAL_DESCRIPE);
		assertEquals("13800000001", bound());
	}

	@Test
	public void bindPhoneWithTheTextedCode() {
		// Blanking the member's phone on the server makes the personal entrance lead to the
		// phone-binding page.
		server.state().find("members", "userId", "10001").put("phone", "");
		ChallengeGame game = game();
		ChallengeGetPhoneActivity phone = follow(game, R.id.entrance_join_personal);
		((TextView) phone.findViewById(R.id.edit_offer_phone)).append("13900000009"); // typed in place, as its watcher reads
		phone.findViewById(R.id.tv_get_confirm_code).performClick();
		// Asking for a code creates a checkCodes record for that phone, so the test reads the code
		// from the server instead of from a text message.
		TestSupport.await(() -> server.state().find("checkCodes", "loginName", "13900000009") != null);
		String code = server.state().find("checkCodes", "loginName", "13900000009").getString("checkCode");
		// Changes only the first digit so the code is surely wrong, for example 1234 becomes 2234
		// and 5678 becomes 1678.
		type(phone, R.id.edit_confirm_code, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
		phone.findViewById(R.id.tv_personal_go_join).performClick();
		awaitToast("验证码错误");
		// A wrong code must leave the server-side phone blank.
		assertEquals("", server.state().find("members", "userId", "10001").getString("phone"));

		// The second attempt uses a freshly opened binding page.
		phone = follow(game, R.id.entrance_join_personal);
		((TextView) phone.findViewById(R.id.edit_offer_phone)).append("13900000009"); // typed in place, as its watcher reads
		type(phone, R.id.edit_confirm_code, code);
		phone.findViewById(R.id.tv_personal_go_join).performClick();
		// The correct code both saves the phone locally and writes it to the member record, and
		// then the personal form is started.
		TestSupport.await(() -> "13900000009".equals(bound()));
		assertEquals("13900000009", server.state().find("members", "userId", "10001").getString("phone"));
		assertEquals(ChallengePersonalActivity.class.getName(),
				shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signUpAloneWithAMatchCode() {
		ChallengePersonalActivity form = follow(game(), R.id.entrance_join_personal);
		// The form loads a four-digit picture code, and the test copies it into the confirm field
		// below.
		TestSupport.await(() -> text(form, R.id.tv_confirm_get).matches("\\d{4}"));
		type(form, R.id.edit_joiner_name, "张三");
		((CheckBox) form.findViewById(R.id.ck_man)).setChecked(true);
		type(form, R.id.edit_joiner_birth, "1990-01-01");
		type(form, R.id.edit_joiner_company, "Velbevo");
		// Ten digits, one short, so the first join click is refused for the phone format even
		// though the invite code passed.
		type(form, R.id.edit_joiner_phone, "1380000000");
		type(form, R.id.edit_joiner_idcard, "310101199001011234");
		type(form, R.id.edit_joiner_wechat, "zhangsan");
		type(form, R.id.edit_joiner_confirm_code, text(form, R.id.tv_confirm_get));
		// The server rejects this invite code and accepts the one typed next.
		type(form, R.id.edit_joiner_invite_code, "VG20261229");
		form.findViewById(R.id.tv_invite_use).performClick();
		awaitToast("邀请码无效或已被使用");
		type(form, R.id.edit_joiner_invite_code, "VG20261220");
		form.findViewById(R.id.tv_invite_use).performClick();
		awaitToast("邀请码校验成功");

		form.findViewById(R.id.tv_personal_go_join).performClick();
		awaitToast("手机号码格式不正确");
		// A refused join records no sign-up.
		assertEquals(0, server.state().list("matchSignups").size());
		type(form, R.id.edit_joiner_phone, "13800000001");
		form.findViewById(R.id.tv_personal_go_join).performClick();
		JSONObject code = server.state().find("matchCodes", "code", "VG20261220");
		// A successful join marks the checked invite code as used by this member.
		TestSupport.await(() -> "10001".equals(code.getString("usedBy")));
		JSONObject signup = server.state().list("matchSignups").getJSONObject(0);
		assertEquals("901", signup.getString("basicsId"));
		assertEquals("张三", signup.getJSONArray("myMatchDetailList").getJSONObject(0).getString("name"));
		// The local store keeps the personal joiner, selected with "yes", together with the invite
		// code.
		ChallengeTeam kept = new TeamJoinerDb(form).readOneUserPersonal("yes").get(0);
		assertEquals("张三", kept.getName());
		assertEquals("VG20261220", kept.getInviteCode());
		// Only the code that was checked and used is consumed; another valid code stays free.
		assertNull(server.state().find("matchCodes", "code", "VG20261221").getString("usedBy"));
		// Joining again with the same member and challenge is refused, and the sign-up count stays
		// at one.
		form.findViewById(R.id.tv_personal_go_join).performClick();
		awaitToast("您已报名该赛事");
		assertEquals(1, server.state().list("matchSignups").size());
	}

	@Test
	public void signUpAsATeamKeepsTheJoinersLocally() {
		ChallengeTeamActivity form = follow(game(), R.id.entrance_join_team);
		TextView code = (TextView) form.findViewById(R.id.tv_use_yanzheng);
		TestSupport.await(() -> code.getText().toString().matches("\\d{4}"));
		ListView rows = (ListView) form.findViewById(R.id.lv_team_join);
		// The ListView creates child rows only when laid out, so it is measured and laid out by
		// hand before getChildAt can reach them.
		rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1080, 8000); // a tall screen shows every joiner's row
		// Three joiners fill three rows, in this order.
		String[] names = {"李雷", "王强", "韩梅梅"};
		for (int i = 0; i < names.length; i++) {
			// getChildAt counts header views too, so the row index is shifted past them.
			View row = rows.getChildAt(rows.getHeaderViewsCount() + i);
			fill(row, R.id.edit_name, names[i]);
			pickBirth(row);
			// Gives each row its own phone, for example row 0 gets 13800000000.
			fill(row, R.id.edit_telephone, "1380000000" + i);
			fill(row, R.id.edit_idcard, "31010119900101123" + i);
		}
		type(form, R.id.edit_confirm_code, code.getText().toString());
		type(form, R.id.edit_invite_code, "VG20261221");
		form.findViewById(R.id.tv_invite_use).performClick();
		awaitToast("邀请码校验成功");
		// Kept to watch its usedBy field before and after the join.
		JSONObject used = server.state().find("matchCodes", "code", "VG20261221");
		// A sign-up the server refuses leaves the invite code unused
		JSONObject earlier = JSONObject.parseObject("{\"userId\":\"10001\",\"basicsId\":\"901\",\"myMatchDetailList\":[]}");
		// An existing sign-up for this member and challenge makes the server refuse the team join.
		server.state().list("matchSignups").add(earlier);
		form.findViewById(R.id.tv_team_go_join).performClick();
		awaitToast("您已报名该赛事");
		// Gives pending work time to finish, so the null check below sees the state after the
		// refusal.
		AppStart.settle(300);
		assertNull(used.getString("usedBy"));
		// With the earlier sign-up gone, the same click is accepted.
		server.state().list("matchSignups").remove(earlier);
		form.findViewById(R.id.tv_team_go_join).performClick();
		// Waits for both effects, the code being used and the single sign-up, before reading it.
		TestSupport.await(() -> "10001".equals(used.getString("usedBy")) && server.state().list("matchSignups").size() == 1);
		JSONObject signup = server.state().list("matchSignups").getJSONObject(0);
		// A team sign-up is marked as a group with "1".
		assertEquals("1", signup.getString("isGroup"));
		// Detail entries keep the row order, so index 2 is the third row.
		assertEquals("韩梅梅", signup.getJSONArray("myMatchDetailList").getJSONObject(2).getString("name"));
		// Team joiners are read back with "no", and three are kept in row order.
		List<ChallengeTeam> kept = new TeamJoinerDb(form).readOneUserPersonal("no");
		assertEquals(3, kept.size());
		assertEquals("王强", kept.get(1).getName());
		// The birth date chosen through the popup is the same one sent to the server.
		assertEquals(kept.get(1).getBirth(), signup.getJSONArray("myMatchDetailList").getJSONObject(1).getString("birthday"));
	}

	@Test
	public void useAnInviteCodeFromMyMatchesOnTheMeTab() {
		// A seeded personal sign-up with status "1" is shown as under review below.
		server.state().list("matchSignups").add(JSONObject.parseObject(
				"{\"userId\":\"10001\",\"basicsId\":\"901\",\"isGroup\":\"0\",\"status\":\"1\",\"myMatchDetailList\":[]}"));
		TabActivity main = AppStart.open(AppStart.launch());
		// Tab index 4 is the Me tab, and its mydirction entry opens the member's match records.
		ChallengeGameRecordActivity records = follow(AppStart.open(AppStart.tabIntents(main.getTabHost()).get(4)), R.id.mydirction);
		ListView list = (ListView) records.findViewById(R.id.challenge_record_xlistview);
		TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		// The first row after the headers is built straight from the adapter, without layout.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("审核中", ((TextView) row.findViewById(R.id.challenge_record_state)).getText().toString());
		row.findViewById(R.id.challenge_record_have_code).performClick();
		UseInviteCodeActivity use = AppStart.open(shadowOf(records).getNextStartedActivity());
		TestSupport.await(() -> text(use, R.id.tv_confirm_use).matches("\\d{4}"));
		String code = text(use, R.id.tv_confirm_use);
		// The picture code shown is one the server issued.
		assertTrue(server.state().list("pictureCodes").contains(code));

		// Changing the first digit makes the code wrong, and the warning shows on typing alone,
		// with no click.
		type(use, R.id.edit_confirm_code, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
		assertEquals(View.VISIBLE, use.findViewById(R.id.tv_joiner_confirmcode_wrong).getVisibility());
		type(use, R.id.edit_confirm_code, code);
		assertEquals(View.INVISIBLE, use.findViewById(R.id.tv_joiner_confirmcode_wrong).getVisibility());
		type(use, R.id.edit_invite_code, "VG20261220");
		// The use button stays disabled until the invite code is checked.
		assertFalse(use.findViewById(R.id.tv_go_use).isEnabled());
		use.findViewById(R.id.tv_invite_use).performClick();
		TestSupport.await(() -> use.findViewById(R.id.tv_go_use).isEnabled());
		// Checking a code does not consume it; only using it does.
		assertNull(server.state().find("matchCodes", "code", "VG20261220").getString("usedBy"));
		use.findViewById(R.id.tv_go_use).performClick();
		TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
		Dialog done = ShadowDialog.getLatestDialog();
		// The dialog confirms the sign-up, and by then the server has marked the code as used.
		assertEquals("您已报名，我们会尽快审核~~", ((TextView) done.findViewById(R.id.textView1)).getText().toString());
		assertEquals("10001", server.state().find("matchCodes", "code", "VG20261220").getString("usedBy"));
		// Dismissing the dialog finishes this page and opens the records list again.
		done.findViewById(R.id.issue_sign_cannel).performClick();
		assertTrue(use.isFinishing());
		assertEquals(ChallengeGameRecordActivity.class.getName(), shadowOf(use).getNextStartedActivity().getComponent().getClassName());
	}

	/** UseInviteCodeActivity: an invite code changed after its check cannot be used until the new one is checked. */
	@Test
	public void anInviteCodeChangedAfterItsCheckIsNotUsable() {
		server.state().list("matchSignups").add(JSONObject.parseObject(
				"{\"userId\":\"10001\",\"basicsId\":\"901\",\"isGroup\":\"0\",\"status\":\"1\",\"myMatchDetailList\":[]}"));
		// Here the records are reached from the game page rather than from the Me tab.
		ChallengeGameRecordActivity records = follow(game(), R.id.my_used_challenge);
		ListView list = (ListView) records.findViewById(R.id.challenge_record_xlistview);
		TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.challenge_record_have_code).performClick();
		UseInviteCodeActivity use = AppStart.open(shadowOf(records).getNextStartedActivity());
		TestSupport.await(() -> text(use, R.id.tv_confirm_use).matches("\\d{4}"));
		type(use, R.id.edit_confirm_code, text(use, R.id.tv_confirm_use));
		type(use, R.id.edit_invite_code, "VG20261220");
		use.findViewById(R.id.tv_invite_use).performClick();
		TestSupport.await(() -> use.findViewById(R.id.tv_go_use).isEnabled());

		type(use, R.id.edit_invite_code, "VG20261221");
		// Runs the work posted by the text change before the buttons' states are checked.
		shadowOf(Looper.getMainLooper()).idle();
		// A new code disables use again and re-enables the check, so an unchecked code cannot be
		// used.
		assertFalse(use.findViewById(R.id.tv_go_use).isEnabled());
		assertTrue(use.findViewById(R.id.tv_invite_use).isEnabled());
	}

	/** Touches the row's birth field and confirms the date popup's choice. */
	private static void pickBirth(View row) {
		// The birth field opens its date popup on a touch-down event rather than a click.
		row.findViewById(R.id.edit_borth).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The popup is found through the application's shadow as the most recent one shown.
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Confirms whatever date the popup offers, so the test never fixes a birth date.
		picker.getContentView().findViewById(R.id.imageView1).performClick();
	}

	private static void fill(View row, int id, String text) {
		TextView field = (TextView) row.findViewById(id);
		// The field is focused before its text is set, as it would be while the user types.
		field.requestFocus();
		field.setText(text);
	}

	@Test
	public void myMatchesTheirDetailAndPushedMessages() throws Exception {
		ChallengeGame game = game();
		signUpAlone(game);
		// Status "2" is shown below as a successful sign-up.
		server.state().list("matchSignups").getJSONObject(0).put("status", "2");
		ChallengeGameRecordActivity records = follow(game, R.id.my_used_challenge);
		ListView list = (ListView) records.findViewById(R.id.challenge_record_xlistview);
		TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		// The layout above created the rows, so the first one after the headers can be read.
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("城市定向挑战赛", ((TextView) row.findViewById(R.id.challenge_record_detail)).getText().toString());
		assertEquals("报名成功", ((TextView) row.findViewById(R.id.challenge_record_state)).getText().toString());
		assertEquals("个人", ((TextView) row.findViewById(R.id.challenge_record_personal)).getText().toString());
		row.findViewById(R.id.challenge_record_checkinfo).performClick();
		// The detail page loads its state from the server, so the test waits for it before
		// checking the description and title.
		ChallengeTeamCheckActivity detail = AppStart.open(shadowOf(records).getNextStartedActivity());
		TestSupport.await(() -> "报名成功".equals(text(detail, R.id.tv_state)));
		assertEquals("预选赛挑战成功", text(detail, R.id.tv_descripe));
		assertEquals("个人报名", text(detail, R.id.tv_tittle));

		// A challenge push is kept in the local store and listed; its "check" opens the detail.
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		push.putExtra(JPushInterface.EXTRA_ALERT, "您的定向赛报名已通过");
		// pushType 6 together with the member and challenge ids lets the stored message open that
		// challenge's detail.
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"pushType\":\"6\",\"name\":\"我的定向赛\",\"iconPath\":\"\","
				+ "\"customerId\":\"10001\",\"basicsId\":\"901\",\"today\":\"2026-12-17 10:00:00\"}");
		// Delivers the notification broadcast straight to the receiver, as JPush would.
		new PushNewService().onReceive(RuntimeEnvironment.getApplication(), push);
		Other.challengeInfos = null; // as when the app starts from the push
		ChallengeMessageActivity messages = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), ChallengeMessageActivity.class));
		ListView shown = (ListView) messages.findViewById(R.id.list_challenge);
		// The newest stored message is the last item in the list.
		View item = shown.getAdapter().getView(shown.getAdapter().getCount() - 1, null, shown);
		assertEquals("您的定向赛报名已通过", ((TextView) item.findViewById(R.id.challenge_record_personal)).getText().toString());
		item.findViewById(R.id.challenge_check).performClick();
		TestSupport.await(() -> shadowOf(messages).peekNextStartedActivity() != null);
		Intent next = shadowOf(messages).getNextStartedActivity();
		assertEquals(ChallengeTeamCheckActivity.class.getName(), next.getComponent().getClassName());
		// "0" marks the personal, not group, sign-up made above.
		assertEquals("0", next.getStringExtra("challengeGroup"));
		assertEquals("901", next.getStringExtra("challengeId"));
	}

	/** Signs the member up alone through the form, as signUpAloneWithAMatchCode does. */
	private void signUpAlone(ChallengeGame game) {
		ChallengePersonalActivity form = follow(game, R.id.entrance_join_personal);
		TestSupport.await(() -> text(form, R.id.tv_confirm_get).matches("\\d{4}"));
		type(form, R.id.edit_joiner_name, "张三");
		((CheckBox) form.findViewById(R.id.ck_man)).setChecked(true);
		type(form, R.id.edit_joiner_birth, "1990-01-01");
		type(form, R.id.edit_joiner_phone, "13800000001");
		form.findViewById(R.id.tv_personal_go_join).performClick();
		TestSupport.await(() -> server.state().list("matchSignups").size() == 1);
	}
}
