/*
 * A map view that stops a scrolling ancestor from taking over a gesture once it starts on the map.
 * On each press it asks an ancestor to stop intercepting touches, and on release it lets that
 * ancestor intercept again. setViewParent chooses the ancestor; otherwise the direct parent is
 * used.
 */
package com.apple.qrcode.reader.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.google.android.gms.maps.MapView;

public class CustomMapView extends MapView {

    /**
     * Ancestor that receives the intercept requests; null means the direct parent.
     */
    private ViewParent interceptParent;

    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Only ACTION_DOWN and ACTION_UP change the request; any other action leaves it as it was.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Disallow the parent to intercept touch events.
                if (interceptParent == null) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    interceptParent.requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Allow the parent to intercept touch events.
                if (interceptParent == null) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    interceptParent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        // The request only affects ancestors; the base class still decides whether the map itself
        // intercepts.
        return super.onInterceptTouchEvent(ev);
    }

    public void setViewParent(ViewParent viewParent) {
        this.interceptParent = viewParent;
    }
}
