/*
 * Callback that receives a response as a parsed JSON object.
 */
package com.zalvilia.xiakexing.common;

import org.json.JSONObject;

public interface GetJSONCallBack {
	void execute(JSONObject response);
}
