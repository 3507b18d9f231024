package com.apple.qrcode.reader.ui.details;

/**
 * Callback for whoever must react once the details view is dismissed.
 */
public interface DetailsListener {
  /**
   * Called when the details are closed.
   */
  public void onDetailsClosed();
}
