/*
 * Shows saved scan results as swipeable list rows, each with a thumbnail, title, timestamp,
 * favourite and delete controls and a more-options popup. onBindViewHolder fills a row from items,
 * then picks one of three helpers by viewMode to show a group header and top/bottom borders by
 * comparing the item with its neighbours. Favourite, open and delete actions are reported through
 * HistoryItemListener, and delete first asks for confirmation, gated by the fragment's dialog
 * flag. In selection mode a click toggles the item's id in selectedIds, swiping is turned off, and
 * each mode or selection change rebinds every row with notifyDataSetChanged.
 */
package com.apple.qrcode.reader.ui.history.scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.util.BarcodeFormat2;
import com.apple.qrcode.reader.util.GroupType;
import com.apple.qrcode.reader.parsing.QrResultHelper;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerSwipeAdapter<HistoryAdapter.HistoryHolder> {

    /**
     * Used for date formatting, dialogs and inflation. showPopupMenu casts it to Activity, so it
     * must be an Activity for the more-menu to work.
     */
    private Context context;
    /**
     * May be null; every callback site checks it, and with no listener a row click does nothing,
     * even in selection mode.
     */
    private HistoryItemListener listener;
    /**
     * The constructor keeps the caller's list reference rather than a copy. Rows read it by
     * position, so the caller's changes show up after a notify.
     */
    private List<QrCodeEntity> items = new ArrayList<>();
    /**
     * Set through setFragment. It must be set before the delete dialog or the more-menu is used,
     * since both read its flags.
     */
    private HistoryFragment fragment;
    /**
     * GroupType.DATE groups rows by formatted date, GroupType.TYPE groups them by type string, and
     * any other value draws the list as one ungrouped block.
     */
    private int viewMode = GroupType.DATE;
    private boolean selectionMode = false;
    /**
     * Entity ids of the ticked rows. toggleSelection keeps them unique, and turning selection mode
     * off empties the list.
     */
    private List<String> selectedIds = new ArrayList<>();

    /**
     * Debounce state shared by every row. clickAccepted is true when a click is accepted, meaning
     * more than clickInterval ms passed since the previous click.
     */
    private long lastClickTime = 0;
    /**
     * Milliseconds a new click must come after the previous one to be accepted.
     */
    private int clickInterval = 500;
    private boolean clickAccepted = false;
    /**
     * Only the latest popup is kept. Opening another first dismisses this one.
     */
    private PopupWindow popupWindow;

    public HistoryAdapter(Context context, List<QrCodeEntity> items, int viewMode, HistoryItemListener listener) {
        this.context = context;
        this.items = items;
        this.viewMode = viewMode;
        this.listener = listener;
    }

    public void setFragment(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    /**
     * Gives the swipe library the SwipeLayout id used in each row. It is the same for every
     * position.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_item;
    }

    @Override
    public void closeAllItems() {
        mItemManger.closeAllItems();
    }

    /**
     * Both types inflate the same layout in onCreateViewHolder. The split only keeps holders from
     * the two modes in separate recycle pools.
     */
    @Override
    public int getItemViewType(int position) {
        if (selectionMode) return 1;
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the live list rather than a copy, so callers see later toggles and clears.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Every listener below captures this bind's item and position. They act on that snapshot until
     * the row is bound again.
     */
    @Override
    public void onBindViewHolder(HistoryHolder holder, final int position) {
        final QrCodeEntity item = items.get(position);
        // An invalid item's row is hidden, so it shows and acts on no earlier item.
        holder.itemView.setVisibility(item.isValid() ? View.VISIBLE : View.GONE);
        if (!item.isValid()) return;

        // Holders are recycled, so every optional view is first reset to hidden. The group helpers
        // and the selection check then reveal only what applies to this item.
        holder.tvGroupHistory.setVisibility(View.GONE);
        holder.viewLineHistory.setVisibility(View.GONE);
        holder.llContainerAds.setVisibility(View.GONE);
        holder.ivItemSelected.setVisibility(View.GONE);
        holder.mBottomBorder.setVisibility(View.GONE);
        holder.mTopBorder.setVisibility(View.GONE);

        holder.tvTitleItem.setText(QrResultHelper.getInstance().getDisplayText(items.get(position)));
        holder.tvDateTimeHistory.setText(AppUtils.formatDateTime(context, items.get(position).realmGet$created()));

        // Types other than "QR_2D" get an icon by type. A QR_2D item gets one by its qr2D format:
        // AZTEC, DATA_MATRIX and PDF_417 have their own icons, and any other format falls to
        // ic_ean. For example, a QR_2D item with format PDF_417 gets ic_pdf_code. A QR_2D item
        // must carry a qr2D object.
        if (!item.realmGet$type().equals("QR_2D")) {
            holder.ivThumbnailItemHistory.setImageResource(QrResultHelper.getInstance().getListIcon(items.get(position).realmGet$type()));
        } else if (item.realmGet$qr2D().realmGet$format_type() == BarcodeFormat2.AZTEC) {
            holder.ivThumbnailItemHistory.setImageResource(R.drawable.ic_aztech);
        } else if (item.realmGet$qr2D().realmGet$format_type() == BarcodeFormat2.DATA_MATRIX) {
            holder.ivThumbnailItemHistory.setImageResource(R.drawable.ic_data_matric);
        } else if (item.realmGet$qr2D().realmGet$format_type() == BarcodeFormat2.PDF_417) {
            holder.ivThumbnailItemHistory.setImageResource(R.drawable.ic_pdf_code);
        } else {
            holder.ivThumbnailItemHistory.setImageResource(R.drawable.ic_ean);
        }

        // The tick stays hidden from the reset above unless selection mode is on and this id is
        // selected.
        if (selectionMode && selectedIds.contains(item.realmGet$id())) {
            holder.ivItemSelected.setVisibility(View.VISIBLE);
        }

        if (viewMode == GroupType.DATE) updateDateGroupHeader(holder, item, position);
        else if (viewMode == GroupType.TYPE) updateTypeGroupHeader(holder, item, position);
        else updateNoGroupBorders(holder, position);

        if (item.realmGet$favorite()) {
            holder.ivFavoriteHistory.setImageResource(R.drawable.ic_star_select);
        } else {
            holder.ivFavoriteHistory.setImageResource(R.drawable.ic_star);
        }

        // Opens the confirmation for the position captured at bind time, not the item itself.
        holder.ivDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(position, holder.swipeLayoutHistory);
            }
        });
        // The new state is the opposite of the entity's stored flag. The handler does not write
        // that flag to item; it reports the new state and updates the star at once, without
        // waiting for a rebind.
        holder.ivFavoriteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isFavorite = !item.realmGet$favorite();
                if (listener != null) {
                    listener.onFavoriteChanged(item.realmGet$id(), isFavorite);
                }
                if (isFavorite) {
                    holder.ivFavoriteHistory.setImageResource(R.drawable.ic_star_select);
                } else {
                    holder.ivFavoriteHistory.setImageResource(R.drawable.ic_star);
                }
            }
        });

        // Clicks within the interval of the previous one are ignored
        holder.llDetailsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is shared across all rows. The first click is always accepted because
                // lastClickTime starts at 0. For example, clicks at 1000 and 1300 ms: the second
                // is 300 ms later, so it is rejected. A rejected click still moves lastClickTime,
                // so a third at 1700 ms is also rejected.
                if (System.currentTimeMillis() - lastClickTime > clickInterval) {
                    clickAccepted = true;
                    lastClickTime = System.currentTimeMillis();
                } else {
                    clickAccepted = false;
                    lastClickTime = System.currentTimeMillis();
                }

                if (listener != null && clickAccepted) {
                    if (selectionMode) {
                        // In selection mode an accepted click only ticks or unticks the row and
                        // does not open it.
                        toggleSelection(item);
                    } else {
                        dismissPopup(); // Ensure popup is closed before navigation
                        listener.onItemClicked(item);
                    }
                }
            }
        });
        holder.swipeLayoutHistory.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {

            }

            @Override
            public void onStartClose(SwipeLayout swipeLayout) {

            }

            @Override
            public void onUpdate(SwipeLayout swipeLayout, int xMove, int yMove) {

            }

            @Override
            public void onHandRelease(SwipeLayout swipeLayout, float xMove, float yMove) {

            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {
                // An open row is kept out of recycling so it is not rebound to another item while
                // open. onClose makes it recyclable again.
                if (holder.swipeLayoutHistory.getOpenStatus() == SwipeLayout.Status.Open) {
                    holder.setIsRecyclable(false);
                } else {
                    holder.setIsRecyclable(true);
                }
            }

            @Override
            public void onClose(SwipeLayout swipeLayout) {
                // Closing makes the row recyclable again, undoing the lock taken in onOpen.
                holder.setIsRecyclable(true);
            }
        });

        holder.llDetailsItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press turns selection mode on, or off again.
                if (HistoryFragment.instance != null) {
                    // selectionMode is read again after this call. The row is clicked only if the
                    // mode is on by then. That click still goes through the debounce, so it is
                    // dropped if another click came within 500 ms.
                    HistoryFragment.instance.setSelectMode(!selectionMode);
                }
                if (selectionMode) {
                    holder.llDetailsItem.performClick();
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

        holder.imgMoreMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu does not open while this row is swiped open or while selection mode is
                // on.
                if (isOpen(position)) {
                    return;
                }
                if (!selectionMode) {
                    showPopupMenu(holder.imgMoreMenu, item, holder.ivFavoriteHistory, holder.ivDeleteHistory);
                }
            }
        });

        // Registers the row with the swipe manager so its open or closed state follows its
        // position.
        mItemManger.bindView(holder.itemView, position);

        // Swiping is set on every bind because a recycled holder may carry the other mode's
        // setting. Entering selection mode also closes any open rows.
        if (selectionMode) {
            closeAllItems();
            holder.swipeLayoutHistory.setSwipeEnabled(false);
        } else {
            holder.swipeLayoutHistory.setSwipeEnabled(true);
        }
    }

    /**
     * Both view types inflate the same row layout.
     */
    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewLocal;
        LayoutInflater inflater;
        if (viewType == 0) {
            inflater = LayoutInflater.from(parent.getContext());
            viewLocal = inflater.inflate(R.layout.item_qr_code_list, parent, false);
        } else {
            inflater = LayoutInflater.from(parent.getContext());
            viewLocal = inflater.inflate(R.layout.item_qr_code_list, parent, false);
        }
        return new HistoryHolder(viewLocal);
    }

    /**
     * A row is a header at position 0, or when the previous item is valid and falls on a different
     * formatted date. It is last at the final position, or when the next item is valid and its
     * date differs. For example, dates A, A, B give headers at positions 0 and 2, and bottom
     * borders at positions 1 and 2. An invalid neighbour counts as the same group, so no header or
     * border is drawn on that side.
     */
    private void updateDateGroupHeader(HistoryHolder holder, QrCodeEntity item, int position) {
        String currentDate = AppUtils.formatDate(context, item.realmGet$created());
        boolean isHeader = position == 0 ||
                (items.get(position - 1).isValid() && !AppUtils.formatDate(context, item.realmGet$created())
                        .equals(AppUtils.formatDate(context, items.get(position - 1).realmGet$created())));

        boolean isLastItem = position == items.size() - 1 ||
                (items.get(position + 1).isValid() && !AppUtils.formatDate(context, item.realmGet$created())
                        .equals(AppUtils.formatDate(context, items.get(position + 1).realmGet$created())));

        if (isHeader) {
            holder.tvGroupHistory.setVisibility(View.VISIBLE);
            holder.viewLineHistory.setVisibility(View.VISIBLE);
            holder.mTopBorder.setVisibility(View.VISIBLE);
            holder.tvGroupHistory.setText(currentDate);
        } else {
            holder.tvGroupHistory.setVisibility(View.GONE);
            holder.viewLineHistory.setVisibility(View.GONE);
            holder.mTopBorder.setVisibility(View.GONE);
        }

        if (isLastItem) {
            holder.mBottomBorder.setVisibility(View.VISIBLE);
        } else {
            holder.mBottomBorder.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as the date grouping, comparing type strings instead. The header text comes from
     * getTypeLabel.
     */
    private void updateTypeGroupHeader(HistoryHolder holder, QrCodeEntity item, int position) {
        boolean isHeader = position == 0 ||
                (items.get(position - 1).isValid() && !item.realmGet$type()
                        .equals(items.get(position - 1).realmGet$type()));

        boolean isLastItem = position == items.size() - 1 ||
                (items.get(position + 1).isValid() && !item.realmGet$type()
                        .equals(items.get(position + 1).realmGet$type()));

        if (isHeader) {
            holder.tvGroupHistory.setVisibility(View.VISIBLE);
            holder.viewLineHistory.setVisibility(View.VISIBLE);
            holder.tvGroupHistory.setText(QrResultHelper.getInstance().getTypeLabel(context, items.get(position).realmGet$type()));
            holder.mTopBorder.setVisibility(View.VISIBLE);
        } else {
            holder.tvGroupHistory.setVisibility(View.GONE);
            holder.viewLineHistory.setVisibility(View.GONE);
            holder.mTopBorder.setVisibility(View.GONE);
        }

        if (isLastItem) {
            holder.mBottomBorder.setVisibility(View.VISIBLE);
        } else {
            holder.mBottomBorder.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while the fragment's dialog flag is off. The flag is cleared once a dialog
     * shows and restored on dismiss, so repeated taps cannot stack dialogs.
     */
    private void showDeleteDialog(final int position, final SwipeLayout swipeLayout) {
        if (fragment != null && !fragment.getDialogEnabled()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.lbl_delete_qr_code);
        builder.setMessage(R.string.lbl_question_qr_code);

        builder.setPositiveButton(R.string.lbl_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list may have shrunk since the row was bound, so the position is
                // range-checked. The item at that index is read at confirm time.
                if (!items.isEmpty() && position < items.size()) {
                    if (listener != null) {
                        listener.onItemDeleted(items.get(position));
                    }
                    // Forgets the deleted row's swipe layout and closes every open row, so no
                    // swiped state carries over to the rows that shift into its place.
                    mItemManger.removeShownLayouts(swipeLayout);
                    closeAllItems();
                }
            }
        });

        builder.setNegativeButton(R.string.lbl_cancel, null);

        AlertDialog dialog = builder.create();
        dialog.show();
        // The flag is cleared after show, and the dismiss listener restores it on any dismissal,
        // confirm or cancel.
        fragment.setDialogEnabled(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                fragment.setDialogEnabled(true);
            }
        });
    }

    /**
     * The constructor fills the annotated fields through ButterKnife. moreMenuLayout is looked up
     * by hand and is null if the layout has no ll_more_menu.
     */
    public class HistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_more_menu)
        ImageView imgMoreMenu;

        @BindView(R.id.swipe_item)
        SwipeLayout swipeLayoutHistory;

        @BindView(R.id.iv_item_selected)
        View ivItemSelected;

        @BindView(R.id.view_line_item)
        View viewLineHistory;

        @BindView(R.id.iv_thumbnail_item)
        ImageView ivThumbnailItemHistory;

        @BindView(R.id.tv_title_item)
        TextView tvTitleItem;

        @BindView(R.id.tv_date_time_item)
        TextView tvDateTimeHistory;

        @BindView(R.id.tv_group_item)
        TextView tvGroupHistory;

        @BindView(R.id.iv_delete_item)
        ImageView ivDeleteHistory;

        @BindView(R.id.iv_favorite_item)
        ImageView ivFavoriteHistory;

        @BindView(R.id.ll_details_item)
        ViewGroup llDetailsItem;

        @BindView(R.id.view_group_details_item)
        ViewGroup viewGroupDetailsItem;

        @BindView(R.id.ll_right_item)
        ViewGroup llRightItem;

        @BindView(R.id.ll_ads_container_item)
        ViewGroup llContainerAds;

        @BindView(R.id.bottom_border)
        View mBottomBorder;

        @BindView(R.id.top_round)
        View mTopBorder;

        LinearLayout moreMenuLayout;

        public HistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            moreMenuLayout = itemView.findViewById(R.id.ll_more_menu);
        }
    }

    /**
     * Adds the id if absent and removes it if present, so no id appears twice. The full rebind
     * then refreshes every tick.
     */
    public void toggleSelection(QrCodeEntity item) {
        if (selectedIds.contains(item.realmGet$id())) {
            selectedIds.remove(item.realmGet$id());
        } else {
            selectedIds.add(item.realmGet$id());
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so visible ticks remain until the next rebind.
     */
    public void clearSelection() {
        selectedIds.clear();
    }

    /**
     * The rebind changes every row's view type and swipe setting. Leaving the mode also drops all
     * selected ids.
     */
    public void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
        if (!enabled) {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Open rows are closed before the rebind, because their group headers and borders change.
     */
    public void setViewMode(int mode) {
        this.viewMode = mode;
        mItemManger.closeAllItems();
        notifyDataSetChanged();
    }

    /**
     * With no grouping the list is one block: the top border appears only at position 0 and the
     * bottom border only at the last position. For example, with three items, position 1 shows
     * neither. The header text is always hidden.
     */
    private void updateNoGroupBorders(HistoryHolder holder, int position) {
        if (position == 0) {
            holder.tvGroupHistory.setVisibility(View.GONE);
            holder.viewLineHistory.setVisibility(View.GONE);
            holder.tvGroupHistory.setText("");
            holder.mTopBorder.setVisibility(View.VISIBLE);
        } else {
            holder.tvGroupHistory.setVisibility(View.GONE);
            holder.viewLineHistory.setVisibility(View.GONE);
            holder.mTopBorder.setVisibility(View.GONE);
        }

        if (position == items.size() - 1) {
            holder.mBottomBorder.setVisibility(View.VISIBLE);
        } else {
            holder.mBottomBorder.setVisibility(View.GONE);
        }
    }

    private void showPopupMenu(View anchor, QrCodeEntity item, View favoriteView, View deleteView) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // Returns after dismissing any earlier popup, so no menu stays open while a detail view is
        // shown.
        if (fragment.isDetailShown()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_menu_item, null);

        LinearLayout llFav = popupView.findViewById(R.id.ll_fav);
        LinearLayout llDel = popupView.findViewById(R.id.ll_del);
        LinearLayout popupViewGroup = popupView.findViewById(R.id.popup_view_main);

        ImageView imgFav = popupView.findViewById(R.id.img_fav);
        TextView tvFav = popupView.findViewById(R.id.tv_fav);

        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The entry offers to unfavourite a favourite item and to favourite any other. Only the
        // non-favourite star gets a white tint.
        if (item.realmGet$favorite()) {
            imgFav.clearColorFilter();
            imgFav.setImageResource(R.drawable.ic_star_select);
            tvFav.setText(context.getString(R.string.unfavorites));
        } else {
            imgFav.setColorFilter(Color.WHITE);
            imgFav.setImageResource(R.drawable.ic_star);
            tvFav.setText(context.getString(R.string.lbl_favorites));
        }

        llFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the row's own star, so the same toggle handler and listener call
                // run. The delete entry likewise goes through the confirmation dialog.
                favoriteView.performClick();
                popupWindow.dismiss();
            }
        });

        llDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteView.performClick();
                popupWindow.dismiss();
            }
        });

        // Shifts the popup left by its measured width, less half the anchor width. For example, a
        // menu width of 300 px and a 48 px anchor give offsetX = -276, and 276 becomes the menu's
        // minimum width below.
        int offsetX = -AppUtils.measureViewWidth(context, R.layout.layout_menu_item) + anchor.getWidth() / 2;

        popupView.setMinimumWidth(-offsetX);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(-offsetX, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupView.setLayoutParams(params);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorY = location[1];

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;

        int offsetY;
        // Integer maths sets the threshold: a 1800 px screen gives 1200. An anchor at y 1300 with
        // height 48 and a menu height of 200 gets offsetY = -(48 + 200) + 24 = -224, lifting the
        // menu above the row. Otherwise offsetY is -24, half the anchor height.
        if (anchorY > screenHeight * 2 / 3) { // If anchor is in the bottom third of the screen, show above
            offsetY = -(anchor.getHeight() + AppUtils.measureViewHeight(context, R.layout.layout_menu_item)) + anchor.getHeight() / 2;
        } else {
            offsetY = -anchor.getHeight() / 2;
        }

        // Closes any swiped-open row before the menu appears.
        closeAllItems();

        popupWindow.showAsDropDown(anchor, offsetX, offsetY);

    }
}
