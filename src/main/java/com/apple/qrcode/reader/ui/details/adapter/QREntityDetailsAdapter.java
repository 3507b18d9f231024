/*
 * Shows a list of DetailPair entries in a RecyclerView, one row per pair, with the key as title
 * and the value as content. Rows are inflated from adapter_content_qr_entity and their views are
 * bound through ButterKnife.
 */
package com.apple.qrcode.reader.ui.details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.ui.details.pair.DetailPair;

import java.util.ArrayList;

public class QREntityDetailsAdapter extends RecyclerView.Adapter<QREntityDetailsAdapter.MyViewHolder> {


  private Context             context;
  /**
   * The caller's list is kept by reference, so getItemCount and onBindViewHolder read it directly.
   */
  private ArrayList<DetailPair> items;

  public QREntityDetailsAdapter(Context context, ArrayList<DetailPair> items) {
    this.context = context;
    this.items = items;
  }


  public class MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public MyViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }


  @Override
  public void onBindViewHolder(final MyViewHolder holder, int position) {
    DetailPair pair = items.get(position);
    holder.tvTitle.setText(pair.key);
    holder.tvContent.setText(pair.value);

    // Selection is turned off while the new text is set and measured, then turned back on by a
    // runnable posted to the view, which runs after this binding returns.
    holder.tvContent.setTextIsSelectable(false);
    holder.tvContent.measure(-1, -1);

    holder.tvContent.post(new Runnable() {
      @Override
      public void run() {
        holder.tvContent.setTextIsSelectable(true);
      }
    });
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(context)
        .inflate(R.layout.adapter_content_qr_entity, parent, false);
    return new MyViewHolder(itemView);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
