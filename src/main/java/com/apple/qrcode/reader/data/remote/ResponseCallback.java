/*
 * Receives a request's outcome: a success flag plus either the response body or the error as a
 * string.
 */
package com.apple.qrcode.reader.data.remote;

public interface ResponseCallback {
	void onResult(boolean isSucess, Object data);
}
