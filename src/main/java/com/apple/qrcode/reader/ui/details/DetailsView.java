/*
 * Callbacks the details presenter uses to show a stored scan entry, a searched product or an empty
 * state.
 */
package com.apple.qrcode.reader.ui.details;

import com.apple.qrcode.reader.model.ProductRecord;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.ui.base.ContextHost;

public interface DetailsView extends ContextHost {
  public void showNoData();

  public void setDataForViews(QrCodeEntity entityRecord);

  public void setDataProductSearched(ProductRecord productRecord);
}
