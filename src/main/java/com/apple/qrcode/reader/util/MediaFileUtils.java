/*
 * Saves QR bitmaps as PNG files under Pictures/QRCode on public external storage, and resolves
 * shareable URIs for file paths. isImageSaved and saveQrImage clean the name the same way: every
 * "/" is removed and ".png" is appended, so the two agree on where a file lives. After writing,
 * the file is handed to the media scanner. getFileUri returns a file URI below API 24 and a
 * MediaStore URI from API 24 on.
 */
package com.apple.qrcode.reader.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.utility.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaFileUtils {
	/**
	 * Checking also creates the QRCode folder if it is missing.
	 */
	public static boolean isImageSaved(String fileName, Context context) {
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		fileName = fileName.replaceAll("/", "");
		File folderQRCode = new File(folder, "QRCode");
		if(!folderQRCode.exists()) {
			folderQRCode.mkdirs();
		}
		File file = new File(folderQRCode.getPath(), fileName + ".png");
		return file.exists();
	}

    public static void saveQrImage(Bitmap bitmap, String fileName, Context context) throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File folderQRCode = new File(folder, "QRCode");
        if(!folderQRCode.exists()) {
            folderQRCode.mkdirs();
        }
        // Removing "/" keeps the name inside the folder; for example, "a/b" becomes "ab.png".
        fileName = fileName.replaceAll("/", "");
        File file = new File(folderQRCode.getPath(), fileName + ".png");
        // createNewFile does nothing if the file exists; the stream below then overwrites its
        // contents.
        file.createNewFile();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 85 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 85, bos);
        byte[] bitmapData = bos.toByteArray();

        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(bitmapData);
            fos.flush();
        } finally {
            fos.close();
        }

        MediaScanUtils.scanFile(context, file.getAbsolutePath());
    }

	// Looks up the MediaStore entry for the path, inserting one if none exists
	public static Uri getMediaUri(String path, Context context) {
		ContentResolver resolver = context.getContentResolver();
		// Queries the external Files table for rows whose data column equals the path, newest
		// first, fetching only the ID. The Audio.Media constants name the shared _id, _data and
		// date_added columns.
		Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + " = ?", new String[]{path}, MediaStore.Audio.Media.DATE_ADDED + " desc");
		cursor.moveToFirst();
		// No existing row means a new entry is inserted for the path, and its URI is returned.
		if (cursor.isAfterLast()) {
			cursor.close();
			ContentValues values = new ContentValues();
			values.put(MediaStore.Audio.Media.DATA, path);
			return resolver.insert(MediaStore.Files.getContentUri("external"), values);
		}
		// Builds the URI for an existing row by appending its ID to the external Files URI.
		Uri uri = MediaStore.Files.getContentUri("external").buildUpon().appendPath(Integer.toString(cursor.getInt(cursor.getColumnIndex("_id")))).build();
		cursor.close();
		return uri;
	}

	public static Uri getFileUri(Context context, String path) {
		if (context == null || path == null || path.isEmpty()) {
			return null;
		}
		try {
			return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(new File(path)) : getMediaUri(path, context);
		} catch (Exception e) {
			DebugLog.loge(e);
			return null;
		}
	}
}
