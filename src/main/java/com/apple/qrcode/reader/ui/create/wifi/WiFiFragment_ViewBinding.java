/*
 * Connects WiFiFragment to its inflated layout the way ButterKnife.bind does, and undoes that in
 * unbind. The constructor finds each required view by id, casts it into the fragment's field where
 * the fragment declares one, and attaches a DebouncingOnClickListener that forwards taps to the
 * matching handler. The six clickable views are kept here so unbind can detach their listeners
 * after clearing the six fragment fields. unbind works once; a second call throws.
 */
package com.apple.qrcode.reader.ui.create.wifi;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class WiFiFragment_ViewBinding implements Unbinder {
  private WiFiFragment target;

  /**
   * Kept only so unbind can detach the listeners from these views.
   */
  private View saveQrCodeView;

  private View wifiFirstView;

  private View wifiSecondView;

  private View wifiThirdView;

  private View backCreateView;

  private View doneBottomView;

  public WiFiFragment_ViewBinding(final WiFiFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. The description string is used in
    // the error raised if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivQREncodeWifi' and method 'createQREncodeWifi'");
    target.ivQREncodeWifi = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivQREncodeWifi'", ImageView.class);
    saveQrCodeView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so one tap produces one encode
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createQREncodeWifi();
      }
    });
    // Each option label is bound both as a field, which the choose methods restyle, and as the
    // trigger for its own choose method.
    view = Utils.findRequiredView(source, R.id.tv_wifi_first, "field 'tvWifiFirst' and method 'chooseFirstWifi'");
    target.tvWifiFirst = Utils.castView(view, R.id.tv_wifi_first, "field 'tvWifiFirst'", TextView.class);
    wifiFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseFirstWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wifi_second, "field 'tvWifiSecond' and method 'chooseSecondWifi'");
    target.tvWifiSecond = Utils.castView(view, R.id.tv_wifi_second, "field 'tvWifiSecond'", TextView.class);
    wifiSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseSecondWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wifi_third, "field 'tvWifiThird' and method 'chooseThirdWifi'");
    target.tvWifiThird = Utils.castView(view, R.id.tv_wifi_third, "field 'tvWifiThird'", TextView.class);
    wifiThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseThirdWifi();
      }
    });
    // The two text fields are bound without listeners; they are only read when encoding.
    target.etSSIDWifi = Utils.findRequiredViewAsType(source, R.id.et_ssid_wifi, "field 'etSSIDWifi'", AutoCompleteTextView.class);
    target.etPasswordWifi = Utils.findRequiredViewAsType(source, R.id.et_password_wifi, "field 'etPasswordWifi'", AutoCompleteTextView.class);
    // The back view has no field in WiFiFragment, so only the listener target is kept.
    view = Utils.findRequiredView(source, R.id.view_back_create, "method 'backWifiCreate'");
    backCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backWifiCreate();
      }
    });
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
    WiFiFragment target = this.target;
    // A second unbind fails fast instead of touching the cleared state again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQREncodeWifi = null;
    target.tvWifiFirst = null;
    target.tvWifiSecond = null;
    target.tvWifiThird = null;
    target.etSSIDWifi = null;
    target.etPasswordWifi = null;

    // Detaching the listeners removes the views' references to the fragment held by the anonymous
    // listeners.
    saveQrCodeView.setOnClickListener(null);
    saveQrCodeView = null;
    wifiFirstView.setOnClickListener(null);
    wifiFirstView = null;
    wifiSecondView.setOnClickListener(null);
    wifiSecondView = null;
    wifiThirdView.setOnClickListener(null);
    wifiThirdView = null;
    backCreateView.setOnClickListener(null);
    backCreateView = null;
    doneBottomView.setOnClickListener(null);
    doneBottomView = null;
  }
}
