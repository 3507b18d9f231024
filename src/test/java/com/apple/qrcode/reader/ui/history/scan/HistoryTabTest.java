/*
 * Drives the History tab of the main activity under Robolectric, using the steps in
 * TabTestSupport. Each test first saves scans to the store, then starts the activity on the
 * History item, then taps, searches, sorts or deletes. It then checks row titles, group headers,
 * stored flags and the intents that were started. Rows are read back by adapter position after the
 * list is laid out, so the order matters: scan, then start, then act. Favourites are checked by
 * switching the bottom navigation to that tab in the same activity.
 */
package com.apple.qrcode.reader.ui.history.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apple.qrcode.reader.Launcher;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.ui.details.QrCodeDetailView;
import com.apple.qrcode.reader.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/**
 * The History tab as MainActivity shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTabTest extends TabTestSupport {
    /**
     * This content is also the row title of its scan.
     */
    private static final String URL = "https://example.com/page";
    /**
     * The network name zebra becomes the row title, while the password is kept out of the row, so
     * a search on it shows whether fields beyond the title are searched.
     */
    private static final String WIFI = "WIFI:S:zebra;T:WPA;P:secret42;;";

    public HistoryTabTest() {
        // The supplier reads the static fragment instance on each call, so page() finds the
        // fragment the activity shows at that moment, including after recreation.
        super(() -> HistoryFragment.instance, R.id.rv_list_history);
    }

    private QrCodeDetailView detailPanel() {
        // Returns null when the frame has no child, which is how a closed detail panel shows up.
        ViewGroup frame = page().findViewById(R.id.fr_qr_details_history);
        return frame.getChildCount() == 0 ? null : (QrCodeDetailView) frame.getChildAt(0);
    }

    private int sortBy() {
        // Returns -1 when no sort choice has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(app).getInt("key_sort_by", -1);
    }

    private void pickSort(int radioId) {
        // Idling after picking lets the dismissal and the list reload run; the assert below shows
        // that a pick closes the dialog with no separate confirm button.
        click(page(), R.id.iv_sort_list_history);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(radioId).performClick();
        Launcher.idleFor(100);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void browsesGroupedByDayAndSearchesEveryField() throws Exception {
        // Backdating the URL scan by one day puts it in its own, earlier day group.
        scannedDaysAgo(scan(URL), 1);
        scan("alpha note");
        scan(WIFI);
        start(R.id.navigation_history);

        // Rows are newest first: the Wi-Fi scan was saved last and the backdated URL comes last.
        assertEquals(Arrays.asList("zebra", "alpha note", URL), titles());
        long now = System.currentTimeMillis();
        // Only the first row of each day shows a header. Row 0 shows today, row 1 is on the same
        // day and shows none, and row 2 shows now minus 86 400 000 ms.
        assertEquals(AppUtils.formatDate(app, now), header(0));
        assertNull(header(1));
        assertEquals(AppUtils.formatDate(app, now - 86400000L), header(2));

        // An upper-case query finds the lower-case URL, so the search ignores case.
        search("EXAMPLE");
        assertEquals(Collections.singletonList(URL), titles());
        search("secret4"); // the Wi-Fi password, not shown in the row
        assertEquals(Collections.singletonList("zebra"), titles());
        // An empty query brings back all three rows.
        search("");
        assertEquals(3, count(listId()));
    }

    @Test
    public void emptyHistoryShowsTheEmptyState() {
        start(R.id.navigation_history);
        assertEquals(View.VISIBLE, visibility(R.id.rl_empty));
        // With no rows, the list and both delete icons are GONE, while the sort icon is INVISIBLE
        // and keeps its layout space.
        assertEquals(View.GONE, visibility(R.id.rv_list_history));
        assertEquals(View.GONE, visibility(R.id.iv_delete_all));
        assertEquals(View.GONE, visibility(R.id.iv_select_to_delete));
        assertEquals(View.INVISIBLE, visibility(R.id.iv_sort_list_history));
    }

    @Test
    public void sortChoiceIsStoredAndSharedWithFavourites() throws Exception {
        QrCodeEntity url = scan(URL);
        QrCodeEntity wifi = scan(WIFI);
        scan("alpha note");
        // Only the URL and Wi-Fi scans are favourites, so the Favourites tab should list two rows.
        store.setFavorite(url.realmGet$id(), true);
        store.setFavorite(wifi.realmGet$id(), true);
        start(R.id.navigation_history);

        // Sort by type stores 1 and groups the rows under their type label: the Wi-Fi group first,
        // then URL, then the text row.
        pickSort(R.id.rd_sort_by_type);
        assertEquals(1, sortBy());
        assertEquals(Arrays.asList("zebra", URL, "alpha note"), titles());
        assertEquals(app.getString(R.string.lbl_wifi), header(0));
        assertEquals(app.getString(R.string.lbl_url), header(1));

        pickSort(R.id.rd_sort_by_name);
        assertEquals(2, sortBy());
        assertEquals(Arrays.asList("alpha note", URL, "zebra"), titles());
        assertNull(header(0));

        // Favourites reads the same stored choice, so its two rows are also sorted by name: the
        // URL before zebra.
        select(R.id.navigation_favorites);
        assertEquals(Arrays.asList(URL, "zebra"), titles(R.id.rv_list_favorite));
    }

    @Test
    public void detailsPanelOpensActsAndCloses() throws Exception {
        scan(URL);
        start(R.id.navigation_history);

        // Tapping row 0 opens the detail panel for the only scan.
        tap(0);
        QrCodeDetailView panel = detailPanel();
        assertEquals(URL, ((TextView) panel.findViewById(R.id.tv_qr_details_content)).getText().toString());

        // For a URL scan, the action button starts an ACTION_VIEW intent with the URL as its data.
        click(panel, R.id.btn_action_qr_entity);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(URL, opened.getDataString());

        click(panel, R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The test checks contains rather than equals, so the clip text may hold more than the
        // URL.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(URL));

        click(panel, R.id.btn_share_qr_details);
        // Share goes through a chooser intent rather than a direct target.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        click(panel, R.id.btn_close_qr_details);
        // Closing removes the detail view and also hides the frame.
        assertNull(detailPanel());
        assertEquals(View.GONE, visibility(R.id.fr_qr_details_history));
    }

    @Test
    public void favouritesFromListAndPanelAreFollowedByFavourites() throws Exception {
        QrCodeEntity url = scan(URL);
        QrCodeEntity text = scan("alpha note");
        start(R.id.navigation_history);

        // Rows are newest first, so row 1 is the URL and row 0 is the text. The list star saves
        // the flag and swaps that row's drawable.
        click(row(1), R.id.iv_favorite_item);
        assertTrue(store.findScanHistoryItemById(url.realmGet$id()).realmGet$favorite());
        assertEquals(R.drawable.ic_star_select, starOf(1));

        tap(0);
        // The panel's favourite button saves the flag for the text scan, shows the star in the
        // panel and updates the star on list row 0.
        click(detailPanel(), R.id.btn_qr_details_favorite);
        assertTrue(store.findScanHistoryItemById(text.realmGet$id()).realmGet$favorite());
        assertEquals(View.VISIBLE, detailPanel().findViewById(R.id.iv_qr_details_favorite).getVisibility());
        assertEquals(R.drawable.ic_star_select, starOf(0));

        select(R.id.navigation_favorites);
        // Favourites keeps newest-first order: the text scan, then the URL.
        assertEquals(Arrays.asList("alpha note", URL), titles(R.id.rv_list_favorite));
    }

    @Test
    public void afterRecreationTheTabRefreshesTheListShown() throws Exception {
        scan(URL);
        start(R.id.navigation_history);
        // Recreation replaces the activity and its fragment. The scan saved afterwards must show
        // once History is selected again, so the new fragment reloads from the store.
        recreate();
        scan("alpha note");
        select(R.id.navigation_history);
        assertEquals(Arrays.asList("alpha note", URL), titles());
    }

    @Test
    public void deletesOneRowAfterConfirming() throws Exception {
        QrCodeEntity url = scan(URL);
        scan("alpha note");
        start(R.id.navigation_history);

        // Row 1 is the older URL scan. Its delete only takes effect after the dialog's positive
        // button.
        click(row(1), R.id.iv_delete_item);
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertNull(store.findScanHistoryItemById(url.realmGet$id()));
        assertEquals(Collections.singletonList("alpha note"), titles());
    }

    @Test
    public void cancelledDeleteKeepsTheRow() throws Exception {
        scan(URL);
        start(R.id.navigation_history);

        click(row(0), R.id.iv_delete_item);
        // The negative button leaves both the store and the list unchanged.
        confirm(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, store.findAllScanHistory().size());
        assertEquals(1, count(listId()));
        // This checks that cancelling is not remembered.
        click(row(0), R.id.iv_delete_item); // the next delete asks again
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void deletesTheSelectedRows() throws Exception {
        QrCodeEntity url = scan(URL);
        QrCodeEntity wifi = scan(WIFI);
        QrCodeEntity text = scan("alpha note");
        start(R.id.navigation_history);

        // The wait gets past the row's 500 ms tap guard. The long click then starts selection mode
        // with row 0, the text scan, picked.
        Thread.sleep(501);
        row(0).findViewById(R.id.ll_details_item).performLongClick(); // selection mode, row 0 picked
        Launcher.idleFor(100);
        assertEquals(View.VISIBLE, visibility(R.id.iv_delete_item_selected));
        // In selection mode, tapping row 2 (the URL) marks it selected instead of opening the
        // panel.
        tap(2);
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.iv_item_selected).getVisibility());

        // Deleting the selection removes the text and URL scans, leaving only the Wi-Fi row in
        // both the list and the store.
        click(page(), R.id.iv_delete_item_selected);
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertNull(store.findScanHistoryItemById(text.realmGet$id()));
        assertNull(store.findScanHistoryItemById(url.realmGet$id()));
        assertEquals(Collections.singletonList("zebra"), titles());
        assertEquals(wifi.realmGet$id(), store.findAllScanHistory().get(0).realmGet$id());
    }

    @Test
    public void clearAllEmptiesHistoryAndFavourites() throws Exception {
        QrCodeEntity url = scan(URL);
        scan("alpha note");
        // The URL is a favourite, so clearing all must also empty the Favourites tab.
        store.setFavorite(url.realmGet$id(), true);
        start(R.id.navigation_history);

        click(page(), R.id.iv_delete_all);
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, store.findAllScanHistory().size());
        assertEquals(View.VISIBLE, visibility(R.id.rl_empty));

        select(R.id.navigation_favorites);
        assertEquals(0, count(R.id.rv_list_favorite));
    }
}
