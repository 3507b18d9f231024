/*
 * A pager whose swiping can be switched off, which ignores touches while it has no pages and logs
 * or swallows exceptions from paging calls. Before a page change with an explicit smooth-scroll
 * flag, a MainPagerAdapter is told to refresh all its pages.
 */
package com.apple.qrcode.reader.ui.custom;

import androidx.viewpager.widget.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.apple.qrcode.reader.ui.main.adapter.MainPagerAdapter;
import com.utility.DebugLog;

public class CustomViewPager extends ViewPager {

    /**
     * When false, both touch methods return false, so swipes never move the pager and the events
     * are left to the parent.
     */
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        try {
            // The refresh runs before the page moves, so the target page is already up to date; if
            // refreshAll throws, the exception is logged and the page does not change.
            if (getAdapter() != null && getAdapter() instanceof MainPagerAdapter) {
                ((MainPagerAdapter) getAdapter()).refreshAll();
            }
            super.setCurrentItem(item, smoothScroll);
        } catch (Exception e) {
            DebugLog.loge(e);
        }

    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            try {
                // No children, or an adapter with zero pages, means there is nothing to swipe, so
                // the gesture is declined; a swallowed exception also ends in false.
                if(getChildCount() == 0 || (getAdapter() != null && getAdapter().getCount() == 0))
                    return  false;
                return super.onInterceptTouchEvent(event);
            } catch (Exception e) {
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            try {
                if(getChildCount() == 0 || (getAdapter() != null && getAdapter().getCount() == 0))
                    return  false;
                return super.onTouchEvent(event);
            } catch (Exception e) {
            }
        }

        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        try {
            super.setCurrentItem(item);
        } catch (Exception e){
            DebugLog.loge(e);
        }
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
