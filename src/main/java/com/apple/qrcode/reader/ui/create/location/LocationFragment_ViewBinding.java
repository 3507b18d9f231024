/*
 * Binds LocationFragment's views and clicks. It looks up five required views into fields and
 * attaches click listeners that call createQREncodeLocation, backLocationCreate and
 * btnDoneBottomClick. The three clicked views are kept so that unbind can remove their listeners
 * after it nulls the fragment's fields. unbind may run only once, and the fragment's bind call
 * must run before any bound field is used.
 */
package com.apple.qrcode.reader.ui.create.location;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.ui.custom.CustomMapView;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  /**
   * Kept only so unbind can detach its listener, and likewise the two views below.
   */
  private View viewSaveQrCode;

  private View viewBackCreate;

  private View viewDoneBottom;

  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.mapViewLocation = Utils.findRequiredViewAsType(source, R.id.map_view_location, "field 'mapViewLocation'", CustomMapView.class);
    target.etLatitude = Utils.findRequiredViewAsType(source, R.id.et_latitude_location, "field 'etLatitude'", AutoCompleteTextView.class);
    target.etLongitude = Utils.findRequiredViewAsType(source, R.id.et_longitude_location, "field 'etLongitude'", AutoCompleteTextView.class);
    target.etQueryLocation = Utils.findRequiredViewAsType(source, R.id.et_query_location, "field 'etQueryLocation'", AutoCompleteTextView.class);
    View view;
    // One lookup serves both the field and the click handler, so a missing view reports both names
    // in its message.
    view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivSaveQREncode' and method 'createQREncodeLocation'");
    target.ivSaveQREncode = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivSaveQREncode'", ImageView.class);
    viewSaveQrCode = view;
    // ButterKnife's debouncing listener drops a click that comes before it re-enables on the main
    // thread, so a quick double tap encodes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createQREncodeLocation();
      }
    });
    // These views are bound only for clicks and get no fragment field.
    view = Utils.findRequiredView(source, R.id.view_back_create, "method 'backLocationCreate'");
    viewBackCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backLocationCreate();
      }
    });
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
    LocationFragment target = this.target;
    // A repeat call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.mapViewLocation = null;
    target.etLatitude = null;
    target.etLongitude = null;
    target.etQueryLocation = null;
    target.ivSaveQREncode = null;

    // Removing the listeners stops a late click from calling into a fragment whose bound fields
    // are now null.
    viewSaveQrCode.setOnClickListener(null);
    viewSaveQrCode = null;
    viewBackCreate.setOnClickListener(null);
    viewBackCreate = null;
    viewDoneBottom.setOnClickListener(null);
    viewDoneBottom = null;
  }
}
