package com.apple.qrcode.reader.ui.scan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apple.qrcode.reader.Launcher;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.parsing.BarcodeEncoder;
import com.apple.qrcode.reader.ui.main.MainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test driver: MainActivity as the app starts it, on its Scan tab. The camera is a device: a back
 * camera is there to open, and a "scan" is zxing reading an image the app rendered, handed to the
 * scanner's callback. Beeps are counted as the sounds the media player is asked to play.
 */
public final class ScanTab {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public int beeps;

    private ScanTab(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    public static ScanTab start() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ScanTab tab = new ScanTab(Launcher.build(true));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            tab.beeps++;
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        tab.controller.setup();
        // The splash lasts up to 4 s, then the scan tab starts its scanner.
        Launcher.idleFor(4500);
        return tab;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public ScanFragment fragment() {
        return (ScanFragment) activity.getSupportFragmentManager().findFragmentByTag("FR_SCAN");
    }

    public BarcodeView barcodeView() {
        return fragment().barcodeScannerView.getBarcodeView();
    }

    /** The app's rendering of the content, on a white border as the encode screen shows it. */
    public static Bitmap render(String content, int format) {
        Bitmap code = BarcodeEncoder.getInstance().setContent(content).encodeBitmap(format);
        Bitmap bitmap = Bitmap.createBitmap(code.getWidth() + 100, code.getHeight() + 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        new Canvas(bitmap).drawBitmap(code, 50, 50, null);
        return bitmap;
    }

    public static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The camera's part of a scan: zxing reads the rendered code, the scanner's callback gets it. */
    public void scan(String content, int format) throws Exception {
        Bitmap bitmap = render(content, format);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        Result result = new MultiFormatReader().decode(image, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        BarcodeCallback callback = ReflectionHelpers.getField(barcodeView(), "callback");
        callback.barcodeResult(new BarcodeResult(result, null));
        Launcher.idleFor(300);
    }

    public View view(int id) {
        return fragment().getView().findViewById(id);
    }

    public void click(int id) {
        view(id).performClick();
        idle();
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The detail rows as shown, each "key: value" (or the value alone without a key). */
    public List<String> rows() {
        RecyclerView list = (RecyclerView) view(R.id.rv_qr_details);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String key = ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
            String value = ((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText().toString();
            rows.add(key.isEmpty() ? value : key + ": " + value);
        }
        return rows;
    }

    public Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    public List<QrCodeEntity> saved() {
        return new ArrayList<>(DatabaseManager.getInstance().getDataStore().findAllScanHistory());
    }

    /** Closes the details with their close button and lets the scanner come back. */
    public void close() {
        click(R.id.btn_close_qr_details);
        Launcher.idleFor(300);
    }
}
