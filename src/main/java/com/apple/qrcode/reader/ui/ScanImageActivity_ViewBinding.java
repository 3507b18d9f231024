/*
 * Connects ScanImageActivity to its layout. The constructor looks up tv_decode, stores it in the
 * activity's tvDecode field and routes its clicks to decodeClick; unbind undoes both.
 */
package com.apple.qrcode.reader.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class ScanImageActivity_ViewBinding implements Unbinder {
  private ScanImageActivity target;

  private View tvDecodeView;

  public ScanImageActivity_ViewBinding(final ScanImageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_decode, "field 'tvDecode' and method 'decodeClick'");
    target.tvDecode = Utils.castView(view, R.id.tv_decode, "field 'tvDecode'", TextView.class);
    tvDecodeView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap starts the pick flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.decodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    ScanImageActivity target = this.target;
    // A second call to unbind fails at once instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDecode = null;

    tvDecodeView.setOnClickListener(null);
    tvDecodeView = null;
  }
}
