/*
 * Connects the history activity's layout to its fields and click handlers, using ButterKnife's
 * generated-binding pattern. The constructor looks up each view, stores it on the activity and
 * attaches listeners for the delete and back buttons. unbind undoes all of this and must be called
 * at most once.
 */
package com.apple.qrcode.reader.ui.history.create;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class CreatedQRHistoryActivity_ViewBinding implements Unbinder {
  private CreatedQRHistoryActivity target;

  private View deleteView;

  private View backView;

  public CreatedQRHistoryActivity_ViewBinding(final CreatedQRHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here is a required one, so a layout without one of these ids makes the
    // constructor throw instead of leaving a null field.
    target.rvCreatedQRCode = Utils.findRequiredViewAsType(source, R.id.rv_created_qr_code, "field 'rvCreatedQRCode'", RecyclerView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmptyView'", RelativeLayout.class);
    target.frContainerAds = Utils.findRequiredViewAsType(source, R.id.fr_container_ads, "field 'frContainerAds'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_created_qr, "field 'llDelete' and method 'onDelete'");
    target.llDelete = Utils.castView(view, R.id.btn_delete_created_qr, "field 'llDelete'", LinearLayout.class);
    // The button is kept so unbind can detach its listener; the same view also backs the llDelete
    // field.
    deleteView = view;
    // A debouncing listener ignores a click that arrives too soon after another, so one rapid
    // double tap calls onDelete only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelete();
      }
    });
    target.llBannerAds = Utils.findRequiredViewAsType(source, R.id.ll_banner_ads, "field 'llBannerAds'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    CreatedQRHistoryActivity target = this.target;
    // Nulling target below makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCreatedQRCode = null;
    target.rlEmptyView = null;
    target.frContainerAds = null;
    target.llDelete = null;
    target.llBannerAds = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
