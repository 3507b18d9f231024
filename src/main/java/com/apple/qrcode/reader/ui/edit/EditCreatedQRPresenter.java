/*
 * Moves created-code records between the data store and the edit screen. loadCreatedQR finds a
 * stored record by id, rebuilds a ZXing result from its raw text and format, parses that into a
 * QrCodeEntity and hands it to the host. saveCreatedQR writes the edited record under the given
 * id, or shows a toast through the host's context when a record with the same raw data and format
 * already exists.
 */
package com.apple.qrcode.reader.ui.edit;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.model.ScanRecord;
import com.apple.qrcode.reader.model2.Qr2DResult;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.ui.base.HostHolder;
import com.apple.qrcode.reader.parsing.BarcodeEncoder;
import com.apple.qrcode.reader.parsing.QrResultHelper;
import com.apple.qrcode.reader.util.BarcodeFormat2;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.utility.DebugLog;
import com.utility.UtilsLib;

public class EditCreatedQRPresenter extends HostHolder<EditCreatedQRView> {
    /**
     * Returns silently on null input. The duplicate check uses raw data and format, not the id, so
     * an edit that changes neither shows the exists toast and stores nothing.
     */
    public void saveCreatedQR(com.apple.qrcode.reader.model2.ScanRecord qrItem, String createdQRId) {
        if (qrItem == null)
            return;
        boolean isExistItemHistory = DatabaseManager.getInstance().getDataStore().hasScanRecord(qrItem.rawData, qrItem.formatType);

        if (!isExistItemHistory) {
            ScanRecord item = new ScanRecord();
            item.realmSet$id(createdQRId);
            item.realmSet$type(qrItem.type);
            item.realmSet$title(qrItem.title);
            item.realmSet$raw_text(qrItem.rawData);
            // The creation time is reset to the save time, so an edited record takes the time of
            // the edit.
            item.realmSet$created(System.currentTimeMillis());
            item.realmSet$format_type(qrItem.formatType);
            DatabaseManager.getInstance().getDataStore().saveScanRecord(item);
        } else {
            UtilsLib.showToast(getHost().getContext(), getHost().getContext().getString(R.string.lbl_exists));
        }
    }

    public void loadCreatedQR(String createdQRId) {
        ScanRecord createdQRCode = DatabaseManager.getInstance().getDataStore().findScanRecordById(createdQRId);
        if (createdQRCode != null) {
            // Only text and format are known, so the raw bytes and result points are null; the
            // stored format number is cast to int before it is mapped to a BarcodeFormat.
            Result result = new Result(createdQRCode.realmGet$raw_text(), null, null,
                    BarcodeEncoder.toBarcodeFormat((int)createdQRCode.realmGet$format_type()));
            BarcodeResult barcodeResult = new BarcodeResult(result, null);
            QrCodeEntity qrEntity = QrResultHelper.getInstance().createScanResultFromBarcode(barcodeResult);
            // Nothing is delivered when parsing returns null or no host is attached.
            if (qrEntity != null && getHost() != null) {
                DebugLog.loge("QR_Code_Type: " + qrEntity.realmGet$type() + ": " + createdQRCode.realmGet$format_type() + ": " + qrEntity.realmGet$title());
                // QR_CODE keeps the parsed content type. Every other format is edited as a plain
                // 2D code, using the stored raw text for both content fields and keeping the
                // stored title.
                if (createdQRCode.realmGet$format_type() != BarcodeFormat2.QR_CODE) {
                    qrEntity.realmSet$type("QR_2D");
                    qrEntity.realmSet$qr2D(new Qr2DResult(createdQRCode.realmGet$raw_text(), createdQRCode.realmGet$raw_text(), qrEntity.realmGet$formatType()));
                    qrEntity.realmSet$title(createdQRCode.realmGet$title());
                }
                getHost().onCreatedQRLoaded(qrEntity);
            }
        }
    }
}
