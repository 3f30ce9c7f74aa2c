// Shop server stand-in for runs and tests: the member's delivery addresses (consignees, each with
// its region's ids and names) and the province / city / district tree they are picked from.
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class AddressEndpoints {

	/** The most addresses a member keeps. */
	static final int MAX_ADDRESSES = 10;

	private AddressEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: token, userId. The member's addresses, the default one first.
		server.add("getMemberConsignee", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			JSONArray list = new JSONArray();
			for (Object o : state.list("consignees")) {
				JSONObject consignee = (JSONObject) o;
				if (userId.equals(consignee.getString("userId"))) {
					JSONObject item = (JSONObject) consignee.clone();
					item.remove("userId");
					list.add("1".equals(consignee.getString("isDefault")) ? 0 : list.size(), item);
				}
			}
			JSONObject data = new JSONObject();
			data.put("consigneeList", list);
			return data;
		});

		// Params: token, userId, consigneeId ("" adds a new address), consigneeName, phone,
		// consigneeAddress, provinceId, cityId, areaId, isDefault ("1" makes it the only default);
		// action "0" deletes the address consigneeId instead.
		server.add("editConsignee", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			String consigneeId = params.getString("consigneeId");
			if ("0".equals(params.getString("action"))) {
				state.list("consignees").remove(own(state, userId, consigneeId));
				return null;
			}
			if (isEmpty(params.getString("consigneeName"))) {
				throw new ApiError("2001", "收货人姓名不能为空");
			}
			if (params.getString("phone") == null || !params.getString("phone").matches("1\\d{10}")) {
				throw new ApiError("2002", "手机号码格式不正确");
			}
			String[] names = district(state, params.getString("provinceId"), params.getString("cityId"), params.getString("areaId"));
			if (names == null) {
				throw new ApiError("2003", "请选择省、市、区信息");
			}
			if (isEmpty(params.getString("consigneeAddress"))) {
				throw new ApiError("2008", "详细地址不能为空");
			}
			JSONObject consignee;
			if (isEmpty(consigneeId)) {
				int count = 0;
				for (Object o : state.list("consignees")) {
					count += userId.equals(((JSONObject) o).getString("userId")) ? 1 : 0;
				}
				if (count >= MAX_ADDRESSES) {
					throw new ApiError("2005", "收货地址最多" + MAX_ADDRESSES + "个");
				}
				consignee = new JSONObject();
				consignee.put("consigneeId", String.valueOf(Catalogue.nextId(state.list("consignees"), "consigneeId")));
				consignee.put("userId", userId);
				state.list("consignees").add(consignee);
			} else {
				consignee = own(state, userId, consigneeId);
			}
			for (String key : new String[] { "consigneeName", "phone", "consigneeAddress", "provinceId", "cityId", "areaId" }) {
				consignee.put(key, params.getString(key));
			}
			consignee.put("province", names[0]);
			consignee.put("city", names[1]);
			consignee.put("district", names[2]);
			boolean isDefault = "1".equals(params.getString("isDefault"));
			if (isDefault) {
				for (Object o : state.list("consignees")) {
					JSONObject other = (JSONObject) o;
					if (userId.equals(other.getString("userId"))) {
						other.put("isDefault", "0");
					}
				}
			}
			consignee.put("isDefault", isDefault ? "1" : "0");
			JSONObject data = new JSONObject();
			data.put("consigneeId", consignee.getString("consigneeId"));
			return data;
		});

		// Params: token, userId, consigneeId.
		server.add("delConsignee", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			state.list("consignees").remove(own(state, userId, params.getString("consigneeId")));
			return null;
		});

		// Params: parentId (none for the provinces, a province's id for its cities, a city's id
		// for its districts).
		server.add("getProvinceCity", (params, state) -> {
			String parentId = params.getString("parentId");
			JSONArray children = isEmpty(parentId) ? state.list("regions") : null;
			for (Object p : state.list("regions")) {
				JSONObject province = (JSONObject) p;
				if (province.getString("id").equals(parentId)) {
					children = province.getJSONArray("cities");
				}
				for (Object c : province.getJSONArray("cities")) {
					if (((JSONObject) c).getString("id").equals(parentId)) {
						children = ((JSONObject) c).getJSONArray("districts");
					}
				}
			}
			if (children == null) {
				throw new ApiError("2006", "地区不存在");
			}
			JSONArray list = new JSONArray();
			for (Object o : children) {
				JSONObject item = new JSONObject();
				item.put("provinceCityId", ((JSONObject) o).getString("id"));
				item.put("provinceCityName", ((JSONObject) o).getString("name"));
				list.add(item);
			}
			JSONObject data = new JSONObject();
			data.put("provinceCityList", list);
			return data;
		});

		// Params: none. The whole tree: provinces with their cities and districts.
		server.add("getProvinceCityDistrict", (params, state) -> {
			JSONArray tree = new JSONArray();
			for (Object p : state.list("regions")) {
				JSONObject province = (JSONObject) p;
				JSONArray cities = new JSONArray();
				for (Object c : province.getJSONArray("cities")) {
					JSONObject city = (JSONObject) c;
					JSONArray districts = new JSONArray();
					for (Object d : city.getJSONArray("districts")) {
						JSONObject district = new JSONObject();
						district.put("districtId", ((JSONObject) d).getString("id"));
						district.put("district", ((JSONObject) d).getString("name"));
						districts.add(district);
					}
					JSONObject item = new JSONObject();
					item.put("cityId", city.getString("id"));
					item.put("city", city.getString("name"));
					item.put("districts", districts);
					cities.add(item);
				}
				JSONObject item = new JSONObject();
				item.put("provinceId", province.getString("id"));
				item.put("province", province.getString("name"));
				item.put("cities", cities);
				tree.add(item);
			}
			JSONObject data = new JSONObject();
			data.put("provinceCityDistrict", tree);
			return data;
		});
	}

	/** The member's address consigneeId; ApiError when it is not the member's. */
	private static JSONObject own(ShopServer.State state, String userId, String consigneeId) throws ApiError {
		JSONObject consignee = state.find("consignees", "consigneeId", consigneeId);
		if (consignee == null || !userId.equals(consignee.getString("userId"))) {
			throw new ApiError("2007", "收货地址不存在");
		}
		return consignee;
	}

	/** The names of province, city and district when each lies in the one before, or null. */
	private static String[] district(ShopServer.State state, String provinceId, String cityId, String areaId) {
		JSONObject province = state.find("regions", "id", provinceId);
		for (Object c : province == null ? new JSONArray() : province.getJSONArray("cities")) {
			JSONObject city = (JSONObject) c;
			for (Object d : city.getString("id").equals(cityId) ? city.getJSONArray("districts") : new JSONArray()) {
				if (((JSONObject) d).getString("id").equals(areaId)) {
					return new String[] { province.getString("name"), city.getString("name"), ((JSONObject) d).getString("name") };
				}
			}
		}
		return null;
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().isEmpty();
	}
}
