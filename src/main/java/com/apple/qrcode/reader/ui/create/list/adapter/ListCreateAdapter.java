/*
 * Shows CreateItem rows in a RecyclerView, each with its icon and title, and passes the tapped
 * row's title to a CreateTypeListener. Each row is inflated from one layout, and its views are
 * bound through ButterKnife in the holder. onBindViewHolder then fills the row for its position.
 * Group headers and rounded top and bottom edges are chosen by fixed positions, so the list passed
 * in must keep the provider's order: nine entries, then the barcode entries.
 */
package com.apple.qrcode.reader.ui.create.list.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.ui.create.list.CreateTypeListener;
import com.apple.qrcode.reader.ui.create.list.data.CreateItem;

import java.util.List;

public class ListCreateAdapter extends RecyclerView.Adapter<ListCreateAdapter.ListCreateHolder> {
    /**
     * Read on each bind and count with no null check, so the list must be non-null for the
     * adapter's whole life.
     */
    private List<CreateItem> items;
    private Context context;
    private CreateTypeListener listener;


    public ListCreateAdapter( Context context,List<CreateItem> items,CreateTypeListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ListCreateHolder holder, @SuppressLint("RecyclerView") int position) {
        CreateItem item = items.get(position);
        holder.ivCreate.setImageResource(item.iconRes);
        holder.tvTitleCreate.setText(item.title);
        holder.viewGroupItemCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title string, not the position, is what identifies the chosen type to the
                // listener. The anonymous class captures this bind's item, so a recycled holder
                // gets a fresh listener that points at its new item.
                listener.onTypeSelected(item.title);
            }
        });

        holder.viewGroupItemCreate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false leaves the touch unconsumed, so the click listener above still
                // fires.
                return false;
            }
        });

        // Positions 0 and 9 start the QR code and barcode groups; 8 and the last one end them
        if (position==0||position==9){
            holder.llTopRound.setVisibility(View.VISIBLE);
        }else {
            holder.llTopRound.setVisibility(View.GONE);
        }
        // The last row closes the second group. With the provider's 21 items, bottom edges show at
        // position 8 and position 20, and top edges at 0 and 9.
        if (position==getItemCount()-1||position==8){
            holder.llBottomRound.setVisibility(View.VISIBLE);
        }else {
            holder.llBottomRound.setVisibility(View.GONE);
        }

        // The group label text is written only at these two positions.
        if (position==0){
            holder.tvGroup.setText(context.getString(R.string.qr_code));
        }
        if (position==9){
            holder.tvGroup.setText(context.getString(R.string.barcode));
        }
    }

    @NonNull
    @Override
    public ListCreateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent is passed so the row gets its layout params, and attachToRoot is false
        // because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_list, parent, false);
        return new ListCreateHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count drives getItemCount()-1 above, so the last-row bottom edge tracks the list
        // size.
        return items.size();
    }

    /**
     * This is an inner class, so each holder keeps a reference to its adapter.
     */
    class ListCreateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_create)
        ImageView ivCreate;
        @BindView(R.id.tv_title_item_create)
        TextView tvTitleCreate;
        @BindView(R.id.view_group_item_create)
        ViewGroup viewGroupItemCreate;
        @BindView(R.id.top_round)
        LinearLayout llTopRound;
        @BindView(R.id.bottom_border)
        LinearLayout llBottomRound;
        @BindView(R.id.tv_group)
        TextView tvGroup;


        ListCreateHolder(View view) {
            super(view);
            // Fills the annotated fields through the generated binding class. The returned
            // unbinder is not kept, so unbind is never called for rows.
            ButterKnife.bind(this, view);
        }
    }
}
