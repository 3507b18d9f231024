/*
 * Tests the Favourites tab inside MainActivity through TabTestSupport, which receives a supplier
 * of FavoritesFragment.instance and the favourites list id. Each test scans three codes, marks two
 * of them favourite straight in the store, then starts on the favourites tab. The tests check the
 * titles, date and type headers, and search. They check that the sort choice is stored once and
 * also used by History. They check unfavouriting and deleting from a row or from the details
 * panel, and that both tabs agree on the same store.
 */
package com.apple.qrcode.reader.ui.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.apple.qrcode.reader.Launcher;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.ui.history.scan.TabTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/**
 * The Favourites tab as MainActivity shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTabTest extends TabTestSupport {
    /**
     * The URL contains "example", so searching "example" finds it among the favourites. The plain
     * "example note" scan matches too, but it is no favourite.
     */
    private static final String URL = "https://example.com/page";
    private QrCodeEntity url;
    private QrCodeEntity note;

    public FavoritesTabTest() {
        // The lambda reads the static instance only when called, so it sees the fragment the
        // started activity created.
        super(() -> FavoritesFragment.instance, R.id.rv_list_favorite);
    }

    /** Two favourites and one plain scan that would match the same search. */
    private void scanTwoFavourites() throws InterruptedException {
        url = scan(URL);
        note = scan("alpha note");
        // Not marked favourite, so it must not appear on this tab even when a search matches it.
        scan("example note");
        // The flags are set in the store before start, so the tab loads them when it first shows.
        store.setFavorite(url.realmGet$id(), true);
        store.setFavorite(note.realmGet$id(), true);
    }

    private ViewGroup detailFrame() {
        return page().findViewById(R.id.fr_qr_details_favorite);
    }

    @Test
    public void showsOnlyFavouritesAndSearchesThem() throws Exception {
        scanTwoFavourites();
        start(R.id.navigation_favorites);

        // Both scans are from today, so the first header reads "Today".
        assertEquals(Arrays.asList("alpha note", URL), titles());
        assertEquals("Today", header(0));
        search("example");
        assertEquals(Collections.singletonList(URL), titles());
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyView() throws Exception {
        scanTwoFavourites();
        start(R.id.navigation_favorites);
        search("nothing like it");
        // No row matches, so the list is empty and the empty view shows.
        assertEquals(0, count(listId()));
        assertEquals(View.VISIBLE, visibility(R.id.rl_empty));
    }

    @Test
    public void sortsByTheChoiceStoredForBothTabs() throws Exception {
        scanTwoFavourites();
        start(R.id.navigation_favorites);

        // Sorting by type stores 1 under key_sort_by. The rows are then grouped by type, the URL
        // group first, each group with its own header.
        click(page(), R.id.iv_sort_list_favorite);
        ShadowDialog.getLatestDialog().findViewById(R.id.rd_sort_by_type).performClick();
        Launcher.idleFor(100);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("key_sort_by", -1));
        assertEquals(Arrays.asList(URL, "alpha note"), titles());
        assertEquals(app.getString(R.string.lbl_url), header(0));
        assertEquals(app.getString(R.string.lbl_text), header(1));

        click(page(), R.id.iv_sort_list_favorite);
        ShadowDialog.getLatestDialog().findViewById(R.id.rd_sort_by_name).performClick();
        Launcher.idleFor(100);
        // Sorting by name stores 2 and shows no header at position 0.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("key_sort_by", -1));
        assertNull(header(0));

        select(R.id.navigation_history);
        // History reads the same stored choice, so all three scans appear by name: "alpha note",
        // "example note", then the URL.
        assertEquals(Arrays.asList("alpha note", "example note", URL), titles(R.id.rv_list_history));
    }

    @Test
    public void unfavouritedEntryLeavesAndHistoryShowsItUnstarred() throws Exception {
        scanTwoFavourites();
        start(R.id.navigation_favorites);

        // Row 1 is the URL entry. Its star unfavourites it, and it leaves this list at once.
        click(row(1), R.id.iv_favorite_item);
        assertEquals(Collections.singletonList("alpha note"), titles());
        assertFalse(store.findScanHistoryItemById(url.realmGet$id()).realmGet$favorite());
        // Unfavouriting the last entry leaves the list empty, and the empty view shows.
        click(row(0), R.id.iv_favorite_item);
        assertEquals(View.VISIBLE, visibility(R.id.rl_empty));

        select(R.id.navigation_history);
        // In History's list the URL entry is at position 2.
        View urlRow = list(R.id.rv_list_history).findViewHolderForAdapterPosition(2).itemView;
        ImageView star = urlRow.findViewById(R.id.iv_favorite_item);
        // Checks which drawable resource the star was created from.
        assertEquals(R.drawable.ic_star, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void deletedEntryLeavesTheStore() throws Exception {
        scanTwoFavourites();
        start(R.id.navigation_favorites);

        click(row(1), R.id.iv_delete_item);
        // The delete dialog must be confirmed; then the entry leaves the store and both lists.
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertNull(store.findScanHistoryItemById(url.realmGet$id()));
        assertEquals(Collections.singletonList("alpha note"), titles());
        select(R.id.navigation_history);
        assertEquals(2, count(R.id.rv_list_history));
    }

    @Test
    public void rowOfAnEntryDeletedElsewhereIsHidden() throws Exception {
        scanTwoFavourites();
        start(R.id.navigation_favorites);

        // Deleted straight in the store, not through the tab. Rebinding keeps two positions, but
        // the row of the missing entry is hidden.
        store.deleteScanHistoryItemById(url.realmGet$id());
        list(listId()).getAdapter().notifyDataSetChanged();
        assertEquals(View.VISIBLE, row(0).getVisibility());
        assertEquals(View.GONE, row(1).getVisibility());
    }

    @Test
    public void detailsPanelActsOnTheEntry() throws Exception {
        scanTwoFavourites();
        start(R.id.navigation_favorites);

        // Tapping row 1 puts the URL entry's details panel into the detail frame as its child 0.
        tap(1);
        View panel = detailFrame().getChildAt(0);
        // The action opens the URL with ACTION_VIEW.
        click(panel, R.id.btn_action_qr_entity);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(URL, opened.getDataString());

        click(panel, R.id.btn_qr_details_favorite);
        assertFalse(store.findScanHistoryItemById(url.realmGet$id()).realmGet$favorite());
        assertEquals(Collections.singletonList("alpha note"), titles());

        // Closing removes the panel from the frame.
        click(panel, R.id.btn_close_qr_details);
        assertEquals(0, detailFrame().getChildCount());
    }

    @Test
    public void entryUnfavouritedInHistoryDisappearsHere() throws Exception {
        scanTwoFavourites();
        start(R.id.navigation_favorites);

        select(R.id.navigation_history);
        // Position 2 of History is the URL entry. Unfavouriting it there drops it from this tab
        // once the tab is shown again.
        list(R.id.rv_list_history).findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.iv_favorite_item).performClick();
        Launcher.idleFor(100);
        select(R.id.navigation_favorites);
        assertEquals(Collections.singletonList("alpha note"), titles());
    }
}
