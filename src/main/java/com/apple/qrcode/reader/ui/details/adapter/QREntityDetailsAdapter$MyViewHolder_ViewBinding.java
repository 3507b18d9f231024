/*
 * Binds the two text views of a QREntityDetailsAdapter row to its holder's fields by id and clears
 * them on unbind.
 */
package com.apple.qrcode.reader.ui.details.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class QREntityDetailsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QREntityDetailsAdapter.MyViewHolder target;

  public QREntityDetailsAdapter$MyViewHolder_ViewBinding(QREntityDetailsAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Throws at bind time if the row layout lacks either id.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    QREntityDetailsAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
  }
}
