package com.apple.qrcode.reader.ui.create.list;

/**
 * Told which row of the create menu was tapped, by the title the row shows.
 */
public interface CreateTypeListener {
    void onTypeSelected(String title);
}
