package com.apple.qrcode.reader.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanUtils {
    // Adds the file to the media store, so the gallery shows it
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
