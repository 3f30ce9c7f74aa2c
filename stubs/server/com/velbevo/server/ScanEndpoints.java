// Shop server stand-in for runs and tests: the scan endpoints (what a scanned code names, and the
// let's-go goods' stock at this moment) and the order of scanned let's-go goods.
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

final class ScanEndpoints {

	private ScanEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: dimensionsCodeStream, the scanned text. A product's code answers type "3" with
		// the product (goods as productDetailInfoEtity, tickets as dummyProductDetailInfoEtity);
		// a let's-go code type "5" with the event's goods as one sku; a package's code type "2"
		// with its products; a counter's code type "1" with the counter. All name the mall.
		server.add("dimensionsCodeItendify", (params, state) -> {
			JSONObject code = state.find("dimensionCodes", "code", params.getString("dimensionsCodeStream"));
			JSONObject pack = code == null ? null : state.find("packages", "packageId", code.getString("packageId"));
			if (pack != null) {
				return pack(state, pack);
			}
			JSONObject counter = code == null ? null : state.find("counters", "counterId", code.getString("counterId"));
			if (counter != null) {
				return counter(state, counter);
			}
			JSONObject goods = code == null ? null : state.find("letsGoGoods", "eventGoodsId", code.getString("eventGoodsId"));
			String productId = goods != null ? goods.getString("productId") : code == null ? null : code.getString("productId");
			JSONObject product = state.find("products", "productId", productId);
			if (product == null) {
				throw new ApiError("2001", "无法识别的二维码");
			}
			JSONObject merchant = state.find("merchants", "merchantId", Catalogue.merchantIdOf(state, product));
			JSONObject data = new JSONObject();
			data.put("merchantId", merchant.getString("merchantId"));
			data.put("merchantName", merchant.getString("merchantName"));
			data.put("productName", product.getString("productName"));
			if (goods != null) {
				data.put("type", "5");
				letsGo(data, goods, product);
				return data;
			}
			JSONObject entity = new JSONObject();
			entity.put("productId", productId);
			data.put("type", "3");
			data.put(Catalogue.GOODS.equals(product.getString("productType")) ? "productDetailInfoEtity"
					: "dummyProductDetailInfoEtity", entity);
			return data;
		});
	}

	/** A counter's code: the counter and its mall, where the member pays an amount at once. */
	private static JSONObject counter(ShopServer.State state, JSONObject counter) {
		JSONObject data = new JSONObject();
		data.put("type", "1");
		data.put("counterId", counter.getString("counterId"));
		data.put("counterName", counter.getString("counterName"));
		data.put("counterAddress", counter.getString("counterAddress"));
		data.put("counterImage", counter.getString("image"));
		data.put("merchantId", counter.getString("merchantId"));
		data.put("merchantName", state.find("merchants", "merchantId", counter.getString("merchantId")).getString("merchantName"));
		return data;
	}

	/** A package's code: its products with their numbers, and the package's pieces and price. */
	private static JSONObject pack(ShopServer.State state, JSONObject pack) {
		JSONObject merchant = state.find("merchants", "merchantId", pack.getString("merchantId"));
		JSONArray products = new JSONArray();
		BigDecimal price = BigDecimal.ZERO;
		int pieces = 0;
		for (Object o : pack.getJSONArray("items")) {
			JSONObject item = (JSONObject) o;
			JSONObject product = state.find("products", "productId", item.getString("productId"));
			JSONObject row = new JSONObject();
			row.put("merchantId", merchant.getString("merchantId"));
			row.put("merchantName", merchant.getString("merchantName"));
			row.put("productName", product.getString("productName"));
			row.put("productImage", product.getString("image"));
			row.put("productPrice", product.getString("salePrice"));
			row.put("productNumber", item.getString("number"));
			products.add(row);
			pieces += item.getIntValue("number");
			price = price.add(Catalogue.money(product.getString("salePrice")).multiply(BigDecimal.valueOf(item.getIntValue("number"))));
		}
		JSONObject total = new JSONObject();
		total.put("packageId", pack.getString("packageId"));
		total.put("productSum", String.valueOf(pieces));
		total.put("totalPrice", Catalogue.money(price));
		JSONObject data = new JSONObject();
		data.put("type", "2");
		data.put("merchantId", merchant.getString("merchantId"));
		data.put("merchantName", merchant.getString("merchantName"));
		data.put("packageList", products);
		data.put("packageTotalList", one(total));
		return data;
	}

	/**
	 * createOrder of scanned let's-go goods (gid is their eventGoodsId, quan the pieces): within the
	 * event's days and its per-order limit, at the event's price, taken from the event's stock and
	 * picked up at the counter. Params: token, userId, merchantId, counterId, gid, quan.
	 */
	static JSONObject letsGoOrder(ShopServer.State state, JSONObject params, JSONObject goods) throws ApiError {
		JSONObject member = state.requireMember(params);
		int quan = Catalogue.intParam(params, "quan", 0);
		String now = Catalogue.now();
		if (now.compareTo(goods.getString("startDate")) < 0 || now.compareTo(goods.getString("endDate")) >= 0) {
			throw new ApiError("3002", "活动未开始或已结束");
		}
		if (quan < 1 || quan > goods.getIntValue("maxNum")) {
			throw new ApiError("3003", "每单限购" + goods.getString("maxNum") + "件");
		}
		if (goods.getIntValue("soQuan") + quan > goods.getIntValue("stock")) {
			throw new ApiError("3004", "库存不足");
		}
		goods.put("soQuan", goods.getIntValue("soQuan") + quan);
		JSONObject product = state.find("products", "productId", goods.getString("productId"));
		product.put("stock", product.getIntValue("stock") - quan);
		String merchantId = Catalogue.merchantIdOf(state, product);
		JSONObject item = new JSONObject();
		item.put("merchantId", merchantId);
		item.put("productId", product.getString("productId"));
		item.put("productName", product.getString("productName"));
		item.put("salePrice", goods.getString("discPrice"));
		item.put("productNumber", String.valueOf(quan));
		JSONObject pickUp = new JSONObject();
		pickUp.put("sendType", "3");
		pickUp.put("counterId", product.getString("counterId"));
		JSONObject delivery = new JSONObject();
		delivery.put(merchantId, pickUp);
		BigDecimal amount = Catalogue.money(goods.getString("discPrice")).multiply(BigDecimal.valueOf(quan));
		JSONObject order = new JSONObject();
		order.put("mobile", member.getString("phone"));
		order.put("productAmount", Catalogue.money(amount));
		order.put("prefAmount", "0.00");
		order.put("transFee", "0.00");
		order.put("delivery", delivery);
		order.put("eventGoodsId", goods.getString("eventGoodsId"));
		order.put("items", one(item));
		return CheckoutEndpoints.keep(state, params, order, amount);
	}

	/** The let's-go goods as the scan shows them: the product's properties and one sku at the event's price. */
	private static void letsGo(JSONObject data, JSONObject goods, JSONObject product) {
		data.put("counterId", product.getString("counterId"));
		data.put("sysDate", Catalogue.now());
		data.put("openEndDate", goods.getString("endDate"));
		data.put("maxNum", goods.getString("maxNum"));
		JSONArray properties = new JSONArray();
		StringBuilder skuName = new StringBuilder();
		JSONObject propertyMap = Catalogue.propertyMap(product);
		for (Map.Entry<String, Object> property : propertyMap.entrySet()) {
			JSONObject value = new JSONObject();
			value.put("propertyValue", property.getValue());
			JSONObject set = new JSONObject();
			set.put("showName", property.getKey());
			set.put("skuMapfield", String.valueOf(propertyMap.size() - properties.size())); // the app lists the highest first
			set.put("selectPropertyValues", one(value));
			properties.add(set);
			skuName.insert(0, property.getValue() + (skuName.length() == 0 ? "" : "|")); // "size|colour": later values first
		}
		data.put("productSetPropertyList", properties);
		JSONObject disc = new JSONObject();
		disc.put("appEventId", goods.getString("eventId"));
		disc.put("discPrice", goods.getString("discPrice"));
		disc.put("discStartTime", goods.getString("startDate"));
		disc.put("discEndTime", goods.getString("endDate"));
		JSONObject sku = new JSONObject();
		sku.put("productSkuId", product.getString("productId"));
		sku.put("skuCode", goods.getString("eventGoodsId"));
		sku.put("skuName", skuName.toString());
		sku.put("eventGoodsName", product.getString("productName"));
		sku.put("price", product.getString("salePrice"));
		sku.put("stock", String.valueOf(goods.getIntValue("stock") - goods.getIntValue("soQuan")));
		sku.put("productImage", product.getString("image"));
		sku.put("imageMap", new JSONObject());
		sku.put("eventDiscTList", one(disc));
		data.put("skuList", one(sku));
	}

	private static JSONArray one(Object item) {
		JSONArray list = new JSONArray();
		list.add(item);
		return list;
	}
}
