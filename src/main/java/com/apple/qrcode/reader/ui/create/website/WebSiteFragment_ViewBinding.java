/*
 * Connects WebSiteFragment to its inflated layout the way ButterKnife.bind does, and undoes that
 * in unbind. The constructor finds each required view by id, stores it in the fragment's field and
 * attaches a DebouncingOnClickListener that calls the matching handler. The clickable views are
 * also kept here so unbind can detach their listeners. unbind works once; a second call throws.
 */
package com.apple.qrcode.reader.ui.create.website;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class WebSiteFragment_ViewBinding implements Unbinder {
  private WebSiteFragment target;

  /**
   * The views with listeners are held only so unbind can remove those listeners.
   */
  private View backCreateView;

  private View saveQrCodeView;

  private View doneBottomView;

  public WebSiteFragment_ViewBinding(final WebSiteFragment target, View source) {
    this.target = target;

    View view;
    target.etInputUrl = Utils.findRequiredViewAsType(source, R.id.et_input_url, "field 'etInputUrl'", AutoCompleteTextView.class);
    // One lookup serves both the field and the click handler. The description string goes into the
    // error raised if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivSaveQrUrl' and method 'createQREncodeWeb'");
    target.ivSaveQrUrl = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivSaveQrUrl'", ImageView.class);
    saveQrCodeView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a double tap does not ask
    // the presenter to encode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createQREncodeWeb();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back_create, "field 'viewBackCreate' and method 'backWebsiteCreate'");
    target.viewBackCreate = Utils.castView(view, R.id.view_back_create, "field 'viewBackCreate'", ImageView.class);
    backCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backWebsiteCreate();
      }
    });
    // The done button has a click handler but no field in the fragment, so it is kept only here.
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
    WebSiteFragment target = this.target;
    // Guards against unbinding twice, because the nulled fields below would make a second pass
    // meaningless.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputUrl = null;
    target.ivSaveQrUrl = null;
    target.viewBackCreate = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // listeners.
    saveQrCodeView.setOnClickListener(null);
    saveQrCodeView = null;
    backCreateView.setOnClickListener(null);
    backCreateView = null;
    doneBottomView.setOnClickListener(null);
    doneBottomView = null;
  }
}
