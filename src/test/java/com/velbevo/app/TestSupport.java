package com.velbevo.app;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.velbevo.app.entity.LoginResp;
import com.velbevo.app.ui.LoginActivity;
import com.velbevo.server.AppStart;
import com.velbevo.server.Endpoint;
import com.velbevo.server.ShopServer;

/** Starts the shop server stand-in for a test, logs a member in, and waits for replies. */
public final class TestSupport {
	private TestSupport() {
	}

	public static ShopServer server() {
		return ShopServer.start().useForApp();
	}

	/** Stores a login for the member through the login screen's own saving, with a token the server issued. */
	public static String login(ShopServer server, String userId) {
		LoginResp resp = new LoginResp();
		resp.setUserId(userId);
		resp.setToken(server.state().issueToken(userId));
		LoginActivity.saveLogin(RuntimeEnvironment.getApplication(),
				server.state().find("members", "userId", userId).getString("phone"), resp);
		return resp.getToken();
	}

	/** Runs the main looper until the condition holds (replies arrive from the HTTP threads). */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the condition");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Holds the endpoint's answers until the returned gate is opened (counted down). */
	public static CountDownLatch hold(ShopServer server, String name) {
		CountDownLatch gate = new CountDownLatch(1);
		Endpoint[] real = new Endpoint[1];
		real[0] = server.add(name, (params, state) -> {
			try {
				gate.await();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			return real[0].handle(params, state);
		});
		return gate;
	}

	/**
	 * Runs the steps with the app pointed at a page that gives every request the status and body,
	 * as a failing network or server does, until the page has answered and its reply is in; then
	 * points the app back at the shop server. What the steps give is handed back.
	 */
	public static <T> T withPage(ShopServer server, int status, String body, Supplier<T> steps) {
		CountDownLatch answered = new CountDownLatch(1);
		HttpServer page;
		try {
			page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		page.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
			answered.countDown();
		});
		page.start();
		System.setProperty(ShopServer.PROPERTY, "http://127.0.0.1:" + page.getAddress().getPort());
		try {
			T given = steps.get();
			await(() -> answered.getCount() == 0);
			AppStart.settle(500);
			return given;
		} finally {
			page.stop(0);
			server.useForApp();
		}
	}

	/** The intent of the next screen the activity starts, once it has started one. */
	public static Intent next(Activity from) {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}
}
