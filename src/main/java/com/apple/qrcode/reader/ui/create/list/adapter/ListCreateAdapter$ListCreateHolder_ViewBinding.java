/*
 * Looks up six required views in a list row by id and stores each into the matching holder field,
 * checking its type, so the holder can be filled once it is constructed. The constructor runs once
 * per row view. unbind later clears the same six fields and drops the holder reference.
 */
package com.apple.qrcode.reader.ui.create.list.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class ListCreateAdapter$ListCreateHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call; unbind uses it to detect a
   * repeat call.
   */
  private ListCreateAdapter.ListCreateHolder target;

  public ListCreateAdapter$ListCreateHolder_ViewBinding(ListCreateAdapter.ListCreateHolder target,
      View source) {
    this.target = target;

    // If an id is missing from the row layout or has another view type, the lookup throws at bind
    // time and the description string names the field, rather than leaving a null field.
    target.ivCreate = Utils.findRequiredViewAsType(source, R.id.iv_item_create, "field 'ivCreate'", ImageView.class);
    target.tvTitleCreate = Utils.findRequiredViewAsType(source, R.id.tv_title_item_create, "field 'tvTitleCreate'", TextView.class);
    target.viewGroupItemCreate = Utils.findRequiredViewAsType(source, R.id.view_group_item_create, "field 'viewGroupItemCreate'", ViewGroup.class);
    target.llTopRound = Utils.findRequiredViewAsType(source, R.id.top_round, "field 'llTopRound'", LinearLayout.class);
    target.llBottomRound = Utils.findRequiredViewAsType(source, R.id.bottom_border, "field 'llBottomRound'", LinearLayout.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    ListCreateAdapter.ListCreateHolder target = this.target;
    // A second unbind call fails here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCreate = null;
    target.tvTitleCreate = null;
    target.viewGroupItemCreate = null;
    target.llTopRound = null;
    target.llBottomRound = null;
    target.tvGroup = null;
  }
}
