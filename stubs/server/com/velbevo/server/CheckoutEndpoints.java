// Shop server stand-in for runs and tests: settling the cart (order preview with the promotions the
// cart meets, delivery ways and freight per merchant) and making the order from it.
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CheckoutEndpoints {

	private CheckoutEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: token, userId, carIds (the cart lines to settle) or productId and productSum
		// (bought at once), isVtu. Sums, promotions
		// (productProPrice) and per merchant the delivery ways (sendType) and pick-up points.
		server.add("orderProviewNew", (params, state) -> preview(state, params));

		// Params: token, userId, productSumPrice. The member's taken, unused coupons whose full
		// value the order reaches on their days.
		server.add("discountUserMaster", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			JSONArray usable = new JSONArray();
			for (Object o : state.list("memberCoupons")) {
				JSONObject taken = (JSONObject) o;
				JSONObject coupon = state.find("coupons", "couponId", taken.getString("couponId"));
				if (userId.equals(taken.getString("userId")) && usable(taken, coupon, params.getString("productSumPrice")) == null) {
					JSONObject item = new JSONObject();
					item.put("couponCode", taken.getString("couponNum"));
					item.put("parval", Catalogue.money(Catalogue.money(coupon.getString("amount"))));
					item.put("fullval", coupon.getString("fullval"));
					item.put("startDate", coupon.getString("startDate"));
					item.put("endDate", coupon.getString("endDate"));
					usable.add(item);
				}
			}
			JSONObject data = new JSONObject();
			data.put("discountUserMasterList", usable);
			return data;
		});

		// Params: token, userId, discountCode (a coupon number the member holds), productSumPrice.
		// mydis is what the coupon takes off; couponGrantId goes with the order.
		server.add("discountCodeUse", (params, state) -> {
			JSONObject taken = coupon(state, params, params.getString("discountCode"), params.getString("productSumPrice"));
			JSONObject data = new JSONObject();
			data.put("discountCode", taken.getString("couponNum"));
			data.put("couponGrantId", taken.getString("couponNum"));
			data.put("mydis", Catalogue.money(Catalogue.money(state.find("coupons", "couponId", taken.getString("couponId")).getString("amount"))));
			return data;
		});

		// Params: token, userId, busiML [{busiId, totalWeight, provinceId, cityId, districtId}].
		// The express fee of each merchant: firstKgFee for the first kg, extraKgFee per started kg
		// above it.
		server.add("querympbusiTransFee", (params, state) -> {
			state.requireMember(params);
			JSONArray datas = new JSONArray();
			JSONArray busiML = params.getJSONArray("busiML");
			for (Object o : busiML == null ? new JSONArray() : busiML) {
				JSONObject busi = (JSONObject) o;
				JSONObject fee = new JSONObject();
				fee.put("busiId", busi.getString("busiId"));
				fee.put("transFee", Catalogue.money(fee(state, busi.getString("busiId"), Catalogue.money(busi.getString("totalWeight")))));
				datas.add(fee);
			}
			JSONObject data = new JSONObject();
			data.put("datas", datas);
			return data;
		});

		// Params: token, userId, carIds (or gid and quan), goodsType, mpbusiWl {merchantId: sendType "1"/"2"},
		// mpBusiShdz {merchantId: pick-up point id}, recvGoName, detailAddr..., mobile, couponGrantId
		// (a coupon number from discountCodeUse), isOpenInvoice with the invoice fields; virtual
		// tickets (goodsType "02") go without delivery; a scanned let's-go code's gid (its eventGoodsId)
		// makes a let's-go order (ScanEndpoints). The order
		// is kept unpaid, the coupon used, the stock taken and the lines leave the cart.
		server.add("createOrder", (params, state) -> {
			JSONObject letsGo = state.find("letsGoGoods", "eventGoodsId", params.getString("gid"));
			if (letsGo != null) {
				return ScanEndpoints.letsGoOrder(state, params, letsGo); // scanned let's-go goods
			}
			JSONObject preview = preview(state, params);
			String mobile = params.getString("mobile");
			if (mobile == null || mobile.isEmpty() || "0".equals(mobile)) {
				throw new ApiError("1", "请填写手机号码");
			}
			JSONObject ways = params.getJSONObject("mpbusiWl");
			JSONObject points = params.getJSONObject("mpBusiShdz");
			JSONArray items = new JSONArray();
			JSONObject delivery = new JSONObject();
			BigDecimal freight = BigDecimal.ZERO;
			for (Object m : preview.getJSONArray("merchantList")) {
				JSONObject merchant = (JSONObject) m;
				String merchantId = merchant.getString("merchantId");
				String way = ways == null ? null : ways.getString(merchantId);
				if ("02".equals(params.getString("goodsType"))) {
					way = null; // virtual tickets are not delivered
				} else if (way == null || !merchant.getJSONObject("sendType").containsKey(way)) {
					throw new ApiError("1", merchant.getString("merchantName") + "的配送方式有误");
				}
				JSONObject chosen = new JSONObject();
				chosen.put("sendType", way == null ? "0" : way);
				if (way == null) {
					// nothing to deliver
				} else if ("1".equals(way)) {
					if (empty(params.getString("detailAddr"))) {
						throw new ApiError("1", "请选择收货地址");
					}
					if ("0".equals(merchant.getString("freeshipping"))) {
						freight = freight.add(fee(state, merchantId, Catalogue.money(merchant.getString("totalWeight"))));
					}
				} else {
					String point = points == null ? null : points.getString(merchantId);
					if (!pickupIds(state, merchantId).contains(point)) {
						throw new ApiError("1", "请选择自提点");
					}
					chosen.put("busiShdzId", point);
				}
				delivery.put(merchantId, chosen);
				for (Object p : merchant.getJSONArray("productList")) {
					JSONObject line = (JSONObject) p;
					JSONObject item = new JSONObject();
					item.put("merchantId", merchantId);
					for (String key : new String[] { "productId", "productName", "salePrice", "productNumber" }) {
						item.put(key, line.getString(key));
					}
					items.add(item);
				}
			}
			String grant = params.getString("couponGrantId");
			JSONObject taken = empty(grant) ? null : coupon(state, params, grant, preview.getString("productSumPrice"));
			JSONObject invoice = null;
			if ("1".equals(params.getString("isOpenInvoice"))) {
				invoice = new JSONObject();
				for (String key : new String[] { "invoiceType", "invoiceWay", "invoiceTitle", "invoiceDetail", "company", "regTaxNo",
						"compAddr", "compPhone", "compBank", "recvMan", "recvComp" }) {
					if (params.containsKey(key)) {
						invoice.put(key, params.getString(key));
					}
				}
				if (empty(invoice.getString("invoiceTitle")) && empty(invoice.getString("company"))) {
					throw new ApiError("1", "请填写发票抬头");
				}
			}
			for (Object o : items) {
				JSONObject item = (JSONObject) o;
				JSONObject product = state.find("products", "productId", item.getString("productId"));
				product.put("stock", product.getIntValue("stock") - item.getIntValue("productNumber"));
			}
			JSONArray carIds = params.getJSONArray("carIds");
			if (carIds != null) {
				CartEditEndpoints.lines(state, params).removeIf(o -> carIds.contains(((JSONObject) o).getString("cartId")));
			}

			BigDecimal pay = Catalogue.money(preview.getString("productSumPrice"))
					.subtract(Catalogue.money(preview.getString("productProPrice")));
			if (taken != null) {
				pay = pay.subtract(Catalogue.money(state.find("coupons", "couponId", taken.getString("couponId")).getString("amount"))).max(BigDecimal.ZERO);
			}
			pay = pay.add(freight);
			JSONObject order = new JSONObject();
			order.put("mobile", mobile);
			order.put("productAmount", preview.getString("productSumPrice"));
			order.put("prefAmount", preview.getString("productProPrice"));
			order.put("transFee", Catalogue.money(freight));
			// what the offers and the coupon took off, as the order's detail and list read it
			order.put("couponAmt", Catalogue.money(Catalogue.money(preview.getString("productSumPrice")).add(freight).subtract(pay)));
			order.put("delivery", delivery);
			order.put("couponNum", taken == null ? null : taken.getString("couponNum"));
			order.put("invoice", invoice);
			order.put("items", items);
			JSONObject data = keep(state, params, order, pay);
			if (taken != null) {
				taken.put("orderId", data.getString("orderId"));
			}
			return data;
		});
	}

	/**
	 * Keeps the member's new unpaid order, whose kind (cart goods, scanned let's-go goods) has set
	 * the rest: here its numbers (and its items'), its type, date and what is to pay. Answers as createOrder does.
	 */
	static JSONObject keep(ShopServer.State state, JSONObject params, JSONObject order, BigDecimal pay) throws ApiError {
		JSONArray orders = state.list("orders");
		String orderId = String.valueOf(50001 + orders.size());
		order.put("orderId", orderId);
		order.put("orderNo", "VG" + orderId);
		order.put("payNo", "P" + orderId);
		order.put("paymentNo", "P" + orderId);
		order.put("userId", state.requireMember(params).getString("userId"));
		order.put("goodsType", params.getString("goodsType"));
		order.put("orderType", "02".equals(params.getString("goodsType")) ? "2" : "1");
		JSONArray items = order.getJSONArray("items");
		for (int i = 0; i < items.size(); i++) {
			items.getJSONObject(i).put("orderItemId", orderId + (i + 1));
		}
		PaymentEndpoints.unpaid(order);
		order.put("orderDate", Catalogue.now());
		order.put("amount", Catalogue.money(pay));
		orders.add(order);
		JSONObject data = new JSONObject();
		data.put("orderId", orderId);
		data.put("payNo", "P" + orderId);
		data.put("isLingYuan", pay.signum() > 0 ? "1" : "0");
		data.put("lcgPrice", Catalogue.money(pay));
		return data;
	}

	/** The order preview of the member's cart lines named in carIds. */
	private static JSONObject preview(ShopServer.State state, JSONObject params) throws ApiError {
		Map<String, JSONObject> merchants = new LinkedHashMap<>();
		BigDecimal amount = BigDecimal.ZERO;
		int pieces = 0;
		for (JSONObject line : settled(state, params)) {
			JSONObject product = state.find("products", "productId", line.getString("productId"));
			int quantity = line.getIntValue("quantity");
			if (!product.getBooleanValue("onShelf") || quantity > product.getIntValue("stock")) {
				throw new ApiError("1", product.getString("productName") + "库存不足或已下架");
			}
			JSONObject merchant = merchants.computeIfAbsent(Catalogue.merchantIdOf(state, product), id -> merchant(state, id));
			BigDecimal price = Catalogue.money(product.getString("salePrice")).multiply(BigDecimal.valueOf(quantity));
			BigDecimal weight = Catalogue.money(product.getString("weight")).multiply(BigDecimal.valueOf(quantity));
			merchant.put("sumPrice", Catalogue.money(Catalogue.money(merchant.getString("sumPrice")).add(price)));
			merchant.put("totalWeight", Catalogue.money(merchant.getString("totalWeight")).add(weight).stripTrailingZeros().toPlainString());
			merchant.put("totalNumber", String.valueOf(merchant.getIntValue("totalNumber") + quantity));
			merchant.getJSONArray("productList").add(item(product, line));
			amount = amount.add(price);
			pieces += quantity;
		}
		if (merchants.isEmpty()) {
			throw new ApiError("1", "请选择要结算的商品");
		}
		JSONObject events = new JSONObject();
		CartEndpoints.promotions(state, merchants, amount, events);
		JSONArray eventInfos = new JSONArray();
		for (String map : new String[] { "xjhEventMap", "merchantEventMap" }) {
			for (Object d : events.getJSONObject(map).values()) {
				JSONObject detail = (JSONObject) d;
				if (Catalogue.money(detail.getString("prefAmt")).signum() > 0) {
					JSONObject info = new JSONObject();
					info.put("eventName", detail.getString("eventName"));
					info.put("prefAmt", detail.getString("prefAmt"));
					eventInfos.add(info);
				}
			}
		}
		JSONObject busiDis = new JSONObject();
		for (JSONObject merchant : merchants.values()) {
			merchant.put("productProPrice", merchant.getString("merchantDiscount"));
			busiDis.put(merchant.getString("merchantId"), merchant.getString("merchantDiscount"));
			JSONObject delivery = state.find("deliveries", "merchantId", merchant.getString("merchantId"));
			boolean free = Catalogue.money(merchant.getString("sumPrice")).compareTo(Catalogue.money(delivery.getString("freeFrom"))) >= 0;
			merchant.put("freeshipping", free ? "1" : "0");
		}
		JSONObject data = new JSONObject();
		for (Object o : consignees(state, state.requireMember(params).getString("userId"))) {
			JSONObject consignee = (JSONObject) o;
			if ("1".equals(consignee.getString("isDefault"))) {
				data.put("cusAddrEntity", address(consignee));
			}
		}
		data.put("productSum", String.valueOf(pieces));
		data.put("productSumPrice", Catalogue.money(amount));
		data.put("productProPrice", events.getString("prefAmt"));
		data.put("merchantList", merchants.values());
		data.put("orderEventInfoList", eventInfos);
		data.put("mpBusiDis", busiDis);
		data.put("mpSkuDis", new JSONObject());
		data.put("mpBranDis", new JSONObject());
		data.put("mpCutDis", new JSONObject());
		return data;
	}

	/**
	 * The lines to settle: the member's cart lines named in carIds, or one product bought at once
	 * (productId and productSum in the preview, gid and quan in createOrder).
	 */
	private static List<JSONObject> settled(ShopServer.State state, JSONObject params) throws ApiError {
		JSONArray lines = CartEditEndpoints.lines(state, params);
		JSONArray carIds = params.getJSONArray("carIds");
		List<JSONObject> settled = new ArrayList<>();
		String productId = params.containsKey("gid") ? params.getString("gid") : params.getString("productId");
		if (carIds == null && productId != null && state.find("products", "productId", productId) != null) {
			JSONObject line = new JSONObject();
			line.put("productId", productId);
			line.put("quantity", Math.max(1, Catalogue.intParam(params, params.containsKey("quan") ? "quan" : "productSum", 1)));
			settled.add(line);
		}
		for (Object o : carIds == null ? new JSONArray() : carIds) {
			JSONObject line = CartEditEndpoints.line(lines, String.valueOf(o));
			if (line == null) {
				throw new ApiError("1", "购物车中的商品已变化，请刷新购物车");
			}
			settled.add(line);
		}
		return settled;
	}

	private static JSONObject merchant(ShopServer.State state, String merchantId) {
		JSONObject delivery = state.find("deliveries", "merchantId", merchantId);
		JSONObject merchant = new JSONObject();
		merchant.put("merchantId", merchantId);
		merchant.put("merchantName", state.find("merchants", "merchantId", merchantId).getString("merchantName"));
		merchant.put("sumPrice", "0.00");
		merchant.put("totalWeight", "0");
		merchant.put("totalNumber", "0");
		merchant.put("merchantDiscount", "0.00");
		merchant.put("sendType", delivery.getJSONObject("sendType").clone());
		merchant.put("pickupList", delivery.getJSONArray("pickups").clone());
		merchant.put("productList", new JSONArray());
		merchant.put("packageList", new JSONArray());
		return merchant;
	}

	/** The member's coupon numbered code, when it may be used on an order of amount. */
	private static JSONObject coupon(ShopServer.State state, JSONObject params, String code, String amount) throws ApiError {
		String userId = state.requireMember(params).getString("userId");
		for (Object o : state.list("memberCoupons")) {
			JSONObject taken = (JSONObject) o;
			if (userId.equals(taken.getString("userId")) && taken.getString("couponNum").equalsIgnoreCase(String.valueOf(code).trim())) {
				String refused = usable(taken, state.find("coupons", "couponId", taken.getString("couponId")), amount);
				if (refused != null) {
					throw new ApiError("1", refused);
				}
				return taken;
			}
		}
		throw new ApiError("1", "优惠码不存在");
	}

	/** Why a taken coupon can't be used on an order of amount today, or null when it can. */
	private static String usable(JSONObject taken, JSONObject coupon, String amount) {
		String today = LocalDate.now().toString();
		if (taken.containsKey("orderId")) {
			return "优惠码已使用";
		}
		if (today.compareTo(coupon.getString("startDate")) < 0 || today.compareTo(coupon.getString("endDate")) > 0) {
			return "优惠码不在有效期内";
		}
		if (Catalogue.money(amount).compareTo(Catalogue.money(coupon.getString("fullval"))) < 0) {
			return "订单金额未满" + coupon.getString("fullval") + "元";
		}
		return null;
	}

	private static JSONArray consignees(ShopServer.State state, String userId) {
		JSONArray consignees = new JSONArray();
		for (Object o : state.list("consignees")) {
			if (userId.equals(((JSONObject) o).getString("userId"))) {
				JSONObject consignee = (JSONObject) ((JSONObject) o).clone();
				consignee.remove("userId");
				consignees.add(consignee);
			}
		}
		return consignees;
	}

	/** A consignee as the order preview names it (cusAddrEntity). */
	private static JSONObject address(JSONObject consignee) {
		JSONObject address = new JSONObject();
		address.put("cusAddrId", consignee.getString("consigneeId"));
		address.put("receiver", consignee.getString("consigneeName"));
		address.put("mobile", consignee.getString("phone"));
		address.put("provinceId", consignee.getString("provinceId"));
		address.put("province", consignee.getString("province"));
		address.put("cityId", consignee.getString("cityId"));
		address.put("city", consignee.getString("city"));
		address.put("districtId", consignee.getString("areaId"));
		address.put("district", consignee.getString("district"));
		address.put("ditailAddr", consignee.getString("consigneeAddress"));
		return address;
	}

	private static JSONObject item(JSONObject product, JSONObject line) {
		JSONObject item = new JSONObject();
		item.put("productId", product.getString("productId"));
		item.put("productName", product.getString("productName"));
		item.put("productImage", product.getString("image"));
		item.put("listPrice", product.getString("listPrice"));
		item.put("salePrice", product.getString("salePrice"));
		item.put("productNumber", String.valueOf(line.getIntValue("quantity")));
		item.put("weight", product.getString("weight"));
		item.put("isShelf", Catalogue.isShelf(product));
		item.put("useQuan", String.valueOf(product.getIntValue("stock")));
		item.put("propertyMap", Catalogue.propertyMap(product));
		return item;
	}

	/** The express fee of a merchant's parcel of weight kg. */
	private static BigDecimal fee(ShopServer.State state, String merchantId, BigDecimal weight) throws ApiError {
		JSONObject delivery = state.find("deliveries", "merchantId", merchantId);
		if (delivery == null || !delivery.getJSONObject("sendType").containsKey("1")) {
			throw new ApiError("1", "该商户不支持快递配送");
		}
		int extraKg = Math.max(0, weight.setScale(0, RoundingMode.CEILING).intValue() - 1);
		return Catalogue.money(delivery.getString("firstKgFee"))
				.add(Catalogue.money(delivery.getString("extraKgFee")).multiply(BigDecimal.valueOf(extraKg)));
	}

	private static List<String> pickupIds(ShopServer.State state, String merchantId) {
		List<String> ids = new ArrayList<>();
		for (Object o : state.find("deliveries", "merchantId", merchantId).getJSONArray("pickups")) {
			ids.add(((JSONObject) o).getString("id"));
		}
		return ids;
	}

	private static boolean empty(String value) {
		return value == null || value.trim().isEmpty();
	}
}
