/*
 * Connects HistoryFragment's annotated fields and click methods to views in its inflated layout.
 * The constructor looks up each required id, assigns the views to the fragment's fields, and
 * attaches debouncing click listeners that call the matching fragment methods. unbind undoes all
 * of this: it clears the fragment's fields and removes the listeners from the views it kept. It
 * may be called only once.
 */
package com.apple.qrcode.reader.ui.history.scan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; null once unbind has run, which is how a second unbind is
   * detected.
   */
  private HistoryFragment target;

  /**
   * Views that got click listeners are kept here so unbind can detach the listeners later.
   */
  private View viewDeleteAll;

  private View viewDeleteItemSelected;

  private View viewAdsHistory;

  private View viewSortListHistory;

  private View viewSelectToDelete;

  private View viewContainerHistory;

  /**
   * Each lookup fails with the quoted field or method description if the layout lacks that id.
   * Clickable views are stored three times: in the fragment field, in this object and as the
   * listener owner.
   */
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_delete_all, "field 'ivDeleteAll' and method 'deleteAll'");
    target.ivDeleteAll = Utils.castView(view, R.id.iv_delete_all, "field 'ivDeleteAll'", ImageView.class);
    viewDeleteAll = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the fragment
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_item_selected, "field 'ivDeleteItemSelected' and method 'deleteItemSelected'");
    target.ivDeleteItemSelected = Utils.castView(view, R.id.iv_delete_item_selected, "field 'ivDeleteItemSelected'", ImageView.class);
    viewDeleteItemSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteItemSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ads_history, "field 'ivAdsGift' and method 'showAdsGift'");
    target.ivAdsGift = Utils.castView(view, R.id.iv_ads_history, "field 'ivAdsGift'", ImageView.class);
    viewAdsHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAdsGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort_list_history, "field 'ivSortListHistory' and method 'sortListQRCode'");
    target.ivSortListHistory = Utils.castView(view, R.id.iv_sort_list_history, "field 'ivSortListHistory'", ImageView.class);
    viewSortListHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortListQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_to_delete, "field 'ivSelectToDelete' and method 'selectToDelete'");
    target.ivSelectToDelete = Utils.castView(view, R.id.iv_select_to_delete, "field 'ivSelectToDelete'", AppCompatImageView.class);
    viewSelectToDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectToDelete();
      }
    });
    // These views are bound to fields only; no click handling is attached to them.
    target.rvListHistory = Utils.findRequiredViewAsType(source, R.id.rv_list_history, "field 'rvListHistory'", RecyclerView.class);
    target.frQRDetails = Utils.findRequiredViewAsType(source, R.id.fr_qr_details_history, "field 'frQRDetails'", FrameLayout.class);
    target.viewGroupHistory = Utils.findRequiredViewAsType(source, R.id.view_group_history, "field 'viewGroupHistory'", ViewGroup.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmptyView'", RelativeLayout.class);
    target.frContainerAds = Utils.findRequiredViewAsType(source, R.id.fr_container_ads, "field 'frContainerAds'", FrameLayout.class);
    target.mImgCloseSearch = Utils.findRequiredViewAsType(source, R.id.img_close_search, "field 'mImgCloseSearch'", ImageView.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    // This container is bound only to a click method; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.fr_container_history, "method 'consumeClick'");
    viewContainerHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consumeClick();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind call throws instead of clearing the fragment's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled first, then listeners are removed so the views no
    // longer reference the fragment.
    target.ivDeleteAll = null;
    target.ivDeleteItemSelected = null;
    target.ivAdsGift = null;
    target.ivSortListHistory = null;
    target.ivSelectToDelete = null;
    target.rvListHistory = null;
    target.frQRDetails = null;
    target.viewGroupHistory = null;
    target.rlEmptyView = null;
    target.frContainerAds = null;
    target.mImgCloseSearch = null;
    target.mEdtSearch = null;

    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;
    viewDeleteItemSelected.setOnClickListener(null);
    viewDeleteItemSelected = null;
    viewAdsHistory.setOnClickListener(null);
    viewAdsHistory = null;
    viewSortListHistory.setOnClickListener(null);
    viewSortListHistory = null;
    viewSelectToDelete.setOnClickListener(null);
    viewSelectToDelete = null;
    viewContainerHistory.setOnClickListener(null);
    viewContainerHistory = null;
  }
}
