/*
 * Marks screen-level fragments, adding nothing beyond BaseFragment's behavior.
 */
package com.apple.qrcode.reader.ui.base2;

import com.apple.qrcode.reader.ui.base.BaseFragment;

public abstract class ScreenFragment
        extends BaseFragment {
}
