package com.apple.qrcode.reader.ui.base2;

import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.base.ContextHost;

/**
 * A ContextHost that can show an input error or a created record.
 */
public interface ScreenView extends ContextHost {
    void showInputError(String error);
    void showEntity(ScanRecord result);
}
