package com.velbevo.app;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.velbevo.app.entity.LoginResp;
import com.velbevo.app.ui.LoginActivity;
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
	 * Points the app at a page that gives every request the status and body, as a failing network
	 * or server does, counting each answer down on the latch. Stop it and call the shop server's
	 * useForApp to point the app back.
	 */
	public static HttpServer page(int status, String body, CountDownLatch answered) {
		try {
			HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			page.createContext("/", exchange -> {
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(status, bytes.length);
				exchange.getResponseBody().write(bytes);
				exchange.close();
				answered.countDown();
			});
			page.start();
			System.setProperty(ShopServer.PROPERTY, "http://127.0.0.1:" + page.getAddress().getPort());
			return page;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The intent of the next screen the activity starts, once it has started one. */
	public static Intent next(Activity from) {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}
}
