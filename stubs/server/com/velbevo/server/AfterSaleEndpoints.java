// Shop server stand-in for runs and tests: after-sales on order items (the choice lists, applying
// for a refund, return or exchange, its detail, cancelling it, refunding a ticket, complaints,
// parcel tracking).
//
// An after-sale in the "returns" section: orderItemId, orderNo, userId, returnsNo, applyService
// ("01" return and refund, "02" exchange, "03" refund only), cause, refundAmount, refundNote,
// voucherImages (how many), aplicationTime, rmaStatus ("01" waiting for the merchant, "02"
// handled, "03" done), returnsStatus ("01" the merchant agreed), deadline, itemStatusBefore, the
// member's return parcel (logisticsCompany, airWaybill, ...), and for the merchant's parcel
// sendNo, sendComp, sendCompName.
// The choice lists are the "constants" section: {type: {key: text}}.
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

final class AfterSaleEndpoints {

	private AfterSaleEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: token, type ("1" refund causes, "2" after-sale services, "5" ticket refund causes).
		server.add("getConstant", (params, state) -> {
			state.requireMember(params);
			JSONObject map = state.data().getJSONObject("constants").getJSONObject(params.getString("type"));
			if (map == null) {
				throw new ApiError("4000", "没有该类型");
			}
			JSONObject data = new JSONObject();
			data.put("map", map);
			return data;
		});

		// Params: token, orderNo, orderItemId, applyService, cause, refundAmount (empty for an
		// exchange), refundNote, voucherImageList. The item must be open for it (retStatus names the
		// service, "10" return or exchange); a refund is at most what the item cost.
		server.add("applyAfterSaleProduct", (params, state) -> {
			JSONObject order = OrderEndpoints.order(state, params, "orderNo", params.getString("orderNo"));
			JSONObject item = item(order, params.getString("orderItemId"));
			String service = params.getString("applyService");
			String open = item.getString("retStatus");
			if (service == null || !(service.equals(open) || "10".equals(open) && !"03".equals(service))) {
				throw new ApiError("4001", "该商品不能申请此服务");
			}
			String cause = params.getString("cause");
			if (cause == null || !state.data().getJSONObject("constants").getJSONObject("1").containsKey(cause)) {
				throw new ApiError("4002", "请选择退款原因");
			}
			BigDecimal refund = BigDecimal.ZERO;
			if (!"02".equals(service)) {
				refund = Catalogue.money(params.getString("refundAmount"));
				BigDecimal paid = Catalogue.money(OrderEndpoints.salePrice(state, item))
						.multiply(BigDecimal.valueOf(OrderEndpoints.quantity(item)));
				if (refund.signum() <= 0 || refund.compareTo(paid) > 0) {
					throw new ApiError("4003", "退款金额不正确");
				}
			}
			JSONArray images = params.getJSONArray("voucherImageList");
			JSONObject after = new JSONObject();
			after.put("orderItemId", item.getString("orderItemId"));
			after.put("orderNo", order.getString("orderNo"));
			after.put("userId", order.getString("userId"));
			after.put("returnsNo", "RT" + item.getString("orderItemId"));
			after.put("applyService", service);
			after.put("cause", cause);
			after.put("refundAmount", "02".equals(service) ? "" : Catalogue.money(refund));
			after.put("refundNote", params.getString("refundNote"));
			after.put("voucherImages", images == null ? 0 : images.size());
			after.put("aplicationTime", Catalogue.now());
			after.put("rmaStatus", "01");
			after.put("itemStatusBefore", item.getString("orderItemStatus"));
			after.put("retStatusBefore", open);
			state.list("returns").add(after);
			item.put("retStatus", "00");
			item.put("orderItemStatus", "10");
			return null;
		});

		// Params: token, orderItemId, vtuUseId, cause (a ticket cause key), refundAmount, quan,
		// refundNote. Refunds one unused ticket of a refundable item, at the ticket's price.
		server.add("applyAfterSaleVirtualTicket", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			String itemId = params.getString("orderItemId");
			String useId = params.getString("vtuUseId");
			JSONObject ticket = null;
			JSONObject item = null;
			for (Object o : state.list("orders")) {
				JSONObject order = (JSONObject) o;
				for (Object i : order.getJSONArray("items")) {
					JSONArray codes = ((JSONObject) i).getJSONArray("ticketCodes");
					for (int c = 0; codes != null && c < codes.size() && userId.equals(order.getString("userId")); c++) {
						if (((JSONObject) i).getString("orderItemId").equals(itemId) && (itemId + c).equals(useId)) {
							item = (JSONObject) i;
							ticket = codes.getJSONObject(c);
						}
					}
				}
			}
			if (ticket == null || !"1".equals(item.getString("isReturn"))) {
				throw new ApiError("4010", "该券不能退");
			}
			if (!"未使用".equals(ticket.getString("ticketStatusValue"))) {
				throw new ApiError("4011", "该券" + ticket.getString("ticketStatusValue") + "，不能退");
			}
			if (params.getString("cause") == null
					|| !state.data().getJSONObject("constants").getJSONObject("5").containsKey(params.getString("cause"))) {
				throw new ApiError("4002", "请选择退款原因");
			}
			if (Catalogue.money(params.getString("refundAmount")).compareTo(Catalogue.money(OrderEndpoints.salePrice(state, item))) != 0) {
				throw new ApiError("4003", "退款金额不正确");
			}
			ticket.put("ticketStatusValue", "已退款");
			ticket.put("refundCause", params.getString("cause"));
			ticket.put("refundNote", params.getString("refundNote"));
			return null;
		});

		// Params: token, type, orderItemId. The item's after-sale as the detail screen shows it.
		server.add("returnsDetailOrder", (params, state) -> {
			JSONObject after = after(state, params);
			JSONObject member = state.find("members", "userId", after.getString("userId"));
			JSONObject data = new JSONObject();
			data.put("orderNo", after.getString("orderNo"));
			data.put("returnsNo", after.getString("returnsNo"));
			data.put("rmaStatus", after.getString("rmaStatus"));
			data.put("aplicationService", after.getString("applyService"));
			data.put("returnsMoney", after.getString("refundAmount"));
			data.put("returnsMerchantMoney", after.getString("refundAmount"));
			data.put("returnsCause", state.data().getJSONObject("constants").getJSONObject("1").getString(after.getString("cause")));
			data.put("refundExplain", after.getString("refundNote"));
			data.put("aplicationTime", after.getString("aplicationTime"));
			data.put("returnsDate", after.getString("aplicationTime"));
			data.put("userName", member.getString("nickName"));
			data.put("sendNo", after.getString("sendNo"));
			data.put("sendComp", after.getString("sendComp"));
			data.put("sendCompName", after.getString("sendCompName"));
			data.put("returnsStatus", after.getString("returnsStatus"));
			data.put("sysDate", Catalogue.now());
			data.put("pastDate", after.getString("deadline"));
			data.put("returnsDate2", after.getString("returnsDate2"));
			data.put("logisticsCompany", after.getString("logisticsCompany"));
			data.put("airWaybill", after.getString("airWaybill"));
			data.put("retuTransAmt", after.getString("retuTransAmt"));
			data.put("retuTransType", after.getString("retuTransType"));
			data.put("transAccountNo", after.getString("transAccountNo"));
			data.put("courierInfo", after.containsKey("courierInfo") ? after.getJSONObject("courierInfo") : new JSONObject());
			return data;
		});

		// Params: token, orderItemId, logisticsCompany, airWaybill, contactTel, returnsExplain,
		// userName, cartNo (the account the return postage goes to), returnShipping (its amount),
		// rteuTransType. The parcel of an agreed return (returnsStatus "01", item waiting for it).
		server.add("refundsGoods", (params, state) -> {
			JSONObject after = after(state, params);
			JSONObject order = state.find("orders", "orderNo", after.getString("orderNo"));
			JSONObject item = item(order, after.getString("orderItemId"));
			if (!"01".equals(after.getString("returnsStatus")) || !"11".equals(item.getString("orderItemStatus"))) {
				throw new ApiError("4012", "商家未同意退货");
			}
			String waybill = params.getString("airWaybill");
			if (waybill == null || waybill.isEmpty()
					|| !state.data().getJSONObject("constants").getJSONObject("4").containsValue(params.getString("logisticsCompany"))) {
				throw new ApiError("4013", "请填写物流公司和运单号");
			}
			after.put("returnsDate2", Catalogue.now());
			after.put("logisticsCompany", params.getString("logisticsCompany"));
			after.put("airWaybill", waybill);
			after.put("contactTel", params.getString("contactTel"));
			after.put("retuTransAmt", params.getString("returnShipping"));
			after.put("retuTransType", params.getString("rteuTransType"));
			after.put("transAccountNo", params.getString("cartNo"));
			after.put("transAccountName", params.getString("userName"));
			item.put("orderItemStatus", "12");
			return null;
		});

		// Params: token, orderItemId. Withdraws an after-sale the merchant has not handled yet.
		server.add("cancelapplication", (params, state) -> {
			JSONObject after = after(state, params);
			if (!"01".equals(after.getString("rmaStatus"))) {
				throw new ApiError("4004", "商家已处理，不能取消");
			}
			JSONObject order = state.find("orders", "orderNo", after.getString("orderNo"));
			JSONObject item = item(order, after.getString("orderItemId"));
			item.put("orderItemStatus", after.getString("itemStatusBefore"));
			item.put("retStatus", after.getString("retStatusBefore"));
			state.list("returns").remove(after);
			return null;
		});

		// Params: token, orderNo, complaintType (a cause key), complaintContext, cmptImgUrl1..6. Files
		// a complaint about one of the member's orders.
		server.add("sendComplaintMessage", (params, state) -> {
			JSONObject order = OrderEndpoints.order(state, params, "orderNo", params.getString("orderNo"));
			String type = params.getString("complaintType");
			String text = params.getString("complaintContext");
			if (type == null || !state.data().getJSONObject("constants").getJSONObject("1").containsKey(type)) {
				throw new ApiError("4008", "请选择投诉类型");
			}
			if (text == null || text.trim().isEmpty()) {
				throw new ApiError("4009", "请填写问题描述");
			}
			int images = 0;
			for (int i = 1; i <= 6; i++) {
				String image = params.getString("cmptImgUrl" + i);
				images += image == null || image.isEmpty() ? 0 : 1;
			}
			JSONObject complaint = new JSONObject();
			complaint.put("userId", order.getString("userId"));
			complaint.put("orderNo", order.getString("orderNo"));
			complaint.put("complaintType", type);
			complaint.put("complaintContext", text.trim());
			complaint.put("images", images);
			complaint.put("time", Catalogue.now());
			state.list("complaints").add(complaint);
			return null;
		});

		// Params: sendNo, sendComp. The tracking of a parcel an order or an after-sale sent.
		server.add("returnsLogistics", (params, state) -> {
			String sendNo = params.getString("sendNo");
			for (String section : new String[] { "orders", "returns" }) {
				JSONObject sent = state.find(section, "sendNo", sendNo);
				if (sent != null && sent.getString("sendComp").equals(params.getString("sendComp"))) {
					JSONObject data = new JSONObject();
					data.put("courierInfo", sent.getJSONObject("courierInfo"));
					return data;
				}
			}
			throw new ApiError("4005", "没有该运单");
		});
	}

	private static JSONObject item(JSONObject order, String orderItemId) throws ApiError {
		for (Object o : order.getJSONArray("items")) {
			if (((JSONObject) o).getString("orderItemId").equals(orderItemId)) {
				return (JSONObject) o;
			}
		}
		throw new ApiError("4006", "订单项不存在");
	}

	/** The member's after-sale of params' orderItemId. */
	private static JSONObject after(ShopServer.State state, JSONObject params) throws ApiError {
		String userId = state.requireMember(params).getString("userId");
		JSONObject after = state.find("returns", "orderItemId", params.getString("orderItemId"));
		if (after == null || !userId.equals(after.getString("userId"))) {
			throw new ApiError("4007", "售后申请不存在");
		}
		return after;
	}
}
