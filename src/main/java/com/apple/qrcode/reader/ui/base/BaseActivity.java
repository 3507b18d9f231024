/*
 * Gives each screen activity a shared lifecycle: on creation it overrides the entrance transition
 * on API 21 and later and builds one reusable alert dialog. On destruction it dismisses that
 * dialog and the progress dialog, drops both references and removes attached fragments before
 * calling super. Activity results and permission results go to every non-null fragment before the
 * superclass sees them. A touch that ends outside a focused EditText hides the soft keyboard.
 * BaseFragment and BaseLayout call onChildAttached and the two dismiss methods, so those stay
 * public.
 */
package com.apple.qrcode.reader.ui.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.util.AppUtils;
import com.utility.DebugLog;

import java.util.List;

/**
 * Base activity with shared dialog and fragment handling.
 */
public abstract class BaseActivity
        extends androidx.appcompat.app.AppCompatActivity
        implements ContextHost {

    /**
     * Built once in onCreate and nulled in onDestroy, so dismissDialog does nothing after
     * destruction.
     */
    private com.afollestad.materialdialogs.MaterialDialog dialog;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called in onCreate so it replaces the animation for this activity's entrance.
        setSlideTransition();

        initDialog();
    }

    /**
     * Hook called by BaseFragment.onAttach and the BaseLayout constructor when a child binds to
     * this activity; empty here, so subclasses may override it.
     */
    public void onChildAttached() {

    }

    @Override
    protected void onDestroy() {
        // Dismissal must come before nulling, or the dismiss methods could no longer reach the
        // dialogs.
        dismissProgress();
        dismissDialog();
        dialog = null;
        progressDialog = null;

        removeFragments();

        super.onDestroy();
    }

    /**
     * Removes each fragment in its own transaction, so a failure on one is printed and the loop
     * goes on to the next; a failure fetching the list is logged through DebugLog.
     */
    private void removeFragments() {
        try {
            List<androidx.fragment.app.Fragment> fragments = getSupportFragmentManager().getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                try {
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(fragments.get(i));
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setSlideTransition() {
        // Below API 21 it returns early and the default system transition plays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
    }

    private void initDialog() {
        dialog = AppUtils.buildAlertDialog(this);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissDialog() {
        // Exceptions from dismiss are swallowed, so this call never interrupts onDestroy or the
        // callers in BaseFragment and BaseLayout.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignore) {

            }
        }
    }

    // Hides the soft keyboard when a touch ends outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        try {
            View focusedView = this.getCurrentFocus();
            // Focus is read before dispatch, so only touches that begin with an EditText focused
            // are checked; super handles the event first, so hiding the keyboard never replaces
            // normal touch handling.
            handled = super.dispatchTouchEvent(event);

            if (focusedView instanceof EditText) {
                View currentFocus = this.getCurrentFocus();
                int[] location = new int[2];
                currentFocus.getLocationOnScreen(location);
                // Subtracting the view's screen position from the raw touch point gives an offset
                // inside the view, and adding getLeft/getTop moves it into the parent frame used
                // by the bounds test; e.g. screen x 100, left 20, rawX 90 gives 90 + 20 - 100 =
                // 10, below 20, so the touch is outside.
                float x = event.getRawX() + currentFocus.getLeft() - location[0];
                float y = event.getRawY() + currentFocus.getTop() - location[1];

                // Only ACTION_UP counts, so the keyboard hides once at the end of a gesture, not
                // during a drag.
                if ((event.getAction() == MotionEvent.ACTION_UP)
                        && ((x < currentFocus.getLeft())
                        || (x >= currentFocus.getRight())
                        || (y < currentFocus.getTop())
                        || (y > currentFocus.getBottom()))) {

                    try {
                        InputMethodManager imm = (InputMethodManager) this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow()
                                .getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception ignore) {

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during dispatch reports the event as unhandled.
            return false;
        }
        return handled;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every non-null fragment gets the result, not only the one that made the request, so each
        // fragment must check requestCode itself.
        if (getSupportFragmentManager().getFragments() != null && !getSupportFragmentManager().getFragments().isEmpty()) {
            List<androidx.fragment.app.Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (androidx.fragment.app.Fragment frag : fragmentList) {
                if (frag != null) {
                    frag.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Same broadcast as for activity results: each fragment must filter by requestCode.
        if (getSupportFragmentManager().getFragments() != null && !getSupportFragmentManager().getFragments().isEmpty()) {
            List<androidx.fragment.app.Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (androidx.fragment.app.Fragment frag : fragmentList) {
                if (frag != null) {
                    frag.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public Context getContext() {
        // The activity is itself the Context that ContextHost callers need.
        return this;
    }
}
