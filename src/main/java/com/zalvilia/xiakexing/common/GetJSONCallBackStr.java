/*
 * Callback that receives a response as a plain string.
 */
package com.zalvilia.xiakexing.common;

public interface GetJSONCallBackStr {
	void execute(String response);
}
