/*
 * Shows the saved QR-code history as a list, with search, a sort picker, single and bulk delete, a
 * detail pane and ad slots, and sends every data request to a HistoryPresenter. onViewCreated
 * binds the views, creates the presenter and registers this fragment as its host, then setupViews
 * builds the adapter and asks for the stored sort order. Results come back through showHistory,
 * which refills the list and switches between the list and the empty state. The sort code lives in
 * the "key_sort_by" preference and in sortMode, and applySearch maps it to one of three presenter
 * queries using the current search text.
 */
package com.apple.qrcode.reader.ui.history.scan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apple.qrcode.reader.FeatureFlags;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.database.storage.preferences.PreferenceHelper;
import com.apple.qrcode.reader.ui.base.BaseFragment;
import com.apple.qrcode.reader.ui.details.QrCodeDetailView;
import com.apple.qrcode.reader.util.AdHolder;
import com.apple.qrcode.reader.util.AdUtils;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.util.SortType;
import com.google.android.gms.ads.AdView;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class HistoryFragment extends BaseFragment implements HistoryView, HistoryItemListener {

    /**
     * Process-wide handle to the fragment; getInstance creates one lazily, and onViewCreated
     * overwrites it with whichever instance last built its view.
     */
    @SuppressLint("StaticFieldLeak")
    public static HistoryFragment instance;

    private HistoryAdapter adapter;
    private List<QrCodeEntity> historyItems = new ArrayList<>();
    private HistoryPresenter presenter;
    /**
     * When true, onEntityIdReceived does not reload; reloadData sets it and onItemClicked clears
     * it.
     */
    private boolean skipReload = false;

    /**
     * Mirrors the adapter's selection mode and decides which delete button is visible.
     */
    private boolean selectMode = false;

    /**
     * Last sort code applied; applySearch reads it, and onSortChanged is the only place it changes
     * after setup.
     */
    private int sortMode = SortType.BY_TIME;
    /**
     * Blocks a second delete dialog while one is showing; it is cleared when a dialog opens and
     * set again on dismiss.
     */
    private boolean dialogEnabled = true;
    private Context context;

    @BindView(R.id.iv_delete_all)
    ImageView ivDeleteAll;
    @BindView(R.id.iv_delete_item_selected)
    ImageView ivDeleteItemSelected;
    @BindView(R.id.iv_ads_history)
    ImageView ivAdsGift;
    @BindView(R.id.iv_sort_list_history)
    ImageView ivSortListHistory;
    @BindView(R.id.iv_select_to_delete)
    AppCompatImageView ivSelectToDelete;
    @BindView(R.id.rv_list_history)
    RecyclerView rvListHistory;
    @BindView(R.id.fr_qr_details_history)
    FrameLayout frQRDetails;
    @BindView(R.id.view_group_history)
    ViewGroup viewGroupHistory;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmptyView;
    @BindView(R.id.fr_container_ads)
    FrameLayout frContainerAds;
    @BindView(R.id.img_close_search)
    ImageView mImgCloseSearch;
    @BindView(R.id.edt_search)
    EditText mEdtSearch;

    private QrCodeDetailView detailView;
    private AdView adView;

    public static HistoryFragment getInstance() {
        if (instance == null) {
            instance = new HistoryFragment();
        }
        return instance;
    }

    /**
     * Width of the whole physical display in pixels, taken from system resources and not from this
     * fragment's window.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    /**
     * Opens a small sort picker next to the target view, with the stored choice pre-checked;
     * picking an option saves it and passes it to the presenter.
     */
    private void showSortDialog(View target) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_sort);

        RadioGroup group = dialog.findViewById(R.id.rd_grp_sort_by);
        RadioButton rdByDate = dialog.findViewById(R.id.rd_sort_by_date);
        RadioButton rdByType = dialog.findViewById(R.id.rd_sort_by_type);
        RadioButton rdByName = dialog.findViewById(R.id.rd_sort_by_name);

        // Stored code to button: BY_TIME is date, BY_TYPE is type, and any other value is name.
        int sortBy = PreferenceHelper.readIntOrDefault("key_sort_by", getContext(), SortType.BY_TIME);
        if (sortBy == SortType.BY_TIME) {
            group.check(R.id.rd_sort_by_date);
        } else if (sortBy == SortType.BY_TYPE) {
            group.check(R.id.rd_sort_by_type);
        } else {
            group.check(R.id.rd_sort_by_name);
        }

        // The listener is attached only after the initial check, so pre-selecting the stored
        // option neither saves it nor re-sorts the list.
        RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                int code;
                // Any id other than date or type falls back to BY_NAME, the same fallback
                // applySearch uses.
                if (checkedId == R.id.rd_sort_by_date) {
                    code = SortType.BY_TIME;
                } else if (checkedId == R.id.rd_sort_by_type) {
                    code = SortType.BY_TYPE;
                } else {
                    code = SortType.BY_NAME;
                }

                dialog.dismiss();

                PreferenceHelper.writeInt("key_sort_by", code, getContext());
                presenter.setSortOrder(code);
            }
        };
        group.setOnCheckedChangeListener(listener);

        // With RIGHT gravity, x is measured from the screen's right edge, so x = screen width −
        // target's right edge lines the dialog up with the target; for example 1080 − 1040 puts it
        // 40 px in from the right.
        dialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.RIGHT;
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        // Width and height come from measuring the dialog layout itself, so the window wraps its
        // content instead of filling the screen.
        wmlp.width = AppUtils.measureViewWidth(getActivity(), R.layout.dialog_choose_sort);
        wmlp.height = AppUtils.measureViewHeight(getActivity(), R.layout.dialog_choose_sort);
        Rect rect = new Rect();
        target.getLocalVisibleRect(rect);
        target.getGlobalVisibleRect(rect);
        wmlp.x = getScreenWidth() - rect.right;
        // y is measured from the top, so the target's height pushes the dialog down by one icon
        // height.
        wmlp.y = target.getMeasuredHeight();
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
            }
        });
    }

    private void showDeleteAllDialog() {
        // Returns quietly if another delete dialog is already open.
        if (!dialogEnabled) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.lbl_delete_qr_code)
                .setMessage(R.string.lbl_clear_qr_code)
                .setPositiveButton(R.string.lbl_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm it clears every history entry and takes the adapter out of
                        // selection mode.
                        if (presenter != null) {
                            presenter.clearHistory();
                            adapter.setSelectionMode(false);
                        }
                    }
                })
                .setNegativeButton(R.string.lbl_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        Dialog dialog = builder.create();
        dialog.show();

        // Set after show(); the dismiss listener restores it however the dialog closes (button,
        // back or outside tap).
        dialogEnabled = false;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                dialogEnabled = true;
            }
        });
    }

    /**
     * Same guard and dismiss handling as showDeleteAllDialog, but it deletes only the rows
     * currently selected in the adapter.
     */
    private void showDeleteSelectedDialog() {

        if (!dialogEnabled) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.lbl_delete_qr_code)
                .setMessage(R.string.lbl_delete_selected_code)
                .setPositiveButton(R.string.lbl_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (presenter != null) {
                            // The selected ids are read before clearSelection runs, so the delete
                            // request receives the current selection.
                            presenter.deleteEntries(adapter.getSelectedIds());
                            adapter.clearSelection();
                            adapter.notifyDataSetChanged();
                        }
                    }
                })
                .setNegativeButton(R.string.lbl_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        Dialog dialog = builder.create();
        dialog.show();

        dialogEnabled = false;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                dialogEnabled = true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Detaches this fragment from the presenter before the view is torn down, so results that
        // arrive later are not sent to it.
        presenter.clearHost();
        super.onDestroyView();
    }

    /**
     * Puts the shared detailView into the detail container after filling it with the entity.
     */
    private void showDetail(QrCodeEntity entity) {
        // detailView is reused, and a view that still has a parent cannot be added again, so any
        // previous child is removed first.
        if (frQRDetails != null && frQRDetails.getChildCount() > 0) {
            frQRDetails.removeAllViews();
        }
        frQRDetails.setVisibility(VISIBLE);
        // If detailView has not been created yet, the container is made visible but left empty.
        if (detailView != null) {
            detailView.setDataForView(entity);
            frQRDetails.addView(detailView);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        // Collapses any swiped-open rows and closes any open row popup each time the fragment
        // comes back to the foreground.
        adapter.closeAllItems();
        adapter.dismissPopup();
        super.onResume();
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        // A data callback can arrive before setupViews has created the adapter, hence the null
        // check.
        if (adapter != null) {
            adapter.dismissPopup();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because setupViews uses the bound fields.
        ButterKnife.bind(this, view);

        context = getContext();
        // The presenter is created and given this host before setupViews, which calls
        // presenter.setSortOrder straight away.
        presenter = new HistoryPresenter(getContext());
        presenter.setHost(this);

        setupViews(view);
        instance = this;
    }

    /**
     * Reloads the list when an entity id is received, unless reloadData(true) asked to skip it.
     */
    @Override
    protected void onEntityIdReceived(String entityId) {
        if (!skipReload) {
            loadHistory();
        }
    }

    public boolean getDialogEnabled() {
        return this.dialogEnabled;
    }

    /**
     * True while a detail view is attached; hideDetail clears it again.
     */
    public boolean isDetailShown() {
        return frQRDetails.getChildCount() > 0;
    }

    public void clearDetail() {
        if (detailView != null) {
            detailView.unregisterDataReceiver();
        }
    }

    /**
     * Builds the list from the stored sort preference (default BY_TIME), wires the search box, and
     * creates the one detail view that showDetail reuses.
     */
    protected void setupViews(View parent) {

        sortMode = PreferenceHelper.readIntOrDefault("key_sort_by", getContext(), SortType.BY_TIME);
        // historyItems is the list object that showHistory refills in place instead of replacing.
        adapter = new HistoryAdapter(getContext(), historyItems, sortMode, this);

        adapter.setFragment(this);
        rvListHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        rvListHistory.setAdapter(adapter);
        rvListHistory.setItemAnimator(new DefaultItemAnimator());
        // Single mode lets only one row be swiped open at a time.
        adapter.setMode(com.daimajia.swipe.util.Attributes.Mode.Single);

        presenter.setSortOrder(sortMode);

        rvListHistory.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        // The gift icon appears only when an interstitial ad is already loaded, which matches the
        // check in showAdsGift.
        if (AdHolder.interstitialAd != null && AdHolder.interstitialAd.isLoaded()) {
            setAdsGiftVisible(true);
        } else {
            setAdsGiftVisible(false);
        }

        mImgCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing non-empty text fires onTextChanged, which re-runs the search with an
                // empty query; focus and cursor are dropped either way.
                if (!mEdtSearch.getText().toString().equals("")) {
                    mEdtSearch.setText("");
                    mImgCloseSearch.setImageResource(R.drawable.ic_search);
                }
                mEdtSearch.clearFocus();
                mEdtSearch.setCursorVisible(false);
            }
        });
        mEdtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEdtSearch.setCursorVisible(true);
            }
        });
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit turns the icon into a white-tinted close button; the tint stays on when
                // the icon later switches back to search.
                mImgCloseSearch.setImageResource(R.drawable.ic_close_black_24dp);
                mImgCloseSearch.setColorFilter(Color.WHITE);

                // Each keystroke starts a new presenter query with the current text and sortMode.
                applySearch(sortMode);

                // Once the text is empty, the icon goes back to search and the field gives up
                // focus.
                if (charSequence.toString().equals("")) {
                    mEdtSearch.clearFocus();
                    mImgCloseSearch.setImageResource(R.drawable.ic_search);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Made once here and reused for every item shown in the detail pane.
        detailView = new QrCodeDetailView(context);

        detailView.setOnCloseViewListener(new QrCodeDetailView.OnCloseViewListener() {
            @Override
            public void onClose() {
                hideDetail();
            }
        });
    }

    /**
     * Loads a medium banner into the ad container only when ads and banners are both enabled and a
     * network is available; each call creates a new AdView.
     */
    public void loadAds() {
        if (FeatureFlags.adsEnabled && FeatureFlags.bannerEnabled && UtilsLib.isNetworkConnect(context)) {
            adView = new AdView(context);
            AdUtils.loadMediumBanner(context,getString(R.string.qr_code_reader_ad_banner_empty_screen),frContainerAds,adView);
        }
    }

    /**
     * Re-reads the stored sort code and hands it to the presenter; it does nothing once the
     * fragment has no context.
     */
    public void loadHistory() {

        if (getContext() == null) return;
        int sortBy = PreferenceHelper.readIntOrDefault("key_sort_by", getContext(), SortType.BY_TIME);

        presenter.setSortOrder(sortBy);
    }

    /**
     * Chooses the query from the sort code: BY_TIME sorts by date, BY_TYPE by type, anything else
     * by name. Each query uses the current search text as the filter.
     */
    public void applySearch(int sortBy) {
        if (sortBy == SortType.BY_TIME) {
            presenter.loadSortedByDate(mEdtSearch.getText().toString());
        } else if (sortBy == SortType.BY_TYPE) {
            presenter.loadSortedByType(mEdtSearch.getText().toString());
        } else {
            presenter.loadSortedByName(mEdtSearch.getText().toString());
        }
    }

    /**
     * Collapses swiped rows and records whether the next onEntityIdReceived should skip its
     * reload.
     */
    public void reloadData(boolean skipReload) {
        DebugLog.loge("reloadData");
        if (adapter != null) {
            adapter.closeAllItems();
        }
        this.skipReload = skipReload;
    }

    public void hideDetail() {
        if (frQRDetails != null && frQRDetails.getChildCount() > 0) {
            frQRDetails.removeAllViews();
        }
        frQRDetails.setVisibility(GONE);
    }

    public void setDialogEnabled(boolean dialogEnabled) {
        this.dialogEnabled = dialogEnabled;
    }

    /**
     * Toggles only when the requested state differs from the current one; for example,
     * setSelectMode(true) while already in select mode does nothing.
     */
    public void setSelectMode(boolean selectMode) {
        if (this.selectMode != selectMode) selectToDelete();
    }

    public void setAdsGiftVisible(boolean visible) {
        if (ivAdsGift != null) {
            if (visible)
                ivAdsGift.setVisibility(VISIBLE);
            else
                ivAdsGift.setVisibility(GONE);
        }
    }

    @OnClick({R.id.iv_delete_all})
    public void deleteAll() {

        showDeleteAllDialog();
    }

    @OnClick({R.id.iv_delete_item_selected})
    public void deleteItemSelected() {

        // With nothing selected, a toast is shown instead of the confirmation dialog.
        if (adapter.getSelectedIds().isEmpty()) {
            UtilsLib.showToast(getContext(), getString(R.string.lbl_delete_empty_item));
        } else {
            showDeleteSelectedDialog();
        }
    }

    @OnClick({R.id.iv_select_to_delete})
    public void selectToDelete() {
        // Leaving select mode shows delete-all again; entering it shows delete-selected and a
        // close icon instead.
        if (selectMode) {
            selectMode = false;
            adapter.setSelectionMode(false);

            ivSelectToDelete.setImageResource(R.drawable.ic_check_list_white);
            ivDeleteItemSelected.setVisibility(GONE);
            ivDeleteAll.setVisibility(VISIBLE);
        } else {
            selectMode = true;
            adapter.setSelectionMode(true);
            ivSelectToDelete.setImageResource(R.drawable.ic_close_white);
            ivDeleteItemSelected.setVisibility(VISIBLE);
            ivDeleteAll.setVisibility(GONE);
        }
    }

    @OnClick({R.id.iv_ads_history})
    public void showAdsGift() {
        if (AdHolder.interstitialAd != null && AdHolder.interstitialAd.isLoaded())
            AdHolder.interstitialAd.show();
    }

    @OnClick({R.id.iv_sort_list_history})
    public void sortListQRCode() {
        showSortDialog(ivSortListHistory);
    }

    /**
     * Forwards the entity id and favorite flag to the presenter unchanged.
     */
    @Override
    public void onFavoriteChanged(String entityId, boolean isFavorite) {
        presenter.setFavorite(entityId, isFavorite);
    }

    /**
     * Registering a click handler makes the container clickable, so taps on it are consumed here
     * and do nothing.
     */
    @OnClick({R.id.fr_container_history})
    public void consumeClick() {
    }

    @Override
    public void onItemClicked(QrCodeEntity entity) {
        // Clears skipReload so the next received entity id reloads the list again.
        skipReload = false;
        showDetail(entity);
        if (adapter != null) {
            adapter.closeAllItems();
        }
    }

    @Override
    public void showHistory(List<QrCodeEntity> items) {

        // Refills the existing list in place, keeping the same list object that was handed to the
        // adapter.
        this.historyItems.clear();
        this.historyItems.addAll(items);

        adapter.setViewMode(sortMode);

        if (this.historyItems.size() > 0) {

            // For a non-empty result, a zero-distance scroll is posted to run 200 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rvListHistory.scrollBy(0, 0);
                }
            }, 200);
        }

        // An empty result hides the list and every delete control, leaves select mode, shows the
        // empty view and requests a banner. The sort icon is set to INVISIBLE, so it keeps its
        // space in the layout.
        if (historyItems.size() == 0) {
            rvListHistory.setVisibility(GONE);
            ivDeleteAll.setVisibility(GONE);
            ivSelectToDelete.setVisibility(GONE);
            if (ivSelectToDelete.getVisibility() == GONE)
                ivDeleteItemSelected.setVisibility(GONE);
            ivSelectToDelete.setImageResource(R.drawable.ic_check_list_white);
            rlEmptyView.setVisibility(VISIBLE);
            adapter.setSelectionMode(false);
            selectMode = false;

            loadAds();

            ivSortListHistory.setVisibility(View.INVISIBLE);
        } else {
            rvListHistory.setVisibility(VISIBLE);
            rlEmptyView.setVisibility(GONE);
            // In select mode delete-all stays hidden, because selectToDelete shows delete-selected
            // in its place.
            if (selectMode) {
                ivSelectToDelete.setVisibility(VISIBLE);
            } else {
                ivDeleteAll.setVisibility(VISIBLE);
                ivSelectToDelete.setVisibility(VISIBLE);
            }

            ivSortListHistory.setVisibility(VISIBLE);

        }
    }

    @Override
    public void onItemDeleted(QrCodeEntity entity) {
        presenter.deleteEntry(entity);
    }

    @Override
    public void onDetailsClosed() {

    }

    /**
     * Stores the new sort code and re-runs the query with whatever text is in the search box.
     */
    @Override
    public void onSortChanged(int sortBy) {
        sortMode = sortBy;

        applySearch(sortMode);
    }
}
