/*
 * Turns a decoded barcode, from the live camera or from an image file, into a saved scan-history
 * entry and hands it to the attached ScanView. Both paths end in saveAndShowResult, which assigns
 * a new id, saves the entity and reads it back by that id. onBarcodeScanned also beeps and
 * vibrates according to the stored preferences. decodeImageFile decodes off the main thread and
 * shows a progress dialog until a result or error arrives. Each call to the host is guarded by
 * getHost() != null.
 */
package com.apple.qrcode.reader.ui.scan;

import android.app.Activity;
import android.content.Context;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.database.storage.preferences.PreferenceHelper;
import com.apple.qrcode.reader.ui.base.HostHolder;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.parsing.QrResultHelper;
import com.google.zxing.client.android.BeepManager;
import com.utility.DebugLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ScanPresenter extends HostHolder<ScanView> {

  /**
   * Also cast to Activity in onBarcodeScanned, so the cast requires an Activity here.
   */
  private Context context;

  public ScanPresenter(Context context) {
    this.context = context;
  }

  public void onBarcodeScanned(com.journeyapps.barcodescanner.BarcodeResult barcodeResult) {
    DebugLog.loge("RAW_DATA:\n" + barcodeResult.getText());
    QrCodeEntity qrCodeEntity = QrResultHelper.getInstance().createScanResultFromBarcode(barcodeResult);

    saveAndShowResult(qrCodeEntity);

    // Both flags default to true when unset, the same keys and defaults SettingsFragment uses.
    boolean isSound = PreferenceHelper.readBoolean("key_sound_enable", context, true);
    boolean isVibrate = PreferenceHelper.readBoolean("key_vibrate_enable", context, true);
    // The flags are set before the play call, so each scan uses the current preference values.
    BeepManager beepManager = new BeepManager((Activity) context);
    beepManager.setBeepEnabled(isSound);
    beepManager.setVibrateEnabled(isVibrate);
    beepManager.playBeepSoundAndVibrate();
  }

  public void decodeImageFile(final  String pathFile){
    AppUtils.showProgressDialog(context, context.getString(R.string.msg_scanning));
    // decodeFile runs on the io scheduler, and both callbacks run on the main thread, where the
    // dialog and host are touched.
    Observable.create(aEmitter -> {
      try {
        QrCodeEntity qrCodeEntity = QrResultHelper.getInstance().decodeFile(pathFile);
        // A null decode result is turned into an error, so a file with no code and a thrown
        // exception both dismiss the dialog and call onDecodeFailed.
        if (qrCodeEntity != null) {
          aEmitter.onNext(qrCodeEntity);
        } else aEmitter.onError(new NullPointerException("qrCodeEntity NULL"));
      } catch (Exception e) {
        aEmitter.onError(e);
        e.printStackTrace();
      }
      aEmitter.onComplete();
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(entity -> {
          AppUtils.dismissProgressDialog();
          if (entity != null) {
            saveAndShowResult((QrCodeEntity) entity);
          } else if (getHost() != null) getHost().onDecodeFailed();
        }, error -> {
          AppUtils.dismissProgressDialog();
          DebugLog.loge(error.getMessage());
          if (getHost() != null) getHost().onDecodeFailed();
        });
  }

  private void saveAndShowResult(QrCodeEntity qrCodeEntity) {
    // A null entity saves nothing and reports onNoResult.
    if (qrCodeEntity != null){
      // The fresh id is the key used to read the entity back. The host receives what
      // findScanHistoryItemById returns for that id.
      String randomId = AppUtils.generateRandomId();
      qrCodeEntity.realmSet$id(randomId);

      // The save must come before the lookup below, or findScanHistoryItemById would have nothing
      // stored under randomId.
      DatabaseManager.getInstance().getDataStore().saveScanHistoryItem(qrCodeEntity);

      QrCodeEntity qrCodeEntityDB = DatabaseManager.getInstance().getDataStore().findScanHistoryItemById(randomId);

      if (getHost() != null) getHost().showScanResult(qrCodeEntityDB);
    }else {
      if (getHost() != null) getHost().onNoResult();
    }
  }
}
