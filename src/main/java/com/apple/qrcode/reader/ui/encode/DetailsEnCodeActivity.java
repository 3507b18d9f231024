/*
 * Shows a created code's image, titles, type icon and time, and offers saving it to the gallery,
 * sharing, editing and opening the created-code history. The presenter loads from the launching
 * intent in onCreate and calls showQrCode, which stores the record and bitmap, updates button
 * visibility and passes the record to saveToHistory. Saving writes a capture of the card view
 * under a title built from the record's title plus its type or format name. Leaving without a
 * saved image asks whether to save or discard. Share and save both need storage permission, and
 * pendingShare and finishAfterSave record what to resume, and whether to close, when the
 * permission result arrives.
 */
package com.apple.qrcode.reader.ui.encode;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.base.BaseActivity;
import com.apple.qrcode.reader.ui.edit.EditCreatedQRActivity;
import com.apple.qrcode.reader.ui.history.create.CreatedQRHistoryActivity;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.util.BarcodeFormat2;
import com.apple.qrcode.reader.util.DialogUtils;
import com.apple.qrcode.reader.util.DisplayUtils;
import com.apple.qrcode.reader.util.MediaFileUtils;
import com.apple.qrcode.reader.util.PermissionManager;
import com.apple.qrcode.reader.util.PermissionType;
import com.apple.qrcode.reader.util.TextFontHelper;
import com.apple.qrcode.reader.parsing.BarcodeEncoder;
import com.apple.qrcode.reader.parsing.QrResultHelper;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class DetailsEnCodeActivity extends BaseActivity implements EncodeView, DialogInterface.OnClickListener{

    private EncodePresenter presenter;

    private Context context;

    @BindView(R.id.iv_qr_encode)
    ImageView ivQREncode;
    @BindView(R.id.iv_qr_type_encode)
    ImageView ivQRTypeEncode;
    @BindView(R.id.tv_qr_content_encode)
    TextView tvContentEncode;
    @BindView(R.id.tv_qr_time_encode)
    TextView tvTimeEncode;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_title_qr_encode)
    TextView tvTitleEncode;
    @BindView(R.id.tv_format_type)
    TextView tvFomatType;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.crd_img)
    CardView crdView;
    @BindView(R.id.btn_close_qr_encode)
    LinearLayout viewCloseEncode;
    @BindView(R.id.btn_action_qr_save)
    FrameLayout btnSaveCreatedQR;
    @BindView(R.id.btn_edit_qr_code)
    LinearLayout btnEditCreatedQR;
    @BindView(R.id.btn_open_created_qr_history)
    LinearLayout btnOpenCreatedQRHistory;
    /**
     * True only while a share waits for permission; the save path clears it, and the permission
     * result and request code 1990 read it to choose between share and save.
     */
    private boolean pendingShare = false;

    /**
     * Record last shown by showQrCode; the click handlers and result callbacks dereference it, so
     * they rely on a record having been shown.
     */
    private ScanRecord qrItem;
    //QR BitMap
    private Bitmap qrBitmap;

    /**
     * Renders the view through its drawing cache and copies the result as opaque RGB_565, then
     * disables and destroys the cache so that only the copy remains.
     */
    private Bitmap captureView(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache().copy(Bitmap.Config.RGB_565, false);
        v.setDrawingCacheEnabled(false); // clear drawing cache
        v.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Returns a content URI for a JPEG of the bitmap at quality 85, or null when any step throws,
     * in which case the caller shares the raw text instead.
     */
    private Uri saveBitmapToTempFile(Bitmap bitmap, String title) {
        // Temp folder in the app's cache, shared through the FileProvider. The .nomedia file keeps
        // media scanners from indexing it.
        File dir = new File(getCacheDir(), "temp");
        if (!dir.exists())
            dir.mkdirs();
        File noMediaFile = new File(dir.getPath(), ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (Exception e) {
            }
        }
        // Characters outside letters, digits and the few allowed marks become underscores, so the
        // title My code? gives My_code_.jpeg; the same title overwrites the earlier temp file.
        File f = new File(dir.getPath(), title.replaceAll("[^a-zA-Z0-9-_\\.]", "_") + ".jpeg");
        try {
            if (!f.exists())
                f.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
            byte[] bitmapdata = bos.toByteArray();
            try (FileOutputStream fos = new FileOutputStream(f)) {
                fos.write(bitmapdata);
            }
            // The authority is the package name plus .fileprovider and must match the provider
            // declared for the app, or getUriForFile throws and null is returned.
            return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Static reference to the live screen, set in updateButtons and cleared in onDestroy.
     */
    private static DetailsEnCodeActivity instance;
    /**
     * Saves the captured card view, not qrBitmap. Without storage permission it asks for it (1003)
     * and returns; the permission result runs the save again.
     * finishAfterSave closes the screen only after a save that did not throw.
     */
    private void saveQRImage(String title) {
        // The capture is taken before the permission check, so when permission is requested it is
        // dropped, and the retry captures the card again.
        Bitmap cardBitmap = captureView(crdView);
        try {
            if (!PermissionManager.getInstance().hasStoragePermission(context)) {
                PermissionManager.getInstance().requestStoragePermission(this);
                return;
            }
            MediaFileUtils.saveQrImage(cardBitmap, title, context);
            UtilsLib.showToast(this, getString(R.string.lbl_save_qr_success) + "\nPictures/QRCode/");
            if(finishAfterSave)finish();
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    @OnClick(R.id.btn_close_qr_encode)
    void closeDetailsEncode() {
        // Title rule: QR_CODE appends the content type, other formats append the format name.
        // The same rule appears in save, back, the dialog and updateButtons, and all copies must
        // match for isImageSaved to find the file.
        final String title = qrItem.formatType == BarcodeFormat2.QR_CODE ? qrItem.title + qrItem.type : qrItem.title + BarcodeEncoder.toBarcodeFormat((int)qrItem.formatType);
        // An image already saved under this title lets the screen close at once; otherwise the
        // dialog's answer arrives in onClick.
        if(MediaFileUtils.isImageSaved(title, context))finish();
        else {
            DialogUtils.showDiscardSaveDialog(context, this);
        }
    }

    @OnClick(R.id.btn_edit_qr_code)
    void editCreatedQR() {
        Intent intent = new Intent(DetailsEnCodeActivity.this, EditCreatedQRActivity.class);
        intent.putExtra("CREATED_QR_CODE_ID", qrItem.id);
        // Request code 100 brings the returned id back through onActivityResult, which reloads the
        // record from history.
        startActivityForResult(intent, 100);
    }

    /**
     * Set only by the dialog's save choice and never cleared; it closes the screen after the save,
     * or after the next storage permission result whether granted or not.
     */
    private boolean finishAfterSave = false;

    @OnClick(R.id.btn_action_qr_save)
    void actionSaveQREncode() {
        // Cleared so that a later permission result resumes this save rather than a share.
        pendingShare = false;
        String title;
        if (qrItem.formatType == BarcodeFormat2.QR_CODE) {
            title = qrItem.title + qrItem.type;
        } else title = qrItem.title + BarcodeEncoder.toBarcodeFormat((int) qrItem.formatType);
        if (MediaFileUtils.isImageSaved(title, context)) {
            UtilsLib.showToast(context, getString(R.string.lbl_exists));
            return;
        }
        saveQRImage(title);
    }

    @OnClick(R.id.btn_open_created_qr_history)
    void openCreatedQRHistory() {
        Intent intent = new Intent(DetailsEnCodeActivity.this, CreatedQRHistoryActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.tv_share)
    void actionShareQREncode(){
        // Marks the share as pending and asks for the permission. It is carried out when a
        // permission result with code 1003 or an activity result with code 1990 arrives.
        if(!PermissionManager.getInstance().hasStoragePermission(context)){
            pendingShare = true;
            PermissionManager.getInstance().requestStoragePermission(this);
            return;
        }
        // The share sends the plain encoded bitmap under the bare title, while saving uses the
        // card capture under the title plus type or format.
        shareQRImage(qrBitmap, qrItem.title);
    }

    /**
     * Sends the image URI with read permission granted to the receiving app, or the raw text as
     * text/plain when no URI could be made; any failure to start the send is only printed.
     */
    private void shareQRImage(Bitmap bitmap, String title) {
        try {
            Uri shareUri = saveBitmapToTempFile(bitmap, title);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            if (shareUri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
            } else {
                shareIntent.putExtra(Intent.EXTRA_TEXT, qrItem.rawData);
            }
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType(shareUri != null ? "image/*" : "text/plain");
            startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Aztec, Data Matrix and PDF417 have their own icons; every other format uses the EAN icon.
     */
    private void setTypeIcon(int type) {
        if (type == BarcodeFormat2.AZTEC) {
            ivQRTypeEncode.setImageResource(R.drawable.ic_aztech);
        } else if (type == BarcodeFormat2.DATA_MATRIX) {
            ivQRTypeEncode.setImageResource(R.drawable.ic_data_matric);
        } else if (type == BarcodeFormat2.PDF_417) {
            ivQRTypeEncode.setImageResource(R.drawable.ic_pdf_code);
        } else ivQRTypeEncode.setImageResource(R.drawable.ic_ean);
    }

    /**
     * Edit and history are never both shown; save stays visible unless a record with an id already
     * has its image saved under the derived title.
     */
    private void updateButtons() {
        // With no record or no (or an empty) id there is nothing to edit, so edit is hidden and history is offered.
        if (qrItem == null || qrItem.id == null || qrItem.id.isEmpty()) {
            btnEditCreatedQR.setVisibility(View.GONE);
            btnOpenCreatedQRHistory.setVisibility(View.VISIBLE);
            btnSaveCreatedQR.setVisibility(View.VISIBLE);
        } else {
            btnEditCreatedQR.setVisibility(View.VISIBLE);
            btnOpenCreatedQRHistory.setVisibility(View.GONE);
            String title;
            if (qrItem.formatType == BarcodeFormat2.QR_CODE) {
                title = qrItem.title + qrItem.type;
            } else title = qrItem.title + BarcodeEncoder.toBarcodeFormat((int) qrItem.formatType);
            if (!MediaFileUtils.isImageSaved(title, context)) {
                btnSaveCreatedQR.setVisibility(View.VISIBLE);
            } else btnSaveCreatedQR.setVisibility(View.GONE);
        }
        // The static instance is refreshed on every update, not in onCreate.
        instance = this;
    }

    /**
     * Presenter callback. qrItem is assigned before updateButtons, which reads it, and each call
     * also passes the record to the presenter's saveToHistory.
     */
    @Override
    public void showQrCode(ScanRecord scanResult, Bitmap qrCodeBitmap) {
        tvFomatType.setText(QrResultHelper.getInstance().getTypeTitle(context, scanResult.type, (int)scanResult.formatType));
        tvContentEncode.setText(scanResult.title);
        tvTitleEncode.setText(BarcodeEncoder.toBarcodeFormat((int)scanResult.formatType).toString());
        // For QR_CODE the icon follows the content type; other formats use their barcode format
        // icon.
        if (scanResult.formatType != BarcodeFormat2.QR_CODE) {
            setTypeIcon((int) scanResult.formatType);
        } else ivQRTypeEncode.setImageResource(QrResultHelper.getInstance().getListIcon(scanResult.type));
        tvTimeEncode.setText(AppUtils.formatDateTime(context, scanResult.created));
        ivQREncode.setImageBitmap(qrCodeBitmap);
        qrBitmap = qrCodeBitmap;
        qrItem = scanResult;
        updateButtons();
        presenter.saveToHistory(scanResult);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK with the id extra reloads; the time label is then set from qrItem, so it
        // shows the edited time only if loadFromHistory has already replaced qrItem through
        // showQrCode.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null)
                    return;
                if (intent.getExtras() == null)
                    return;
                if (!intent.getExtras().containsKey("CREATED_QR_CODE_ID"))
                    return;
                String createdQRId = intent.getExtras().getString("CREATED_QR_CODE_ID");
                presenter.loadFromHistory(createdQRId);

                tvTimeEncode.setText(AppUtils.formatDateTime(context, qrItem.created));
            }
        }
        // Request code 1990 resumes a pending share, or otherwise retries the save, whatever the
        // result code is.
        if(requestCode == 1990){
            if(pendingShare){
                shareQRImage(qrBitmap, qrItem.title);
            } else actionSaveQREncode();
        }
    }

    @Override
    public void onBackPressed() {
        // Same title rule as the close button: back closes only when the image is already saved,
        // and otherwise offers the save-or-discard dialog.
        final String title = qrItem.formatType == BarcodeFormat2.QR_CODE ? qrItem.title + qrItem.type : qrItem.title + BarcodeEncoder.toBarcodeFormat((int)qrItem.formatType);
        if(MediaFileUtils.isImageSaved(title, context))finish();
        else {
            DialogUtils.showDiscardSaveDialog(context, this);
        }
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button saves and marks the screen to close after the save; any other button
        // discards the image by closing with a toast.
        if(which == DialogInterface.BUTTON_POSITIVE) {
            String title = qrItem.formatType == BarcodeFormat2.QR_CODE ? qrItem.title + qrItem.type : qrItem.title + BarcodeEncoder.toBarcodeFormat((int)qrItem.formatType);
            finishAfterSave = true;
            saveQRImage(title);
        } else {
            Toast.makeText(DetailsEnCodeActivity.this, getString(R.string.image_has_been_discard), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setTransparentSystemBars(this);
        setContentView(R.layout.activity_details_encode);
        findViewById(R.id.container).setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        DisplayUtils.setMargins(findViewById(R.id.container), 0, 0, 0, DisplayUtils.getNavigationBarHeight(this));
        ButterKnife.bind(this);
        context = getContext();
        presenter = new EncodePresenter(this);
        // The host is attached before loadFromIntent, whose result is shown through showQrCode on
        // this host.
        presenter.setHost(this);
        presenter.loadFromIntent(getIntent());
        TextFontHelper.applyFont(tvShare);
        TextFontHelper.applyFont(tvSave);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference before detaching from the presenter.
        instance = null;
        presenter.clearHost();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionManager.REQUEST_STORAGE) {
            // Only the first grant result is checked. A grant resumes the pending share or the
            // save; a denial shows the permission dialog, or, when the user chose to save before
            // closing, a toast that the image was discarded.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(pendingShare) {
                    shareQRImage(qrBitmap, qrItem.title);
                } else actionSaveQREncode();
            } else {
                if(!finishAfterSave) {
                    DialogUtils.showPermissionDialog(this, PermissionType.permissionStorage);
                } else {
                    Toast.makeText(this, getString(R.string.access_storage_has_been_denied) + " " + getString(R.string.image_has_been_discard), Toast.LENGTH_LONG).show();
                }
            }
            // When closing after the save was requested, the screen closes here whether permission
            // was granted or denied.
            if(finishAfterSave)finish();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
