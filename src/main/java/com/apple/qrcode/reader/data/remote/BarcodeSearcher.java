/*
 * Looks up one barcode through the remote API and reports either a product or an error message to
 * a single SearchListener. search builds the URL, sets the searching flag, sends the request and
 * then arms a 10-second timeout. The response callback clears the flag and cancels the timeout.
 * The timeout task acts only while the flag is still set. So whichever of the response or the
 * timeout comes first gets to report, and a timeout also drops the listener.
 */
package com.apple.qrcode.reader.data.remote;

import android.os.Handler;

import com.apple.qrcode.reader.model.ProductRecord;
import com.apple.qrcode.reader.util.AppUtils;
import com.utility.DebugLog;

public class BarcodeSearcher {
    private Handler handler;
    private SearchListener listener;
    /**
     * Shared between the response callback and timeoutTask; it decides which of the two reports an
     * outcome.
     */
    private boolean searching = false;
    // Reports a timeout when no response arrived in time
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if(searching) {
                searching = false;
                if(listener != null) {
                    listener.onError("Resquest timeout");
                }
                listener = null;
            }
        }
    };

    public BarcodeSearcher(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Removing any pending task first keeps at most one timeout queued; the delay is 10000 ms.
     */
    private void startTimeout() {
        cancelTimeout();
        handler.postDelayed(timeoutTask, 10000);
    }

    /**
     * The Handler is created lazily with no Looper argument, so it binds to the Looper of the
     * thread that first calls search.
     */
    private void cancelTimeout() {
        if(handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(timeoutTask);
    }

    public void search(String code) {
        String url = BarcodeApi.buildUrl(code);
        searching = true;
        // The SEARCH_PRODUCT tag with clearOlderRequest true cancels any earlier search still
        // queued under that tag.
        new VolleyRequester().send(url, "SEARCH_PRODUCT", true, new ResponseCallback() {
            @Override
            public void onResult(boolean isSucess, Object data) {
                searching = false;
                cancelTimeout();
                DebugLog.loge("response: " + data);
                if (!isSucess) {
                    if (listener != null) {
                        listener.onError(String.valueOf(data));
                        return;
                    }
                    return;
                }
                try {
                    ProductRecord product = AppUtils.fromJson(String.valueOf(data), ProductRecord.class);
                    // A product is reported only when the parsed object has a non-empty barcode
                    // and a non-empty name; anything else is reported as "Null object".
                    if (product == null || product.realmGet$barcode() == null || product.realmGet$barcode().isEmpty() || product.realmGet$name() == null || product.realmGet$name().isEmpty()) {
                        if (listener != null) {
                            listener.onError("Null object");
                            return;
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onProductFound(product);
                    }
                } catch (Exception e) {
                    DebugLog.loge(e);
                    if (listener != null) {
                        listener.onError(e.getMessage());
                    }
                }
            }
        });
        startTimeout();
    }
}
