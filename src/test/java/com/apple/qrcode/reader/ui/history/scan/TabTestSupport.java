package com.apple.qrcode.reader.ui.history.scan;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apple.qrcode.reader.FeatureFlags;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.database.storage.migration.QrRealmStore;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.parsing.QrResultHelper;
import com.apple.qrcode.reader.ui.create.list.ListCreateFragment;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.ui.favorites.FavoritesFragment;
import com.apple.qrcode.reader.ui.main.MainActivity;
import com.apple.qrcode.reader.ui.settings.SettingsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * Shared steps of the History and Favourites tab tests: MainActivity started as the app starts it
 * (camera granted, ads off), rows put in the store as a scan does, taps on one tab's list.
 */
public abstract class TabTestSupport {
    protected final Context app = RuntimeEnvironment.getApplication();
    protected QrRealmStore store;
    protected MainActivity activity;
    private ActivityController<MainActivity> controller;

    /** The shown tab's root view. */
    protected abstract View page();

    /** The shown tab's list id. */
    protected abstract int listId();

    @Before
    public void startStore() {
        FeatureFlags.adsEnabled = false;
        // As in a new process: no screen of an earlier start is left in the app's static fields.
        HistoryFragment.instance = null;
        FavoritesFragment.instance = null;
        SettingsFragment.instance = null;
        CreateRootFragment.instance = null;
        ListCreateFragment.instance = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        store = DatabaseManager.getInstance().getDataStore();
    }

    @After
    public void closeApp() {
        if (controller != null) controller.pause().destroy();
        DatabaseManager.getInstance().close();
    }

    protected QrCodeEntity scan(String text) throws InterruptedException {
        QrCodeEntity entity = QrResultHelper.getInstance().createScanResultFromBarcode(
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        store.saveScanHistoryItem(entity);
        Thread.sleep(2); // the next scan gets a later `created`
        return entity;
    }

    protected void scannedDaysAgo(QrCodeEntity scanned, int days) {
        Realm realm = Realm.getDefaultInstance();
        QrCodeEntity stored = store.findScanHistoryItemById(scanned.realmGet$id());
        realm.executeTransaction(r -> stored.realmSet$created(stored.realmGet$created() - days * 86400000L));
        realm.close();
    }

    protected void start(int navigationId) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(500); // the splash ends on its first tick with ads off
        select(navigationId);
    }

    protected void recreate() {
        controller.recreate();
        activity = controller.get();
        idle(500);
    }

    protected void select(int navigationId) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(navigationId);
        idle(100);
    }

    protected static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected RecyclerView list(int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    protected int count(int id) {
        return list(id).getAdapter().getItemCount();
    }

    protected View row(int position) {
        return list(listId()).findViewHolderForAdapterPosition(position).itemView;
    }

    protected List<String> titles(int id) {
        List<String> titles = new ArrayList<>();
        RecyclerView rv = list(id);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView title = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title_item);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    protected List<String> titles() {
        return titles(listId());
    }

    /** The group header over a row, null when none shows. */
    protected String header(int position) {
        TextView group = row(position).findViewById(R.id.tv_group_item);
        return group.getVisibility() == View.VISIBLE ? group.getText().toString() : null;
    }

    protected int starOf(int position) {
        ImageView star = row(position).findViewById(R.id.iv_favorite_item);
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    protected void click(View parent, int id) {
        idle(100);
        parent.findViewById(id).performClick();
        idle(100);
    }

    protected void tap(int position) throws InterruptedException {
        Thread.sleep(501); // a row ignores a tap within 500 ms of the previous one
        click(row(position), R.id.ll_details_item);
    }

    protected void search(String text) {
        ((EditText) page().findViewById(R.id.edt_search)).setText(text);
        idle(100);
    }

    protected void confirm(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(100);
    }

    protected int visibility(int id) {
        return page().findViewById(id).getVisibility();
    }
}
