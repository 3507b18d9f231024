/*
 * Connects each field of a HistoryAdapter.HistoryHolder to a view inside one list row, and later
 * releases those references. The constructor looks up every view by id in the row's root view,
 * casting where a class is given. ButterKnife's required lookups fail with an exception when an id
 * is absent, so the row layout must contain all sixteen ids. unbind nulls the same sixteen fields
 * so the holder no longer keeps the row's views. unbind may run only once.
 */
package com.apple.qrcode.reader.ui.history.scan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;
import com.daimajia.swipe.SwipeLayout;

public class HistoryAdapter$HistoryHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It stays set until unbind, and null afterwards marks the bindings
     * as already cleared.
     */
    private HistoryAdapter.HistoryHolder target;

    /**
     * source must be the row root that contains every id below, and target must be a new holder.
     * Any missing id or wrong view class stops construction with an exception.
     */
    public HistoryAdapter$HistoryHolder_ViewBinding(HistoryAdapter.HistoryHolder target, View source) {
        this.target = target;

        target.swipeLayoutHistory = Utils.findRequiredViewAsType(source, R.id.swipe_item, "field 'swipeLayoutHistory'", SwipeLayout.class);
        // Lookups made without a class leave the field as a plain View, as here and for the
        // selection tick and both border views.
        target.viewLineHistory = Utils.findRequiredView(source, R.id.view_line_item, "field 'viewLineHistory'");
        target.ivThumbnailItemHistory = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail_item, "field 'ivThumbnailItemHistory'", ImageView.class);
        target.tvTitleItem = Utils.findRequiredViewAsType(source, R.id.tv_title_item, "field 'tvTitleItem'", TextView.class);
        target.tvDateTimeHistory = Utils.findRequiredViewAsType(source, R.id.tv_date_time_item, "field 'tvDateTimeHistory'", TextView.class);
        target.tvGroupHistory = Utils.findRequiredViewAsType(source, R.id.tv_group_item, "field 'tvGroupHistory'", TextView.class);
        target.ivDeleteHistory = Utils.findRequiredViewAsType(source, R.id.iv_delete_item, "field 'ivDeleteHistory'", ImageView.class);
        target.ivFavoriteHistory = Utils.findRequiredViewAsType(source, R.id.iv_favorite_item, "field 'ivFavoriteHistory'", ImageView.class);
        target.llDetailsItem = Utils.findRequiredViewAsType(source, R.id.ll_details_item, "field 'llDetailsItem'", ViewGroup.class);
        target.viewGroupDetailsItem = Utils.findRequiredViewAsType(source, R.id.view_group_details_item, "field 'viewGroupDetailsItem'", ViewGroup.class);
        target.llRightItem = Utils.findRequiredViewAsType(source, R.id.ll_right_item, "field 'llRightItem'", ViewGroup.class);
        target.llContainerAds = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_item, "field 'llContainerAds'", ViewGroup.class);
        target.ivItemSelected = Utils.findRequiredView(source, R.id.iv_item_selected, "field 'ivItemSelected'");
        target.mBottomBorder = Utils.findRequiredView(source, R.id.bottom_border, "field 'mBottomBorder'");
        target.mTopBorder = Utils.findRequiredView(source, R.id.top_round, "field 'mTopBorder'");
        target.imgMoreMenu = Utils.findRequiredViewAsType(source, R.id.img_more_menu, "field 'imgMoreMenu'", ImageView.class);
    }

    @Override
    public void unbind() {
        HistoryAdapter.HistoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so a second unbind stops at the
        // check above.
        this.target = null;

        // Each field set in the constructor is nulled here, so a new binding field must be added
        // to both lists.
        target.swipeLayoutHistory = null;
        target.viewLineHistory = null;
        target.ivThumbnailItemHistory = null;
        target.tvTitleItem = null;
        target.tvDateTimeHistory = null;
        target.tvGroupHistory = null;
        target.ivDeleteHistory = null;
        target.ivFavoriteHistory = null;
        target.llDetailsItem = null;
        target.viewGroupDetailsItem = null;
        target.llRightItem = null;
        target.llContainerAds = null;
        target.ivItemSelected = null;
        target.mBottomBorder = null;
        target.mTopBorder = null;
        target.imgMoreMenu = null;
    }
}
