/*
 * Shows favorite QR codes in a swipeable list with a search box, a sort dialog, an inline detail
 * panel and a banner ad that loads when the list is empty. The sort order lives in the key_sort_by
 * preference: setupViews, refreshList and the dialog's dismiss listener read it and hand it to the
 * presenter, while onSortChanged stores the order in sortOrder and reloads with the current search
 * text. The presenter delivers results through showFavorites, which refills the shared favorites
 * list and switches between the list and the empty view. onCreate captures the context, and
 * onViewCreated then creates the presenter, binds views and runs setupViews, in that order, before
 * publishing the static instance.
 */
package com.apple.qrcode.reader.ui.favorites;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.apple.qrcode.reader.ui.favorites.adapter.FavoritesAdapter;
import com.apple.qrcode.reader.util.AdHolder;
import com.apple.qrcode.reader.util.AdUtils;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.util.SortType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends BaseFragment implements FavoritesView, FavoritesListener {
    @BindView(R.id.iv_sort_list_favorite)
    ImageView ivSortFavorites;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmptyView;
    @BindView(R.id.rv_list_favorite)
    RecyclerView rvFavorites;
    @BindView(R.id.fr_qr_details_favorite)
    FrameLayout frQRDetails;
    @BindView(R.id.iv_ads_favorites)
    ImageView ivAdsGift;
    @BindView(R.id.fr_container_ads)
    FrameLayout frContainerAds;
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.img_close_search)
    ImageView mImgCloseSearch;
    /**
     * Shared by getInstance and onViewCreated; onViewCreated replaces it with the fragment whose
     * view was created most recently.
     */
    @SuppressLint("StaticFieldLeak")
    public static FavoritesFragment instance;
    private FavoritesPresenter presenter;
    private FavoritesAdapter adapter;
    /**
     * List handed to the adapter in setupViews; showFavorites clears and refills it in place, and
     * onQRCodeUpdated reads its size to choose between the list and the empty view.
     */
    private List<QrCodeEntity> favorites = new ArrayList<>();
    private QrCodeDetailView detailView;
    /**
     * Holds a SortType code. BY_TIME means sort by date and
     * is also the default.
     */
    private int sortOrder = SortType.BY_TIME;
    /**
     * Captured in onCreate so setupViews can build the detail view with it.
     */
    private Context context;
    private AdView adView;
    /**
     * Counts banner retries: 0 while the first id is tried, 1 and 2 for the two fallback ids;
     * reset to 0 on a successful load or after the third failure.
     */
    private int adLoadAttempts;

    /**
     * Creates the fragment lazily on the first call and returns the same object afterwards, unless
     * onViewCreated has since replaced it.
     */
    public static FavoritesFragment getInstance() {
        if (instance == null) {
            instance = new FavoritesFragment();
        }
        return instance;
    }

    /**
     * Each call builds a new AdView and stores it in adView; the listener reads the field, so
     * after a retry it acts on the newest view. The view is placed in the container only from
     * onAdLoaded, and nothing happens when either flag is off.
     */
    private void loadBannerAd(String bannerId) {
        if (FeatureFlags.adsEnabled && FeatureFlags.bannerEnabled) {
            adView = AppUtils.createRectangleAd(getContext(), bannerId, new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                    }
                    // retry up to two times with the fallback banner ids
                    if (adLoadAttempts < 2) {
                        // Detaches the failed view, if it was attached, before its replacement is
                        // built.
                        if (adView != null && adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        // Trace: attempts 0 fails → 1, load retry1; fails → 2, load retry2; fails
                        // again → 2 is not below 2, so the counter resets and loading stops.
                        adLoadAttempts++;
                        if (adLoadAttempts == 1) {
                            loadBannerAd(getString(R.string.banner_med_empty_retry1));
                        } else if (adLoadAttempts == 2) {
                            loadBannerAd(getString(R.string.banner_med_empty_retry2));
                        }
                    } else {
                        adLoadAttempts = 0;
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Resetting here gives the next empty-list load the full set of retries.
                    adLoadAttempts = 0;
                    if (adView != null) {
                        adView.setVisibility(View.VISIBLE);
                    }
                    showAds();
                }
            });
        }
    }

    /**
     * Needs the views bound and the presenter created first, because it reads bound views and
     * calls presenter.saveSortOrder with the stored order, which defaults to BY_TIME.
     */
    private void setupViews() {
        sortOrder = PreferenceHelper.readIntOrDefault("key_sort_by", getContext(), SortType.BY_TIME);
        adapter = new FavoritesAdapter(getContext(), favorites, this, sortOrder);
        adapter.setFragment(this);
        rvFavorites.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFavorites.setAdapter(adapter);
        rvFavorites.setItemAnimator(new DefaultItemAnimator());
        // Single mode in the swipe library keeps only one row open at a time.
        adapter.setMode(com.daimajia.swipe.util.Attributes.Mode.Single);
        presenter.saveSortOrder(sortOrder);
        frQRDetails.setVisibility(View.VISIBLE);
        // The gift icon shows only when the shared interstitial exists and reports loaded; a null
        // or unloaded ad hides it.
        if (AdHolder.interstitialAd != null) {
            if (AdHolder.interstitialAd.isLoaded()) {
                setAdsGiftVisible(true);
            } else {
                setAdsGiftVisible(false);
            }
        } else {
            setAdsGiftVisible(false);
        }

        mImgCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which reloads with an empty search and
                // restores the search icon.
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
                // The cursor appears only after a tap, and the close icon hides it again.
                mEdtSearch.setCursorVisible(true);
            }
        });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mImgCloseSearch.setImageResource(R.drawable.ic_close_black_24dp);
                mImgCloseSearch.setColorFilter(Color.WHITE);
                // Every edit reloads with the current order and text, so typing "ab" triggers two
                // loads; when the text becomes empty, the icon set just above is switched back to
                // the search icon.
                filterList(sortOrder);
                if (charSequence.toString().equals("")) {
                    mEdtSearch.clearFocus();
                    mImgCloseSearch.setImageResource(R.drawable.ic_search);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A single detail view is reused for every item, and closing it hides the panel.
        detailView = new QrCodeDetailView(context);
        detailView.setOnCloseViewListener(new QrCodeDetailView.OnCloseViewListener() {
            @Override
            public void onClose() {
                hideDetails();
            }
        });
    }

    private void showAds() {
        AdUtils.showAdView(frContainerAds, adView);
    }

    private void showSortDialog(View clickedItem) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_sort);
        RadioGroup rdSort = dialog.findViewById(R.id.rd_grp_sort_by);
        RadioButton rdSortByDate = dialog.findViewById(R.id.rd_sort_by_date);
        RadioButton rdSortByType = dialog.findViewById(R.id.rd_sort_by_type);
        RadioButton rdSortByName = dialog.findViewById(R.id.rd_sort_by_name);
        // Preselects the radio button from the stored order; any value other than BY_TIME or
        // BY_TYPE selects name.
        int currentSortOrder = PreferenceHelper.readIntOrDefault("key_sort_by", getContext(), SortType.BY_TIME);
        if (currentSortOrder == SortType.BY_TIME) {
            rdSort.check(R.id.rd_sort_by_date);
        } else if (currentSortOrder == SortType.BY_TYPE) {
            rdSort.check(R.id.rd_sort_by_type);
        } else {
            rdSort.check(R.id.rd_sort_by_name);
        }
        rdSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int newSortOrder;
                if (checkedId == R.id.rd_sort_by_date) {
                    newSortOrder = SortType.BY_TIME;
                } else if (checkedId == R.id.rd_sort_by_type) {
                    newSortOrder = SortType.BY_TYPE;
                } else {
                    newSortOrder = SortType.BY_NAME;
                }
                // A selection closes the dialog and persists the new order.
                dialog.dismiss();
                PreferenceHelper.writeInt("key_sort_by", newSortOrder, getContext());
            }
        });
        // Gravity is set on the dialog's own attributes before copyFrom, so param inherits
        // TOP|RIGHT, and with RIGHT gravity x counts from the right edge.
        dialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.RIGHT;
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        param.copyFrom(dialog.getWindow().getAttributes());
        param.width = AppUtils.measureViewWidth(getActivity(), R.layout.dialog_choose_sort);
        param.height = AppUtils.measureViewHeight(getActivity(), R.layout.dialog_choose_sort);

        // place the dialog below the clicked view, aligned to its right edge
        Rect gvr = new Rect();
        clickedItem.getLocalVisibleRect(gvr);
        // gvr ends up holding screen coordinates from getGlobalVisibleRect.
        clickedItem.getGlobalVisibleRect(gvr);
        // Example: a 1080-pixel screen and a clicked view whose right edge is at 1040 give x = 40,
        // which lines up the dialog's right edge with the view's.
        param.x = getScreenWidth() - gvr.right;
        param.y = clickedItem.getMeasuredHeight();

        dialog.getWindow().setAttributes(param);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.show();

        // Runs on any dismissal, selection or not, and hands whatever order is stored at that
        // moment to the presenter.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                presenter.saveSortOrder(PreferenceHelper.readInt("key_sort_by", getContext()));
            }
        });
    }

    /**
     * Old children are removed first because the same detailView is added each time, and a View
     * that already has a parent cannot be added again.
     */
    private void showDetails(QrCodeEntity item) {
        if (frQRDetails != null && frQRDetails.getChildCount() > 0) {
            frQRDetails.removeAllViews();
        }
        frQRDetails.setVisibility(View.VISIBLE);
        if (detailView != null) {
            detailView.setDataForView(item);
            frQRDetails.addView(detailView);
        }
    }

    /**
     * Width in pixels from the system Resources, not from this fragment's own resources.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        if (adapter != null) {
            adapter.dismissPopup();
        }
    }

    @Override
    protected void onEntityIdReceived(String entityId) {
        Log.d("FavFrag", "refreshFavorites: " + entityId);
        refreshList();
    }

    /**
     * True while a detail view is attached to the panel.
     */
    public boolean hasDetails() {
        return frQRDetails.getChildCount() > 0;
    }

    /**
     * Unregisters the detail view's receiver but leaves it attached.
     */
    public void clearDetails() {
        if (detailView != null) {
            detailView.unregisterDataReceiver();
        }
    }

    public void refreshList() {
        // Returns early when the fragment is not attached, since the preference read below needs a
        // Context.
        if (getContext() == null) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Re-applies the stored order so the presenter reloads the list in it.
        int currentSortOrder = PreferenceHelper.readIntOrDefault("key_sort_by", getContext(), SortType.BY_TIME);
        presenter.saveSortOrder(currentSortOrder);
    }

    /**
     * Every branch passes the current search text. BY_TIME loads by time, BY_TYPE
     * by type, and any other value by name.
     */
    public void filterList(int sortOrder) {
        if (sortOrder == SortType.BY_TIME) {
            presenter.loadFavoritesByTime(mEdtSearch.getText().toString());
        } else if (sortOrder == SortType.BY_TYPE) {
            presenter.loadFavoritesByType(mEdtSearch.getText().toString());
        } else {
            presenter.loadFavoritesByName(mEdtSearch.getText().toString());
        }
    }

    public void closeSwipeItems(boolean needUpdate) {
        // Closes every open swipe row.
        if (adapter != null) {
            adapter.closeAllItems();
        }
    }

    /**
     * Empties the panel and removes it from the layout; setupViews had made it visible.
     */
    public void hideDetails() {
        if (frQRDetails != null && frQRDetails.getChildCount() > 0) {
            frQRDetails.removeAllViews();
        }
        frQRDetails.setVisibility(View.GONE);
    }

    public void setAdsGiftVisible(boolean visible) {
        // Does nothing while the view is not bound.
        if (ivAdsGift != null) {
            if (visible) {
                ivAdsGift.setVisibility(View.VISIBLE);
            } else {
                ivAdsGift.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onQRCodeUpdated(String qrEntityId, boolean isChecked) {
        if (presenter != null) {
            presenter.notifyFavoriteChanged(qrEntityId, isChecked);
            presenter.saveSortOrder(PreferenceHelper.readInt("key_sort_by", getContext()));
        }
        if (favorites.size() == 0) {
            rvFavorites.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
            loadBannerAd(getString(R.string.banner_med_empty_retry0));
        } else {
            rvFavorites.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);

        }
        if (favorites.size() > 0) {
            // Posts a zero-distance scroll 200 ms later, only when the list has items.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rvFavorites.scrollBy(0, 0);
                }
            }, 200L);
        }
    }

    @Override
    public void showItemDetails(QrCodeEntity item) {
        // Any exception from showing the details is printed and swallowed; if showDetails throws,
        // the swipe rows stay open.
        try {
            showDetails(item);
            if (adapter != null) {
                adapter.closeAllItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showFavorites(List<QrCodeEntity> qrCodeEntities) {
        Log.d("updateListFavorites", qrCodeEntities.size() + "");
        favorites.clear();
        favorites.addAll(qrCodeEntities);
        adapter.setViewMode(sortOrder);
        if (favorites.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rvFavorites.scrollBy(0, 0);
                }
            }, 200L);
        }
        if (qrCodeEntities.size() == 0) {
            rvFavorites.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
            loadBannerAd(getString(R.string.banner_med_empty_retry0));
            // INVISIBLE keeps the sort icon's layout space while it is hidden, unlike GONE.
            ivSortFavorites.setVisibility(View.INVISIBLE);
        } else {
            rvFavorites.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
            ivSortFavorites.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteFavorite(QrCodeEntity qrCodeEntity) {
        presenter.deleteFavorite(qrCodeEntity);
    }

    @Override
    public void onSortChanged(int sortOrder) {
        this.sortOrder = sortOrder;
        filterList(sortOrder);
    }

    @OnClick(R.id.tv_remove_ads)
    public void consumeClick() {
    }

    @OnClick(R.id.iv_ads_favorites)
    public void showAdsGift() {
        if (AdHolder.interstitialAd != null) {
            if (AdHolder.interstitialAd.isLoaded()) {
                AdHolder.interstitialAd.show();
            }
        }
    }

    @OnClick(R.id.iv_sort_list_favorite)
    public void sortFavoriteQRCode() {
        showSortDialog(ivSortFavorites);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates; binding happens in onViewCreated.
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter from this view before the view is torn down.
        presenter.clearHost();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // adapter is set in setupViews from onViewCreated, which the fragment lifecycle runs
        // before onResume.
        adapter.closeAllItems();
        adapter.dismissPopup();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new FavoritesPresenter(getContext());
        presenter.setHost(this);
        ButterKnife.bind(this, view);
        setupViews();
        instance = this;
    }
}
