package com.apple.qrcode.reader.ui.encode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.data.model.ScanRecord;
import com.apple.qrcode.reader.data.model.item.EncodedQrCode;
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
        // The intent must carry extras. A missing "QR_ENCODE" entry gives null and is skipped.
        final EncodedQrCode qrCode = (EncodedQrCode) intent.getExtras().getSerializable("QR_ENCODE");
        if (qrCode != null) {
            final String content = qrCode.rawText;
            // The encoder is a shared instance and encodeBitmap takes only the format, so
            // setContent must run first on every call.
            BarcodeEncoder.getInstance().setContent(content);
            Bitmap bitmap = BarcodeEncoder.getInstance().encodeBitmap((int) qrCode.formatType);
            getHost().showQrCode(qrCode, bitmap);
        }
    }

    /**
     * A null id or an id with no matching record leaves the view unchanged.
     */
    public void loadFromHistory(String historyId) {
        if (historyId != null) {
            final ScanRecord result = DatabaseManager.getInstance().getHistoryDao().findById(historyId);
            if (result != null) {
                EncodedQrCode qrCode = new EncodedQrCode();
                qrCode.id = result.realmGet$id();
                qrCode.type = result.realmGet$type();
                qrCode.title = result.realmGet$title();
                qrCode.rawText = result.realmGet$raw_text();
                // The display time is the moment of loading, not the record's creation time.
                qrCode.time = System.currentTimeMillis();
                qrCode.formatType = result.realmGet$format_type();
                final String content = qrCode.rawText;
                BarcodeEncoder.getInstance().setContent(content);
                Bitmap bitmap = BarcodeEncoder.getInstance().encodeBitmap((int) qrCode.formatType);
                getHost().showQrCode(qrCode, bitmap);
            }
        }
    }

    /**
     * Inserts a history record unless one with the same raw text and format already exists. A null
     * code is ignored.
     */
    public void saveToHistory(EncodedQrCode qrCode) {
        if (qrCode == null) {
            return;
        }

        // only store codes that are not saved yet
        if (!DatabaseManager.getInstance().getHistoryDao().exists(qrCode.rawText, qrCode.formatType)) {
            ScanRecord result = new ScanRecord();
            result.realmSet$type(qrCode.type);
            result.realmSet$title(qrCode.title);
            result.realmSet$raw_text(qrCode.rawText);
            result.realmSet$format_type(qrCode.formatType);
            // The created time is the moment of saving, not qrCode.time.
            final long created = System.currentTimeMillis();
            result.realmSet$created(created);
            DatabaseManager.getInstance().getHistoryDao().insert(result);
        }
    }
}
