/*
 * Feeds a RecyclerView with QrCodeEntity rows, each wrapped in a swipe layout that has favorite
 * and delete actions and an overflow popup menu. onBindViewHolder fills the title, date and icon,
 * then picks one of three header and border strategies by viewMode; the grouped strategies compare
 * each row with its neighbours in the shared items list. The list is expected to be ordered by the
 * grouping key, otherwise a header appears at every change of key. Tapping the star removes the
 * row from items in place and tells the listener, while delete goes through a confirmation dialog
 * and leaves removal to the listener. setFragment must be called before any overflow menu opens,
 * because showMenuPopup reads fragment.
 */
package com.apple.qrcode.reader.ui.favorites.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.apple.qrcode.reader.util.BarcodeFormat2;
import com.apple.qrcode.reader.util.GroupType;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.parsing.QrResultHelper;
import com.apple.qrcode.reader.ui.favorites.FavoritesFragment;
import com.apple.qrcode.reader.ui.favorites.FavoritesListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.List;

/**
 * Adapter for the Favorites QR-code list with swipe, group headers, and menu actions.
 */
public class FavoritesAdapter extends RecyclerSwipeAdapter<FavoritesAdapter.FavoritesHolder> {

    /**
     * Must be an Activity, because showMenuPopup casts it to read the display metrics.
     */
    private Context context;
    private FavoritesListener listener;
    /**
     * The caller's list itself, not a copy. The star click removes entries from it in place.
     */
    private List<QrCodeEntity> items;
    /**
     * The last overflow menu shown. It is replaced on each showMenuPopup and closed by
     * dismissPopup.
     */
    private PopupWindow popupWindow;
    /**
     * Null until setFragment is called. showMenuPopup asks it whether the details view is open.
     */
    private FavoritesFragment fragment;
    /**
     * Selects the row grouping: GroupType.DATE groups by day, GroupType.TYPE groups by type, and
     * any other value shows one ungrouped block.
     */
    private int viewMode = GroupType.DATE;

    /**
     * Time in ms of the previous details click. It is shared by all rows, so a quick tap on a
     * different row is also ignored.
     */
    private long lastClickTime = 0;
    private int doubleClickInterval = 500;
    /**
     * Result of the latest debounce check. It is only read right after it is set.
     */
    private boolean clickAccepted = false;

    /**
     * Creates a new adapter.
     * @param context activity context
     * @param items   item list
     * @param listener click callback
     * @param mode    current view mode
     */
    public FavoritesAdapter(Context context, List<QrCodeEntity> items, FavoritesListener listener, int mode) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.viewMode = mode;
    }

    @Override
    public FavoritesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        View qrCodeView = LayoutInflater.from(context).inflate(R.layout.item_qr_code_favorites_list, parent, false);
        return new FavoritesHolder(qrCodeView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same id is used for every position, and the swipe library uses it to find the
        // SwipeLayout inside each row.
        return R.id.swipe_item;
    }


    /**
     * Shows the top and bottom borders for the first and last rows when there are no group headers.
     */
    private void updateBorders(final FavoritesHolder holder, final int position) {
        // Used for the ungrouped mode. The header and divider are always hidden, and borders go
        // only on the first and last rows, so the list reads as one block. Example: with 3 items,
        // row 0 gets the top border, row 2 the bottom border, and row 1 neither.
        if (position == 0) {
            holder.tvGroupFavorites.setVisibility(View.GONE);
            holder.viewLineFavorites.setVisibility(View.GONE);
            holder.tvGroupFavorites.setText("");
            holder.mTopBorder.setVisibility(View.VISIBLE);
        } else {
            holder.tvGroupFavorites.setVisibility(View.GONE);
            holder.viewLineFavorites.setVisibility(View.GONE);
            holder.mTopBorder.setVisibility(View.GONE);
        }
        if (position == (items.size() - 1)) {
            holder.mBottomBorder.setVisibility(View.VISIBLE);
        } else {
            holder.mBottomBorder.setVisibility(View.GONE);
        }
    }

    private void bindDateHeader(final FavoritesHolder holder, final QrCodeEntity item, final int position) {
        // A row opens a group when it is first or its day label differs from the previous row's.
        // It closes a group when it is last or differs from the next row's. Example: the labels
        // Today, Today, Yesterday give row 0 a header, row 1 a bottom border, and row 2 both a
        // header and a bottom border.
        String date = AppUtils.getRelativeDayLabel(context, item.realmGet$created());
        boolean isTopGroup = false;
        if (position != 0) {
            final QrCodeEntity prevItem = items.get(position - 1);
            // When the previous entity fails isValid() the label comparison is skipped, so this
            // row gets no header.
            if (prevItem.isValid()
                    && !(AppUtils.getRelativeDayLabel(context, item.realmGet$created())
                    .equals(AppUtils.getRelativeDayLabel(context, prevItem.realmGet$created())))) {
                isTopGroup = true;
            }
        } else {
            isTopGroup = true;
        }

        if (isTopGroup) {
            holder.tvGroupFavorites.setVisibility(View.VISIBLE);
            holder.viewLineFavorites.setVisibility(View.VISIBLE);
            holder.tvGroupFavorites.setText(date);
            holder.mTopBorder.setVisibility(View.VISIBLE);
        } else {
            holder.tvGroupFavorites.setVisibility(View.GONE);
            holder.viewLineFavorites.setVisibility(View.GONE);
            holder.mTopBorder.setVisibility(View.GONE);
        }

        boolean isBottomGroup = false;
        // The same rule applies downward: an invalid next entity leaves the bottom border hidden.
        if (position != (items.size() - 1)) {
            final QrCodeEntity nextItem = items.get(position + 1);
            if (nextItem.isValid()
                    && !(AppUtils.getRelativeDayLabel(context, item.realmGet$created())
                    .equals(AppUtils.getRelativeDayLabel(context, nextItem.realmGet$created())))) {
                isBottomGroup = true;
            }
        } else {
            isBottomGroup = true;
        }

        if (isBottomGroup) {
            holder.mBottomBorder.setVisibility(View.VISIBLE);
        } else {
            holder.mBottomBorder.setVisibility(View.GONE);
        }
    }

    private void bindTypeHeader(final FavoritesHolder holder, final QrCodeEntity item, final int position) {
        // Uses the same boundary rules as bindDateHeader but compares the raw type strings. The
        // header text is the type's label from QrResultHelper.
        boolean isTopGroup = false;
        if (position != 0) {
            final QrCodeEntity prevItem = items.get(position - 1);
            if (prevItem.isValid() && !item.realmGet$type().equals(prevItem.realmGet$type())) {
                isTopGroup = true;
            }
        } else {
            isTopGroup = true;
        }
        if (isTopGroup) {
            holder.tvGroupFavorites.setVisibility(View.VISIBLE);
            holder.viewLineFavorites.setVisibility(View.VISIBLE);
            holder.tvGroupFavorites.setText(QrResultHelper.getInstance().getTypeLabel(context, items.get(position).realmGet$type()));
            holder.mTopBorder.setVisibility(View.VISIBLE);
        } else {
            holder.tvGroupFavorites.setVisibility(View.GONE);
            holder.viewLineFavorites.setVisibility(View.GONE);
            holder.mTopBorder.setVisibility(View.GONE);
        }

        boolean isBottomGroup = false;
        if (position != (items.size() - 1)) {
            final QrCodeEntity nextItem = items.get(position + 1);
            if (nextItem.isValid() && !item.realmGet$type().equals(nextItem.realmGet$type())) {
                isBottomGroup = true;
            }
        } else {
            isBottomGroup = true;
        }
        if (isBottomGroup) {
            holder.mBottomBorder.setVisibility(View.VISIBLE);
        } else {
            holder.mBottomBorder.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the popup menu if it is showing.
     */
    public void dismissPopup() {
        // Called before details open, so a menu left showing does not stay on top of them.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Binds a scanned QR code item.
     *
     * @param viewHolder target holder
     * @param position   list position
     */
    @Override
    public void onBindViewHolder(final FavoritesHolder viewHolder, final int position) {
        final QrCodeEntity item = items.get(position);
        // Rows whose entity fails isValid() are hidden, so they show and act on no earlier item.
        viewHolder.itemView.setVisibility(item.isValid() ? View.VISIBLE : View.GONE);
        if (!item.isValid()) {
            return;
        }

        // Reset these views first, because a recycled holder may still show the header, ad
        // container or top border of an earlier row.
        viewHolder.tvGroupFavorites.setVisibility(View.GONE);
        viewHolder.viewLineFavorites.setVisibility(View.GONE);
        viewHolder.llContainerAds.setVisibility(View.GONE);
        viewHolder.mTopBorder.setVisibility(View.GONE);

        viewHolder.tvTitleItem.setText(QrResultHelper.getInstance().getDisplayText(item));
        viewHolder.tvDateTimeFavorites.setText(AppUtils.formatDateTime(context, item.realmGet$created()));

        // QR_2D rows choose an icon from their 2D format; any other format falls back to the
        // ic_ean drawable.
        if (!item.realmGet$type().equals("QR_2D")) {
            viewHolder.ivThumbnailFavorites.setImageResource(QrResultHelper.getInstance().getListIcon(item.realmGet$type()));
        } else {
            if (item.realmGet$qr2D().realmGet$format_type() == BarcodeFormat2.AZTEC) {
                viewHolder.ivThumbnailFavorites.setImageResource(R.drawable.ic_aztech);
            } else if (item.realmGet$qr2D().realmGet$format_type() == BarcodeFormat2.DATA_MATRIX) {
                viewHolder.ivThumbnailFavorites.setImageResource(R.drawable.ic_data_matric);
            } else if (item.realmGet$qr2D().realmGet$format_type() == BarcodeFormat2.PDF_417) {
                viewHolder.ivThumbnailFavorites.setImageResource(R.drawable.ic_pdf_code);
            } else {
                viewHolder.ivThumbnailFavorites.setImageResource(R.drawable.ic_ean);
            }
        }

        if (viewMode == GroupType.DATE) {
            bindDateHeader(viewHolder, item, position);
        } else if (viewMode == GroupType.TYPE) {
            bindTypeHeader(viewHolder, item, position);
        } else {
            updateBorders(viewHolder, position);
        }

        if (item.realmGet$favorite()) {
            viewHolder.ivFavorites.setImageResource(R.drawable.ic_star_select);
        } else {
            viewHolder.ivFavorites.setImageResource(R.drawable.ic_star);
        }

        // position is fixed at bind time. The click removes that index from items only if it is
        // still in range, notifies, and reports the id with false to the listener.
        // notifyDataSetChanged rebinds every row, so neighbours recompute their headers and
        // borders.
        viewHolder.ivFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < items.size()) {
                    items.remove(position);
                }
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, items.size());
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onQRCodeUpdated(item.realmGet$id(), false);
                }
                // Closes any row left swiped open after the list changes.
                mItemManger.closeAllItems();
            }
        });

        viewHolder.ivDeleteFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(position, viewHolder.swipeLayoutFavorites);
            }
        });

        viewHolder.swipeLayoutFavorites.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float leftProgress, float topProgress) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // An open row is marked not recyclable so RecyclerView does not reuse its holder
                // while swiped; onClose makes it recyclable again.
                if (viewHolder.swipeLayoutFavorites.getOpenStatus() == SwipeLayout.Status.Open) {
                    viewHolder.setIsRecyclable(false);
                } else {
                    viewHolder.setIsRecyclable(true);
                }
            }

            @Override
            public void onClose(SwipeLayout layout) {
                viewHolder.setIsRecyclable(true);
            }
        });

        viewHolder.llDetailsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only handle a click that comes more than doubleClickInterval after the previous one
                if (System.currentTimeMillis() - lastClickTime > doubleClickInterval) {
                    clickAccepted = true;
                } else {
                    clickAccepted = false;
                }
                lastClickTime = System.currentTimeMillis();
                if (listener != null && clickAccepted) {
                    dismissPopup();
                    listener.showItemDetails(item);

                }
            }
        });
        viewHolder.imgMoreMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while this row is swiped open.
                if (isOpen(position)) {
                    return;
                }
                // Passes the row's star and delete icons so the menu can trigger their existing
                // click handlers.
                showMenuPopup(viewHolder.imgMoreMenu, item, viewHolder.ivFavorites, viewHolder.ivDeleteFavorites);
            }
        });
        // Registers the row with the swipe item manager, which tracks the open state by position.
        this.mItemManger.bindView(viewHolder.itemView, position);
    }


    /**
     * View holder for a favorites list row.
     */
    public class FavoritesHolder extends RecyclerView.ViewHolder {

        /**
         * The generated binding class assigns these fields directly, so their names and types must
         * match it and they must not be private.
         */
        @BindView(R.id.swipe_item)
        SwipeLayout swipeLayoutFavorites;

        @BindView(R.id.iv_thumbnail_item)
        ImageView ivThumbnailFavorites;

        @BindView(R.id.tv_group_item)
        TextView tvGroupFavorites;

        @BindView(R.id.tv_date_time_item)
        TextView tvDateTimeFavorites;

        @BindView(R.id.tv_title_item)
        TextView tvTitleItem;

        @BindView(R.id.iv_favorite_item)
        ImageView ivFavorites;

        @BindView(R.id.iv_delete_item)
        ImageView ivDeleteFavorites;

        @BindView(R.id.view_line_item)
        View viewLineFavorites;

        @BindView(R.id.ll_details_item)
        ViewGroup llDetailsItem;

        @BindView(R.id.view_group_details_item)
        ViewGroup viewGroupDetailsItem;

        @BindView(R.id.ll_ads_container_item)
        ViewGroup llContainerAds;

        @BindView(R.id.bottom_border)
        View mBottomBorder;

        @BindView(R.id.top_round)
        View mTopBorder;

        @BindView(R.id.img_more_menu)
        ImageView imgMoreMenu;


        public FavoritesHolder(View itemView) {
            super(itemView);
            // Runs the generated binding, which throws if any required id is absent from the row
            // layout.
            ButterKnife.bind(this, itemView);
        }
    }


    /* ------------------------------------------------------------------
     * Helper actions  popup and delete confirmation
     * ------------------------------------------------------------------ */
    private void confirmDelete(final int position, final SwipeLayout swipeLayout) {
        // The delete happens only on the positive button. The entity at position is read when that
        // button is pressed, and removing it from items is left to the listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.lbl_delete_qr_code);
        builder.setMessage(R.string.lbl_question_qr_code);
        builder.setPositiveButton(R.string.lbl_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.deleteFavorite(items.get(position));
                }
                // Removes this row's layout from the item manager's shown layouts before all rows
                // are closed.
                mItemManger.removeShownLayouts(swipeLayout);
                mItemManger.closeAllItems();
            }
        });
        // A null listener means Cancel just dismisses the dialog.
        builder.setNegativeButton(R.string.lbl_cancel, null);
        builder.show();
    }

    private void showMenuPopup(View anchor, QrCodeEntity item, View favView, View delView) {
        // Closes the previous menu before the checks, so at most one menu is ever shown.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // No menu opens while the fragment reports that details are showing.
        if (fragment.hasDetails()) {
            return;
        }
        // Inflated with no parent, because the popup window supplies its own container.
        View popupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_menu_item, null);
        LinearLayout llFavorites = popupView.findViewById(R.id.ll_fav);
        LinearLayout llDelete = popupView.findViewById(R.id.ll_del);
        LinearLayout llMain = popupView.findViewById(R.id.popup_view_main);
        ImageView imgFavorite = popupView.findViewById(R.id.img_fav);
        TextView title = popupView.findViewById(R.id.tv_fav);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        if (item.realmGet$favorite()) {
            imgFavorite.setImageResource(R.drawable.ic_star_select);
            title.setText(context.getString(R.string.unfavorites));
        } else {
            imgFavorite.setImageResource(R.drawable.ic_star);
            title.setText(context.getString(R.string.lbl_favorites));
        }

        llFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick reuses the row's own handlers, so favorite and delete behave the
                // same from the menu as from the swipe actions.
                favView.performClick();
                popupWindow.dismiss();
            }
        });

        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delView.performClick();
                popupWindow.dismiss();
            }
        });

        // Shift the popup left so its right edge lines up with the middle of the anchor
        int offsetX = -AppUtils.measureViewWidth(context, R.layout.layout_menu_item) + (anchor.getWidth() / 2);
        // Example: with a 300 px menu and a 48 px anchor, offsetX = -300 + 24 = -276, and the menu
        // is given a minimum width of 276 px.
        popupView.setMinimumWidth(-offsetX);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int parentY = location[1];

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;

        // Open the popup above the anchor when the anchor is in the lower third of the screen
        int offsetY;
        // The threshold uses integer math: a 1920 px screen gives 1280. For an anchor at y 1500
        // with a 48 px anchor and a 200 px menu, offsetY = -(48+200)+24 = -224. That puts the menu
        // above the anchor, with its bottom edge at the anchor's middle. Otherwise -24 starts the
        // menu at the anchor's middle.
        if (parentY > (screenHeight * 2 / 3)) {
            offsetY = -(anchor.getHeight() + AppUtils.measureViewHeight(context, R.layout.layout_menu_item)) + (anchor.getHeight() / 2);
        } else {
            offsetY = -(anchor.getHeight() / 2);
        }
        // Closes swiped rows before the menu appears.
        closeAllItems();
        popupWindow.showAsDropDown(anchor, offsetX, offsetY);
    }

    public void setViewMode(int mode) {
        // Closes swiped rows and rebinds every row, so headers and borders follow the new mode.
        viewMode = mode;
        mItemManger.closeAllItems();
        notifyDataSetChanged();
    }

    public void setFragment(FavoritesFragment fragment) {
        // Must be set before any overflow menu is opened.
        this.fragment = fragment;
    }

}
