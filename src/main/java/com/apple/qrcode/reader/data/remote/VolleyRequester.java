/*
 * Sends an uncached GET through the application's shared request queue. Both outcomes are mapped
 * onto one ResponseCallback: the body string with true, or the error's string form with false.
 * When clearOlderRequest is set, requests already queued under the same tag are cancelled before
 * the new one is added.
 */
package com.apple.qrcode.reader.data.remote;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.apple.qrcode.reader.BaseApplication;

public class VolleyRequester {
	public void send(String url, String tag, boolean clearOlderRequest, final ResponseCallback callback) {
		Request<String> strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
                if(callback != null) {
                    callback.onResult(true, response);
                }
            }
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
                if(callback != null) {
                    callback.onResult(false, String.valueOf(error));
                }
            }
		}) {
			// Decodes the body as UTF-8 regardless of the response charset
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				try {
					String utf8String = new String(response.data, "UTF-8");
					return Response.success(utf8String, HttpHeaderParser.parseCacheHeaders(response));
				} catch (Exception e) {}
				return null;
			}
		};
		// Caching is off, so every call goes to the network.
		strReq.setShouldCache(false);
		// An exception while reaching the queue is swallowed; the request is then never sent and
		// the callback never runs.
		try {
			if (clearOlderRequest) {
				BaseApplication.getInstance().getRequestQueue().cancelAll(tag);
			}
			BaseApplication.getInstance().addToRequestQueue(strReq, tag);
		} catch (Exception e) {}
    }
}
