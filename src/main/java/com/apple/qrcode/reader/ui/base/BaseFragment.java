/*
 * Base fragment that keeps typed references to its host when the host is a BaseActivity or a
 * MainActivity. From attach until destroy it listens for the "QR_FAVORITES" broadcast and passes
 * the entity id extra to onEntityIdReceived. On destroy it dismisses the host's dialogs and
 * unregisters the receiver. Records passed to notifyEntity go to the EditSaveCallback set by
 * setEditController, and the other hooks are empty for subclasses to override.
 */
package com.apple.qrcode.reader.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.edit.EditSaveCallback;
import com.apple.qrcode.reader.ui.main.MainActivity;

public abstract class BaseFragment
        extends androidx.fragment.app.Fragment
        implements ContextHost {

    private BaseActivity baseActivity;
    private MainActivity mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
            baseActivity.onChildAttached();
        }

        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }

        // Registered on each attach; onDestroy is the matching unregister.
        this.getContext().registerReceiver(favoritesReceiver, new IntentFilter("QR_FAVORITES"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onDestroy() {
        if (baseActivity != null)
            baseActivity.dismissDialog();

        if (baseActivity != null)
            baseActivity.dismissProgress();

        if (this.getContext() != null) {
            try {
                // unregisterReceiver throws if the receiver is not registered, so the failure is
                // printed and destruction goes on.
                this.getContext().unregisterReceiver(favoritesReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onDestroy();
    }

    private BroadcastReceiver favoritesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("BaseFrag", "receiverFavorites");
            // An intent without the extra yields an empty id instead of null, so
            // onEntityIdReceived always gets a non-null string.
            String id = "";
            if (intent.getStringExtra("key_qrcode_entity_id") != null) {
                id = intent.getStringExtra("key_qrcode_entity_id");
            }
            onEntityIdReceived(id);
        }
    };

    protected void onEntityIdReceived(String id) {

    }




    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }




    /**
     * When the host is not a BaseActivity, it finishes the hosting activity instead.
     */
    public void goBack() {
        if (baseActivity != null) {
            baseActivity.onBackPressed();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Null until setEditController is called; while it is null, notifyEntity does nothing.
     */
    private EditSaveCallback editController;

    public void setEditController(EditSaveCallback callback) {
        this.editController = callback;
    }

    public void notifyEntity(ScanRecord entity) {
        if (editController != null) {
            editController.onSaved(entity);
        }
    }

    public void onDataLoaded() {
    }

    public void bindEntity(QrCodeEntity result) {
    }

    public void resetView() {
    }


}
