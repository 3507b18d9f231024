/*
 * Connects EmailFragment's fields to views in its inflated layout, wires the click and text
 * handlers, and later undoes all of it in unbind. The constructor looks up each required view by
 * id, failing if it is missing or of the wrong type. It writes each view straight into the
 * fragment's package-private fields. Every view that received a listener is also kept here, so
 * unbind can detach the listener from exactly the view it was added to. After unbind the
 * fragment's view fields are null, and a second unbind throws.
 */
package com.apple.qrcode.reader.ui.create.email;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class EmailFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which also makes it the guard against unbinding
     * twice.
     */
    private EmailFragment target;

    private View viewInputMessage;
    private TextWatcher inputMessageTextWatcher;
    private View viewSaveQrCode;
    private View viewAddEmail;
    private View viewBackCreate;
    /**
     * The done button has no field in the fragment, so this reference exists only to clear its
     * listener in unbind.
     */
    private View viewDoneBottom;

    public EmailFragment_ViewBinding(final EmailFragment target, View source) {
        this.target = target;

        target.etToEmail = Utils.findRequiredViewAsType(source, R.id.et_to_email, "field 'etToEmail'", AutoCompleteTextView.class);
        target.etSubjectEmail = Utils.findRequiredViewAsType(source, R.id.et_subject_email, "field 'etSubjectEmail'", AutoCompleteTextView.class);
        View view;
        // The message field is looked up once and serves both as a fragment field and as the
        // source of text events. The description string names both, for the error raised if the id
        // is missing.
        view = Utils.findRequiredView(source, R.id.et_input_message_email, "field 'etInputMessageEmail' and method 'changeTextMessage'");
        target.etInputMessageEmail = Utils.castView(view, R.id.et_input_message_email, "field 'etInputMessageEmail'", AutoCompleteTextView.class);
        viewInputMessage = view;
        // Only onTextChanged forwards to the fragment, so the remaining-character counter updates
        // on every edit; the other two callbacks do nothing.
        inputMessageTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.changeTextMessage();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(inputMessageTextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivSaveQREmail' and method 'createQRCode'");
        target.ivSaveQREmail = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivSaveQREmail'", ImageView.class);
        viewSaveQrCode = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while the previous
        // one is still being handled, so a fast double tap does not call createQRCode twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createQRCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_email, "field 'ivAddEmail' and method 'addEmail'");
        target.ivAddEmail = Utils.castView(view, R.id.iv_add_email, "field 'ivAddEmail'", ImageView.class);
        viewAddEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addEmail();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_back_create, "field 'viewBackCreateEmail' and method 'backEmailCreate'");
        target.viewBackCreateEmail = Utils.castView(view, R.id.view_back_create, "field 'viewBackCreateEmail'", ImageView.class);
        viewBackCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backEmailCreate();
            }
        });
        // The counter view only receives text and gets no listener, so it is not stored for
        // unbind.
        target.tvNumberTextEmail = Utils.findRequiredViewAsType(source, R.id.tv_number_text_email, "field 'tvNumberTextEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_done_bottom, "method 'btnDoneBottomClick'");
        viewDoneBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnDoneBottomClick();
            }
        });


    }


    @Override
    public void unbind() {
        EmailFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etToEmail = null;
        target.etSubjectEmail = null;
        target.etInputMessageEmail = null;
        target.ivSaveQREmail = null;
        target.ivAddEmail = null;
        target.viewBackCreateEmail = null;
        target.tvNumberTextEmail = null;

        ((TextView) viewInputMessage).removeTextChangedListener(inputMessageTextWatcher);
        inputMessageTextWatcher = null;
        viewInputMessage = null;
        viewSaveQrCode.setOnClickListener(null);
        viewSaveQrCode = null;
        viewAddEmail.setOnClickListener(null);
        viewAddEmail = null;
        viewBackCreate.setOnClickListener(null);
        viewBackCreate = null;
        viewDoneBottom.setOnClickListener(null);
        viewDoneBottom = null;
    }
}
