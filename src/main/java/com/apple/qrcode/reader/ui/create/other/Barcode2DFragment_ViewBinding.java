/*
 * Binds the fragment's views by id into its fields and wires clicks and text changes to its
 * methods, then reverses all of it in unbind. Each field and method name appears in a description
 * string that ButterKnife uses in its error message when a required view is missing or has the
 * wrong type.
 */
package com.apple.qrcode.reader.ui.create.other;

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

public class Barcode2DFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private Barcode2DFragment target;

    private View viewSaveQrCode;

    private View viewInputText;

    private TextWatcher inputTextWatcher;

    private View viewBackCreate;

    private View viewDoneBottom;

    public Barcode2DFragment_ViewBinding(final Barcode2DFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivSaveQRCode' and method 'createQRCode'");
        target.ivSaveQRCode = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivSaveQRCode'", ImageView.class);
        viewSaveQrCode = view;
        // The debouncing listener ignores taps that arrive while an earlier tap is still being
        // handled, so a double tap does not encode twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.createQRCode();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'mImgType'", ImageView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_input_text, "field 'mInput' and method 'changeNumberText'");
        target.mInput = Utils.castView(view, R.id.et_input_text, "field 'mInput'", AutoCompleteTextView.class);
        viewInputText = view;
        // Only onTextChanged forwards, so the remaining count updates on every change, including
        // setText calls from code.
        inputTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.changeNumberText();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(inputTextWatcher);
        target.mTvInputRemaining = Utils.findRequiredViewAsType(source, R.id.tv_number_text, "field 'mTvInputRemaining'", TextView.class);
        target.tvCreateTitle = Utils.findRequiredViewAsType(source, R.id.tv_create_title, "field 'tvCreateTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_back_create, "method 'backBarcodeCreate'");
        viewBackCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.backBarcodeCreate();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_done_bottom, "method 'btnDoneBottomClick'");
        viewDoneBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnDoneBottomClick();
            }
        });
    }

    @Override
    public void unbind() {
        Barcode2DFragment target = this.target;
        // A second unbind fails at once instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSaveQRCode = null;
        target.mTvTitle = null;
        target.mImgType = null;
        target.mTvHint = null;
        target.mInput = null;
        target.mTvInputRemaining = null;
        target.tvCreateTitle = null;

        viewSaveQrCode.setOnClickListener(null);
        viewSaveQrCode = null;
        ((TextView) viewInputText).removeTextChangedListener(inputTextWatcher);
        inputTextWatcher = null;
        viewInputText = null;
        viewBackCreate.setOnClickListener(null);
        viewBackCreate = null;
        viewDoneBottom.setOnClickListener(null);
        viewDoneBottom = null;
    }
}
