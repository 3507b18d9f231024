/*
 * Creates two text codes, and each generated-code screen built for them stores its code. It then
 * opens the created-codes list from the second screen and checks several things. The newest code
 * must come first. Tapping a row must reopen it with the stored id. Its row icon must delete a
 * single code from both the list and the store. Delete-all, confirmed in a dialog, must empty the
 * list. Delete-all runs twice, so it is also tried on a list that is already empty.
 */
package com.apple.qrcode.reader.ui.history.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apple.qrcode.reader.Launcher;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.create.CreateTab;
import com.apple.qrcode.reader.ui.encode.DetailsEnCodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The created-codes list as the generated-code screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class CreatedQRHistoryActivityTest {
    @Rule
    public final CreateTab tab = new CreateTab();

    /** Creates a text code through the Create tab; its generated-code screen records it. */
    private DetailsEnCodeActivity create(String text) {
        tab.open(tab.activity.getString(R.string.lbl_text));
        tab.type(R.id.et_input_text, text);
        tab.click(R.id.iv_save_qr_code);
        // Setting up the screen is what stores the code, so each call adds one record.
        return Robolectric.buildActivity(DetailsEnCodeActivity.class, shadowOf(tab.activity).getNextStartedActivity()).setup().get();
    }

    /**
     * Measured and laid out before each lookup, so the RecyclerView has bound the asked position,
     * also after a deletion has changed the list.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listReopensDeletesOneAndDeletesAll() {
        create("first");
        DetailsEnCodeActivity details = create("second");
        details.findViewById(R.id.btn_open_created_qr_history).performClick();
        Launcher.idleFor(100);
        Intent open = shadowOf(details).getNextStartedActivity();
        CreatedQRHistoryActivity history = Robolectric.buildActivity(CreatedQRHistoryActivity.class, open).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_created_qr_code);
        assertEquals(2, list.getAdapter().getItemCount());
        // The newer code, "second", is at the top.
        assertEquals("second", ((TextView) row(list, 0).findViewById(R.id.tv_title_created_qr)).getText().toString());

        row(list, 0).performClick();
        ScanRecord reopened = (ScanRecord) shadowOf(history).getNextStartedActivity().getSerializableExtra("QR_ENCODE");
        // The reopened record carries the same id as the store's first record, and its raw data is
        // "second".
        assertEquals(DatabaseManager.getInstance().getDataStore().findAllScanRecords().get(0).realmGet$id(), reopened.id);
        assertEquals("second", reopened.rawData);

        // Row 1 is "first". Its icon deletes it from the list and the store, with no dialog to
        // confirm.
        row(list, 1).findViewById(R.id.iv_delete_created_qr).performClick();
        Launcher.idleFor(100);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, DatabaseManager.getInstance().getDataStore().findAllScanRecords().size());

        // The second pass runs on an empty list; the dialog still confirms, and the empty view
        // stays visible.
        for (int i = 0; i < 2; i++) {
            history.findViewById(R.id.btn_delete_created_qr).performClick();
            Launcher.idleFor(100);
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Launcher.idleFor(100);
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, history.findViewById(R.id.rl_empty).getVisibility());
        }
    }
}
