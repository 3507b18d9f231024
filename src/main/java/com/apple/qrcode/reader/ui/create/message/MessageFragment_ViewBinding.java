/*
 * Binds the views of MessageFragment's layout into its fields and routes clicks and text changes
 * to its handler methods. Each view that gets a listener is kept, so that unbind can detach the
 * listener later. The constructor needs the inflated layout as source. unbind may run only once;
 * after it, the fragment's view fields are null and its handlers are no longer called.
 */
package com.apple.qrcode.reader.ui.create.message;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null means the bindings have already been released.
   */
  private MessageFragment target;

  /**
   * These view references are kept only so unbind can remove the listeners set on them.
   */
  private View viewRowAddMessage;

  private View viewSaveQrCode;

  private View viewTypeMessage;

  /**
   * The same watcher instance must be passed to removeTextChangedListener, so it is stored here.
   */
  private TextWatcher viewTypeMessageTextWatcher;

  private View viewDoneBottom;

  private View viewBackCreate;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so the layout must contain every
    // bound id.
    target.etInputPhoneMessage = Utils.findRequiredViewAsType(source, R.id.et_input_phone_message, "field 'etInputPhoneMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_type_message, "field 'etContentMessage' and method 'changeTextMessage'");
    target.etContentMessage = Utils.castView(view, R.id.et_type_message, "field 'etContentMessage'", EditText.class);
    viewTypeMessage = view;
    // Only onTextChanged forwards the change, so changeTextMessage runs on every edit, including
    // setText calls such as those in fillInputs.
    viewTypeMessageTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changeTextMessage();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewTypeMessageTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivSaveQRMessage' and method 'createQRCode'");
    target.ivSaveQRMessage = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivSaveQRMessage'", ImageView.class);
    viewSaveQrCode = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before its posted re-enable
    // runs, so a fast double tap does not encode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back_create, "field 'viewBackCreateMessage' and method 'backMessageCreate'");
    target.viewBackCreateMessage = Utils.castView(view, R.id.view_back_create, "field 'viewBackCreateMessage'", ImageView.class);
    viewBackCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backMessageCreate();
      }
    });
    // The counter view gets no listener; it only receives text from changeTextMessage.
    target.tvNumberMessage = Utils.findRequiredViewAsType(source, R.id.tv_number_text_event, "field 'tvNumberMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_row_add_message, "field 'ivRowAddMessage' and method 'addPhoneNumber'");
    target.ivRowAddMessage = Utils.castView(view, R.id.iv_row_add_message, "field 'ivRowAddMessage'", ImageView.class);
    viewRowAddMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhoneNumber();
      }
    });
    // The Done button has no field, only a click handler.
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
    MessageFragment target = this.target;
    // A second unbind throws instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no views after unbind.
    target.etInputPhoneMessage = null;
    target.etContentMessage = null;
    target.ivSaveQRMessage = null;
    target.viewBackCreateMessage = null;
    target.tvNumberMessage = null;
    target.ivRowAddMessage = null;

    ((TextView) viewTypeMessage).removeTextChangedListener(viewTypeMessageTextWatcher);
    viewTypeMessageTextWatcher = null;
    viewTypeMessage = null;
    // Each click listener is removed before its view reference is dropped, so the views stop
    // calling into the fragment.
    viewSaveQrCode.setOnClickListener(null);
    viewSaveQrCode = null;
    viewBackCreate.setOnClickListener(null);
    viewBackCreate = null;
    viewRowAddMessage.setOnClickListener(null);
    viewRowAddMessage = null;
    viewDoneBottom.setOnClickListener(null);
    viewDoneBottom = null;
  }
}
