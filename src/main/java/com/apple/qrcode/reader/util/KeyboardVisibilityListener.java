/*
 * Detects the soft keyboard appearing or disappearing by comparing the root view height with the
 * visible window frame on every global layout pass. One instance per SoftKeyboardListener is kept
 * in a static map. register replaces any existing registration for the same listener, and
 * unregister detaches the layout listener and removes the map entry. Entries stay in the map until
 * unregister is called.
 */
package com.apple.qrcode.reader.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.HashMap;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private static HashMap<SoftKeyboardListener, KeyboardVisibilityListener> listenerMap =
      new HashMap<>();
  private View contentView;
  private float density = 1.0F;
  private SoftKeyboardListener listener;
  
  private KeyboardVisibilityListener(Activity activity, SoftKeyboardListener keyboardListener)
  {
    listener = keyboardListener;
    // Observes the first child of the content frame, so the activity's content view must already
    // be set.
    contentView = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    // Stored so the pixel difference can be converted to dp in onGlobalLayout.
    density = activity.getResources().getDisplayMetrics().density;
  }
  
  private void detach()
  {
    listener = null;
    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }
  
  public static void register(Activity activity, SoftKeyboardListener listener)
  {
    unregister(listener);
    listenerMap.put(listener, new KeyboardVisibilityListener(activity, listener));
  }
  
  public static void unregister(SoftKeyboardListener listener)
  {
    if (listenerMap.containsKey(listener))
    {
      listenerMap.get(listener).detach();
      listenerMap.remove(listener);
    }
  }
  
  @Override
  public void onGlobalLayout()
  {
    Rect r = new Rect();
    View rootView = contentView;
    rootView.getWindowVisibleDisplayFrame(r);
    
    // For example, a 2340 px root with a 1500 px visible frame gives 840 px, which is 320 dp at
    // density 2.625; that exceeds 200, so the keyboard counts as visible.
    float heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
    

    heightDiff /= density;
    
    // More than 200dp of hidden height is taken as the soft keyboard being shown
    boolean isVisible = heightDiff > 200.0F;
    // Reported on every layout pass, not only when the state changes, and skipped after detach.
    if (listener != null) {
      listener.onToggleSoftKeyboard(isVisible);
    }
  }
  
  public interface SoftKeyboardListener
  {
    void onToggleSoftKeyboard(boolean visible);
  }
}
