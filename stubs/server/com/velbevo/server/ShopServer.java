// Shop server stand-in for runs and tests: answers the app's /appapi/<name> calls from in-memory
// state seeded from shop-data.json, on 127.0.0.1 and a free port.
package com.velbevo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ShopServer {

	/** The system property the app's HTTP layer takes its scheme, host and port from. */
	public static final String PROPERTY = "vgo.server";

	private final HttpServer http;
	private final State state;
	private final Map<String, Endpoint> endpoints = new HashMap<>();

	private ShopServer(HttpServer http, State state) {
		this.http = http;
		this.state = state;
	}

	/** Starts a server with fresh state from /shop-data.json. */
	public static ShopServer start() {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			ShopServer server = new ShopServer(http, new State(loadData()));
			AdEndpoints.register(server);
			AppEndpoints.register(server);
			SessionEndpoints.register(server);
			HomeEndpoints.register(server);
			BrandEndpoints.register(server);
			BrandCircleEndpoints.register(server);
			CartEndpoints.register(server);
			MemberEndpoints.register(server);
			CouponEndpoints.register(server);
			MemberCouponEndpoints.register(server);
			AddressEndpoints.register(server);
			EcardEndpoints.register(server);
			BillEndpoints.register(server);
			CartEditEndpoints.register(server);
			CartSkuEndpoints.register(server);
			CartOfferEndpoints.register(server);
			OrderEndpoints.register(server);
			PaymentEndpoints.register(server);
			AccountEndpoints.register(server);
			BrowseEndpoints.register(server);
			CounterEndpoints.register(server);
			CheckoutEndpoints.register(server);
			AfterSaleEndpoints.register(server);
			ProductEndpoints.register(server);
			ScanEndpoints.register(server);
			MoreEndpoints.register(server);
			ChallengeEndpoints.register(server);
			ConsoleEndpoints.register(server);
			PromotionEndpoints.register(server);
			SearchEndpoints.register(server);
			http.createContext("/", server::serve);
			http.createContext("/app/", exchange -> AppEndpoints.download(exchange, server.state));
			http.start();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException("shop server did not start", e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Points the app at this server (sets vgo.server to baseUrl()). */
	public ShopServer useForApp() {
		System.setProperty(PROPERTY, baseUrl());
		return this;
	}

	public void stop() {
		if (baseUrl().equals(System.getProperty(PROPERTY))) {
			System.clearProperty(PROPERTY);
		}
		http.stop(0);
	}

	public State state() {
		return state;
	}

	/** Registers the endpoint answering /appapi/name; the one it replaces, or null. */
	public Endpoint add(String name, Endpoint endpoint) {
		return endpoints.put(name, endpoint);
	}

	private static JSONObject loadData() throws IOException {
		try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json")) {
			if (in == null) {
				throw new IOException("shop-data.json is not on the class path");
			}
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int at = path.lastIndexOf("/appapi/");
		String name = at < 0 ? path : path.substring(at + "/appapi/".length());
		JSONObject resData;
		try {
			Endpoint endpoint = at < 0 ? null : endpoints.get(name);
			if (endpoint == null) {
				throw new ApiError("404", "unknown endpoint: " + name);
			}
			JSONObject data = endpoint.handle(readParams(exchange), state);
			resData = new JSONObject();
			resData.put("result", "1");
			if (data != null) {
				resData.putAll(data);
			}
		} catch (ApiError e) {
			resData = error(e.getErrorCode(), e.getErrorMsg());
		} catch (RuntimeException e) {
			e.printStackTrace();
			resData = error("9999", "服务器忙");
		}
		JSONObject reply = new JSONObject();
		reply.put("resData", resData);
		byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static JSONObject error(String errorCode, String errorMsg) {
		JSONObject resData = new JSONObject();
		resData.put("result", "0");
		resData.put("errorCode", errorCode);
		resData.put("errorMsg", errorMsg);
		return resData;
	}

	/** The "params" of the form field body, merged with the plain form and query fields. */
	private static JSONObject readParams(HttpExchange exchange) throws IOException, ApiError {
		Map<String, String> fields = new HashMap<>();
		parseForm(exchange.getRequestURI().getRawQuery(), fields);
		parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), fields);
		JSONObject params = new JSONObject();
		String body = fields.remove("body");
		if (body != null && !body.isEmpty()) {
			try {
				JSONObject inner = JSON.parseObject(body).getJSONObject("params");
				if (inner != null) {
					params.putAll(inner);
				}
			} catch (RuntimeException e) {
				throw new ApiError("400", "body is not {\"params\":{...}}: " + body);
			}
		}
		params.putAll(fields);
		return params;
	}

	private static void parseForm(String form, Map<String, String> fields) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** The server's in-memory state: the seeded data file plus the issued login tokens. */
	public static class State {

		private final JSONObject data;
		private final Map<String, String> tokens = new HashMap<>();

		State(JSONObject data) {
			this.data = data;
		}

		/** The whole seeded data; endpoints read and change it in place. */
		public JSONObject data() {
			return data;
		}

		/** The array section of the data, created empty when absent. */
		public JSONArray list(String section) {
			JSONArray list = data.getJSONArray(section);
			if (list == null) {
				list = new JSONArray();
				data.put(section, list);
			}
			return list;
		}

		/** The first item of a section whose key holds value (compared as text), or null. */
		public JSONObject find(String section, String key, String value) {
			for (Object o : list(section)) {
				JSONObject item = (JSONObject) o;
				if (value != null && value.equals(item.getString(key))) {
					return item;
				}
			}
			return null;
		}

		public String issueToken(String userId) {
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, userId);
			return token;
		}

		/** Ends the session of a token; an unknown token changes nothing. */
		public void dropToken(String token) {
			tokens.remove(token);
		}

		/** Whether the member holds a live token. */
		public boolean hasToken(String userId) {
			return tokens.containsValue(userId);
		}

		/** The userId a token was issued to, or null. */
		public String userIdFor(String token) {
			return token == null ? null : tokens.get(token);
		}

		/** The member the params' token belongs to; ApiError -100 when it is missing or unknown. */
		public JSONObject requireMember(JSONObject params) throws ApiError {
			String userId = userIdFor(params.getString("token"));
			JSONObject member = find("members", "userId", userId);
			if (member == null) {
				throw new ApiError("-100", "请先登录");
			}
			return member;
		}
	}
}
