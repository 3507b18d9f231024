/*
 * Shows the created-code history. onCreate binds the views, attaches an adapter that reports taps
 * back to this activity, shows the banner and asks the presenter to load; results come back
 * through showHistory. Deletes go to the presenter, and onDestroy clears the presenter's host.
 */
package com.apple.qrcode.reader.ui.history.create;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model.ScanRecord;
import com.apple.qrcode.reader.ui.base.BaseActivity;
import com.apple.qrcode.reader.util.AdHolder;
import com.apple.qrcode.reader.util.AdUtils;
import com.apple.qrcode.reader.util.AppUtils;

import java.util.List;

/**
 * The list of created codes, newest first. A row reopens its code on the generated-code screen;
 * rows can be deleted one by one or all at once. The presenter's change listener refreshes the list
 * after every write.
 */
public class CreatedQRHistoryActivity extends BaseActivity implements CreatedQRHistoryView {
    @BindView(R.id.rv_created_qr_code)
    RecyclerView rvCreatedQRCode;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmptyView;
    @BindView(R.id.fr_container_ads)
    FrameLayout frContainerAds;
    @BindView(R.id.btn_delete_created_qr)
    LinearLayout llDelete;
    @BindView(R.id.ll_banner_ads)
    LinearLayout llBannerAds;

    private CreatedQRHistoryPresenter presenter;
    private CreatedQRHistoryAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_created_qr_history);
        // Must follow setContentView; otherwise the bound ids are not in the view tree.
        ButterKnife.bind(this);
        adapter = new CreatedQRHistoryAdapter(this, this);
        rvCreatedQRCode.setLayoutManager(new LinearLayoutManager(this));
        rvCreatedQRCode.setAdapter(adapter);
        AdUtils.showAdView(llBannerAds, AdHolder.bannerAd);
        presenter = new CreatedQRHistoryPresenter();
        // The host is set before loading, so a result always has a view to go to.
        presenter.setHost(this);
        presenter.loadHistory();
    }

    @Override
    protected void onDestroy() {
        presenter.clearHost();
        super.onDestroy();
    }

    @Override
    public void showHistory(List<ScanRecord> barcodeList) {
        adapter.setItems(barcodeList);
        // An empty list hides the RecyclerView and shows the empty view instead; only one of the
        // two is ever visible.
        rvCreatedQRCode.setVisibility(barcodeList.isEmpty() ? View.GONE : View.VISIBLE);
        rlEmptyView.setVisibility(barcodeList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reopens the code with its id, so the generated-code screen offers Edit for it.
     */
    @Override
    public void onItemSelected(ScanRecord barcode) {
        // A plain model2 copy is built field by field from the stored record's accessors and sent
        // as the extra, rather than the stored object itself.
        com.apple.qrcode.reader.model2.ScanRecord record = new com.apple.qrcode.reader.model2.ScanRecord();
        record.id = barcode.realmGet$id();
        record.type = barcode.realmGet$type();
        record.title = barcode.realmGet$title();
        record.rawData = barcode.realmGet$raw_text();
        record.created = barcode.realmGet$created();
        record.formatType = barcode.realmGet$format_type();
        AppUtils.openEncodeDetails(this, record);
    }

    @Override
    public void onItemRemoved(ScanRecord barcode) {
        presenter.deleteItem(barcode);
    }

    /**
     * Only the positive button deletes anything; Cancel just closes the dialog.
     */
    void onDelete() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.lbl_delete_qr_code)
                .setMessage(R.string.lbl_clear_qr_code)
                .setPositiveButton(R.string.lbl_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteAll();
                    }
                })
                .setNegativeButton(R.string.lbl_cancel, null)
                .show();
    }

    void onBack() {
        finish();
    }
}
