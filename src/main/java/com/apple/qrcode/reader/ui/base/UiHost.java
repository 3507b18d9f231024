/*
 * Empty marker interface that ContextHost extends to tag UI hosts.
 */
package com.apple.qrcode.reader.ui.base;

public interface UiHost {
}
