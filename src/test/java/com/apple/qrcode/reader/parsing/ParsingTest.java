/*
 * Checks how QrResultHelper classifies scanned barcodes and how BarcodeEncoder renders them. The
 * first test builds each payload with ContentBuilder, renders it as a QR code, decodes the image
 * with zxing and expects the same fields back, so one round trip covers builder, encoder, decoder
 * and classifier. The other tests pass zxing Results straight to createScanResultFromBarcode to
 * check the type, title and format code kept for every offered format. They also check the product
 * detail rows and labels, and the null results for empty or unreadable input. Native graphics mode
 * gives the bitmaps real pixels to decode.
 */
package com.apple.qrcode.reader.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model.ProductRecord;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.ui.details.pair.DetailPair;
import com.apple.qrcode.reader.util.BarcodeFormat2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParsingTest {
    /**
     * The helper is one shared instance, and the encoder is reached the same way through
     * getInstance, with setContent called before every encodeBitmap.
     */
    private final QrResultHelper helper = QrResultHelper.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();

    // Renders the content as the encode screen does, reads the image back with zxing on a white
    // border (as it is shown) and classifies the result as the camera scan does.
    private QrCodeEntity renderAndScan(String content, int format) throws Exception {
        Bitmap code = BarcodeEncoder.getInstance().setContent(content).encodeBitmap(format);
        // The canvas is 100 pixels larger each way and the code is drawn at 50,50, leaving a
        // 50-pixel white margin all round; a 400 by 400 code gives a 500 by 500 image.
        Bitmap bitmap = Bitmap.createBitmap(code.getWidth() + 100, code.getHeight() + 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        new Canvas(bitmap).drawBitmap(code, 50, 50, null);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the ARGB pixels row by row with a stride equal to the width, the layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // TRY_HARDER makes zxing search the image more thoroughly; if nothing is found, decode
        // throws, which fails the test through its throws clause.
        Result result = new MultiFormatReader().decode(image, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        // Wraps the Result as the camera scan does, with no source image passed.
        return helper.createScanResultFromBarcode(new BarcodeResult(result, null));
    }

    @Test
    public void everyCreatedPayloadScansBackToItsFields() throws Exception {
        // Two epoch-millisecond times exactly 3,600,000 ms apart, one hour; the event must come
        // back with both unchanged.
        long start = 1700000000000L, end = 1700003600000L;
        // The name is given last-comma-first and comes back as the title in first-then-last order;
        // 11 is QR_CODE's position in zxing's BarcodeFormat order.
        QrCodeEntity e = renderAndScan(ContentBuilder.buildMeCard("Doe,John", "+4912345", "j@x.com", "Main St 1"), BarcodeFormat2.QR_CODE);
        assertEquals(Arrays.asList("QR_CONTACT", "John Doe", "+4912345", "j@x.com", "Main St 1", 11),
                Arrays.asList(e.getType(), e.getTitle(), e.getQrContact().getPhone(), e.getQrContact().getEmail(), e.getQrContact().getAddress(), e.realmGet$formatType()));
        e = renderAndScan(ContentBuilder.buildEmail(Arrays.asList("a@b.com"), "Hi", "Body"), BarcodeFormat2.QR_CODE);
        assertEquals(Arrays.asList("QR_EMAIL", "a@b.com", "Hi", "Body"),
                Arrays.asList(e.getType(), e.getTitle(), e.getQrEmail().getSubject(), e.getQrEmail().getBody()));
        e = renderAndScan(ContentBuilder.buildVEvent("T", "L", start, end, null, "D"), BarcodeFormat2.QR_CODE);
        assertEquals(Arrays.asList("QR_EVENT", "T", "L", "D", start, end),
                Arrays.asList(e.getType(), e.getTitle(), e.getQrEvent().getLocation(), e.getQrEvent().getDescription(), e.getQrEvent().getStart(), e.getQrEvent().getEnd()));
        // The title is the coordinates joined by a comma, while the place name survives only as
        // the query q=Home.
        e = renderAndScan(ContentBuilder.buildGeo(1.5, 2.5, 0, "Home"), BarcodeFormat2.QR_CODE);
        assertEquals(Arrays.asList("QR_LOCATION", "1.5,2.5", "q=Home"), Arrays.asList(e.getType(), e.getTitle(), e.getQrLocation().getQuery()));
        e = renderAndScan(ContentBuilder.buildSms("+123", null, "hello"), BarcodeFormat2.QR_CODE);
        assertEquals(Arrays.asList("QR_MESSAGE", "+123", "hello"), Arrays.asList(e.getType(), e.getTitle(), e.getQrMessage().getBody()));
        e = renderAndScan(ContentBuilder.buildTel("Ann", "+123"), BarcodeFormat2.QR_CODE);
        assertEquals(Arrays.asList("QR_TELEPHONE", "+123"), Arrays.asList(e.getType(), e.getTitle()));
        // A bare host gets the https scheme added, so it reads back with it.
        e = renderAndScan(ContentBuilder.buildUrl("example.com", null), BarcodeFormat2.QR_CODE);
        assertEquals(Arrays.asList("QR_URL", "https://example.com"), Arrays.asList(e.getType(), e.getTitle()));
        e = renderAndScan(ContentBuilder.buildWifi("WPA", "Home", "secret"), BarcodeFormat2.QR_CODE);
        assertEquals(Arrays.asList("QR_WIFI", "Home", "secret", "WPA"),
                Arrays.asList(e.getType(), e.getTitle(), e.getQrWifi().getPassword(), e.getQrWifi().getNetworkEncryption()));
        // Surrounding spaces are trimmed before encoding, so the text reads back as hi.
        e = renderAndScan(ContentBuilder.trimText("  hi  "), BarcodeFormat2.QR_CODE);
        assertEquals(Arrays.asList("QR_TEXT", "hi"), Arrays.asList(e.getType(), e.getQrText().getText()));
    }

    @Test
    public void everyOfferedFormatIsKeptWithItsCode() {
        // Each case holds a format code, the content, and the expected type: the EAN and UPC
        // formats classify as QR_PRODUCT and the rest as QR_2D.
        Object[][] cases = {
                {BarcodeFormat2.AZTEC, "ABC", "QR_2D"}, {BarcodeFormat2.CODABAR, "123456", "QR_2D"},
                {BarcodeFormat2.CODE_39, "ABC123", "QR_2D"}, {BarcodeFormat2.CODE_93, "ABC-1", "QR_2D"},
                {BarcodeFormat2.CODE_128, "Abc 12", "QR_2D"}, {BarcodeFormat2.DATA_MATRIX, "hello", "QR_2D"},
                {BarcodeFormat2.EAN_8, "96385074", "QR_PRODUCT"}, {BarcodeFormat2.EAN_13, "5901234123457", "QR_PRODUCT"},
                {BarcodeFormat2.ITF, "123456", "QR_2D"}, {BarcodeFormat2.PDF_417, "PDF 417", "QR_2D"},
                {BarcodeFormat2.UPC_A, "036000291452", "QR_PRODUCT"}, {BarcodeFormat2.UPC_E, "01234565", "QR_PRODUCT"},
                // A mixed-case "Tel:" text keeps the format it was scanned in.
                {BarcodeFormat2.CODE_128, "Tel:555", "QR_TELEPHONE"},
        };
        for (Object[] c : cases) {
            // Builds the Result directly instead of rendering, using the BarcodeFormat2 code as an
            // index into zxing's BarcodeFormat.values(); this holds only while the two orders
            // agree.
            Result scanned = new Result((String) c[1], null, null, BarcodeFormat.values()[(int) c[0]]);
            QrCodeEntity e = helper.createScanResultFromBarcode(new BarcodeResult(scanned, null));
            // The telephone case drops the scheme from its title, so Tel:555 becomes 555; every
            // other case keeps the raw text as title.
            String title = c[2].equals("QR_TELEPHONE") ? "555" : (String) c[1];
            assertEquals(Arrays.asList(c[2], title, c[0]), Arrays.asList(e.getType(), e.getTitle(), e.realmGet$formatType()));
        }
        // Aztec has its own size, whatever format was rendered before it.
        BarcodeEncoder.getInstance().setContent("96385074").encodeBitmap(BarcodeFormat2.EAN_8);
        // Rendering EAN_8 just before shows the Aztec size does not depend on the previous render:
        // the Aztec image is 400 pixels high.
        assertEquals(400, BarcodeEncoder.getInstance().setContent("ABC").encodeBitmap(BarcodeFormat2.AZTEC).getHeight());
        // A signed decimal goes to PDF417 in text compaction; numeric compaction takes digits only.
        assertNotNull(BarcodeEncoder.getInstance().setContent("-12.5").encodeBitmap(BarcodeFormat2.PDF_417));
    }

    @Test
    public void productRowsAndLabels() {
        // An EAN_13 scan, classified as a product, used below for its label, icon, display text
        // and detail rows.
        QrCodeEntity e = helper.createScanResultFromBarcode(new BarcodeResult(new Result("4006381333931", null, null, BarcodeFormat.EAN_13), null));
        ProductRecord product = new ProductRecord();
        product.realmSet$barcode("4006381333931");
        product.realmSet$name("Pen");
        product.realmSet$description("Blue");
        // One label and value row per field, in the order product id (taken from the barcode),
        // name, description, and no more rows.
        ArrayList<DetailPair> rows = helper.buildProductDetails(context, product);
        assertEquals(Arrays.asList(context.getString(R.string.lbl_product_id), "4006381333931", context.getString(R.string.lbl_product_name), "Pen",
                        context.getString(R.string.lbl_product_description), "Blue"),
                Arrays.asList(rows.get(0).key, rows.get(0).value, rows.get(1).key, rows.get(1).value, rows.get(2).key, rows.get(2).value));
        assertEquals(3, rows.size());
        // A product scan shows its barcode as display text and has exactly one detail row of its
        // own.
        assertEquals(Arrays.asList(context.getString(R.string.lbl_product), R.drawable.ic_product_round, "4006381333931", 1),
                Arrays.asList(helper.getTypeLabel(context, e.getType()), helper.getListIcon(e.getType()), helper.getDisplayText(e), helper.buildDetails(context, e).size()));
        // For QR_2D the title depends on the format: PDF_417 counts as an other 2D code, CODE_128
        // as a barcode.
        assertEquals(context.getString(R.string.other_2d_code), helper.getTypeTitle(context, "QR_2D", BarcodeFormat2.PDF_417));
        assertEquals(context.getString(R.string.barcode), helper.getTypeTitle(context, "QR_2D", BarcodeFormat2.CODE_128));
    }

    @Test
    public void emptyOrUnreadableInputGivesNull() {
        // Empty content gives null rather than an exception, and so does MAXICODE on the next
        // line.
        assertNull(BarcodeEncoder.getInstance().setContent("").encodeBitmap(BarcodeFormat2.QR_CODE));
        assertNull(BarcodeEncoder.getInstance().setContent("123").encodeBitmap(BarcodeFormat2.MAXICODE));
        // A picked image whose path could not be resolved.
        assertNull(helper.decodeFile(null));
        // zxing types this as an e-mail address but its e-mail parser rejects it.
        assertNull(helper.createScanResultFromBarcode(new BarcodeResult(new Result("smtp:a@b.c", null, null, BarcodeFormat.QR_CODE), null)));
    }
}
