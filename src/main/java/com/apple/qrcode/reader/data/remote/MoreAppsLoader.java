/*
 * Fetches the more-apps listing from a fixed URL and stores the value of its "moreapp" JSON field
 * in shared preferences through IntentHelper. The class is its own ResponseCallback. Both methods
 * do nothing when the context is null. Parse failures and request errors are only logged.
 */
package com.apple.qrcode.reader.data.remote;

import android.content.Context;

import com.apple.qrcode.reader.util.IntentHelper;
import com.utility.DebugLog;

import org.json.JSONObject;

public class MoreAppsLoader implements ResponseCallback {
	private Context context;

	public MoreAppsLoader(Context context) {
		this.context = context;
	}

	@Override
	public void onResult(boolean isSucess, Object data) {
		if(context == null) return;
		if(isSucess) {
			try {
				String moreApps = new JSONObject(String.valueOf(data)).getString("moreapp");
				DebugLog.loge(moreApps);
				IntentHelper.saveMoreAppsInfo(context, moreApps);
			} catch (Exception e) {
				DebugLog.loge(e);
			}
		} else {
			DebugLog.loge(data);
		}
	}

	public void loadMoreApps() {
		if(context == null) return;
		String loadListAppUrl = "http://linkapp.example/moreapp.php?app_id=com.apple.qrcode.reader";
		// The URL doubles as the request tag, and older requests are not cancelled.
		new VolleyRequester().send(loadListAppUrl, loadListAppUrl, false, this);
	}
}
