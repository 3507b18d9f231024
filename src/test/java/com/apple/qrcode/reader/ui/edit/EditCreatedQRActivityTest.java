/*
 * Creates an SMS code through the Create tab, then walks the real chain of screens. Each step
 * feeds an activity's next started intent into Robolectric.buildActivity: the generated-code
 * screen, the created-codes list, the reopened screen, and the editor started for a result. After
 * the message body changes, the editor must return RESULT_OK with the same CREATED_QR_CODE_ID. The
 * store must still hold exactly one record, now with the new raw text. Delivering that result back
 * to the reopened screen must not add a record. Records are read through the model package's
 * ScanRecord and its realmGet$ accessors.
 */
package com.apple.qrcode.reader.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apple.qrcode.reader.Launcher;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.model.ScanRecord;
import com.apple.qrcode.reader.ui.create.CreateTab;
import com.apple.qrcode.reader.ui.encode.DetailsEnCodeActivity;
import com.apple.qrcode.reader.ui.history.create.CreatedQRHistoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Editing a created code reopened from the created-codes list. */
@RunWith(RobolectricTestRunner.class)
public class EditCreatedQRActivityTest {
    @Rule
    public final CreateTab tab = new CreateTab();

    @Test
    public void editingAnSmsCodeUpdatesTheSameRecord() {
        tab.open(tab.activity.getString(R.string.lbl_message));
        tab.type(R.id.et_input_phone_message, "+4912345");
        tab.type(R.id.et_type_message, "hello");
        tab.click(R.id.iv_save_qr_code);
        // setup() runs this screen's lifecycle. The list opened from it shows one created code at
        // position 0.
        DetailsEnCodeActivity fresh = Robolectric.buildActivity(DetailsEnCodeActivity.class,
                shadowOf(tab.activity).getNextStartedActivity()).setup().get();
        fresh.findViewById(R.id.btn_open_created_qr_history).performClick();
        Launcher.idleFor(100);
        CreatedQRHistoryActivity history = Robolectric.buildActivity(CreatedQRHistoryActivity.class,
                shadowOf(fresh).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_created_qr_code);
        // Measure and layout make the RecyclerView bind its rows, so position 0 has a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        DetailsEnCodeActivity reopened = Robolectric.buildActivity(DetailsEnCodeActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        // This screen was reopened from the list, so it offers editing. A screen freshly opened by
        // a create form hides the button.
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.btn_edit_qr_code).getVisibility());
        reopened.findViewById(R.id.btn_edit_qr_code).performClick();
        Launcher.idleFor(100);
        // The editor is started for a result, and its intent carries the record's
        // CREATED_QR_CODE_ID.
        ShadowActivity.IntentForResult edit = shadowOf(reopened).getNextStartedActivityForResult();
        EditCreatedQRActivity editor = Robolectric.buildActivity(EditCreatedQRActivity.class, edit.intent).setup().get();
        // A longer idle, so the editor has filled its fields before they are read.
        Launcher.idleFor(300);
        TextView body = editor.findViewById(R.id.et_type_message);
        assertEquals("hello", body.getText().toString());
        assertEquals("+4912345", ((TextView) editor.findViewById(R.id.et_input_phone_message)).getText().toString());
        body.setText("bye");
        editor.findViewById(R.id.iv_save_qr_code).performClick();
        Launcher.idleFor(100);

        String id = edit.intent.getStringExtra("CREATED_QR_CODE_ID");
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(id, shadowOf(editor).getResultIntent().getStringExtra("CREATED_QR_CODE_ID"));
        List<ScanRecord> created = DatabaseManager.getInstance().getDataStore().findAllScanRecords();
        assertEquals(1, created.size());
        assertEquals(id, created.get(0).realmGet$id());
        // The raw text is "smsto:", the phone, ":", then the body.
        assertEquals("smsto:+4912345:bye", created.get(0).realmGet$raw_text());

        // Hands the editor's result to the reopened screen, as the platform would; the count must
        // stay at one.
        shadowOf(reopened).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals(1, DatabaseManager.getInstance().getDataStore().findAllScanRecords().size());
    }
}
