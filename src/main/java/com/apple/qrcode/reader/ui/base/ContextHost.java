/*
 * Lets UI hosts give a Context to code that holds them.
 */
package com.apple.qrcode.reader.ui.base;

import android.content.Context;

public interface ContextHost
        extends UiHost {
    Context getContext();
}
