/*
 * Binds a FavoritesFragment's views and click handlers from a source view using ButterKnife
 * helpers, and releases them again on unbind. The constructor looks up each required view by id,
 * assigns it to the fragment's fields, and attaches debounced click listeners that call
 * sortFavoriteQRCode, showAdsGift and consumeClick on the fragment. The three clickable views are
 * also kept in private fields so that unbind can detach their listeners later. unbind may run only
 * once: it clears the target reference first, then nulls every bound fragment field and removes
 * each listener.
 */
package com.apple.qrcode.reader.ui.favorites;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  /**
   * Held only so unbind can remove this view's click listener; the next two fields serve the same
   * purpose for their views.
   */
  private View viewSortFavorites;

  private View viewAdsGift;

  private View viewGroupFavorite;

  public FavoritesFragment_ViewBinding(final FavoritesFragment target, View source) {
    this.target = target;

    View view;
    target.rvFavorites = Utils.findRequiredViewAsType(source, R.id.rv_list_favorite, "field 'rvFavorites'", RecyclerView.class);
    target.frQRDetails = Utils.findRequiredViewAsType(source, R.id.fr_qr_details_favorite, "field 'frQRDetails'", FrameLayout.class);
    // This view is both a field and a click target, so it is fetched once untyped and then cast;
    // if the id is absent, the description string names the field and method in the resulting
    // error.
    view = Utils.findRequiredView(source, R.id.iv_sort_list_favorite, "field 'ivSortFavorites' and method 'sortFavoriteQRCode'");
    target.ivSortFavorites = Utils.castView(view, R.id.iv_sort_list_favorite, "field 'ivSortFavorites'", ImageView.class);
    viewSortFavorites = view;
    // The anonymous listener captures the fragment, so it keeps the fragment reachable until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortFavoriteQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ads_favorites, "field 'ivAdsGift' and method 'showAdsGift'");
    target.ivAdsGift = Utils.castView(view, R.id.iv_ads_favorites, "field 'ivAdsGift'", ImageView.class);
    viewAdsGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAdsGift();
      }
    });
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmptyView'", RelativeLayout.class);
    target.frContainerAds = Utils.findRequiredViewAsType(source, R.id.fr_container_ads, "field 'frContainerAds'", FrameLayout.class);
    target.mImgCloseSearch = Utils.findRequiredViewAsType(source, R.id.img_close_search, "field 'mImgCloseSearch'", ImageView.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    // Bound only for its click handler, so no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.view_group_favorite, "method 'consumeClick'");
    viewGroupFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consumeClick();
      }
    });
  }

  @Override
  public void unbind() {
    FavoritesFragment target = this.target;
    // A second unbind fails here rather than running again on an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFavorites = null;
    target.frQRDetails = null;
    target.ivSortFavorites = null;
    target.ivAdsGift = null;
    target.rlEmptyView = null;
    target.frContainerAds = null;
    target.mImgCloseSearch = null;
    target.mEdtSearch = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which in turn
    // hold the fragment.
    viewSortFavorites.setOnClickListener(null);
    viewSortFavorites = null;
    viewAdsGift.setOnClickListener(null);
    viewAdsGift = null;
    viewGroupFavorite.setOnClickListener(null);
    viewGroupFavorite = null;
  }
}
