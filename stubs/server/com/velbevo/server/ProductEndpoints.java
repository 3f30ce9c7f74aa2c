// Shop server stand-in for runs and tests: the product detail endpoints (detail, properties, SKUs,
// virtual tickets, the member's favourites, promotions and adding to the cart).
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ProductEndpoints {

	private ProductEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: productId. goodsType "01" goods, "02" virtual tickets.
		server.add("getProductType", (params, state) -> {
			JSONObject data = new JSONObject();
			data.put("goodsType", product(state, params).getString("productType"));
			return data;
		});

		// Params: productId, userId, token (empty for a guest). The goods with its counter, stock
		// and, for a member, the cart count and whether the product is a favourite.
		server.add("getProductDetail", (params, state) -> {
			JSONObject product = product(state, params);
			JSONObject data = common(state, params, product);
			data.put("item", product.getString("productId"));
			data.put("listPrice", product.getString("listPrice"));
			data.put("salePrice", product.getString("salePrice"));
			data.put("isLgDelivery", "1");
			data.put("isCutPickup", "1");
			data.put("isBuPickup", "0");
			JSONArray images = new JSONArray();
			images.add(product.getString("image"));
			data.put("prodtuctImageList", images);
			return data;
		});

		// Params: productId, userId, token. A virtual ticket with its validity.
		server.add("getVirtualTicketDetail", (params, state) -> {
			JSONObject product = product(state, params);
			JSONObject data = common(state, params, product);
			String end = product.getString("effectEndTime");
			data.put("listPrice", product.getString("listPrice"));
			data.put("salePrice", product.getString("salePrice"));
			data.put("startTime", product.getString("effectStartTime"));
			data.put("endTime", end);
			data.put("isExpired", end != null && LocalDate.parse(end).isBefore(LocalDate.now()) ? "已过期" : "");
			data.put("isAny", "1");
			data.put("isOvertime", "1");
			data.put("isOder", "1");
			JSONArray images = new JSONArray();
			images.add(product.getString("image"));
			data.put("productDetailsImageList", images);
			data.put("imageMapList", new JSONArray()); // no images per screen density: the screen takes productDetailsImageList
			return data;
		});

		// Params: productId. The product's properties [{propertyName, propertyValue}].
		server.add("getProductBasicProperty", (params, state) -> {
			JSONArray list = new JSONArray();
			for (Map.Entry<String, Object> entry : Catalogue.propertyMap(product(state, params)).entrySet()) {
				JSONObject property = new JSONObject();
				property.put("propertyName", entry.getKey());
				property.put("propertyValue", entry.getValue());
				list.add(property);
			}
			JSONObject data = new JSONObject();
			data.put("propertyList", list);
			return data;
		});

		// Params: productId. The SKUs are the products of the same skuGroup (a product without one
		// is its only SKU); the set properties are the property names (sorted) with each SKU's values,
		// sd1..sd3 a SKU's values in that order, imageMap its image per screen density. Sold-out or
		// off-shelf SKUs are left out.
		server.add("getProductSetProperty", (params, state) -> {
			JSONObject product = product(state, params);
			List<JSONObject> skus = new ArrayList<>();
			for (Object o : state.list("products")) {
				JSONObject p = (JSONObject) o;
				String group = product.getString("skuGroup");
				boolean same = group == null ? p == product : group.equals(p.getString("skuGroup"));
				if (same && p.getBooleanValue("onShelf") && p.getIntValue("stock") > 0) {
					skus.add(p);
				}
			}
			List<String> names = new ArrayList<>(Catalogue.propertyMap(product).keySet());
			names.sort(null);
			JSONArray properties = new JSONArray();
			for (int i = 0; i < names.size() && i < 3; i++) {
				JSONArray values = new JSONArray();
				List<String> seen = new ArrayList<>();
				for (JSONObject sku : skus) {
					String value = Catalogue.propertyMap(sku).getString(names.get(i));
					if (value != null && !seen.contains(value)) {
						seen.add(value);
						JSONObject v = new JSONObject();
						v.put("setPropertyValueId", names.get(i) + ":" + value);
						v.put("setPropertyValue", value);
						values.add(v);
					}
				}
				JSONObject property = new JSONObject();
				property.put("setPropertyCode", String.valueOf(i + 1));
				property.put("setPropertyName", names.get(i));
				property.put("productSetPropertyValueList", values);
				properties.add(property);
			}
			JSONArray skuList = new JSONArray();
			for (JSONObject sku : skus) {
				JSONObject item = new JSONObject();
				item.put("productId", sku.getString("productId"));
				for (int i = 0; i < names.size() && i < 3; i++) {
					item.put("sd" + (i + 1), Catalogue.propertyMap(sku).getString(names.get(i)));
				}
				item.put("stock", String.valueOf(sku.getIntValue("stock")));
				item.put("price", sku.getString("listPrice"));
				item.put("salePrice", sku.getString("salePrice"));
				JSONArray images = new JSONArray();
				images.add(sku.getString("image"));
				item.put("productImage", images);
				JSONObject densities = new JSONObject(); // the cart takes a SKU's image by screen density
				for (String density : new String[] { "img1b", "img2b", "img3b" }) {
					densities.put(density, sku.getString("image"));
				}
				JSONArray imageMap = new JSONArray();
				imageMap.add(densities);
				item.put("imageMap", imageMap);
				skuList.add(item);
			}
			JSONObject data = new JSONObject();
			data.put("productSetPropertyList", properties);
			data.put("productSkuList", skuList);
			return data;
		});

		// Params: token, userId, flag ("1" add the shopCartList lines, "0" remove the lines whose
		// cartId is listed), shopCartList [{productId, quantity}], cartId [ids]. Replies the cart
		// count (all pieces) and the pieces of the product now in the cart.
		server.add("operateMemberCart", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			JSONObject carts = state.data().getJSONObject("carts");
			if (!carts.containsKey(userId)) {
				carts.put(userId, new JSONArray());
			}
			JSONArray lines = carts.getJSONArray(userId);
			String current = null;
			if ("1".equals(params.getString("flag"))) {
				for (Object o : listOf(params, "shopCartList")) {
					JSONObject add = (JSONObject) o;
					JSONObject product = state.find("products", "productId", add.getString("productId"));
					if (product == null || !product.getBooleanValue("onShelf")) {
						throw new ApiError("2001", "商品已下架");
					}
					JSONObject line = line(lines, product.getString("productId"));
					int quantity = (line == null ? 0 : line.getIntValue("quantity")) + add.getIntValue("quantity");
					if (add.getIntValue("quantity") <= 0 || quantity > product.getIntValue("stock")) {
						throw new ApiError("2002", "库存不足");
					}
					if (line == null) {
						line = new JSONObject();
						line.put("cartId", String.valueOf(Catalogue.nextCartId(state)));
						line.put("productId", product.getString("productId"));
						lines.add(line);
					}
					line.put("quantity", quantity);
					current = String.valueOf(quantity);
				}
			} else if ("0".equals(params.getString("flag"))) {
				JSONArray ids = listOf(params, "cartId");
				lines.removeIf(o -> ids.contains(((JSONObject) o).getString("cartId")));
			} else {
				throw new ApiError("2003", "操作类型错误");
			}
			JSONObject data = new JSONObject();
			data.put("cartNumber", cartCount(state, userId));
			data.put("cartSum", cartCount(state, userId));
			data.put("currentNumber", current);
			return data;
		});

		// Params: merchantId, productId, token, userId. The promotions the product takes part in
		// (the mall's, and its merchant's) as couponList entries typed by eventType, then the
		// coupons to take (couponType "05", couponStatus "1" once the member has taken it).
		server.add("getSalespromotion", (params, state) -> {
			JSONObject product = product(state, params);
			JSONArray list = new JSONArray();
			for (JSONObject promotion : promotions(state, product, null)) {
				JSONObject item = new JSONObject();
				item.put("couponId", promotion.getString("eventId"));
				item.put("couponName", promotion.getString("eventName"));
				item.put("couponType", promotion.getString("eventType"));
				item.put("orgType", promotion.getString("orgType"));
				list.add(item);
			}
			String userId = state.userIdFor(params.getString("token"));
			for (Object o : state.list("coupons")) {
				JSONObject coupon = (JSONObject) o;
				JSONObject item = new JSONObject();
				item.put("couponId", coupon.getString("couponId"));
				item.put("couponName", coupon.getString("couponName"));
				item.put("couponType", "05");
				item.put("couponStatus", userId != null && CouponEndpoints.memberCoupon(state, userId, coupon.getString("couponId")) != null ? "1" : "0");
				list.add(item);
			}
			JSONObject data = new JSONObject();
			data.put("couponList", list);
			return data;
		});

		// Params: merchantId, productId, eventType. The product's promotions of that type, the
		// mall's (xjhEventList) and the merchant's (merchantEventList), each with its terms and gift.
		server.add("getSalespromotionDetail", (params, state) -> {
			JSONObject product = product(state, params);
			JSONArray mall = new JSONArray();
			JSONArray merchant = new JSONArray();
			for (JSONObject promotion : promotions(state, product, params.getString("eventType"))) {
				JSONObject pref = new JSONObject();
				pref.put("eventId", promotion.getString("eventId"));
				pref.put("fullAmt", promotion.getString("fullAmt"));
				pref.put("fullNum", promotion.getString("fullNum"));
				pref.put("cashAmt", promotion.getString("reduceAmt"));
				pref.put("isCash", "1");
				PromotionEndpoints.gift(state, promotion, pref);
				pref.put("seqno", "1");
				JSONArray prefs = new JSONArray();
				prefs.add(pref);
				JSONObject event = new JSONObject();
				for (String key : new String[] { "eventName", "eventType", "orgType" }) {
					event.put(key, promotion.getString(key));
				}
				event.put("eventPrefList", prefs);
				("02".equals(promotion.getString("orgType")) ? mall : merchant).add(event);
			}
			JSONObject data = new JSONObject();
			data.put("xjhEventList", mall);
			data.put("merchantEventList", merchant);
			return data;
		});
	}

	private static JSONObject product(ShopServer.State state, JSONObject params) throws ApiError {
		return Catalogue.product(state, params.getString("productId"));
	}

	/** The detail both kinds share: names, counter, stock, and the member's cart and favourite. */
	private static JSONObject common(ShopServer.State state, JSONObject params, JSONObject product) {
		JSONObject counter = state.find("counters", "counterId", product.getString("counterId"));
		JSONObject brand = state.find("brands", "brandId", counter.getString("brandId"));
		JSONObject data = new JSONObject();
		data.put("productId", product.getString("productId"));
		data.put("productName", product.getString("productName"));
		data.put("brandName", brand == null ? null : brand.getString("brandName"));
		data.put("merchantId", counter.getString("merchantId"));
		data.put("counterId", counter.getString("counterId"));
		for (String key : new String[] { "counterName", "counterAddress", "counterTel" }) {
			data.put(key, counter.getString(key));
		}
		data.put("counterImage", counter.getString("image"));
		String[] hours = counter.getString("counterBusinessTime").split("-");
		data.put("openStartDate", hours[0]);
		data.put("openEndDate", hours.length > 1 ? hours[1] : null);
		data.put("stockStatus", !product.getBooleanValue("onShelf") ? "已下架" : product.getIntValue("stock") > 0 ? "有货" : "已售罄");
		data.put("useStock", String.valueOf(product.getIntValue("stock")));
		data.put("appDes", product.getString("description"));
		data.put("pcDes", product.getString("description"));
		String userId = state.userIdFor(params.getString("token"));
		JSONObject favourite = userId == null ? null : favourite(state, userId, product.getString("productId"));
		data.put("isIncone", favourite == null ? "0" : "1");
		data.put("incomeId", favourite == null ? null : favourite.getString("incomeId"));
		data.put("cartNumber", userId == null ? null : cartCount(state, userId));
		return data;
	}

	/** The mall's promotions and those of the product's merchant, of one eventType or all. */
	private static List<JSONObject> promotions(ShopServer.State state, JSONObject product, String eventType) {
		String merchantId = Catalogue.merchantIdOf(state, product);
		List<JSONObject> list = new ArrayList<>();
		for (Object o : state.list("promotions")) {
			JSONObject promotion = (JSONObject) o;
			boolean applies = "02".equals(promotion.getString("orgType")) || merchantId.equals(promotion.getString("merchantId"));
			if (applies && (eventType == null || eventType.equals(promotion.getString("eventType")))) {
				list.add(promotion);
			}
		}
		return list;
	}

	private static JSONObject favourite(ShopServer.State state, String userId, String productId) {
		for (Object o : state.list("collections")) {
			JSONObject collection = (JSONObject) o;
			if (userId.equals(collection.getString("userId")) && productId.equals(collection.getString("productId"))) {
				return collection;
			}
		}
		return null;
	}

	/** All pieces in the member's cart, as text. */
	private static String cartCount(ShopServer.State state, String userId) {
		int count = 0;
		JSONArray lines = state.data().getJSONObject("carts").getJSONArray(userId);
		for (Object o : lines == null ? new JSONArray() : lines) {
			count += ((JSONObject) o).getIntValue("quantity");
		}
		return String.valueOf(count);
	}

	private static JSONObject line(JSONArray lines, String productId) {
		for (Object o : lines) {
			if (productId.equals(((JSONObject) o).getString("productId"))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static JSONArray listOf(JSONObject params, String key) {
		JSONArray list = params.getJSONArray(key);
		return list == null ? new JSONArray() : list;
	}
}
