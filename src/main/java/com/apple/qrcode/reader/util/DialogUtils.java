/*
 * Builds the app's dialogs and the settings jump used for permissions: a save-or-discard prompt,
 * an introduction dialog about permissions, and a non-cancellable permission dialog. That dialog's
 * OK button opens this app's system details page. Permission kinds are the integer codes from
 * PermissionType.
 */
package com.apple.qrcode.reader.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import com.apple.qrcode.reader.R;
import com.utility.SharedPreference;

public class DialogUtils {
    /**
     * Opens this package's app-details settings screen; the result returns to the activity's
     * onActivityResult with request code 1990.
     */
    public static void openAppSettings(Activity context) {
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        myAppSettings.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Single top, no history, excluded from recents
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivityForResult(myAppSettings, 1990);
    }

    /**
     * One listener serves both buttons, so it must tell them apart by the "which" argument
     * (positive is save, negative is discard).
     */
    public static void showDiscardSaveDialog(Context context, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.lbl_discard_save_image)
                .setPositiveButton(R.string.lbl_save, listener)
                .setNegativeButton(R.string.lbl_discard, listener).show();
    }

    /**
     * When firstTime is true, FIRST_INSTALL_APPS is stored as true before the dialog is built; the
     * dialog is shown in either case.
     */
    public static void showIntroDialog(Context context, boolean firstTime) {
        if(firstTime) {
            SharedPreference.setBoolean(context, "FIRST_INSTALL_APPS", true);
        }
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because customView attaches the view, wrapped in a scroll
        // container.
        View rootView = inflater.inflate(R.layout.dialog_introduction_permission, null);
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
        builder.title(R.string.lbl_app_permission);
        builder.customView(rootView, true);
        builder.positiveText(R.string.lbl_ok_go_it);
        // The positive callback does nothing by itself.
        builder.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
            }
        });
        builder.build().show();
    }

    public static void showPermissionDialog(final Activity context, final int permissionType) {
        // Any type other than the camera gets the storage message.
        String permissionString = permissionType == PermissionType.permissionCamera ? context.getString(R.string.access_camera) : context.getString(R.string.access_storage);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setMessage(permissionString + " " + context.getString(R.string.open_app_grant_permission));
        builder.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int idx) {
                DialogUtils.openAppSettings(context);
            }
        });
        // Cancel shows a toast only for the storage and camera codes; any other code closes
        // silently.
        builder.setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int idx) {
                if(permissionType == PermissionType.permissionStorage) {
                    AppUtils.showToast(context, context.getString(R.string.lbl_alert_storage_permission_denied));
                } else if(permissionType == PermissionType.permissionCamera) {
                    AppUtils.showToast(context, context.getString(R.string.lbl_alert_camera_permission_denied));
                }
            }
        });
        Dialog dialog = builder.create();
        // With both disabled, neither a touch outside nor back closes the dialog, so one of the
        // two buttons must be pressed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
