// Shop server stand-in for runs and tests: the cart endpoints (the member's cart by merchant with
// the promotions it meets, and its counts).
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

final class CartEndpoints {

	private CartEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: token, userId, type ("1" goods, "0" virtual tickets), selNone, selGoodsIds; a guest
		// (empty token) sends the local cart as goodsQtyMap {productId: quantity}. With neither
		// selNone nor selGoodsIds every line is selected. Amounts count the selected lines.
		server.add("getMemberCartNew", (params, state) -> {
			JSONArray lines = lines(params, state);
			String productType = "0".equals(params.getString("type")) ? "02" : Catalogue.GOODS;
			JSONArray selected = params.getBooleanValue("selNone") ? new JSONArray() : params.getJSONArray("selGoodsIds");
			Map<String, JSONObject> merchants = new LinkedHashMap<>();
			BigDecimal amount = BigDecimal.ZERO;
			BigDecimal weight = BigDecimal.ZERO;
			for (Object o : lines) {
				JSONObject line = (JSONObject) o;
				JSONObject product = state.find("products", "productId", line.getString("productId"));
				if (product == null || !productType.equals(product.getString("productType"))) {
					continue;
				}
				boolean isadd = selected == null || selected.contains(product.getString("productId"));
				JSONObject item = item(line, product, isadd);
				JSONObject merchant = merchants.computeIfAbsent(Catalogue.merchantIdOf(state, product), id -> merchant(state, id));
				merchant.getJSONArray("productList").add(item);
				int quantity = line.getIntValue("quantity");
				BigDecimal lineWeight = Catalogue.money(product.getString("weight")).multiply(BigDecimal.valueOf(quantity));
				add(merchant, "totalNumber", BigDecimal.valueOf(quantity));
				add(merchant, "totalWeight", lineWeight);
				weight = weight.add(lineWeight);
				if (isadd) {
					BigDecimal price = Catalogue.money(product.getString("salePrice")).multiply(BigDecimal.valueOf(quantity));
					add(merchant, "sumPrice", price);
					amount = amount.add(price);
				}
			}
			JSONObject data = counts(state, lines);
			data.put("merchantList", merchants.values());
			data.put("productAmount", Catalogue.money(amount));
			data.put("productAmountNew", Catalogue.money(amount));
			data.put("weihtSum", weight.stripTrailingZeros().toPlainString());
			promotions(state, merchants, amount, data);
			return data;
		});

		// Params: token, userId. The member's cart counts (productTotalSum: pieces of all kinds).
		server.add("getMemberCart", (params, state) -> counts(state, lines(params, state)));
	}

	/** The member's cart lines [{cartId, productId, quantity}], or a guest's from goodsQtyMap. */
	private static JSONArray lines(JSONObject params, ShopServer.State state) throws ApiError {
		String token = params.getString("token");
		if (token == null || token.isEmpty()) {
			JSONArray lines = new JSONArray();
			JSONObject quantities = params.getJSONObject("goodsQtyMap");
			if (quantities != null) {
				for (String productId : quantities.keySet()) {
					JSONObject line = new JSONObject();
					line.put("productId", productId);
					line.put("quantity", quantities.getIntValue(productId));
					lines.add(line);
				}
			}
			return lines;
		}
		String userId = state.requireMember(params).getString("userId");
		JSONObject carts = state.data().getJSONObject("carts");
		if (!carts.containsKey(userId)) {
			carts.put(userId, new JSONArray());
		}
		return carts.getJSONArray(userId);
	}

	/** Pieces in the cart: goods (productSum), virtual tickets (virtualTicketSum) and all. */
	private static JSONObject counts(ShopServer.State state, JSONArray lines) {
		int goods = 0;
		int tickets = 0;
		for (Object o : lines) {
			JSONObject line = (JSONObject) o;
			JSONObject product = state.find("products", "productId", line.getString("productId"));
			if (product != null && Catalogue.GOODS.equals(product.getString("productType"))) {
				goods += line.getIntValue("quantity");
			} else if (product != null) {
				tickets += line.getIntValue("quantity");
			}
		}
		JSONObject data = new JSONObject();
		data.put("productSum", String.valueOf(goods));
		data.put("virtualTicketSum", String.valueOf(tickets));
		data.put("productTotalSum", String.valueOf(goods + tickets));
		return data;
	}

	private static JSONObject merchant(ShopServer.State state, String merchantId) {
		JSONObject merchant = new JSONObject();
		merchant.put("merchantId", merchantId);
		merchant.put("merchantName", state.find("merchants", "merchantId", merchantId).getString("merchantName"));
		merchant.put("totalNumber", "0");
		merchant.put("totalWeight", "0");
		merchant.put("sumPrice", "0.00");
		merchant.put("merchantDiscount", "0.00");
		merchant.put("productList", new JSONArray());
		merchant.put("packageList", new JSONArray());
		return merchant;
	}

	private static JSONObject item(JSONObject line, JSONObject product, boolean isadd) {
		JSONObject item = new JSONObject();
		item.put("cartId", line.getString("cartId"));
		item.put("productId", product.getString("productId"));
		item.put("productName", product.getString("productName"));
		item.put("productNumber", String.valueOf(line.getIntValue("quantity")));
		item.put("productImage", product.getString("image"));
		item.put("weight", product.getString("weight"));
		item.put("listPrice", product.getString("listPrice"));
		item.put("salePrice", product.getString("salePrice"));
		item.put("isShelf", Catalogue.isShelf(product));
		item.put("useQuan", String.valueOf(product.getIntValue("stock")));
		item.put("propertyMap", Catalogue.propertyMap(product));
		item.put("isadd", isadd);
		return item;
	}

	/** Adds to a merchant's number kept as text (totals with two decimals, counts as they are). */
	private static void add(JSONObject merchant, String key, BigDecimal value) {
		BigDecimal sum = new BigDecimal(merchant.getString(key)).add(value);
		merchant.put(key, "sumPrice".equals(key) ? Catalogue.money(sum) : sum.stripTrailingZeros().toPlainString());
	}

	/**
	 * The promotions the cart takes part in: mall ones (orgType "02") on the selected amount, a
	 * merchant's (orgType "03") on its selected sumPrice; each saves reduceAmt once fullAmt is met.
	 */
	static void promotions(ShopServer.State state, Map<String, JSONObject> merchants, BigDecimal amount, JSONObject data) {
		JSONObject xjhEventMap = new JSONObject();
		JSONObject merchantEventMap = new JSONObject();
		JSONObject meventInfoMap = new JSONObject();
		JSONObject goodsEventMap = new JSONObject();
		BigDecimal ipp = BigDecimal.ZERO;
		BigDecimal merchantAmt = BigDecimal.ZERO;
		for (Object o : state.list("promotions")) {
			JSONObject promotion = (JSONObject) o;
			String merchantId = promotion.getString("merchantId");
			boolean mall = "02".equals(promotion.getString("orgType"));
			if (mall ? merchants.isEmpty() : !merchants.containsKey(merchantId)) {
				continue;
			}
			BigDecimal base = mall ? amount : Catalogue.money(merchants.get(merchantId).getString("sumPrice"));
			BigDecimal pref = base.compareTo(Catalogue.money(promotion.getString("fullAmt"))) >= 0
					? Catalogue.money(promotion.getString("reduceAmt")) : BigDecimal.ZERO;
			JSONObject detail = detail(promotion, pref);
			if (mall) {
				ipp = ipp.add(pref);
				xjhEventMap.put(promotion.getString("eventId"), detail);
			} else {
				merchantAmt = merchantAmt.add(pref);
				merchantEventMap.put(merchantId, detail);
				merchants.get(merchantId).put("merchantDiscount", Catalogue.money(pref));
				JSONArray infos = new JSONArray();
				infos.add(promotion.getString("eventName"));
				meventInfoMap.put(merchantId, infos);
			}
			for (JSONObject merchant : merchants.values()) {
				if (!mall && !merchant.getString("merchantId").equals(merchantId)) {
					continue;
				}
				for (Object p : merchant.getJSONArray("productList")) {
					String productId = ((JSONObject) p).getString("productId");
					if (!goodsEventMap.containsKey(productId)) {
						goodsEventMap.put(productId, new JSONArray());
					}
					JSONObject goodsDetail = (JSONObject) detail.clone();
					goodsDetail.put("goodsId", productId);
					goodsEventMap.getJSONArray(productId).add(goodsDetail);
				}
			}
		}
		data.put("xjhEventMap", xjhEventMap);
		data.put("merchantEventMap", merchantEventMap);
		data.put("meventInfoMap", meventInfoMap);
		data.put("goodsEventMap", goodsEventMap);
		data.put("ippPrefAmt", Catalogue.money(ipp));
		data.put("merchantAmt", Catalogue.money(merchantAmt));
		data.put("prefAmt", Catalogue.money(ipp.add(merchantAmt)));
	}

	private static JSONObject detail(JSONObject promotion, BigDecimal pref) {
		JSONObject detail = new JSONObject();
		for (String key : new String[] { "eventId", "eventName", "eventDesc", "orgType", "eventType" }) {
			detail.put(key, promotion.getString(key));
		}
		detail.put("busiId", promotion.getString("merchantId"));
		detail.put("prefAmt", Catalogue.money(pref));
		return detail;
	}
}
