/*
 * Produces a QR bitmap for an EncodeView, either from a record serialized into the launching
 * Intent or from a stored record looked up by id and copied into a model2 record. Both load paths
 * call setContent on the shared BarcodeEncoder before encodeBitmap, so the bitmap always reflects
 * the content set just before it. Results go to the host, so setHost must have been called before
 * either load method. saveToHistory writes a record back only when no stored record has the same
 * raw data and format.
 */
package com.apple.qrcode.reader.ui.encode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.model.ScanRecord;
import com.apple.qrcode.reader.ui.base.HostHolder;
import com.apple.qrcode.reader.parsing.BarcodeEncoder;

public class EncodePresenter extends HostHolder<EncodeView> {
    public EncodePresenter(Context context) {

    }

    @Override
    public void clearHost() {
        super.clearHost();
    }

    public void loadFromIntent(Intent intent) {
        // getExtras must be non-null, and the QR_ENCODE extra must be a model2 ScanRecord or the
        // cast throws; a missing extra gives null and nothing is shown.
        final com.apple.qrcode.reader.model2.ScanRecord qrCode = (com.apple.qrcode.reader.model2.ScanRecord) intent.getExtras().getSerializable("QR_ENCODE");
        if (qrCode != null) {
            BarcodeEncoder.getInstance().setContent(qrCode.rawData);
            // formatType is narrowed to int for encodeBitmap.
            Bitmap bitmap = BarcodeEncoder.getInstance().encodeBitmap((int) qrCode.formatType);
            getHost().showQrCode(qrCode, bitmap);
        }
    }

    /**
     * A null id or an id with no stored record leaves the screen unchanged.
     */
    public void loadFromHistory(String historyId) {
        if (historyId != null) {
            final ScanRecord result = DatabaseManager.getInstance().getDataStore().findScanRecordById(historyId);
            if (result != null) {
                com.apple.qrcode.reader.model2.ScanRecord qrCode = new com.apple.qrcode.reader.model2.ScanRecord();
                qrCode.id = result.realmGet$id();
                qrCode.type = result.realmGet$type();
                qrCode.title = result.realmGet$title();
                qrCode.rawData = result.realmGet$raw_text();
                // created is set to the time of loading, not copied from the stored record.
                qrCode.created = System.currentTimeMillis();
                qrCode.formatType = result.realmGet$format_type();
                BarcodeEncoder.getInstance().setContent(qrCode.rawData);
                Bitmap bitmap = BarcodeEncoder.getInstance().encodeBitmap((int) qrCode.formatType);
                getHost().showQrCode(qrCode, bitmap);
            }
        }
    }

    /**
     * The duplicate test keys only on rawData and formatType, so the same text with a different
     * title or type is not saved a second time.
     */
    public void saveToHistory(com.apple.qrcode.reader.model2.ScanRecord qrCode) {
        if (qrCode == null) {
            return;
        }

        // only store codes that are not saved yet
        if (!DatabaseManager.getInstance().getDataStore().hasScanRecord(qrCode.rawData, qrCode.formatType)) {
            ScanRecord result = new ScanRecord();
            result.realmSet$type(qrCode.type);
            result.realmSet$title(qrCode.title);
            result.realmSet$raw_text(qrCode.rawData);
            result.realmSet$format_type(qrCode.formatType);
            // The created time is the moment of saving, not qrCode.created.
            result.realmSet$created(System.currentTimeMillis());
            DatabaseManager.getInstance().getDataStore().saveScanRecord(result);
        }
    }
}
