/*
 * Runs continuous camera barcode scanning through a CaptureManager driving a DecoratedBarcodeView,
 * and decodes images picked from the gallery. Scan and file results go to ScanPresenter, which
 * calls back showScanResult, onNoResult or onDecodeFailed. The detailsShown flag stops new results
 * and capture resumes while the details overlay is up. The cameraOff flag marks a preview stopped
 * by onPause until restartPreview runs. Zoom comes from a slider with progress 0 to 100, mapped to
 * levels 1 to 11. It is reapplied after resume, after the details close and after torch toggles.
 * onCreateView must bind the views before startScanner runs, because the setup uses those fields.
 */
package com.apple.qrcode.reader.ui.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.ui.base.BaseFragment;
import com.apple.qrcode.reader.ui.details.DetailsListener;
import com.apple.qrcode.reader.ui.details.QREntityDetailsView;
import com.apple.qrcode.reader.util.DialogUtils;
import com.apple.qrcode.reader.util.PermissionManager;
import com.apple.qrcode.reader.util.PermissionType;
import com.apple.qrcode.reader.util.UriUtils;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraConfigurationUtils;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ScanFragment extends BaseFragment implements ScanView, DecoratedBarcodeView.TorchListener, DetailsListener, EasyPermissions.PermissionCallbacks {

    /**
     * Requested only where PermissionManager says storage needs a grant.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Created on the first result in showScanResult and reused after that, so every other use
     * null-checks it.
     */
    public QREntityDetailsView entityDetailsView;

    /**
     * Taken from getContext in onCreate, then used for inflation, toasts, permission checks and
     * the presenter.
     */
    private Context context;
    private ScanPresenter presenter;

    /**
     * Stays null if startScanner fails before building it. onDetailsClosed uses that null to run
     * the full setup again.
     */
    private com.journeyapps.barcodescanner.CaptureManager captureManager;
    private View rootView;
    /**
     * While true, onResume and onDecodeFailed do not call captureManager.onResume().
     */
    public boolean detailsShown = false;
    /**
     * True from onPause until restartPreview: the camera preview is stopped.
     */
    public boolean cameraOff = false;

    @BindView(R.id.barcode_scanner_view)
    DecoratedBarcodeView barcodeScannerView;
    /**
     * Mirrors the torch state through the onTorchOn and onTorchOff callbacks, not through the
     * button.
     */
    private boolean flashOn = false;
    @BindView(R.id.fr_qr_details) FrameLayout frQRDetails;
    @BindView(R.id.btn_switch_camera) View btnSwitchCamera;
    @BindView(R.id.img_border_framing_rect) ImageView imgBorderFramingRect;
    @BindView(R.id.seekbar_zoom)
    SeekBar mSeekBarZoom;
    @BindView(R.id.img_decrease_zoom)
    ImageView mImgDecreaseZoom;
    @BindView(R.id.img_increase_zoom)
    ImageView mImgIncreaseZoom;
    @BindView(R.id.btn_on_off_flash_light) FrameLayout frOnOffFlash;

    @BindView(R.id.iv_flash_light) ImageView ivFlashLight;

    /**
     * Null results, and results while details are shown, are ignored. For a real result,
     * captureManager.onPause() runs before the presenter sees it.
     */
    private void setupBarcodeCallback() {
        // Pausing capture before the presenter handles a result keeps later frames from producing
        // more results while this one is processed.
        barcodeScannerView.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult result) {
                if (result != null && !detailsShown) {
                    if(captureManager!= null){
                        captureManager.onPause();
                    }
                    presenter.onBarcodeScanned(result);
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });
    }

    private boolean hasStoragePermission() {
        return PermissionManager.getInstance().hasStoragePermission(context);
    }

    /**
     * Zoom level 1..11 as a ratio, set on the open camera at the zoom step closest to it.
     */
    private void setZoom(final double zoom) {
        // The lambda gets the open camera's current parameters, changes only the zoom and returns
        // them to be applied.
        barcodeScannerView.getBarcodeView().changeCameraParameters(parameters -> {
            CameraConfigurationUtils.setZoom(parameters, zoom);
            return parameters;
        });
    }

    private boolean hasFlash() {
        return getBaseActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    private boolean hasFrontCamera() {
        return getBaseActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    private void startScanner(Bundle savedBundle) {
        try {
            barcodeScannerView.setTorchListener(this);
            // When a preview or camera is already present, the camera is closed and the view
            // paused before a new CaptureManager takes it over.
            if (barcodeScannerView.getBarcodeView().isPreviewActive()
                    || barcodeScannerView.getBarcodeView().getCameraInstance() != null) {
                barcodeScannerView.getBarcodeView().getCameraInstance().close();
                barcodeScannerView.pause();
            }

            captureManager = new com.journeyapps.barcodescanner.CaptureManager(getBaseActivity(), barcodeScannerView);
            Intent intent = getBaseActivity().getIntent();
            // The extra is written into the activity's own intent before initializeFromIntent
            // reads it together with the saved bundle.
            intent.putExtra("KEY_SCAN_TYPE", "MIXED_SCAN");
            captureManager.initializeFromIntent(intent, savedBundle);
            captureManager.decode();
            // This runs after decode(), so its continuous callback replaces the one that decode()
            // registered.
            setupBarcodeCallback();

            // The switch button is shown only when the device reports a front camera.
            if (!hasFrontCamera()) {
                btnSwitchCamera.setVisibility(View.GONE);
            } else {
                btnSwitchCamera.setVisibility(View.VISIBLE);
            }
            // Scanning starts on camera id 0, and switchCamera toggles that id between 0 and 1.
            barcodeScannerView.getBarcodeView().getCameraSettings().setRequestedCameraId(0);
        } catch (Exception e) {
            // On any setup failure the switch button is hidden and the error is logged. The zoom
            // controls below are still wired.
            btnSwitchCamera.setVisibility(View.GONE);
            DebugLog.loge(e);
        }

        mSeekBarZoom.getProgressDrawable().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
        // A maximum of 100 with the mapping below gives levels 1 to 11.
        mSeekBarZoom.setMax(100);
        mSeekBarZoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // each 10 steps of progress raise the zoom level by one
                double zoom = progress/10 + 1;
                // Integer division: progress 57 gives 57/10 = 5, plus 1, so 6.0. The level changes
                // only when progress crosses a multiple of 10.
                setZoom(zoom);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mImgDecreaseZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button moves one level, 10 units of progress, clamped to 0 to 100. For
                // example, at 95 an increase gives 100. setProgress fires onProgressChanged, which
                // applies the zoom.
                if(mSeekBarZoom.getProgress()-10<0){
                    mSeekBarZoom.setProgress(0);
                }else{
                    mSeekBarZoom.setProgress(mSeekBarZoom.getProgress()-10);
                }
            }
        });
        mImgIncreaseZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mSeekBarZoom.getProgress()+10>100){
                    mSeekBarZoom.setProgress(100);
                }else{
                    mSeekBarZoom.setProgress(mSeekBarZoom.getProgress()+10);
                }
            }
        });

    }

    private void pickImageFromGallery() {
        // Capture is paused before the picker opens. Request code 1001 is the one onActivityResult
        // checks when the pick comes back.
        if(captureManager!= null){
            captureManager.onPause();
        }
        Intent pickImgIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getActivity().startActivityForResult(pickImgIntent, 1001);
    }


    public static ScanFragment newInstance() {
        // The arguments bundle is empty. onDetailsClosed later passes it to startScanner as the
        // saved state.
        Bundle args = new Bundle();
        ScanFragment fragment = new ScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void goBack() {
        // With details open, back clears the details view instead of leaving the screen.
        if (detailsShown && entityDetailsView != null) {
            entityDetailsView.showNoData();
        } else {
            if (getMainActivity() != null) {
                getMainActivity().onBack();
            }
        }
    }

    @Override
    protected void onEntityIdReceived(String entityId) {
        // Reloads whatever the details view holds, when one exists.
        if (entityDetailsView != null) {
            entityDetailsView.reloadDetails();
        }
    }

    public synchronized void refreshFramingRect() {
        // Pausing and then resuming the capture manager restarts the camera preview.
        if(captureManager!=null){
            DebugLog.loge("refreshFramingRect");
            captureManager.onPause();
            captureManager.onResume();
        }
    }

    @Override
    public void onTorchOff() {
        flashOn = false;
    }

    @Override
    public void onDecodeFailed() {
        // Capture is resumed unless details cover the scanner, since it was paused before the
        // presenter decoded the image.
        UtilsLib.showToast(context, getString(R.string.msg_scanning_failed));
        if (captureManager != null && !detailsShown) {
            captureManager.onResume();
        }
    }

    @pub.devrel.easypermissions.AfterPermissionGranted(116)
    public void pickImageOrRequestPermission() {
        Log.d("CheckGranted", hasStoragePermission() + "");
        // On a grant, the request below leads back here through onRequestPermissionsResult with
        // code 126, and the gallery then opens.
        if (hasStoragePermission()) {
            pickImageFromGallery();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.access_storage) + "?",
                    126, PERMISSIONS);
        }
    }

    @Override
    public void onDetailsClosed() {
        // Clearing the flag first lets the barcode callback and onResume act again.
        detailsShown = false;
        // With a manager present only the preview restarts. Without one, the whole scanner is set
        // up again using the fragment's arguments.
        if(captureManager!=null){
            refreshFramingRect();
        }else{
            startScanner(getArguments());
        }
        // The slider's zoom is reapplied because restarting the preview does not keep it.
        double zoom = mSeekBarZoom.getProgress()/10 + 1;
        setZoom(zoom);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick with code 1001 and non-null data is decoded. Other results fall
        // through to super alone.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null) {
            if(captureManager!=null){
                captureManager.onPause();
            }
            Uri selectedImage = data.getData();
            // UriUtils turns the content URI into a file path for the presenter, which answers
            // through showScanResult, onNoResult or onDecodeFailed.
            String path = UriUtils.getPath(context,selectedImage);
            presenter.decodeImageFile(path);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_scan, container, false);
        // Binding must come first, because startScanner and the zoom setup use the bound views.
        ButterKnife.bind(this, rootView);
        presenter = new ScanPresenter(context);
        // The host is set before scanning starts, so the first decoded result can reach this
        // fragment.
        presenter.setHost(this);
        startScanner(savedInstanceState);
        frQRDetails.setVisibility(View.VISIBLE);
        return rootView;
    }

    /**
     * The details view and presenter host are released before super. captureManager.onDestroy() runs after
     * it.
     */
    @Override
    public void onDestroy() {
        if (entityDetailsView != null) {
            entityDetailsView.destroy();
        }
        presenter.clearHost();
        super.onDestroy();
        if (captureManager != null) {
            captureManager.onDestroy();
        }
    }

    /**
     * Each link in the chain is null-checked before calling close() on the camera instance.
     */
    @Override
    public void onDestroyView() {
        if (barcodeScannerView != null
                && barcodeScannerView.getBarcodeView() != null
                && barcodeScannerView.getBarcodeView().getCameraInstance()!=null) {
            barcodeScannerView.getBarcodeView().getCameraInstance().close();
        }
        super.onDestroyView();
    }

    /**
     * flashOn is not changed here. The torch callbacks onTorchOn and onTorchOff set it, registered by
     * setTorchListener in startScanner. The zoom is reapplied after each toggle.
     */
    @OnClick(R.id.btn_on_off_flash_light)
    public void onOffFlashlight() {
        if (hasFlash()) {
            if (flashOn) {
                barcodeScannerView.setTorchOff();
                ivFlashLight.setImageResource(R.drawable.ic_flash_off);
                double zoom = mSeekBarZoom.getProgress()/10 + 1;
                setZoom(zoom);
            } else {
                barcodeScannerView.setTorchOn();
                ivFlashLight.setImageResource(R.drawable.ic_flash);
                double zoom = mSeekBarZoom.getProgress()/10 + 1;
                setZoom(zoom);
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // cameraOff is set only when a manager exists. While it is true, onResume does not resume
        // capture.
        if (captureManager != null) {
            captureManager.onPause();
            cameraOff = true;
        }
    }

    /**
     * Starts the stopped camera preview again, unless details cover the scanner.
     */
    public void restartPreview() {
        if (captureManager != null && !detailsShown) {
            // Resumes the scanner view directly rather than through the capture manager, then
            // clears cameraOff.
            barcodeScannerView.resume();
            cameraOff = false;
        }
    }

    /**
     * An open details view gets the result first. Code 126 is the storage request from
     * pickImageOrRequestPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a details view that is currently shown gets the result.
        if (entityDetailsView != null && detailsShown) {
            entityDetailsView.handlePermissionResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 126) {
            // Only the first grant result is checked. A grant reruns pickImageOrRequestPermission,
            // which now finds the permission and opens the gallery. A denial shows the storage
            // permission dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImageOrRequestPermission();
            } else {
                DialogUtils.showPermissionDialog(getActivity(), PermissionType.permissionStorage);
            }
        }
    }

    /**
     * Capture restarts only while details are hidden and the camera is not off, and the slider's
     * zoom is reapplied.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (entityDetailsView != null) {
            // The details view is resumed whether or not it is shown.
            entityDetailsView.resume();
        }
        if (captureManager != null && !detailsShown && !cameraOff) {
            captureManager.onResume();
            double zoom = mSeekBarZoom.getProgress()/10 + 1;
            setZoom(zoom);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The manager's state goes into the bundle, which onCreateView later passes to
        // startScanner.
        if (captureManager != null) captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // The gallery opens for any granted request code.
        pickImageFromGallery();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    @OnClick(R.id.btn_img_gallery)
    void scanQRCodeGallery() {
        pickImageOrRequestPermission();
    }

    /**
     * Only runs with a front camera. The camera id flips between 0 and 1, and the new settings are
     * written back before resume().
     */
    @OnClick(R.id.btn_switch_camera)
    public void switchCamera() {
        if (hasFrontCamera()) {
            // The preview is paused before the camera id changes, and resumed once the settings
            // are set back on the view.
            com.journeyapps.barcodescanner.camera.CameraSettings settings = barcodeScannerView.getBarcodeView().getCameraSettings();
            if (barcodeScannerView.getBarcodeView().isPreviewActive()) {
                barcodeScannerView.pause();
            }

            // camera 0 has a flash control, camera 1 does not
            if (settings.getRequestedCameraId() == 0) {
                settings.setRequestedCameraId(1);
                // Both the flash icon and its container are hidden for camera 1 and shown again
                // for camera 0.
                ivFlashLight.setVisibility(View.GONE);
                frOnOffFlash.setVisibility(View.GONE);
            } else {
                settings.setRequestedCameraId(0);
                ivFlashLight.setVisibility(View.VISIBLE);
                frOnOffFlash.setVisibility(View.VISIBLE);
            }
            barcodeScannerView.getBarcodeView().setCameraSettings(settings);
            barcodeScannerView.resume();
        }
    }

    @Override
    public void onNoResult() {
        // onDetailsClosed then clears detailsShown and restarts scanning with the slider's zoom.
        UtilsLib.showToast(context, context.getString(R.string.lbl_alert_parse_qr_code_failed));
        onDetailsClosed();
    }

    @Override
    public void onTorchOn() {
        flashOn = true;
    }

    @Override
    public void showScanResult(QrCodeEntity entity) {
        // The flag is set first, so the continuous callback ignores any further results while the
        // details are up.
        detailsShown = true;
        if(captureManager!=null){
            captureManager.onPause();
        }
        frQRDetails.setVisibility(View.VISIBLE);
        // The first result creates the details view and replaces the container's children with it.
        // Later results reuse it, mark fetchProductPending and animate it in. Both paths then load
        // the entity.
        if (entityDetailsView == null) {
            entityDetailsView = new QREntityDetailsView(context, this);
            frQRDetails.removeAllViews();
            frQRDetails.addView(entityDetailsView);
        } else {
            entityDetailsView.fetchProductPending = true;
            entityDetailsView.animateVisibility(true);
        }
        entityDetailsView.setDataForViews(entity);
    }
}
