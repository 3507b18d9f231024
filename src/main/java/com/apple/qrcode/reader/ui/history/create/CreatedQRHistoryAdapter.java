/*
 * Binds each stored ScanRecord to a row showing an icon, title, type and time. The adapter keeps
 * its own copy of the list, which setItems replaces as a whole. Row and delete taps are passed on
 * with the bound record, so the callback decides what happens.
 */
package com.apple.qrcode.reader.ui.history.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model.ScanRecord;
import com.apple.qrcode.reader.parsing.QrResultHelper;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.util.BarcodeFormat2;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the created-codes list: icon, title, type and time. A tap on a row reopens the code, a
 * tap on its delete icon removes it; both go to the HistoryItemCallback.
 */
public class CreatedQRHistoryAdapter extends RecyclerView.Adapter<CreatedQRHistoryAdapter.Holder> {
    private final Context context;
    private final HistoryItemCallback callback;
    /**
     * setItems copies into this list, so changes to the caller's list appear only at the next
     * setItems.
     */
    private final List<ScanRecord> items = new ArrayList<>();

    public CreatedQRHistoryAdapter(Context context, HistoryItemCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setItems(List<ScanRecord> list) {
        items.clear();
        items.addAll(list);
        // Every row is redrawn; no per-item change is reported.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_created_qr, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The listeners capture item and are replaced on every bind, so a recycled holder always
        // reports the record it shows now.
        final ScanRecord item = items.get(position);
        // Cast to int so it can be compared with the BarcodeFormat2 constants and passed to
        // getTypeTitle.
        int format = (int) item.realmGet$format_type();
        // QR codes show the icon of their content type, barcodes the generic barcode icon.
        holder.ivType.setImageResource(format == BarcodeFormat2.QR_CODE ? QrResultHelper.getInstance().getListIcon(item.realmGet$type()) : R.drawable.ic_ean);
        holder.tvTitle.setText(item.realmGet$title());
        holder.tvType.setText(QrResultHelper.getInstance().getTypeTitle(context, item.realmGet$type(), format));
        // Gives the medium-style date and the device-format time, joined by ", ".
        holder.tvTime.setText(AppUtils.formatDateTime(context, item.realmGet$created()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemSelected(item);
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemRemoved(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivType;
        final TextView tvTitle;
        final TextView tvType;
        final TextView tvTime;
        /**
         * Typed as a plain View because only its click is used.
         */
        final View ivDelete;

        Holder(View view) {
            super(view);
            ivType = view.findViewById(R.id.iv_type_created_qr);
            tvTitle = view.findViewById(R.id.tv_title_created_qr);
            tvType = view.findViewById(R.id.tv_type_created_qr);
            tvTime = view.findViewById(R.id.tv_time_created_qr);
            ivDelete = view.findViewById(R.id.iv_delete_created_qr);
        }
    }
}
