/*
 * Drives the details screen: it shows a stored scan entry, or a product for a scanned code, on the
 * attached DetailsView. It looks for the product in the local store first, then asks
 * BarcodeSearcher, which calls back through onProductFound or onError. On a failure it saves a
 * record holding a search URL and queues AppUtils.searchWeb on a Handler. searchText and
 * webSearchOpened are shared by these callbacks and the queued runnable, and cancelPendingSearch
 * resets both.
 */
package com.apple.qrcode.reader.ui.details;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.data.remote.BarcodeSearcher;
import com.apple.qrcode.reader.data.remote.SearchListener;
import com.apple.qrcode.reader.database.storage.migration.QrRealmStore;
import com.apple.qrcode.reader.model.ProductRecord;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.ui.base.HostHolder;
import com.apple.qrcode.reader.util.AppUtils;

public class DetailsPresenter extends HostHolder<DetailsView> implements SearchListener {

  /**
   * Created lazily by cancelPendingSearch, which scheduleWebSearch calls first, so postDelayed
   * never sees null.
   */
  private Handler handler;
  private String  searchText     = "";
  public  boolean webSearchOpened = false;
  public  boolean webSearchEnabled = true;

  private final QrRealmStore entityRepository;

  private Context context;

  public DetailsPresenter(Context context) {
    this.context = context;
    this.entityRepository = DatabaseManager.getInstance().getDataStore();
  }

  /**
   * Opens the web search at most once until cancelPendingSearch clears the flag; it reads
   * searchText when it runs, not when it was queued.
   */
  private Runnable webSearchRunnable = new Runnable() {
    @Override
    public void run() {
      if (!webSearchOpened) {
        webSearchOpened = true;
        AppUtils.searchWeb(context, searchText);
      }
    }
  };

  @Override
  public void onProductFound(ProductRecord result) {
    if (getHost() != null) {
      Log.d("onSuccess", "onSuccess");
      getHost().setDataProductSearched(result);
    }

    // Saved even when no host is attached; a failing save is only printed.
    try {
      DatabaseManager.getInstance().getDataStore().saveProduct(result);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onError(String error) {
    Log.d("Searchfailed", error);
    if (getHost() != null && webSearchEnabled) {
      if (!webSearchOpened) {
        // Reuses the stored record for this code or makes a new one, then points its barcode at a
        // search URL for the text before saving.
        ProductRecord productRecord = DatabaseManager.getInstance().getDataStore().findOrCreateProduct(searchText);
        productRecord.realmSet$barcode("https://www.google.com.vn/search?q=" + searchText);
        DatabaseManager.getInstance().getDataStore().saveProduct(productRecord);
        scheduleWebSearch();
      }
    }
  }

  @Override
  public void clearHost() {
    // Drops a queued web search so it cannot open after the view is detached.
    cancelPendingSearch();
    super.clearHost();
  }

  public void setFavorite(String entityId, boolean isFavorite) {
    entityRepository.setFavorite(entityId, isFavorite);
    Intent favoriteIntent = new Intent("QR_FAVORITES");
    favoriteIntent.putExtra("key_qrcode_entity_id", entityId);
    context.sendBroadcast(favoriteIntent);
  }

  public void showEntity(String entityId) {
    QrCodeEntity entityRecord = entityRepository.findScanHistoryItemById(entityId);
    if (entityRecord != null && getHost() != null) {
      getHost().setDataForViews(entityRecord);
    } else if (entityRecord == null && getHost() != null) {
      getHost().showNoData();
    }
  }

  public void cancelPendingSearch() {
    if (handler == null) {
      handler = new Handler();
    }

    webSearchOpened = false;
    handler.removeCallbacks(webSearchRunnable);
  }

  public void searchProduct(String contents) {
    // Stored first because onError and the queued runnable read it later.
    searchText = contents;
    if (!searchProductInLocal(contents)) {
      new BarcodeSearcher(this).search(contents);
    }
  }

  public boolean searchProductInLocal(String contents) {
    // An unmanaged result is the unsaved record made for a code that is not stored.
    ProductRecord productRecord = DatabaseManager.getInstance().getDataStore().findOrCreateProduct(contents);
    Log.d("searchProductInLocal", contents + ": " + productRecord);
    // With no host attached this returns false, so even a stored product leads to a remote search.
    if (productRecord.isManaged() && getHost() != null) {
      getHost().setDataProductSearched(productRecord);
      return true;
    }
    return false;
  }

  public void scheduleWebSearch() {
    cancelPendingSearch();
    // 2000 ms: the search opens about two seconds after the failure unless cancelled first.
    handler.postDelayed(webSearchRunnable, 2000);
  }
}
