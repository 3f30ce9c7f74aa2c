// Shop server stand-in for runs and tests: lookups in the seeded catalogue, money and paging that
// several endpoint classes share.
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class Catalogue {

	/** productType of goods that are shipped; "02" are virtual tickets. */
	static final String GOODS = "01";

	private Catalogue() {
	}

	/** The merchant (mall) whose counter sells the product. */
	static String merchantIdOf(ShopServer.State state, JSONObject product) {
		return state.find("counters", "counterId", product.getString("counterId")).getString("merchantId");
	}

	/** The product's properties as the app's property maps hold them: name to value. */
	static JSONObject propertyMap(JSONObject product) {
		JSONObject properties = product.getJSONObject("properties");
		return properties == null ? new JSONObject() : (JSONObject) properties.clone();
	}

	/** The off-shelf flag the app reads: "1" when the product is not on sale. */
	static String isShelf(JSONObject product) {
		return product.getBooleanValue("onShelf") ? "0" : "1";
	}

	static BigDecimal money(String amount) {
		return amount == null || amount.isEmpty() ? BigDecimal.ZERO : new BigDecimal(amount);
	}

	static String money(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** A number param, or the default when it is absent or empty. */
	static int intParam(JSONObject params, String key, int otherwise) {
		String value = params.getString(key);
		return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
	}

	/** Page pageNumber (from 1) of pageSize items. */
	static JSONArray page(JSONArray all, int pageNumber, int pageSize) {
		JSONArray page = new JSONArray();
		for (int i = (pageNumber - 1) * pageSize; i >= 0 && i < all.size() && i < pageNumber * pageSize; i++) {
			page.add(all.get(i));
		}
		return page;
	}

	/** The total pages for count items of pageSize each. */
	static int pages(int count, int pageSize) {
		return (count + pageSize - 1) / pageSize;
	}

	/** The product of that id; an unknown one is refused. */
	static JSONObject product(ShopServer.State state, String productId) throws ApiError {
		JSONObject product = state.find("products", "productId", productId);
		if (product == null) {
			throw new ApiError("2000", "商品不存在");
		}
		return product;
	}

	/** The merchant (mall) of that id; an unknown one is refused. */
	static JSONObject merchant(ShopServer.State state, String merchantId) throws ApiError {
		JSONObject merchant = state.find("merchants", "merchantId", merchantId);
		if (merchant == null) {
			throw new ApiError("2001", "商户不存在");
		}
		return merchant;
	}

	/** This moment as the app's dates show it (yyyy-MM-dd HH:mm:ss). */
	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/** One more than the largest numeric id under key among the items. */
	static int nextId(List<Object> items, String key) {
		int max = 0;
		for (Object o : items) {
			max = Math.max(max, ((JSONObject) o).getIntValue(key));
		}
		return max + 1;
	}

	/** The next cart line id: above the lines in every member's cart. */
	static int nextCartId(ShopServer.State state) {
		List<Object> lines = new ArrayList<>();
		for (Object cart : state.data().getJSONObject("carts").values()) {
			lines.addAll((JSONArray) cart);
		}
		return nextId(lines, "cartId");
	}
}
