/*
 * Contract for the edit screen host: it supplies a context, takes save callbacks and receives the
 * loaded entity.
 */
package com.apple.qrcode.reader.ui.edit;

import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.ui.base.ContextHost;

public interface EditCreatedQRView extends ContextHost, EditSaveCallback {
    void onCreatedQRLoaded(QrCodeEntity scanResult);
}
