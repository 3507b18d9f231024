package com.apple.qrcode.reader.ui.base2;

import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.base.ContextHost;

/**
 * A ContextHost that can show scan text or a record.
 */
public interface ScreenView extends ContextHost {
    void showText(String result);
    void showEntity(ScanRecord result);
}
