/*
 * Shared base for the tab tests. It holds the store, the started activity with its controller, and
 * the tab's fragment supplier and list id. A test saves scans first, then calls start with a
 * navigation item, then reads or clicks views. Each view read goes through page() or a laid-out
 * list, and each action idles the main looper afterwards so its effects land before the next
 * assertion. Timing matters: scan sleeps so created times differ, and tap sleeps past the row's
 * tap guard.
 */
package com.apple.qrcode.reader.ui.history.scan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.apple.qrcode.reader.Launcher;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.database.storage.migration.QrRealmStore;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.parsing.QrResultHelper;
import com.apple.qrcode.reader.ui.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import io.realm.Realm;

/**
 * Shared steps of the History and Favourites tab tests: MainActivity started as the app starts it
 * (camera granted), rows put in the store as a scan does, taps on one tab's list.
 */
public abstract class TabTestSupport {
    /**
     * The Robolectric application context, used for preferences, system services and strings.
     */
    protected final Context app = RuntimeEnvironment.getApplication();
    protected QrRealmStore store;
    protected MainActivity activity;
    private ActivityController<MainActivity> controller;
    /**
     * The supplier is read on every call because the fragment changes when the activity is
     * recreated.
     */
    private final Supplier<Fragment> tab;
    private final int listId;

    /** For the tab whose fragment the supplier gives and whose list has this id. */
    protected TabTestSupport(Supplier<Fragment> tab, int listId) {
        this.tab = tab;
        this.listId = listId;
    }

    /** The shown tab's root view. */
    protected View page() {
        // Returns null if the fragment has no view yet, so it is only called once a tab is shown.
        return tab.get().getView();
    }

    /** The shown tab's list id. */
    protected int listId() {
        return listId;
    }

    @Rule
    public final Launcher launcher = new Launcher();

    @Before
    public void startStore() {
        // Runs before each test inside the Launcher rule, since JUnit 4 rules wrap @Before
        // methods.
        store = DatabaseManager.getInstance().getDataStore();
    }

    protected QrCodeEntity scan(String text) throws InterruptedException {
        // The entity is built through the same helper a live scan uses, from a QR result with no
        // raw bytes or result points.
        QrCodeEntity entity = QrResultHelper.getInstance().createScanResultFromBarcode(
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        store.saveScanHistoryItem(entity);
        Thread.sleep(2); // the next scan gets a later `created`
        return entity;
    }

    protected void scannedDaysAgo(QrCodeEntity scanned, int days) {
        Realm realm = Realm.getDefaultInstance();
        QrCodeEntity stored = store.findScanHistoryItemById(scanned.realmGet$id());
        // The stored object can only be changed inside a Realm transaction. One day moves created
        // back by 86 400 000 ms; the long literal keeps the product from overflowing an int.
        realm.executeTransaction(r -> stored.realmSet$created(stored.realmGet$created() - days * 86400000L));
        // The Realm instance opened above is closed here.
        realm.close();
    }

    protected void start(int navigationId) {
        // The camera is granted, so the main screen comes up without the permission flow before
        // the tab is selected.
        controller = Launcher.start(true);
        activity = controller.get();
        select(navigationId);
    }

    protected void recreate() {
        controller.recreate();
        activity = controller.get();
        // The 500 ms idle lets the new activity build its tabs before the test reads them.
        Launcher.idleFor(500);
    }

    /**
     * Setting the selected item acts like tapping it in the bottom bar; the 100 ms idle lets the
     * tab switch finish.
     */
    protected void select(int navigationId) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(navigationId);
        Launcher.idleFor(100);
    }

    protected RecyclerView list(int id) {
        RecyclerView rv = activity.findViewById(id);
        // Robolectric does not lay views out on its own. Measuring and laying out at 1080×1920
        // binds view holders for the rows that fit; findViewHolderForAdapterPosition returns null
        // for rows that are not bound.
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
        // Every adapter position must be bound, so this only works while all rows fit on the
        // laid-out screen.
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
        // A GONE or INVISIBLE header both count as no header.
        return group.getVisibility() == View.VISIBLE ? group.getText().toString() : null;
    }

    protected int starOf(int position) {
        ImageView star = row(position).findViewById(R.id.iv_favorite_item);
        // The Robolectric shadow tells which drawable resource the star was created from.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    protected void click(View parent, int id) {
        // Idling before the click lets pending posted work, such as a list reload, finish first.
        Launcher.idleFor(100);
        parent.findViewById(id).performClick();
        Launcher.idleFor(100);
    }

    protected void tap(int position) throws InterruptedException {
        Thread.sleep(501); // a row ignores a tap within 500 ms of the previous one
        // The click goes to the row's details area, the same view a long click uses for selection.
        click(row(position), R.id.ll_details_item);
    }

    /**
     * Setting the text fires the search field's listener; the idle lets the filtered list apply.
     */
    protected void search(String text) {
        ((EditText) page().findViewById(R.id.edt_search)).setText(text);
        Launcher.idleFor(100);
    }

    protected void confirm(int button) {
        // Works on the most recent AlertDialog, which must be the confirmation just opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Launcher.idleFor(100);
    }

    protected int visibility(int id) {
        return page().findViewById(id).getVisibility();
    }
}
