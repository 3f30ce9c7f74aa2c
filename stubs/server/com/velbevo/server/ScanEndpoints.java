// Shop server stand-in for runs and tests: the scan endpoints (what a scanned code names, and the
// let's-go goods' stock at this moment).
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class ScanEndpoints {

	private ScanEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: dimensionsCodeStream, the scanned text. A product's code answers type "3" with
		// the product (goods as productDetailInfoEtity, tickets as dummyProductDetailInfoEtity);
		// a let's-go code type "5" with the event's goods as one sku. Both name the mall.
		server.add("dimensionsCodeItendify", (params, state) -> {
			JSONObject code = state.find("dimensionCodes", "code", params.getString("dimensionsCodeStream"));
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

	/** The let's-go goods as the scan shows them: the product's properties and one sku at the event's price. */
	private static void letsGo(JSONObject data, JSONObject goods, JSONObject product) {
		data.put("counterId", product.getString("counterId"));
		data.put("sysDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		data.put("openEndDate", goods.getString("endDate"));
		data.put("maxNum", goods.getString("maxNum"));
		JSONArray properties = new JSONArray();
		StringBuilder skuName = new StringBuilder();
		for (Map.Entry<String, Object> property : Catalogue.propertyMap(product).entrySet()) {
			JSONObject value = new JSONObject();
			value.put("propertyValue", property.getValue());
			JSONObject set = new JSONObject();
			set.put("showName", property.getKey());
			set.put("skuMapfield", property.getKey());
			set.put("selectPropertyValues", one(value));
			properties.add(set);
			skuName.append(skuName.length() == 0 ? "" : ",").append(property.getValue());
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
