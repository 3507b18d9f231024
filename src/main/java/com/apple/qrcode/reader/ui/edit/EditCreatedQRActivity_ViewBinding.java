/*
 * Binds the edit activity's container: the constructor looks up fr_container_edit in the source
 * view and assigns it to frContainer, and unbind clears that field and the stored target.
 */
package com.apple.qrcode.reader.ui.edit;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class EditCreatedQRActivity_ViewBinding implements Unbinder {
    private EditCreatedQRActivity target;

    public EditCreatedQRActivity_ViewBinding(EditCreatedQRActivity target, View source) {
        this.target = target;

        target.frContainer = Utils.findRequiredViewAsType(source, R.id.fr_container_edit, "field 'frContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        EditCreatedQRActivity target = this.target;
        // A second unbind throws here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frContainer = null;
    }
}
