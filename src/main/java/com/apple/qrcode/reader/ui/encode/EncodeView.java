/*
 * Callback through which EncodePresenter hands a QR record and its rendered bitmap to the screen.
 */
package com.apple.qrcode.reader.ui.encode;

import android.graphics.Bitmap;

import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.base.UiHost;

public interface EncodeView extends UiHost {
    void showQrCode(ScanRecord content, Bitmap bitmap);
}
