// Shop server stand-in for runs and tests: the wallet's top-up and bill payments (mobile top-up,
// phone / cable TV bill, water / electricity / gas, broadband), kept as they arrive.
package com.velbevo.server;

import com.alibaba.fastjson.JSONObject;


final class BillEndpoints {

	private BillEndpoints() {
	}

	static void register(ShopServer server) {
		// The screens send the fields of each kind (phoneRecharge: phone, operators,
		// rechargeAmount, price; phoneBill: paymentPro, paymentArea, agencyAccount, paymentMode,
		// findMouth; ...), empty as the app fills them. Each request is kept under billPayments
		// with its kind, its fields and a serial number the reply tells.
		for (String kind : new String[] { "phoneRecharge", "phoneBill", "hydroGas", "paymentKg" }) {
			server.add(kind, (params, state) -> {
				JSONObject payment = new JSONObject();
				payment.put("serialNo", String.format("BP%06d", state.list("billPayments").size() + 1));
				payment.put("kind", kind);
				payment.put("fields", params.clone());
				payment.put("time", Catalogue.now());
				state.list("billPayments").add(payment);
				JSONObject data = new JSONObject();
				data.put("serialNo", payment.getString("serialNo"));
				data.put("errorMsg", "已受理，流水号" + payment.getString("serialNo"));
				return data;
			});
		}
	}
}
