// Shop server stand-in for runs and tests: the member's orders (lists by type, detail, cancel,
// delete, sign for) and virtual tickets.
//
// An order in the "orders" section: orderId, userId, orderType ("1" goods, "2" virtual tickets),
// orderNo, paymentNo, orderDate, orderStatus (1 trading, 2 unpaid, 3 done, 4 closed, 5 cancelled),
// busiStatus (1 unpaid, 5 to sign for, 6 done, 8 cancelled, ...), payStatus ("0" unpaid, "1" paid),
// merchantId, counterId, sendType, transFee, couponAmt, the delivery and payment fields, sendNo,
// sendComp and courierInfo {time: progress}, and items [{orderItemId, productId, quantity,
// orderItemStatus, retStatus, isShare, isReturn (tickets may be refunded), a ticket's startTime and
// endTime, ticketCodes [{ticketCode, ticketStatusValue}]}]. A ticket's vtuUseId is its item's
// orderItemId and its index. Prices come from the products unless an item names its salePrice.
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

final class OrderEndpoints {

	private OrderEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: token, orderType ("1"/"01" goods, "2"/"02" virtual), pageNumber, pageSize. The
		// member's orders of products, newest first (not e-card top-ups or easy purchases, which have no items).
		server.add("getMemberOrder", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			String type = params.getString("orderType");
			String orderType = type != null && type.endsWith("2") ? "2" : "1";
			JSONArray all = new JSONArray();
			for (Object o : state.list("orders")) {
				JSONObject order = (JSONObject) o;
				if (userId.equals(order.getString("userId")) && order.containsKey("items") && orderType.equals(typeOf(order))) {
					all.add(0, row(state, order));
				}
			}
			JSONObject data = new JSONObject();
			data.put("totalCount", String.valueOf(all.size()));
			data.put("orderList", Catalogue.page(all, Catalogue.intParam(params, "pageNumber", 1),
					Catalogue.intParam(params, "pageSize", 10)));
			return data;
		});

		// Params: token, orderId. One goods order with its delivery, payment and products.
		server.add("getMemberOrderDetail", (params, state) -> {
			JSONObject order = order(state, params, "orderId", params.getString("orderId"));
			JSONObject data = new JSONObject();
			for (String key : new String[] { "orderNo", "orderDate", "orderStatus", "busiStatus", "payStatus",
					"paymentNo", "paymentDate", "paymentMode", "finishDate", "merchantId", "counterId", "sendType",
					"pickUpCode", "pickupAddr", "recvGoName", "recvMobile", "detailAddr", "isOpenInvoice" }) {
				data.put(key, order.getString(key));
			}
			BigDecimal amount = amount(state, order);
			BigDecimal transFee = Catalogue.money(order.getString("transFee"));
			BigDecimal coupon = Catalogue.money(order.getString("couponAmt"));
			BigDecimal paid = amount.add(transFee).subtract(coupon);
			data.put("busiId", order.getString("merchantId"));
			data.put("merchantName", merchantName(state, order));
			JSONObject counter = state.find("counters", "counterId", order.getString("counterId"));
			if (counter != null) {
				data.put("counterName", counter.getString("counterName"));
				data.put("mobile", counter.getString("counterTel"));
			}
			data.put("amount", Catalogue.money(amount));
			data.put("transFee", Catalogue.money(transFee));
			data.put("couponAmt", Catalogue.money(coupon));
			data.put("paymentPrice", Catalogue.money(paid));
			data.put("sumSale", String.valueOf(pieces(order)));
			data.put("courierInfo", order.containsKey("courierInfo") ? order.getJSONObject("courierInfo") : new JSONObject());
			JSONObject recode = new JSONObject();
			recode.put("tradingAmt", Catalogue.money(amount));
			recode.put("transFee", Catalogue.money(transFee));
			recode.put("couponAmt", Catalogue.money(coupon));
			recode.put("payDiscAmt", Catalogue.money(paid));
			data.put("payOrderRecode", recode);
			JSONArray products = new JSONArray();
			for (Object o : order.getJSONArray("items")) {
				JSONObject product = product(state, (JSONObject) o);
				product.put("productId", ((JSONObject) o).getString("productId"));
				product.put("merchantId", order.getString("merchantId"));
				product.put("versionNum", "1");
				products.add(product);
			}
			data.put("productList", products);
			return data;
		});

		// Params: token, payNo, cancelMsg, orderType. Only an unpaid order can be cancelled.
		server.add("cancleOrder", (params, state) -> {
			JSONObject order = order(state, params, "paymentNo", params.getString("payNo"));
			if (!"0".equals(order.getString("payStatus")) || "5".equals(order.getString("orderStatus"))) {
				throw new ApiError("3001", "该订单不能取消");
			}
			order.put("orderStatus", "5");
			order.put("busiStatus", "8");
			order.put("cancelMsg", params.getString("cancelMsg"));
			setItemStatus(order, "8");
			return null;
		});

		// Params: token, orderId, orderType. Only a closed or cancelled order can be deleted.
		server.add("delOrder", (params, state) -> {
			JSONObject order = order(state, params, "orderId", params.getString("orderId"));
			String status = order.getString("orderStatus");
			if (!"4".equals(status) && !"5".equals(status)) {
				throw new ApiError("3002", "该订单不能删除");
			}
			state.list("orders").remove(order);
			return null;
		});

		// Params: token, orderId. Signs for an order that is waiting for it (busiStatus 5).
		server.add("dealSignOrderDetail", (params, state) -> {
			JSONObject order = order(state, params, "orderId", params.getString("orderId"));
			if (!"5".equals(order.getString("busiStatus"))) {
				throw new ApiError("3003", "该订单不能签收");
			}
			order.put("orderStatus", "3");
			order.put("busiStatus", "6");
			order.put("finishDate", Catalogue.now());
			setItemStatus(order, "6");
			return null;
		});

		// Params: token, pageNumber, pageSize. The tickets of the member's paid virtual orders.
		server.add("getMyVirtualTicket", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			JSONArray tickets = new JSONArray();
			for (Object o : state.list("orders")) {
				JSONObject order = (JSONObject) o;
				if (!userId.equals(order.getString("userId")) || !"2".equals(typeOf(order))
						|| !"1".equals(order.getString("payStatus"))) {
					continue;
				}
				for (Object i : order.getJSONArray("items")) {
					JSONObject item = (JSONObject) i;
					JSONObject product = state.find("products", "productId", item.getString("productId"));
					JSONArray codes = item.getJSONArray("ticketCodes");
					JSONObject ticket = new JSONObject();
					ticket.put("orderId", order.getString("orderId"));
					ticket.put("ticketCode", codes == null || codes.isEmpty() ? "" : codes.getJSONObject(0).getString("ticketCode"));
					ticket.put("virtualTicketName", product.getString("productName"));
					ticket.put("virtualTicketImage", product.getString("image"));
					ticket.put("effectStartTime", item.getString("startTime"));
					ticket.put("effectEndTime", item.getString("endTime"));
					ticket.put("virtualTicketCodeList", codes == null ? new JSONArray() : codes);
					tickets.add(0, ticket);
				}
			}
			JSONObject data = new JSONObject();
			data.put("virtualTicketList", Catalogue.page(tickets, Catalogue.intParam(params, "pageNumber", 1),
					Catalogue.intParam(params, "pageSize", 10)));
			return data;
		});

		// Params: token, orderId. One virtual ticket order with its tickets.
		server.add("getMemberOrderVtuDetail", (params, state) -> {
			JSONObject order = order(state, params, "orderId", params.getString("orderId"));
			JSONObject data = new JSONObject();
			for (String key : new String[] { "orderNo", "orderDate", "payStatus", "paymentNo", "paymentDate",
					"paymentMode", "finishDate", "merchantId", "counterId" }) {
				data.put(key, order.getString(key));
			}
			data.put("orderStatus", STATUS_TEXT[Integer.parseInt(order.getString("orderStatus"))]);
			data.put("merchantName", merchantName(state, order));
			JSONObject counter = state.find("counters", "counterId", order.getString("counterId"));
			if (counter != null) {
				data.put("counterName", counter.getString("counterName"));
				data.put("counterTel", counter.getString("counterTel"));
			}
			data.put("mobile", state.find("members", "userId", order.getString("userId")).getString("phone"));
			data.put("payableAmt", Catalogue.money(amount(state, order)));
			data.put("sumSale", String.valueOf(pieces(order)));
			JSONArray products = new JSONArray();
			for (Object o : order.getJSONArray("items")) {
				JSONObject item = (JSONObject) o;
				JSONObject product = product(state, item);
				product.put("productId", item.getString("productId"));
				product.put("startTime", item.getString("startTime"));
				product.put("endTime", item.getString("endTime"));
				product.put("isReturn", item.getString("isReturn") == null ? "0" : item.getString("isReturn"));
				JSONArray rma = new JSONArray();
				JSONArray codes = item.getJSONArray("ticketCodes");
				for (int c = 0; codes != null && c < codes.size(); c++) {
					JSONObject code = new JSONObject();
					code.put("vtuUseId", item.getString("orderItemId") + c);
					code.put("vtuVercode", codes.getJSONObject(c).getString("ticketCode"));
					code.put("goodsStatus", codes.getJSONObject(c).getString("ticketStatusValue"));
					code.put("vtu_atm", salePrice(state, item));
					rma.add(code);
				}
				product.put("listRmaItem", rma);
				products.add(product);
			}
			data.put("productList", products);
			return data;
		});
	}

	/** The order status as text, by orderStatus. */
	private static final String[] STATUS_TEXT = { "", "交易中", "待支付", "交易成功", "交易关闭", "交易取消" };

	/** Gives each item of a paid virtual ticket order its product's validity and one unused code a ticket. */
	static void issueTickets(ShopServer.State state, JSONObject order) {
		if (!"2".equals(typeOf(order))) {
			return;
		}
		for (Object o : order.getJSONArray("items")) {
			JSONObject item = (JSONObject) o;
			JSONObject product = state.find("products", "productId", item.getString("productId"));
			item.put("startTime", product.getString("effectStartTime"));
			item.put("endTime", product.getString("effectEndTime"));
			JSONArray codes = new JSONArray();
			for (int c = 1; c <= quantity(item); c++) {
				JSONObject code = new JSONObject();
				code.put("ticketCode", "VT" + item.getString("orderItemId") + c);
				code.put("ticketStatusValue", "未使用");
				codes.add(code);
			}
			item.put("ticketCodes", codes);
		}
	}

	private static String typeOf(JSONObject order) {
		return "2".equals(order.getString("orderType")) ? "2" : "1";
	}

	/** The member's order whose key holds value; ApiError when it is not the member's. */
	static JSONObject order(ShopServer.State state, JSONObject params, String key, String value) throws ApiError {
		String userId = state.requireMember(params).getString("userId");
		JSONObject order = state.find("orders", key, value);
		if (order == null || !userId.equals(order.getString("userId"))) {
			throw new ApiError("3000", "订单不存在");
		}
		return order;
	}

	/** A list row of the order. */
	private static JSONObject row(ShopServer.State state, JSONObject order) {
		JSONObject row = new JSONObject();
		for (String key : new String[] { "orderId", "orderNo", "paymentNo", "orderDate", "orderStatus", "busiStatus",
				"payStatus" }) {
			row.put(key, order.getString(key));
		}
		BigDecimal transFee = Catalogue.money(order.getString("transFee"));
		BigDecimal price = amount(state, order).add(transFee).subtract(Catalogue.money(order.getString("couponAmt")));
		row.put("paymentPrice", Catalogue.money(price));
		row.put("paidAmt", "1".equals(order.getString("payStatus")) ? Catalogue.money(price) : "0.00");
		row.put("sumSale", String.valueOf(pieces(order)));
		row.put("merchantName", merchantName(state, order));
		row.put("transFee", transFee.signum() == 0 ? "0" : Catalogue.money(transFee));
		JSONArray products = new JSONArray();
		for (Object o : order.getJSONArray("items")) {
			JSONObject product = product(state, (JSONObject) o);
			product.put("orderId", order.getString("orderId"));
			products.add(product);
		}
		row.put("productList", products);
		return row;
	}

	/** An order item as the app's product lists hold it. */
	private static JSONObject product(ShopServer.State state, JSONObject item) {
		JSONObject product = state.find("products", "productId", item.getString("productId"));
		JSONObject line = new JSONObject();
		line.put("orderItemId", item.getString("orderItemId"));
		line.put("productName", product.getString("productName"));
		line.put("productImage", product.getString("image"));
		line.put("propertyMap", Catalogue.propertyMap(product));
		line.put("productNumber", String.valueOf(quantity(item)));
		line.put("listPrice", product.getString("listPrice"));
		line.put("salePrice", salePrice(state, item));
		line.put("isGift", "0");
		line.put("isShare", item.getString("isShare") == null ? "0" : item.getString("isShare"));
		line.put("orderItemStatus", item.getString("orderItemStatus"));
		line.put("retStatus", item.getString("retStatus"));
		line.put("reutAmt", Catalogue.money(Catalogue.money(salePrice(state, item)).multiply(BigDecimal.valueOf(quantity(item)))));
		line.put("counterId", product.getString("counterId"));
		return line;
	}

	static int quantity(JSONObject item) {
		return item.containsKey("quantity") ? item.getIntValue("quantity") : item.getIntValue("productNumber");
	}

	static String salePrice(ShopServer.State state, JSONObject item) {
		String price = item.getString("salePrice");
		return price != null ? price : state.find("products", "productId", item.getString("productId")).getString("salePrice");
	}

	/** The goods amount: sale price times quantity over the items. */
	private static BigDecimal amount(ShopServer.State state, JSONObject order) {
		BigDecimal amount = BigDecimal.ZERO;
		for (Object o : order.getJSONArray("items")) {
			JSONObject item = (JSONObject) o;
			amount = amount.add(Catalogue.money(salePrice(state, item)).multiply(BigDecimal.valueOf(quantity(item))));
		}
		return amount;
	}

	private static int pieces(JSONObject order) {
		int pieces = 0;
		for (Object o : order.getJSONArray("items")) {
			pieces += quantity((JSONObject) o);
		}
		return pieces;
	}

	private static String merchantName(ShopServer.State state, JSONObject order) {
		JSONObject merchant = state.find("merchants", "merchantId", order.getString("merchantId"));
		return merchant == null ? "" : merchant.getString("merchantName");
	}

	private static void setItemStatus(JSONObject order, String status) {
		for (Object o : order.getJSONArray("items")) {
			((JSONObject) o).put("orderItemStatus", status);
		}
	}
}
