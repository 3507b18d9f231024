/*
 * Holds an untyped host through HostHolder and adds no behaviour.
 */
package com.apple.qrcode.reader.ui.main;

import com.apple.qrcode.reader.ui.base.HostHolder;

public class MainPresenter extends HostHolder<Object>{
    public MainPresenter(){
    }
}
