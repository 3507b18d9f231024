/*
 * Looks up each row view of a favorites list holder in the inflated row by resource id, stores it
 * in the holder's fields, and clears those fields again on unbind. The constructor does all
 * fourteen lookups at once, so a row layout that lacks any of these ids fails as soon as the
 * holder is created rather than at first use. Unbind nulls the same fourteen fields and may run
 * only once per binding.
 */
package com.apple.qrcode.reader.ui.favorites.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;
import com.daimajia.swipe.SwipeLayout;

public class FavoritesAdapter$FavoritesHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. Unbind sets it to null, and that null is what marks
     * the binding as already cleared.
     */
    private FavoritesAdapter.FavoritesHolder target;

    public FavoritesAdapter$FavoritesHolder_ViewBinding(FavoritesAdapter.FavoritesHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type. The
        // quoted string names the field in that error message.
        target.swipeLayoutFavorites = Utils.findRequiredViewAsType(source, R.id.swipe_item, "field 'swipeLayoutFavorites'", SwipeLayout.class);
        target.ivThumbnailFavorites = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail_item, "field 'ivThumbnailFavorites'", ImageView.class);
        target.tvGroupFavorites = Utils.findRequiredViewAsType(source, R.id.tv_group_item, "field 'tvGroupFavorites'", TextView.class);
        target.tvDateTimeFavorites = Utils.findRequiredViewAsType(source, R.id.tv_date_time_item, "field 'tvDateTimeFavorites'", TextView.class);
        target.tvTitleItem = Utils.findRequiredViewAsType(source, R.id.tv_title_item, "field 'tvTitleItem'", TextView.class);
        target.ivFavorites = Utils.findRequiredViewAsType(source, R.id.iv_favorite_item, "field 'ivFavorites'", ImageView.class);
        target.ivDeleteFavorites = Utils.findRequiredViewAsType(source, R.id.iv_delete_item, "field 'ivDeleteFavorites'", ImageView.class);
        // The divider and the two borders stay plain View because the adapter only changes their
        // visibility.
        target.viewLineFavorites = Utils.findRequiredView(source, R.id.view_line_item, "field 'viewLineFavorites'");


        target.llDetailsItem = Utils.findRequiredViewAsType(source, R.id.ll_details_item, "field 'llDetailsItem'", ViewGroup.class);
        target.viewGroupDetailsItem = Utils.findRequiredViewAsType(source, R.id.view_group_details_item, "field 'viewGroupDetailsItem'", ViewGroup.class);
        target.llContainerAds = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_item, "field 'llContainerAds'", ViewGroup.class);
        target.mBottomBorder = Utils.findRequiredView(source, R.id.bottom_border, "field 'mBottomBorder'");
        target.mTopBorder = Utils.findRequiredView(source, R.id.top_round, "field 'mTopBorder'");
        target.imgMoreMenu = Utils.findRequiredViewAsType(source, R.id.img_more_menu, "field 'imgMoreMenu'", ImageView.class);
    }

    @Override
    public void unbind() {
        FavoritesAdapter.FavoritesHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field drops the holder's references to the row views, so they are not kept
        // alive through the holder.
        target.swipeLayoutFavorites = null;
        target.ivThumbnailFavorites = null;
        target.tvGroupFavorites = null;
        target.tvDateTimeFavorites = null;
        target.tvTitleItem = null;
        target.ivFavorites = null;
        target.ivDeleteFavorites = null;
        target.viewLineFavorites = null;
        target.llDetailsItem = null;
        target.viewGroupDetailsItem = null;
        target.llContainerAds = null;
        target.mBottomBorder = null;
        target.mTopBorder = null;
        target.imgMoreMenu = null;

    }
}
