/*
 * Holds one optional host of type V; after clearHost, getHost returns null.
 */
package com.apple.qrcode.reader.ui.base;

public class HostHolder<V> {

    private V host;

    public void setHost(V host) {
        this.host = host;
    }

    public void clearHost() {
        host = null;
    }

    public V getHost() {
        return host;
    }
}
