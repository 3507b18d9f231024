/*
 * Callbacks through which ScanPresenter delivers a saved scan or reports no result or a failed
 * decode.
 */
package com.apple.qrcode.reader.ui.scan;

import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.ui.base.ContextHost;

public interface ScanView extends ContextHost {

  void showScanResult(QrCodeEntity qrCodeEntity);

  void onNoResult();

  void onDecodeFailed();
}
