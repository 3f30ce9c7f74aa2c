// Shop server stand-in for runs and tests: one endpoint of the app's API, answered by name.
package com.velbevo.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Handles one /appapi/<name> call. params is the request's "params" object (plus any plain form
 * or query fields). The returned object's keys go into resData next to result "1"; null means no
 * data. Throw ApiError for a failure the app should see.
 */
public interface Endpoint {

	JSONObject handle(JSONObject params, ShopServer.State state) throws ApiError;
}
