/*
 * Wires TextFragment to its inflated layout: the constructor assigns the four view fields,
 * attaches a text watcher to the input that drives the character counter, and gives the save, back
 * and done views debouncing click listeners. The input view, the watcher and the clickable views
 * are all held in fields, because unbind has to detach exactly those instances after it has nulled
 * the fragment's fields. The target field doubles as the bound flag, so a second unbind throws.
 */
package com.apple.qrcode.reader.ui.create.text;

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

public class TextFragment_ViewBinding implements Unbinder {
  private TextFragment target;

  private View inputTextView;

  private View saveQrCodeView;

  private View backCreateView;

  private View doneBottomView;

  /**
   * Kept so unbind can pass the same instance to removeTextChangedListener, which only removes a
   * listener it was given earlier.
   */
  private TextWatcher inputTextWatcher;

  public TextFragment_ViewBinding(final TextFragment target, View source) {
    this.target = target;

    View view;
    // The input view is both a bound field and the source of text-change events.
    view = Utils.findRequiredView(source, R.id.et_input_text, "field 'etInputText' and method 'changeNumberText'");
    target.etInputText = Utils.castView(view, R.id.et_input_text, "field 'etInputText'", AutoCompleteTextView.class);
    inputTextView = view;
    // Only onTextChanged forwards to the fragment, so the counter refreshes on every change,
    // including text set in code.
    inputTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.changeNumberText();
      }
    };
    ((TextView) view).addTextChangedListener(inputTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivSaveQRText' and method 'createQREncodeText'");
    target.ivSaveQRText = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivSaveQRText'", ImageView.class);
    saveQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createQREncodeText();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back_create, "field 'viewBackCreate' and method 'backTextCreate'");
    target.viewBackCreate = Utils.castView(view, R.id.view_back_create, "field 'viewBackCreate'", ImageView.class);
    backCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backTextCreate();
      }
    });
    // Assigned after the watcher is attached, which works because no text changes inside this
    // constructor, so changeNumberText cannot run before tvNumberText is set.
    target.tvNumberText = Utils.findRequiredViewAsType(source, R.id.tv_number_text, "field 'tvNumberText'", TextView.class);
    // The done button gets only a click handler and has no fragment field.
    view = Utils.findRequiredView(source, R.id.btn_done_bottom, "method 'btnDoneBottomClick'");
    doneBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnDoneBottomClick();
      }
    });
  }

  @Override
  public void unbind() {
    TextFragment target = this.target;
    // A second unbind fails here instead of hitting the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputText = null;
    target.ivSaveQRText = null;
    target.viewBackCreate = null;
    target.tvNumberText = null;

    ((TextView) inputTextView).removeTextChangedListener(inputTextWatcher);
    inputTextWatcher = null;
    inputTextView = null;
    // Click listeners are cleared so the views stop calling into the unbound fragment.
    saveQrCodeView.setOnClickListener(null);
    saveQrCodeView = null;
    backCreateView.setOnClickListener(null);
    backCreateView = null;
    doneBottomView.setOnClickListener(null);
    doneBottomView = null;
  }
}
