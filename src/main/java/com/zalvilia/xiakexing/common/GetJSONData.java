/*
 * Sends HTTP requests through Volley and hands each outcome to one callback. The GET method and
 * the first POST method both deliver a JSONObject. The second POST method delivers the raw
 * response string. Every request is added to the queue held by VolleyRequestList. On a network
 * error, or a body that does not parse as JSON, the callback receives null, so callers cannot tell
 * the two failures apart. The one-argument getInstance must run before the no-argument one, which
 * otherwise returns null.
 */
package com.zalvilia.xiakexing.common;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJSONData {
	private static  GetJSONData sInstance;
	Context mContext;
    protected GetJSONData(Context sContext) {
        mContext = sContext;
    }

    /**
     * Creates the shared instance on the first call only. Context arguments passed on later calls
     * are ignored. Unlike the no-argument overload, this method is not synchronized.
     */
    public static GetJSONData getInstance(Context mContext) {
        // 使用 Application Context，避免持有 Activity 引用
        if (sInstance == null) {
          sInstance = new GetJSONData(mContext.getApplicationContext());
        }
        return sInstance;
    } 
    /**
     * Only returns the instance that already exists. It does not create one, so it yields null if
     * getInstance(Context) has not been called yet.
     */
    public static synchronized GetJSONData getInstance() {
        return sInstance;
    } 
	
	/**
	 * The mContext parameter shadows the field and is the context used for the queue. A GET
	 * carries no body, which is why the request is built with a null JSONObject.
	 */
	public void getJSONByVolley(Context mContext, String JSONDataUrl, final GetJSONCallBack callback){
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.GET, JSONDataUrl, (JSONObject) null,
				new Listener<JSONObject>() {
					@Override  
					public void onResponse(JSONObject response) {  
						callback.execute(response);
					}  
				}, new Response.ErrorListener(){
					@Override  
					public void onErrorResponse(VolleyError arg0) {  
						callback.execute(null);  
					}  
				});
		// Disables Volley's response cache, so each call goes to the network instead of getting a
		// stored copy of an earlier reply.
		jsonObjectRequest.setShouldCache(false);
		VolleyRequestList.getInstance(mContext).addToRequestQueue(mContext,jsonObjectRequest);
	}
	
	/**
	 * Sends paramters as a form-encoded POST body by returning them from getParams. It then parses
	 * the text reply into a JSONObject before invoking the callback.
	 */
	public void PostJSONByVolley(final Context mContext, final String JSONDataUrl, final Map<String, String> paramters, final GetJSONCallBack callback){

		StringRequest stringRequest = new StringRequest(Method.POST, JSONDataUrl, 
				new Listener<String>() {
					@Override  
					public void onResponse(String response) {  
						JSONObject jsonobject;
						try {
							jsonobject = new JSONObject(response);
							callback.execute(jsonobject);
						} 
						catch (JSONException e) {
							L.i("jsonObjectRequest=" + response) ;
							e.printStackTrace();
							callback.execute(null);
						}
					}  
				}, new Response.ErrorListener(){
					@Override  
					public void onErrorResponse(VolleyError arg0) {  
						L.i("onErrorResponse"+arg0.getMessage()) ;
						callback.execute(null);  
					}  
				}   
		){  
			@Override  
			protected Map<String, String> getParams() throws AuthFailureError{  
				return paramters;  
			}  
		};  
				
		VolleyRequestList.getInstance(mContext).addToRequestQueue(mContext,stringRequest);
	}

	/**
	 * Same POST as PostJSONByVolley, but the reply string is passed on unparsed. Here only
	 * transport errors produce null.
	 */
	public void PostJSONByVolleyStr(final Context mContext, final String JSONDataUrl, final Map<String, String> paramters, final GetJSONCallBackStr callback){

		StringRequest stringRequest = new StringRequest(Method.POST, JSONDataUrl,
                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        callback.execute(response);

                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError arg0) {
                L.i("onErrorResponse"+arg0.getMessage()) ;
                callback.execute(null);
            }
        }
        ){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        return paramters;
                    }
                };

		VolleyRequestList.getInstance(mContext).addToRequestQueue(mContext,stringRequest);
	}
}
