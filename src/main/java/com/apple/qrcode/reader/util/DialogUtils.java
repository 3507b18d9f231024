package com.apple.qrcode.reader.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.apple.qrcode.reader.R;
import com.utility.SharedPreference;

public class DialogUtils {
    /**
     * Opens this app's system detail page. Request code 1990 comes back to the activity's
     * onActivityResult.
     */
    public static void openAppSettings(Activity context) {
        Intent myAppSettings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        myAppSettings.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Single top, no history, excluded from recents
        myAppSettings.addFlags(536870912);
        myAppSettings.addFlags(1073741824);
        myAppSettings.addFlags(8388608);
        context.startActivityForResult(myAppSettings, 1990);
    }

    public static void showDiscardSaveDialog(Context context, DialogInterface.OnClickListener listener) {
        // Both buttons share one listener, which tells them apart by its which argument.
        new AlertDialog.Builder(context)
                .setMessage(R.string.lbl_discard_save_image)
                .setPositiveButton(R.string.lbl_save, listener)
                .setNegativeButton(R.string.lbl_discard, listener).show();
    }

    public static void showIntroDialog(Context context, boolean firstTime) {
        // Only the first-install flag depends on firstTime. The dialog is shown either way.
        if(firstTime) {
            SharedPreference.setBoolean(context, "FIRST_INSTALL_APPS", Boolean.valueOf(true));
        }
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        View rootView = inflater.inflate(R.layout.dialog_introduction_permission, null);
        // The eight lines, numbered and labelled in bold as in MainActivity.showPermissionIntro.
        String[] names = {"WRITE_EXTERNAL_STORAGE", "READ_CONTACT", "ACCESS_FINE_LOCATION", "GET_ACCOUNTS",
                "READ_CALENDAR", "ACCESS_WIFI_STATE", "CALL_PHONE", "CAMERA"};
        int[] lines = {R.id.content_permission1, R.id.content_permission2, R.id.content_permission3, R.id.content_permission4,
                R.id.content_permission5, R.id.content_permission6, R.id.content_permission7, R.id.content_permission8};
        int[] texts = {R.string.txt_permission_pt_1, R.string.txt_permission_pt_2, R.string.txt_permission_pt_3, R.string.txt_permission_pt_4,
                R.string.txt_permission_pt_5, R.string.txt_permission_pt_6, R.string.txt_permission_pt_7, R.string.txt_permission_pt_8};
        for (int i = 0; i < lines.length; i++) {
            ((TextView) rootView.findViewById(lines[i])).setText(Html.fromHtml(
                    "<b>" + (i + 1) + ". " + names[i] + ": </b>" + context.getString(texts[i])));
        }
        com.afollestad.materialdialogs.MaterialDialog.Builder dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
        dialog.title(R.string.lbl_app_permission);
        dialog.customView(rootView, true);
        dialog.positiveText(R.string.lbl_ok_go_it);
        dialog.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
            }
        });
        dialog.build().show();
    }

    public static void showPermissionDialog(final Activity context, final int permissionType) {
        // Any type other than 1 gets the storage message.
        String permissionString = permissionType == 1 ? context.getString(R.string.access_camera) : context.getString(R.string.access_storage);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setMessage(permissionString + " " + context.getString(R.string.open_app_grant_permission));
        builder.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int idx) {
                DialogUtils.openAppSettings(context);
            }
        });
        builder.setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int idx) {
                // Cancel shows a toast only for the storage and camera types.
                if(permissionType == PermissionType.permissionStorage) {
                    AppUtils.showToast(context, context.getString(R.string.lbl_alert_storage_permission_denied));
                } else if(permissionType == PermissionType.permissionCamera) {
                    AppUtils.showToast(context, context.getString(R.string.lbl_alert_camera_permission_denied));
                }
            }
        });
        Dialog dialog = builder.create();
        // Back and outside touches are disabled, so the user must pick a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
