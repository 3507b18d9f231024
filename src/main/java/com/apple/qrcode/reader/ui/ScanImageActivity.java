/*
 * Lets the user pick an image from the gallery and shows the text decoded from it. onCreate asks
 * for storage permission through PermissionManager and closes the screen if that request is
 * denied. Tapping tv_decode either opens the picker or asks again through EasyPermissions with
 * request code 126, and a grant there also opens the picker. The picker result, with request code
 * 1000, is resolved to a file path and decoded by QrResultHelper; its title or a failure message
 * then goes into tvDecode.
 */
package com.apple.qrcode.reader.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.ui.base.BaseActivity;
import com.apple.qrcode.reader.util.PermissionManager;
import com.apple.qrcode.reader.util.UriUtils;
import com.apple.qrcode.reader.parsing.QrResultHelper;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ScanImageActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Permission asked for by the EasyPermissions request in pickImageOrRequestPermission.
     */
    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @BindView(R.id.tv_decode)
    TextView tvDecode;

    private void ensureStoragePermission() {
        // Runtime permissions exist only from API 23, so older devices skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionManager.getInstance().hasStoragePermission(this)) {
                PermissionManager.getInstance().requestStoragePermission(this);
            }
        }
    }

    private void pickImage() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 1000 is the request code onActivityResult checks to recognise this result.
        startActivityForResult(pickIntent, 1000);
    }

    @OnClick(R.id.tv_decode)
    void decodeClick() {
        pickImageOrRequestPermission();
    }

    /**
     * Without storage permission this asks with request code 126; on grant onPermissionsGranted
     * opens the picker.
     */
    public void pickImageOrRequestPermission() {
        if (PermissionManager.getInstance().hasStoragePermission(this)) {
            pickImage();
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(this, getString(R.string.access_storage) + "?",
                    126, storagePermissions);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes skip decoding and go straight to the superclass.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            Uri fileUri = data.getData();
            // Decoding works on a file path, so the content URI is turned into one first.
            String absolutePath = UriUtils.getPath(this, fileUri);

            // An image that holds no readable code shows the not-found message.
            QrCodeEntity entity = QrResultHelper.getInstance().decodeFile(absolutePath);
            tvDecode.setText(entity != null ? entity.realmGet$title() : getString(R.string.msg_scanning_failed));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decode_image);
        ButterKnife.bind(this);

        ensureStoragePermission();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied storage request ends the activity. On a grant, ensureStoragePermission runs
        // again and requests only if the permission still reports missing.
        if (requestCode == PermissionManager.REQUEST_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ensureStoragePermission();
            } else {
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // pickImageOrRequestPermission's own request goes on to EasyPermissions, which calls onPermissionsGranted.
        if (requestCode == 126) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    // Permission callback: continue with picking an image
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        pickImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
