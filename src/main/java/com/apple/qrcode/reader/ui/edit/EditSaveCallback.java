/*
 * Callback through which an editor hands back the edited ScanRecord on save.
 */
package com.apple.qrcode.reader.ui.edit;

import com.apple.qrcode.reader.model2.ScanRecord;

public interface EditSaveCallback {
    void onSaved(ScanRecord scanRecord);
}
