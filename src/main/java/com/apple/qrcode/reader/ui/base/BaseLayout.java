/*
 * Base overlay view that animates itself in when built and out on hide, through
 * AppUtils.animateViewVisibility. When the context is a BaseActivity, it keeps that activity,
 * reports the attach, and on hide dismisses the activity's alert and progress dialogs; close
 * simply hides.
 */
package com.apple.qrcode.reader.ui.base;

import android.content.Context;
import android.widget.FrameLayout;

import com.apple.qrcode.reader.util.AppUtils;

public abstract class BaseLayout extends FrameLayout implements ContextHost {
    
    public BaseLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Set only in initView; when the context is not a BaseActivity it stays null, and hide then
     * only animates.
     */
    private BaseActivity baseActivity;

    private void initView(Context context) {
        // This runs with 0 and false before animateVisibility(true) makes its 200 call with
        // true.
        AppUtils.animateViewVisibility(this.getContext(), this, 0, false);

        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
            baseActivity.onChildAttached();
        }

        animateVisibility(true);
    }

    public void close() {
        hide();
    }

    public void hide() {
        animateVisibility(false);

        if (baseActivity != null)
            baseActivity.dismissDialog();

        if (baseActivity != null)
            baseActivity.dismissProgress();
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }
    
    public void animateVisibility(boolean visible) {
        if (visible) {
            AppUtils.animateViewVisibility(this.getContext(), this, 200, true);
        } else {
            AppUtils.animateViewVisibility(this.getContext(), this, 200, false);
        }
    }

    public void onShown() {

    }



}
