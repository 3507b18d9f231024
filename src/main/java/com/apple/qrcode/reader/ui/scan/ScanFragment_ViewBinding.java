/*
 * Connects a ScanFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by id in source and stores it in the fragment's fields. It
 * attaches debounced click listeners that call switchCamera, onOffFlashlight and scanQRCodeGallery
 * on the fragment. unbind runs once: it clears the fragment's fields and detaches those three
 * listeners, and a second call throws.
 */
package com.apple.qrcode.reader.ui.scan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanFragment_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind; unbind treats null here as a repeated call.
   */
  private ScanFragment fragment;

  public ScanFragment_ViewBinding(ScanFragment fragment, View source) {
    this.fragment = fragment;

    View view;

    // If the id is absent from the layout, findRequiredView fails with this description, so the
    // error shows up at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'btnSwitchCamera' and method 'switchCamera'");
    fragment.btnSwitchCamera = view;
    // Kept so unbind can remove the listener after it has already nulled the fragment's field.
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.switchCamera();
      }
    });

    fragment.ivFlashLight = Utils.findRequiredViewAsType(source, R.id.iv_flash_light ,"field 'ivFlashLight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_on_off_flash_light, "field 'frOnOffFlash' and method 'onOffFlashlight'");
    // castView requires the view to be a FrameLayout, so a different widget type under this id is
    // reported here.
    fragment.frOnOffFlash = Utils.castView(view, R.id.btn_on_off_flash_light ,"field 'frOnOffFlash'", FrameLayout.class);
    onOffFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.onOffFlashlight();
      }
    });

    fragment.frQRDetails = Utils.findRequiredViewAsType(source, R.id.fr_qr_details ,"field 'frQRDetails'", FrameLayout.class);
    fragment.imgBorderFramingRect = Utils.findRequiredViewAsType(source, R.id.img_border_framing_rect ,"field 'imgBorderFramingRect'", ImageView.class);
    fragment.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner_view ,"field 'barcodeScannerView'", DecoratedBarcodeView.class);
    fragment.mSeekBarZoom = Utils.findRequiredViewAsType(source, R.id.seekbar_zoom ,"field 'mSeekBarZoom'", SeekBar.class);
    fragment.mImgDecreaseZoom = Utils.findRequiredViewAsType(source, R.id.img_decrease_zoom ,"field 'mImgDecreaseZoom'", ImageView.class);
    fragment.mImgIncreaseZoom = Utils.findRequiredViewAsType(source, R.id.img_increase_zoom ,"field 'mImgIncreaseZoom'", ImageView.class);
    // The fragment has no field for the gallery button, so galleryView is the only reference to
    // it.
    view = Utils.findRequiredView(source, R.id.btn_scan_gallery, "method 'scanQRCodeGallery'");
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.scanQRCodeGallery();
      }
    });
  }

  private View switchCameraView;
  private View onOffFlashView;
  private View galleryView;

  @Override
  public void unbind() {
    ScanFragment target = fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.btnSwitchCamera = null;
    target.ivFlashLight = null;
    target.frOnOffFlash = null;
    target.frQRDetails = null;
    target.imgBorderFramingRect = null;
    target.barcodeScannerView = null;
    target.mSeekBarZoom = null;
    target.mImgDecreaseZoom = null;
    target.mImgIncreaseZoom = null;

    // The listeners capture the fragment, so removing them drops each view's reference to it.
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    onOffFlashView.setOnClickListener(null);
    onOffFlashView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
  }
}
