/*
 * Connects a SettingsFragment to its layout's views and releases them. The constructor finds each
 * required view by id and stores eleven of them in the fragment's fields. It gives seven views
 * debounced click listeners that call the fragment's handlers: five rows that are also fields,
 * plus the permission row and the outer container, which are bound only for their clicks. unbind
 * may run once; it nulls those eleven fields and removes all seven listeners through the
 * references kept here.
 */
package com.apple.qrcode.reader.ui.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class SettingsFragment_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind; unbind's null check depends on this.
   */
  private SettingsFragment fragment;

  public SettingsFragment_ViewBinding(SettingsFragment fragment, View source) {
    this.fragment = fragment;

    View view;

    // The description names the field and handler and is used in the error if this id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.view_feedback_settings, "field 'viewFeedBack' and method 'onFeedBack'");
    // castView requires the row to be a ViewGroup, so a different view type under this id fails at
    // bind time.
    fragment.viewFeedBack = Utils.castView(view, R.id.view_feedback_settings ,"field 'viewFeedBack'", ViewGroup.class);
    feedBackView = view;
    // DebouncingOnClickListener ignores a click that comes right after another debounced click, so
    // a quick double tap calls onFeedBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.onFeedBack();
      }
    });

    view = Utils.findRequiredView(source, R.id.view_rate_app_settings, "field 'viewRateApp' and method 'onRateApp'");
    fragment.viewRateApp = Utils.castView(view, R.id.view_rate_app_settings ,"field 'viewRateApp'", ViewGroup.class);
    rateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.onRateApp();
      }
    });

    view = Utils.findRequiredView(source, R.id.view_share_app_settings, "field 'viewShareApp' and method 'onShareApp'");
    fragment.viewShareApp = Utils.castView(view, R.id.view_share_app_settings ,"field 'viewShareApp'", ViewGroup.class);
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.onShareApp();
      }
    });

    view = Utils.findRequiredView(source, R.id.view_get_pro_version_settings, "field 'viewGetProVersion' and method 'onGetProVersion'");
    fragment.viewGetProVersion = Utils.castView(view, R.id.view_get_pro_version_settings ,"field 'viewGetProVersion'", ViewGroup.class);
    getProVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.onGetProVersion();
      }
    });

    view = Utils.findRequiredView(source, R.id.view_more_app_settings, "field 'viewMoreApp' and method 'onMoreApp'");
    fragment.viewMoreApp = Utils.castView(view, R.id.view_more_app_settings ,"field 'viewMoreApp'", ViewGroup.class);
    moreAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.onMoreApp();
      }
    });

    // These six are bound as fields only; the toggles and the sound and vibrate rows get their
    // listeners in SettingsFragment.onCreateView instead.
    fragment.tvVersionSettings = Utils.findRequiredViewAsType(source, R.id.tv_version_settings ,"field 'tvVersionSettings'", TextView.class);
    fragment.mTgSound = Utils.findRequiredViewAsType(source, R.id.tg_sound ,"field 'mTgSound'", ToggleButton.class);
    fragment.mLayoutSound = Utils.findRequiredViewAsType(source, R.id.layout_sound ,"field 'mLayoutSound'", LinearLayout.class);
    fragment.mTgVibrate = Utils.findRequiredViewAsType(source, R.id.tg_vibrate ,"field 'mTgVibrate'", ToggleButton.class);
    fragment.mLayoutVibrate = Utils.findRequiredViewAsType(source, R.id.layout_vibrate ,"field 'mLayoutVibrate'", LinearLayout.class);
    fragment.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version ,"field 'mTvVersion'", TextView.class);
    // The permission row has no field in the fragment, so permissionView is the only reference
    // unbind can use to detach its listener.
    view = Utils.findRequiredView(source, R.id.view_permission_app_settings, "method 'onShowDialogPermission'");
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.onShowDialogPermission();
      }
    });
    // Setting a listener makes the container clickable; its handler, consumeClick, is empty.
    view = Utils.findRequiredView(source, R.id.ll_container_settings, "method 'consumeClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.consumeClick();
      }
    });
  }

  /**
   * Each is set in the constructor and used only by unbind, which expects all seven to be
   * non-null.
   */
  private View feedBackView;
  private View rateAppView;
  private View shareAppView;
  private View getProVersionView;
  private View moreAppView;
  private View permissionView;
  private View containerView;

  @Override
  public void unbind() {
    SettingsFragment target = fragment;
    // fragment is nulled next, so a repeated unbind throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    // Only the fields set in the constructor are cleared; the fragment's context and its static
    // instance are left unchanged.
    target.viewFeedBack = null;
    target.viewRateApp = null;
    target.viewShareApp = null;
    target.viewGetProVersion = null;
    target.viewMoreApp = null;
    target.tvVersionSettings = null;
    target.mTgSound = null;
    target.mLayoutSound = null;
    target.mTgVibrate = null;
    target.mLayoutVibrate = null;
    target.mTvVersion = null;

    // The anonymous listeners capture the fragment, so detaching them drops each view's reference
    // to it.
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    rateAppView.setOnClickListener(null);
    rateAppView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    getProVersionView.setOnClickListener(null);
    getProVersionView = null;
    moreAppView.setOnClickListener(null);
    moreAppView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
