package com.apple.qrcode.reader.ui.base;

/**
 * Holds at most one host, which is null before setHost and after clearHost.
 */
public class HostHolder {

    private UiHost host;

    public void setHost(UiHost host) {
        this.host = host;
    }

    public void clearHost() {
        host = null;
    }

    public UiHost getHost() {
        return host;
    }
}
