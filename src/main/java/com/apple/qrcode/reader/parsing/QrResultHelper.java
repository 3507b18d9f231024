/*
 * Turns decoded barcode content into the app's typed scan entities and supplies the labels, icons
 * and detail rows that screens show for them. Content arrives in one of two ways: decodeFile reads
 * an image file with zxing and retries at other rotations, or createScanResultFromBarcode receives
 * an already decoded BarcodeResult. Both go through the same dispatch. It first tries a mixed-case
 * tel prefix, then branches on the type that zxing's generic parser assigns, and fills one model
 * through a specific zxing parser chosen by the text's prefix. If that parser rejects the content,
 * the whole result is null. The type string set there, such as QR_URL or QR_2D, is the key that
 * the display methods switch on, so these strings must stay identical throughout the class.
 */
package com.apple.qrcode.reader.parsing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.QrEmail;
import com.apple.qrcode.reader.model2.QrEvent;
import com.apple.qrcode.reader.model2.QrLocation;
import com.apple.qrcode.reader.model2.QrMessage;
import com.apple.qrcode.reader.model2.QrProduct;
import com.apple.qrcode.reader.model2.QrTelephone;
import com.apple.qrcode.reader.model2.QrText;
import com.apple.qrcode.reader.model2.QrUrl;
import com.apple.qrcode.reader.data.model.content.QRWifi;
import com.apple.qrcode.reader.model2.Qr2DResult;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.model2.QrContact;
import com.apple.qrcode.reader.model.ProductRecord;
import com.apple.qrcode.reader.ui.details.pair.DetailPair;
import com.apple.qrcode.reader.util.BarcodeFormat2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookAUResultParser;
import com.google.zxing.client.result.AddressBookDoCoMoResultParser;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.BizcardResultParser;
import com.google.zxing.client.result.BookmarkDoCoMoResultParser;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.EmailAddressResultParser;
import com.google.zxing.client.result.EmailDoCoMoResultParser;
import com.google.zxing.client.result.ExpandedProductParsedResult;
import com.google.zxing.client.result.ExpandedProductResultParser;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.GeoResultParser;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ProductParsedResult;
import com.google.zxing.client.result.ProductResultParser;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSMMSResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.SMSTOMMSTOResultParser;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.TelResultParser;
import com.google.zxing.client.result.TextParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.URIResultParser;
import com.google.zxing.client.result.URLTOResultParser;
import com.google.zxing.client.result.VCardResultParser;
import com.google.zxing.client.result.VEventResultParser;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.client.result.WifiResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Apart from the shared instance it has no fields, so every method's result depends only on its
 * arguments.
 */
public class QrResultHelper {
    private static QrResultHelper instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards. The
     * implicit public constructor still allows separate instances, and they behave identically
     * because no state is kept.
     */
    public static QrResultHelper getInstance() {
        if (instance == null) {
            instance = new QrResultHelper();
        }
        return instance;
    }

    protected static String stripBom(Result result) {
        String rawText = result.getText();
        // Strip BOM if applicable
        if (rawText.startsWith("\uFEFF")) {
            rawText = rawText.substring(1);
        }
        return rawText;
    }

    /**
     * Decodes the barcode in an image file. Returns null when the file is not a readable image,
     * when no orientation decodes, when the content is rejected by its type parser, or when memory
     * runs out.
     */
    public QrCodeEntity decodeFile(String path) {
        // Stays null until some attempt builds an entity. The last retry and the error paths hand
        // it back through the return at the end of the method.
        QrCodeEntity qrCodeEntity = null;
        try {
            DebugLog.loge("Start decodeFile" + path);
            // BitmapFactory returns null for a missing or undecodable file. The early return comes
            // before the inner try, so the finally block that recycles the bitmap is not involved.
            Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
            if (bitmap == null) return null;
            // Holds one ARGB int per pixel. A 4000 by 3000 photo needs 12,000,000 ints, about 48
            // MB, which is why an OutOfMemoryError is caught at the outer level.
            int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // RGBLuminanceSource converts the ARGB pixels to greyscale luminance, and
            // HybridBinarizer turns that into the black and white matrix the zxing readers search.
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
            BinaryBitmap bitmapBinary = new BinaryBitmap(new HybridBinarizer(source));
            Map<DecodeHintType, Object> hints = new HashMap<>();
            // PURE_BARCODE tells the reader the image holds just the code with little surrounding
            // content, and TRY_HARDER trades speed for accuracy. Only the first attempt passes
            // these hints.
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            MultiFormatReader multiFormatReader = new MultiFormatReader();
            try {
                // MultiFormatReader tries each format it supports. A NotFoundException means no
                // code was located and leads to the rotation retries. If a code decodes but
                // createScanResult rejects its content, null is returned at once and no other
                // rotation is tried.
                Result result = multiFormatReader.decode(bitmapBinary, hints);
                qrCodeEntity = createScanResult(result);
                DebugLog.loge("End decodeFile");
                return qrCodeEntity;
            } catch (NotFoundException ex) {
                ex.printStackTrace();
                // Retry with the image turned further each time
                try {
                    bitmap = rotateBitmap(bitmap, 90);
                    // The pixel array and luminance source are rebuilt from the rotated bitmap
                    // because a quarter turn swaps width and height.
                    intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
                    bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
                    bitmapBinary = new BinaryBitmap(new HybridBinarizer(source));
                    // Called without hints, so the retries use the reader's default settings
                    // rather than PURE_BARCODE and TRY_HARDER.
                    Result result = multiFormatReader.decode(bitmapBinary);
                    qrCodeEntity = createScanResult(result);
                    return qrCodeEntity;
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // The turn is applied to the bitmap already turned by 90, so this attempt
                        // sees the original at 270 degrees. The last attempt adds 270 more, giving
                        // 540, which equals 180. Together the three retries cover the three other
                        // orientations.
                        bitmap = rotateBitmap(bitmap, 180);
                        intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
                        bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                        source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
                        bitmapBinary = new BinaryBitmap(new HybridBinarizer(source));
                        Result result = multiFormatReader.decode(bitmapBinary);
                        qrCodeEntity = createScanResult(result);
                        return qrCodeEntity;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        try {
                            bitmap = rotateBitmap(bitmap, 270);
                            intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
                            bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                            source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
                            bitmapBinary = new BinaryBitmap(new HybridBinarizer(source));
                            Result result = multiFormatReader.decode(bitmapBinary);
                            // Unlike the earlier attempts, this one does not return here. Its
                            // entity, or null if it fails, reaches the final return after the
                            // outer try.
                            qrCodeEntity = createScanResult(result);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Runs after every path through the inner try, including its returns. It recycles
                // the object the bitmap variable currently holds, which after a retry is the
                // latest rotated copy. The returned entity holds only decoded text, so releasing
                // the pixels does not affect it.
                bitmap.recycle();
            }
        } catch (OutOfMemoryError ex) {
            DebugLog.loge(ex);
        }
        return qrCodeEntity;
    }

    private String joinWithSemicolon(String[] data) {
        StringBuilder builder = new StringBuilder();
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                builder.append(data[i]);
                if (i != data.length - 1) {
                    builder.append(";");
                }
            }
            return builder.toString().trim();
        }
        return "";
    }

    /**
     * Appends each element followed by a space, then trims the result, so {"Ann", "Lee"} becomes
     * "Ann Lee". A null or empty array gives "".
     */
    public String joinWithSpaces(String[] data) {
        StringBuilder result = new StringBuilder();
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                result.append(data[i]);
                result.append(" ");
            }
            return result.toString().trim();
        }
        return "";
    }

    /**
     * Records the creation time before any parsing, runs the mixed-case tel check, and then takes
     * the first matching branch. A typed parser that returns null makes this method return null,
     * and decodeFile passes that null on to its caller.
     */
    private QrCodeEntity createScanResult(Result result) {
        QrCodeEntity qrCodeEntity = new QrCodeEntity();
        qrCodeEntity.setCreated(System.currentTimeMillis());
        // When this returns true, the entity is already complete, including its format type, so
        // the typed dispatch is skipped.
        if (tryParseTelPrefix(result, qrCodeEntity)) {
            return qrCodeEntity;
        }
        // ResultParser.parseResult only classifies the content here. The specific parse method
        // then parses the text again, with a parser chosen by prefix, to fill the model. Each
        // else-if classifies the same result again and gets the same type.
        if (ResultParser.parseResult(result).getType() == ParsedResultType.URI) {
            qrCodeEntity.setType("QR_URL");
            qrCodeEntity.setQrUrl(parseUri(result));
            if (qrCodeEntity.getQrUrl() == null) {
                return null;
            }
            qrCodeEntity.setTitle(qrCodeEntity.getQrUrl().getUri());
        } else if (ResultParser.parseResult(result).getType() == ParsedResultType.EMAIL_ADDRESS) {
            qrCodeEntity.setType("QR_EMAIL");
            qrCodeEntity.setQrEmail(parseEmail(result));
            if (qrCodeEntity.getQrEmail() == null) {
                return null;
            }
            qrCodeEntity.setTitle(qrCodeEntity.getQrEmail().getTos());
        } else if (ResultParser.parseResult(result).getType() == ParsedResultType.TEL) {
            qrCodeEntity.setType("QR_TELEPHONE");
            qrCodeEntity.setQrTelephone(parseTel(result));
            if (qrCodeEntity.getQrTelephone() == null) {
                return null;
            }
            qrCodeEntity.setTitle(qrCodeEntity.getQrTelephone().getNumber());
        } else if (ResultParser.parseResult(result).getType() == ParsedResultType.ADDRESSBOOK) {
            qrCodeEntity.setType("QR_CONTACT");
            qrCodeEntity.setQrContact(parseContact(result));
            if (qrCodeEntity.getQrContact() == null) {
                return null;
            }
            // Trimmed so that an empty first or last name leaves no stray space; for example "Ann
            // " becomes "Ann".
            qrCodeEntity.setTitle((qrCodeEntity.getQrContact().getFirst_name() + " " + qrCodeEntity.getQrContact().getLast_name()).trim());
        } else if (ResultParser.parseResult(result).getType() == ParsedResultType.SMS) {
            qrCodeEntity.setType("QR_MESSAGE");
            qrCodeEntity.setQrMessage(parseSms(result));
            if (qrCodeEntity.getQrMessage() == null) {
                return null;
            }
            qrCodeEntity.setTitle(qrCodeEntity.getQrMessage().getNumbers());
        } else if (ResultParser.parseResult(result).getType() == ParsedResultType.GEO) {
            qrCodeEntity.setType("QR_LOCATION");
            qrCodeEntity.setQrLocation(parseGeo(result));
            if (qrCodeEntity.getQrLocation() == null) {
                return null;
            }
            // Latitude and longitude are joined with a bare comma, so 48.85 and 2.35 give
            // "48.85,2.35".
            qrCodeEntity.setTitle(qrCodeEntity.getQrLocation().getLatitude() + "," + qrCodeEntity.getQrLocation().getLongitude());
        } else if (ResultParser.parseResult(result).getType() == ParsedResultType.WIFI) {
            qrCodeEntity.setType("QR_WIFI");
            qrCodeEntity.setQrWifi(parseWifi(result));
            if (qrCodeEntity.getQrWifi() == null) {
                return null;
            }
            qrCodeEntity.setTitle(qrCodeEntity.getQrWifi().getSsid());
        } else if (ResultParser.parseResult(result).getType() == ParsedResultType.PRODUCT) {
            qrCodeEntity.setType("QR_PRODUCT");
            qrCodeEntity.setQrProduct(parseProduct(result));
            if (qrCodeEntity.getQrProduct() == null) {
                return null;
            }
            // The product id comes from the expanded parse when that succeeded, otherwise from the
            // plain product parse.
            qrCodeEntity.setTitle(qrCodeEntity.getQrProduct().getProduct_id());
        } else if (ResultParser.parseResult(result).getType() == ParsedResultType.CALENDAR) {
            qrCodeEntity.setType("QR_EVENT");
            qrCodeEntity.setQrEvent(parseCalendar(result));
            if (qrCodeEntity.getQrEvent() == null) {
                return null;
            }
            qrCodeEntity.setTitle(qrCodeEntity.getQrEvent().getTitle());
        } else if (result.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
            qrCodeEntity.setType("QR_TEXT");
            qrCodeEntity.setQrText(parseText(result));
            if (qrCodeEntity.getQrText() == null) {
                return null;
            }
            qrCodeEntity.setTitle(qrCodeEntity.getQrText().getText());
        } else {
            // parseQr2D never returns null, so this branch has no null check.
            qrCodeEntity.setType("QR_2D");
            qrCodeEntity.setQr2D(parseQr2D(result));
            qrCodeEntity.setTitle(qrCodeEntity.getQr2D().getContent());
        }
        // Reached only by the typed branches. The early tel-prefix path sets its own format type.
        qrCodeEntity.setFormatType(toFormatType(result.getBarcodeFormat()));
        return qrCodeEntity;
    }

    /**
     * Maps zxing's BarcodeFormat enum onto the integer codes in BarcodeFormat2, one branch per
     * constant. A null argument, or any constant not listed, falls back to the QR_CODE code.
     */
    public static int toFormatType(BarcodeFormat iform) {
        int oform;
        if (iform == BarcodeFormat.AZTEC) {
            oform = BarcodeFormat2.AZTEC;
        } else if (iform == BarcodeFormat.CODABAR) {
            oform = BarcodeFormat2.CODABAR;
        } else if (iform == BarcodeFormat.CODE_39) {
            oform = BarcodeFormat2.CODE_39;
        } else if (iform == BarcodeFormat.CODE_93) {
            oform = BarcodeFormat2.CODE_93;
        } else if (iform == BarcodeFormat.CODE_128) {
            oform = BarcodeFormat2.CODE_128;
        } else if (iform == BarcodeFormat.DATA_MATRIX) {
            oform = BarcodeFormat2.DATA_MATRIX;
        } else if (iform == BarcodeFormat.EAN_8) {
            oform = BarcodeFormat2.EAN_8;
        } else if (iform == BarcodeFormat.EAN_13) {
            oform = BarcodeFormat2.EAN_13;
        } else if (iform == BarcodeFormat.ITF) {
            oform = BarcodeFormat2.ITF;
        } else if (iform == BarcodeFormat.MAXICODE) {
            oform = BarcodeFormat2.MAXICODE;
        } else if (iform == BarcodeFormat.PDF_417) {
            oform = BarcodeFormat2.PDF_417;
        } else if (iform == BarcodeFormat.QR_CODE) {
            oform = BarcodeFormat2.QR_CODE;
        } else if (iform == BarcodeFormat.RSS_14) {
            oform = BarcodeFormat2.RSS_14;
        } else if (iform == BarcodeFormat.RSS_EXPANDED) {
            oform = BarcodeFormat2.RSS_EXPANDED;
        } else if (iform == BarcodeFormat.UPC_A) {
            oform = BarcodeFormat2.UPC_A;
        } else if (iform == BarcodeFormat.UPC_E) {
            oform = BarcodeFormat2.UPC_E;
        } else if (iform == BarcodeFormat.UPC_EAN_EXTENSION) {
            oform = BarcodeFormat2.UPC_EAN_EXTENSION;
        } else {
            oform = BarcodeFormat2.QR_CODE;
        }
        return oform;
    }

    /**
     * Returns a new bitmap turned clockwise by the given number of degrees around its centre, with
     * filtering on, and leaves the source as it is. A 90 degree turn of a 400 by 300 bitmap gives
     * a 300 by 400 copy.
     */
    private Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    // Accepts "tel:" prefixes in mixed case that the zxing parsers do not recognise
    private boolean tryParseTelPrefix(Result result, QrCodeEntity qrCodeEntity) {
        try {
            // Works on the BOM-stripped text so that a leading U+FEFF does not hide the prefix.
            final String data = stripBom(result);
            // Only these five mixed-case spellings are checked here. All-lowercase "tel:" and
            // all-uppercase "TEL:" are left to the zxing classification in the caller.
            if (data.trim().startsWith("Tel:") || data.trim().startsWith("TEl:") || data.trim().startsWith("teL:") || data
                    .trim().startsWith("tEL:") || data.trim().startsWith("tEl:")) {
                // The number is cut from the trimmed text after the four prefix characters, so
                // " Tel:123" gives "123".
                String number = data.trim().substring(4);
                // An empty remainder, as in "Tel:" or "Tel:   " after trimming, returns false, so
                // the content goes through the normal dispatch instead.
                if (number != null && !number.isEmpty()) {
                    QrTelephone qrTelephone = new QrTelephone();
                    // The raw data keeps the untrimmed, BOM-stripped text, whereas the number
                    // comes from the trimmed text.
                    qrTelephone.setRaw_data(data);
                    qrTelephone.setNumber(number);
                    // The tel URI is the whole text lower-cased, so "Tel:123" is stored as
                    // "tel:123".
                    qrTelephone.setTelURI(data.toLowerCase());
                    qrCodeEntity.setType("QR_TELEPHONE");
                    qrCodeEntity.setQrTelephone(qrTelephone);
                    qrCodeEntity.setTitle(qrTelephone.getNumber());
                    // The caller returns this entity as is, so the format type is set here.
                    qrCodeEntity.setFormatType(toFormatType(result.getBarcodeFormat()));
                    return true;
                }
            }
        } catch (Exception ex) {
            // Any exception makes the method return false, and the entity then goes through the
            // typed dispatch.
            DebugLog.loge(ex);
        }
        return false;
    }

    /**
     * Chooses a zxing address-book parser by prefix and copies its fields. Returns null when the
     * chosen parser rejects the text, which makes the whole scan result null.
     */
    private QrContact parseContact(Result result) {
        QrContact qrContact = new QrContact();
        qrContact.setRaw_data(result.getText());
        final String text = result.getText();
        AddressBookParsedResult addressBook = null;
        // The MECARD test ignores case, while the BIZCARD test below is case-sensitive.
        if (!(result.getText().toUpperCase().startsWith("MECARD:"))) {
            // Text containing "MEMORY" together with CRLF line breaks goes to the AU parser.
            // Anything else that is neither MECARD nor BIZCARD is read as a vCard.
            if ((text.contains("MEMORY")) && text.contains("\r\n")) {
                addressBook = new AddressBookAUResultParser().parse(result);
            } else if (text.startsWith("BIZCARD:")) {
                addressBook = new BizcardResultParser().parse(result);
            } else {
                addressBook = new VCardResultParser().parse(result);
            }
        } else {
            addressBook = new AddressBookDoCoMoResultParser().parse(result);
        }
        if (addressBook != null) {
            String names[] = addressBook.getNames();
            String nicknames[] = addressBook.getNicknames();
            String addresses[] = addressBook.getAddresses();
            String numbers[] = addressBook.getPhoneNumbers();
            String emails[] = addressBook.getEmails();

            // Names take priority and nicknames are used only when there are no names. If neither
            // exists, first_name is not set here.
            if (names != null && names.length > 0) {
                qrContact.setFirst_name(joinWithSpaces(names));
            } else if (nicknames != null && nicknames.length > 0) {
                qrContact.setFirst_name(joinWithSpaces(nicknames));
            }
            if (addresses != null && addresses.length > 0) {
                // Only the first address, phone number and email are kept, and a null first
                // element is stored as "".
                qrContact.setAddress(addresses[0] == null ? "" : addresses[0]);
            }
            if (numbers != null && numbers.length > 0) {
                qrContact.setPhone(numbers[0] == null ? "" : numbers[0]);
            }
            if (emails != null && emails.length > 0) {
                qrContact.setEmail(emails[0] == null ? "" : emails[0]);
            }
            // The organisation is stored in the job field.
            if (addressBook.getOrg() != null) {
                qrContact.setJob(addressBook.getOrg());
            }
            if (addressBook.getBirthday() != null) {
                qrContact.setBirthday(addressBook.getBirthday());
            }
            return qrContact;
        }
        return null;
    }

    /**
     * Never returns null. The text is wrapped directly in a TextParsedResult with no language, so
     * language is stored as "" and text is the raw text.
     */
    private QrText parseText(Result result) {
        QrText qrText = new QrText();
        qrText.setRaw_data(result.getText());
        final TextParsedResult parsedResult = new TextParsedResult(result.getText(), null);
        qrText.setText(parsedResult.getText() == null ? "" : parsedResult.getText());
        qrText.setLanguage(parsedResult.getLanguage() == null ? "" : parsedResult.getLanguage());
        return qrText;
    }

    private QrEmail parseEmail(Result result) {
        QrEmail qrEmail = new QrEmail();
        qrEmail.setRaw_data(result.getText());
        EmailAddressParsedResult parsedResult = null;
        // Only the uppercase "MATMSG:" prefix selects the DoCoMo parser; all other text goes to
        // the generic email address parser.
        if (result.getText().startsWith("MATMSG:")) {
            parsedResult = new EmailDoCoMoResultParser().parse(result);
        } else {
            parsedResult = new EmailAddressResultParser().parse(result);
        }
        if (parsedResult != null) {
            // Each recipient list is joined with semicolons, and a missing subject or body becomes
            // "", so addEmailDetails can test isEmpty directly.
            qrEmail.setTos(joinWithSemicolon(parsedResult.getTos()));
            qrEmail.setCcs(joinWithSemicolon(parsedResult.getCCs()));
            qrEmail.setBccs(joinWithSemicolon(parsedResult.getBCCs()));
            qrEmail.setSubject(parsedResult.getSubject() == null ? "" : parsedResult.getSubject());
            qrEmail.setBody(parsedResult.getBody() == null ? "" : parsedResult.getBody());
            return qrEmail;
        }
        return null;
    }

    private QrEvent parseCalendar(Result result) {
        CalendarParsedResult parsedResult = null;
        QrEvent qrEvent = new QrEvent();
        qrEvent.setRaw_data(result.getText());
        // Reads the text as a vEvent, and a null from the parser makes this method return null.
        parsedResult = new VEventResultParser().parse(result);
        if (parsedResult != null) {
            qrEvent.setTitle(parsedResult.getSummary() == null ? "" : parsedResult.getSummary());
            qrEvent.setLocation(parsedResult.getLocation() == null ? "" : parsedResult.getLocation());
            // The organizer value is stored in the url field, which addEventDetails shows under
            // the URL label.
            qrEvent.setUrl(parsedResult.getOrganizer() == null ? "" : parsedResult.getOrganizer());
            qrEvent.setDescription(parsedResult.getDescription() == null ? "" : parsedResult.getDescription());
            // Times are stored as epoch milliseconds, with 0 standing for a missing date;
            // addEventDetails hides any time that is not positive.
            qrEvent.setStart(parsedResult.getStart() == null ? 0 : parsedResult.getStart().getTime());
            qrEvent.setEnd(parsedResult.getEnd() == null ? 0 : parsedResult.getEnd().getTime());
            return qrEvent;
        }
        return null;
    }

    private QrUrl parseUri(Result result) {
        QrUrl qrUrl = new QrUrl();
        qrUrl.setRaw_data(result.getText());
        final String text = result.getText();
        URIParsedResult parsedResult;
        // MEBKM bookmarks, and urlto links in all-lower or all-upper case, get their own parsers;
        // anything else goes to the generic URI parser.
        if (text.startsWith("MEBKM:")) {
            parsedResult = new BookmarkDoCoMoResultParser().parse(result);
        } else if ((text.startsWith("urlto:")) || (text.startsWith("URLTO:"))) {
            parsedResult = new URLTOResultParser().parse(result);
        } else {
            parsedResult = new URIResultParser().parse(result);
        }

        if (parsedResult != null) {
            // A missing URI or title becomes "", so the title set by createScanResult and the URL
            // detail row are never null here.
            qrUrl.setUri(parsedResult.getURI() == null ? "" : parsedResult.getURI());
            qrUrl.setTitle(parsedResult.getTitle() == null ? "" : parsedResult.getTitle());
            return qrUrl;
        }
        return null;
    }

    private QrTelephone parseTel(Result result) {
        QrTelephone qrTelephone = new QrTelephone();
        qrTelephone.setRaw_data(result.getText());
        // Copies the number, URI and title, each "" when absent, and returns null when zxing's tel
        // parser rejects the text.
        TelParsedResult parsedResult = new TelResultParser().parse(result);
        if (parsedResult != null) {
            qrTelephone.setNumber(parsedResult.getNumber() == null ? "" : parsedResult.getNumber());
            qrTelephone.setTelURI(parsedResult.getTelURI() == null ? "" : parsedResult.getTelURI());
            qrTelephone.setTitle(parsedResult.getTitle() == null ? "" : parsedResult.getTitle());
            return qrTelephone;
        }
        return null;
    }

    private QrMessage parseSms(Result result) {
        QrMessage qrMessage = new QrMessage();
        qrMessage.setRaw_data(result.getText());
        SMSParsedResult parsedResult;
        String text = result.getText();
        // smsto: and mmsto: in all-lower or all-upper case use the SMSTO parser; other SMS forms
        // go to the sms/mms URI parser.
        if (text.startsWith("smsto:") || text.startsWith("SMSTO:") || text.startsWith("mmsto:") || text.startsWith("MMSTO:")) {
            parsedResult = new SMSTOMMSTOResultParser().parse(result);
        } else {
            parsedResult = new SMSMMSResultParser().parse(result);
        }

        if (parsedResult != null) {
            // Several recipients are joined as "n1;n2", and this joined string also becomes the
            // entity title.
            qrMessage.setNumbers(joinWithSemicolon(parsedResult.getNumbers()));
            qrMessage.setSubject(parsedResult.getSubject() == null ? "" : parsedResult.getSubject());
            qrMessage.setBody(parsedResult.getBody() == null ? "" : parsedResult.getBody());
            return qrMessage;
        }
        return null;
    }

    private QRWifi parseWifi(Result result) {
        QRWifi qrWifi = new QRWifi();
        qrWifi.setRaw_data(result.getText());
        // Copies the SSID, password and encryption type, each "" when absent, plus the hidden
        // flag. Returns null when zxing rejects the WIFI text.
        WifiParsedResult parsedResult = new WifiResultParser().parse(result);
        if (parsedResult != null) {
            qrWifi.setSsid(parsedResult.getSsid() == null ? "" : parsedResult.getSsid());
            qrWifi.setPassword(parsedResult.getPassword() == null ? "" : parsedResult.getPassword());
            qrWifi.setNetworkEncryption(parsedResult.getNetworkEncryption() == null ? "" : parsedResult.getNetworkEncryption());
            qrWifi.setHidden(parsedResult.isHidden());
            return qrWifi;
        }
        return null;
    }

    private QrLocation parseGeo(Result result) {
        QrLocation qrLocation = new QrLocation();
        qrLocation.setRaw_data(result.getText());
        // Latitude, longitude and altitude are numbers copied as parsed; only the query string is
        // set to "" when absent. Returns null when zxing rejects the text.
        GeoParsedResult parsedResult = new GeoResultParser().parse(result);
        if (parsedResult != null) {
            qrLocation.setLatitude(parsedResult.getLatitude());
            qrLocation.setLongitude(parsedResult.getLongitude());
            qrLocation.setAltitude(parsedResult.getAltitude());
            qrLocation.setQuery(parsedResult.getQuery() == null ? "" : parsedResult.getQuery());
            return qrLocation;
        }
        return null;
    }

    private QrProduct parseProduct(Result result) {
        QrProduct qrProduct = new QrProduct();
        qrProduct.setRaw_data(result.getText());
        // Both parsers run on every product result and the expanded one wins. When it succeeds,
        // the normalized id stays unset; when only the plain parser succeeds, the expanded-only
        // fields stay unset.
        ExpandedProductParsedResult expandedProduct = new ExpandedProductResultParser().parse(result);
        ProductParsedResult product = new ProductResultParser().parse(result);
        if (expandedProduct != null) {
            qrProduct.setProduct_id(expandedProduct.getProductID() == null ? "" : expandedProduct.getProductID());
            // This flag decides which fields addProductDetails reads.
            qrProduct.setExpandedProduct(true);
            qrProduct.setSscc(expandedProduct.getSscc() == null ? "" : expandedProduct.getSscc());
            qrProduct.setLotNumber(expandedProduct.getLotNumber() == null ? "" : expandedProduct.getLotNumber());
            qrProduct.setProductionDate(expandedProduct.getProductionDate() == null ? "" : expandedProduct.getProductionDate());
            qrProduct.setPackagingDate(expandedProduct.getPackagingDate() == null ? "" : expandedProduct.getPackagingDate());
            qrProduct.setBestBeforeDate(expandedProduct.getBestBeforeDate() == null ? "" : expandedProduct.getBestBeforeDate());
            qrProduct.setExpirationDate(expandedProduct.getExpirationDate() == null ? "" : expandedProduct.getExpirationDate());
            qrProduct.setWeight(expandedProduct.getWeight() == null ? "" : expandedProduct.getWeight());
            qrProduct.setWeightType(expandedProduct.getWeightType() == null ? "" : expandedProduct.getWeightType());
            qrProduct.setWeightIncrement(expandedProduct.getWeightIncrement() == null ? "" : expandedProduct.getWeightIncrement());
            qrProduct.setPrice(expandedProduct.getPrice() == null ? "" : expandedProduct.getPrice());
            qrProduct.setPriceIncrement(expandedProduct.getPriceIncrement() == null ? "" : expandedProduct.getPriceIncrement());
            qrProduct.setPriceCurrency(expandedProduct.getPriceCurrency() == null ? "" : expandedProduct.getPriceCurrency());
        } else {
            if (product != null) {
                qrProduct.setProduct_id(product.getProductID() == null ? "" : product.getProductID());
                qrProduct.setExpandedProduct(false);
                qrProduct.setNormalized_product_id(product.getNormalizedProductID() == null ? "" : product.getNormalizedProductID());
            } else {
                // Neither parser accepted the content, so the whole scan result becomes null.
                return null;
            }
        }
        return qrProduct;
    }

    /**
     * Keeps the text unparsed as both raw data and content, and records the BarcodeFormat2 code,
     * the kind of code getTypeTitle uses to tell 2D codes from other barcodes.
     */
    private Qr2DResult parseQr2D(Result result) {
        Qr2DResult qr2DResult = new Qr2DResult();
        qr2DResult.setRaw_data(result.getText());
        qr2DResult.setContent(result.getText());
        qr2DResult.setFormat_type(toFormatType(result.getBarcodeFormat()));
        return qr2DResult;
    }

    /**
     * Runs the same dispatch as createScanResult on the zxing Result wrapped in the BarcodeResult.
     * Branch order, type strings and null returns match that method, so a change to one must be
     * mirrored in the other for both entry points to classify a code the same way.
     */
    public QrCodeEntity createScanResultFromBarcode(BarcodeResult result) {
        Result rawResult = result.getResult();
        QrCodeEntity qrCodeEntity = new QrCodeEntity();

        qrCodeEntity.setCreated(System.currentTimeMillis());

        if (tryParseTelPrefix(rawResult, qrCodeEntity)) {
            return qrCodeEntity;
        }

        if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.URI) {
            qrCodeEntity.setType("QR_URL");
            qrCodeEntity.setQrUrl(parseUri(rawResult));
            if (qrCodeEntity.getQrUrl() == null) {
                return null;
            }
            qrCodeEntity.setTitle(qrCodeEntity.getQrUrl().getUri());
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.EMAIL_ADDRESS) {
            qrCodeEntity.setType("QR_EMAIL");
            qrCodeEntity.setQrEmail(parseEmail(rawResult));
            if (qrCodeEntity.getQrEmail() == null) {
                return null;
            }
            qrCodeEntity.setTitle(qrCodeEntity.getQrEmail().getTos());
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.TEL) {
            qrCodeEntity.setType("QR_TELEPHONE");
            qrCodeEntity.setQrTelephone(parseTel(rawResult));
            if (qrCodeEntity.getQrTelephone() == null) {
                return null;
            }
            qrCodeEntity.setTitle(qrCodeEntity.getQrTelephone().getNumber());
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.ADDRESSBOOK) {
            qrCodeEntity.setType("QR_CONTACT");
            qrCodeEntity.setQrContact(parseContact(rawResult));
            if (qrCodeEntity.getQrContact() == null) {
                return null;
            }
            qrCodeEntity.setTitle((qrCodeEntity.getQrContact().getFirst_name() + " " + qrCodeEntity.getQrContact().getLast_name()).trim());
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.SMS) {
            qrCodeEntity.setType("QR_MESSAGE");
            qrCodeEntity.setQrMessage(parseSms(rawResult));
            if (qrCodeEntity.getQrMessage() == null) {
                return null;
            }
            qrCodeEntity.setTitle(qrCodeEntity.getQrMessage().getNumbers());
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.GEO) {
            qrCodeEntity.setType("QR_LOCATION");
            qrCodeEntity.setQrLocation(parseGeo(rawResult));
            if (qrCodeEntity.getQrLocation() == null) {
                return null;
            }
            // Uses the same bare-comma title as the file path, whereas getDisplayText puts a space
            // after the comma.
            qrCodeEntity.setTitle(qrCodeEntity.getQrLocation().getLatitude() + "," + qrCodeEntity.getQrLocation().getLongitude());
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.WIFI) {
            qrCodeEntity.setType("QR_WIFI");
            qrCodeEntity.setQrWifi(parseWifi(rawResult));
            if (qrCodeEntity.getQrWifi() == null) {
                return null;
            }
            qrCodeEntity.setTitle(qrCodeEntity.getQrWifi().getSsid());
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.PRODUCT) {
            qrCodeEntity.setType("QR_PRODUCT");
            qrCodeEntity.setQrProduct(parseProduct(rawResult));
            if (qrCodeEntity.getQrProduct() == null) {
                return null;
            }
            qrCodeEntity.setTitle(qrCodeEntity.getQrProduct().getProduct_id());
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.CALENDAR) {
            qrCodeEntity.setType("QR_EVENT");
            qrCodeEntity.setQrEvent(parseCalendar(rawResult));
            if (qrCodeEntity.getQrEvent() == null) {
                return null;
            }
            qrCodeEntity.setTitle(qrCodeEntity.getQrEvent().getTitle());
        } else if (rawResult.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
            qrCodeEntity.setType("QR_TEXT");
            qrCodeEntity.setQrText(parseText(rawResult));
            if (qrCodeEntity.getQrText() == null) {
                return null;
            }
            qrCodeEntity.setTitle(qrCodeEntity.getQrText().getText());
        } else {
            qrCodeEntity.setType("QR_2D");
            qrCodeEntity.setQr2D(parseQr2D(rawResult));
            qrCodeEntity.setTitle(qrCodeEntity.getQr2D().getContent());
        }
        qrCodeEntity.setFormatType(toFormatType(rawResult.getBarcodeFormat()));
        return qrCodeEntity;
    }

    /**
     * Builds label and value rows for the entity's type by calling the matching add method. A type
     * other than the strings set during parsing yields an empty list. The matching model must be
     * present, because each add method reads it without a null check.
     */
    public ArrayList<DetailPair> buildDetails(Context context, QrCodeEntity qrCodeEntity) {
        ArrayList<DetailPair> details = new ArrayList<>();
        if (qrCodeEntity.getType().equals("QR_CONTACT")) {
            addContactDetails(context, details, qrCodeEntity.getQrContact());
        } else if (qrCodeEntity.getType().equals("QR_EMAIL")) {
            addEmailDetails(context, details, qrCodeEntity.getQrEmail());
        } else if (qrCodeEntity.getType().equals("QR_EVENT")) {
            addEventDetails(context, details, qrCodeEntity.getQrEvent());
        } else if (qrCodeEntity.getType().equals("QR_LOCATION")) {
            addGeoDetails(context, details, qrCodeEntity.getQrLocation());
        } else if (qrCodeEntity.getType().equals("QR_MESSAGE")) {
            addSmsDetails(context, details, qrCodeEntity.getQrMessage());
        } else if (qrCodeEntity.getType().equals("QR_PRODUCT")) {
            addProductDetails(context, details, qrCodeEntity.getQrProduct());
        } else if (qrCodeEntity.getType().equals("QR_TELEPHONE")) {
            addTelDetails(context, details, qrCodeEntity.getQrTelephone());
        } else if (qrCodeEntity.getType().equals("QR_TEXT")) {
            addTextDetails(context, details, qrCodeEntity.getQrText());
        } else if (qrCodeEntity.getType().equals("QR_URL")) {
            addUriDetails(context, details, qrCodeEntity.getQrUrl());
        } else if (qrCodeEntity.getType().equals("QR_WIFI")) {
            addWifiDetails(context, details, qrCodeEntity.getQrWifi());
        } else if (qrCodeEntity.getType().equals("QR_2D")) {
            addQr2DDetails(context, details, qrCodeEntity.getQr2D ());
        }
        return details;
    }

    /**
     * Adds one row for each non-null, non-empty field of the product record, in a fixed order from
     * id to description; an empty record gives an empty list.
     */
    public ArrayList<DetailPair> buildProductDetails(Context context, ProductRecord product) {
        ArrayList<DetailPair> details = new ArrayList<>();
        if (product.getBarcode() != null && !product.getBarcode().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_product_id), product.getBarcode()));
        }
        if (product.getName() != null && !product.getName().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_product_name), product.getName()));
        }
        if (product.getModel() != null && !product.getModel().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_product_model), product.getModel()));
        }
        if (product.getManufacturer() != null && !product.getManufacturer().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_product_manufacturer), product.getManufacturer()));
        }
        if (product.getImage() != null && !product.getImage().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_product_image), product.getImage()));
        }
        if (product.getAvg_price() != null && !product.getAvg_price().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_product_avg_price), product.getAvg_price()));
        }
        if (product.getSpec() != null && !product.getSpec().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_product_spec), product.getSpec()));
        }
        if (product.getFeature() != null && !product.getFeature().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_product_feature), product.getFeature()));
        }
        if (product.getDescription() != null && !product.getDescription().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_product_description), product.getDescription()));
        }
        return details;
    }

    /**
     * Maps a type string to a button drawable. Contact and event share pink, telephone and message
     * share green, and QR_2D or any unknown type gets dark green, the same as email.
     */
    public int getButtonBackground(String type) {
        if (type.equals("QR_CONTACT")) {
            return R.drawable.bg_button_pink;
        } else if (type.equals("QR_WIFI")) {
            return R.drawable.bg_button_grey;
        } else if (type.equals("QR_TELEPHONE")) {
            return R.drawable.bg_button_green;
        } else if (type.equals("QR_URL")) {
            return R.drawable.bg_button_blue;
        } else if (type.equals("QR_TEXT")) {
            return R.drawable.bg_button_orange;
        } else if (type.equals("QR_PRODUCT")) {
            return R.drawable.bg_button_dark_yellow;
        } else if (type.equals("QR_MESSAGE")) {
            return R.drawable.bg_button_green;
        } else if (type.equals("QR_LOCATION")) {
            return R.drawable.bg_button_purple;
        } else if (type.equals("QR_EMAIL")) {
            return R.drawable.bg_button_dark_green;
        } else if (type.equals("QR_EVENT")) {
            return R.drawable.bg_button_pink;
        } else {
            return R.drawable.bg_button_dark_green;
        }
    }

    /**
     * QR_2D and unknown types get the text icon. Product uses a white search icon here, unlike the
     * round product icon in getListIcon.
     */
    public int getDetailIcon(String type) {
        if (type.equals("QR_CONTACT")) {
            return R.drawable.ic_btn_contact_detail;
        } else if (type.equals("QR_WIFI")) {
            return R.drawable.ic_btn_wifi_detail;
        } else if (type.equals("QR_TELEPHONE")) {
            return R.drawable.ic_telephone;
        } else if (type.equals("QR_URL")) {
            return R.drawable.ic_url;
        } else if (type.equals("QR_TEXT")) {
            return R.drawable.ic_text;
        } else if (type.equals("QR_PRODUCT")) {
            return R.drawable.ic_search_white;
        } else if (type.equals("QR_MESSAGE")) {
            return R.drawable.ic_btn_message_text_detail;
        } else if (type.equals("QR_LOCATION")) {
            return R.drawable.ic_btn_location_detail;
        } else if (type.equals("QR_EMAIL")) {
            return R.drawable.ic_mail;
        } else if (type.equals("QR_EVENT")) {
            return R.drawable.ic_event;
        } else {
            return R.drawable.ic_text;
        }
    }

    /**
     * List counterpart of getDetailIcon. The two differ for contact, wifi, product, message,
     * location and email, and this one also falls back to the text icon.
     */
    public int getListIcon(String type) {
        if (type.equals("QR_CONTACT")) {
            return R.drawable.ic_contact;
        } else if (type.equals("QR_WIFI")) {
            return R.drawable.ic_wifi;
        } else if (type.equals("QR_TELEPHONE")) {
            return R.drawable.ic_telephone;
        } else if (type.equals("QR_URL")) {
            return R.drawable.ic_url;
        } else if (type.equals("QR_TEXT")) {
            return R.drawable.ic_text;
        } else if (type.equals("QR_PRODUCT")) {
            return R.drawable.ic_product_round;
        } else if (type.equals("QR_MESSAGE")) {
            return R.drawable.ic_message;
        } else if (type.equals("QR_LOCATION")) {
            return R.drawable.ic_location;
        } else if (type.equals("QR_EMAIL")) {
            return R.drawable.ic_email;
        } else if (type.equals("QR_EVENT")) {
            return R.drawable.ic_event;
        } else {
            return R.drawable.ic_text;
        }
    }

    /**
     * Unlike the icon methods, this one has a QR_2D case. Any unmatched type yields an empty
     * string rather than a default label.
     */
    public String getTypeLabel(Context context, String type) {
        if (type.equals("QR_CONTACT")) {
            return context.getString(R.string.lbl_contact);
        } else if (type.equals("QR_WIFI")) {
            return context.getString(R.string.lbl_wifi);
        } else if (type.equals("QR_TELEPHONE")) {
            return context.getString(R.string.lbl_call);
        } else if (type.equals("QR_URL")) {
            return context.getString(R.string.lbl_url);
        } else if (type.equals("QR_TEXT")) {
            return context.getString(R.string.lbl_text);
        } else if (type.equals("QR_PRODUCT")) {
            return context.getString(R.string.lbl_product);
        } else if (type.equals("QR_MESSAGE")) {
            return context.getString(R.string.lbl_message);
        } else if (type.equals("QR_LOCATION")) {
            return context.getString(R.string.lbl_location);
        } else if (type.equals("QR_EMAIL")) {
            return context.getString(R.string.lbl_email);
        } else if (type.equals("QR_EVENT")) {
            return context.getString(R.string.lbl_event);
        } else if (type.equals("QR_2D")) {
            return context.getString(R.string.other_2d);
        } else {
            return "";
        }
    }

    /**
     * Text and message both get the message label. QR_2D has no case here, so it gets "".
     */
    public String getActionLabel(Context context, String type) {
        if (type.equals("QR_CONTACT")) {
            return context.getString(R.string.lbl_add_contact);
        } else if (type.equals("QR_WIFI")) {
            return context.getString(R.string.lbl_open_in_settings);
        } else if (type.equals("QR_TELEPHONE")) {
            return context.getString(R.string.call);
        } else if (type.equals("QR_URL")) {
            return context.getString(R.string.lbl_open_in_browser);
        } else if (type.equals("QR_TEXT")) {
            return context.getString(R.string.lbl_message);
        } else if (type.equals("QR_PRODUCT")) {
            return context.getString(R.string.lbl_look_up);
        } else if (type.equals("QR_MESSAGE")) {
            return context.getString(R.string.lbl_message);
        } else if (type.equals("QR_LOCATION")) {
            return context.getString(R.string.lbl_open_in_map);
        } else if (type.equals("QR_EMAIL")) {
            return context.getString(R.string.lbl_email);
        } else if (type.equals("QR_EVENT")) {
            return context.getString(R.string.lbl_open_in_calendar);
        } else {
            return "";
        }
    }

    /**
     * Same labels as getTypeLabel except for QR_2D, where format_type picks the title: AZTEC,
     * DATA_MATRIX and PDF_417 show the 2D-code label, and any other code, such as CODE_128 or
     * EAN_13, shows the barcode label.
     */
    public String getTypeTitle(Context context, String type, int format_type) {
        if (type.equals("QR_CONTACT")) {
            return context.getString(R.string.lbl_contact);
        } else if (type.equals("QR_WIFI")) {
            return context.getString(R.string.lbl_wifi);
        } else if (type.equals("QR_TELEPHONE")) {
            return context.getString(R.string.lbl_call);
        } else if (type.equals("QR_URL")) {
            return context.getString(R.string.lbl_url);
        } else if (type.equals("QR_TEXT")) {
            return context.getString(R.string.lbl_text);
        } else if (type.equals("QR_PRODUCT")) {
            return context.getString(R.string.lbl_product);
        } else if (type.equals("QR_MESSAGE")) {
            return context.getString(R.string.lbl_message);
        } else if (type.equals("QR_LOCATION")) {
            return context.getString(R.string.lbl_location);
        } else if (type.equals("QR_EMAIL")) {
            return context.getString(R.string.lbl_email);
        } else if (type.equals("QR_EVENT")) {
            return context.getString(R.string.lbl_event);
         } else if (type.equals("QR_2D")) {
            if (format_type == BarcodeFormat2.AZTEC || format_type == BarcodeFormat2.DATA_MATRIX || format_type == BarcodeFormat2.PDF_417)
                return context.getString(R.string.other_2d_code);
            else
                return context.getString(R.string.barcode);
        } else {
            return "";
        }
    }

    /**
     * Returns the one-line text for an entity, or "" when isValid is false or the type is unknown.
     */
    public String getDisplayText(QrCodeEntity qrCodeEntity) {
        if (!qrCodeEntity.isValid()) {
            return "";
        }
        String type = qrCodeEntity.getType();
        if (type.equals("QR_CONTACT")) {
            return (qrCodeEntity.getQrContact().getFirst_name() + " " + qrCodeEntity.getQrContact().getLast_name()).trim();
        } else if (type.equals("QR_WIFI")) {
            return qrCodeEntity.getQrWifi().getSsid();
        } else if (type.equals("QR_TELEPHONE")) {
            return qrCodeEntity.getQrTelephone().getNumber();
        } else if (type.equals("QR_URL")) {
            return qrCodeEntity.getQrUrl().getUri();
        } else if (type.equals("QR_TEXT")) {
            return qrCodeEntity.getQrText().getText();
        } else if (type.equals("QR_PRODUCT")) {
            return qrCodeEntity.getQrProduct().getProduct_id();
        } else if (type.equals("QR_MESSAGE")) {
            // Messages show their body here, while the title set at scan time holds the numbers.
            return qrCodeEntity.getQrMessage().getBody();
        } else if (type.equals("QR_LOCATION")) {
            // Uses a comma and a space, so 48.85 and 2.35 show as "48.85, 2.35".
            return qrCodeEntity.getQrLocation().getLatitude() + ", " + qrCodeEntity.getQrLocation().getLongitude();
        } else if (type.equals("QR_EMAIL")) {
            return qrCodeEntity.getQrEmail().getTos();
        } else if (type.equals("QR_EVENT")) {
            return qrCodeEntity.getQrEvent().getTitle();
         } else if (type.equals("QR_2D")) {
            // QR_2D uses the stored title, which the scan dispatch set to the raw content.
            return qrCodeEntity.getTitle();
        } else {
            return "";
        }
    }

    /**
     * Adds To, Subject and Message rows only when they are non-empty; CC and BCC are not shown.
     * This relies on parseEmail having stored "" rather than null.
     */
    private void addEmailDetails(Context context, ArrayList<DetailPair> details, QrEmail qrEmail) {
        if (!qrEmail.getTos().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_to), qrEmail.getTos()));
        }
        if (!qrEmail.getSubject().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_subject), qrEmail.getSubject()));
        }
        if (!qrEmail.getBody().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_message), qrEmail.getBody()));
        }
    }

    private void addEventDetails(Context context, ArrayList<DetailPair> details, QrEvent qrEvent) {
        if (!qrEvent.getTitle().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_title), qrEvent.getTitle()));
        }
        if (!qrEvent.getDescription().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_description), qrEvent.getDescription()));
        }
        if (!qrEvent.getLocation().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_location), qrEvent.getLocation()));
        }
        if (!qrEvent.getUrl().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_url), qrEvent.getUrl()));
        }
        if (qrEvent.getStart() > 0) {
            // Both times use the same pattern: full month name, two-digit day, year, then a
            // 12-hour clock with seconds and an AM/PM marker.
            details.add(new DetailPair(context.getString(R.string.lbl_begin_time), UtilsLib.getDateTime(qrEvent.getStart(), "MMMM dd, yyyy, hh:mm:ss a")));
        }
        if (qrEvent.getEnd() > 0) {
            details.add(new DetailPair(context.getString(R.string.lbl_end_time), UtilsLib.getDateTime(qrEvent.getEnd(), "MMMM dd, yyyy, hh:mm:ss a")));
        }
    }

    /**
     * Latitude and longitude rows are always added. Altitude is added only when non-zero, so a
     * point at exactly 0 altitude shows no altitude row.
     */
    private void addGeoDetails(Context context, ArrayList<DetailPair> details, QrLocation qrLocation) {
        details.add(new DetailPair(context.getString(R.string.lbl_latitude), String.valueOf(qrLocation.getLatitude())));
        details.add(new DetailPair(context.getString(R.string.lbl_longitude), String.valueOf(qrLocation.getLongitude())));
        if (qrLocation.getAltitude() != 0) {
            details.add(new DetailPair(context.getString(R.string.lbl_altitude), String.valueOf(qrLocation.getAltitude())));
        }
        if (!qrLocation.getQuery().isEmpty()) {
            // The regex removes every "q=" in the query, so "q=cafe" shows as "cafe".
            details.add(new DetailPair(context.getString(R.string.lbl_query), qrLocation.getQuery().replaceAll("q\\=", "")));
        }
    }

    private void addProductDetails(Context context, ArrayList<DetailPair> details, QrProduct qrProduct) {
        if (!qrProduct.getProduct_id().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_product_id), qrProduct.getProduct_id()));
        }
        if (!qrProduct.getContent().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_description), qrProduct.getContent()));
        }
        // Date, weight and price rows appear only for expanded products. Weight and price are
        // followed by their unit or currency, as in "250 g" or "1.50 EUR".
        if (qrProduct.isExpandedProduct()) {
            if (!qrProduct.getProductionDate().isEmpty()) {
                details.add(new DetailPair(context.getString(R.string.lbl_product_date), qrProduct.getProductionDate()));
            }
            if (!qrProduct.getPackagingDate().isEmpty()) {
                details.add(new DetailPair(context.getString(R.string.lbl_packaging_date), qrProduct.getPackagingDate()));
            }
            if (!qrProduct.getBestBeforeDate().isEmpty()) {
                details.add(new DetailPair(context.getString(R.string.lbl_best_before_date), qrProduct.getBestBeforeDate()));
            }
            if (!qrProduct.getExpirationDate().isEmpty()) {
                details.add(new DetailPair(context.getString(R.string.lbl_expiration_date), qrProduct.getExpirationDate()));
            }
            if (!qrProduct.getWeight().isEmpty()) {
                details.add(new DetailPair(context.getString(R.string.lbl_weight), qrProduct.getWeight() + " " + qrProduct.getWeightType()));
            }
            if (!qrProduct.getPrice().isEmpty()) {
                details.add(new DetailPair(context.getString(R.string.lbl_price), qrProduct.getPrice() + " " + qrProduct.getPriceCurrency()));
            }
        }
    }

    /**
     * Produces a single row with an empty label that holds the raw content.
     */
    private void addQr2DDetails(Context context, ArrayList<DetailPair> details, Qr2DResult qr2d) {
        details.add(new DetailPair("", qr2d.getContent()));
    }

    /**
     * Name and telephone rows are always added, even when empty; email and address rows only when
     * non-empty.
     */
    private void addContactDetails(Context context, ArrayList<DetailPair> details, QrContact qrContact) {
        details.add(new DetailPair(context.getString(R.string.lbl_name), (qrContact.getFirst_name() + " " + qrContact.getLast_name()).trim()));
        details.add(new DetailPair(context.getString(R.string.lbl_telephone), qrContact.getPhone()));
        if (!qrContact.getEmail().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_email), qrContact.getEmail()));
        }
        if (!qrContact.getAddress().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_address), qrContact.getAddress()));
        }
    }

    /**
     * The number row shows the semicolon-joined recipients; the subject parsed by parseSms is not
     * shown.
     */
    private void addSmsDetails(Context context, ArrayList<DetailPair> details, QrMessage qrMessage) {
        if (!qrMessage.getNumbers().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_number), qrMessage.getNumbers()));
        }
        if (!qrMessage.getBody().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_body), qrMessage.getBody()));
        }
    }

    /**
     * Adds the text row only when there is text; parseText stores "" when the text is missing.
     */
    private void addTextDetails(Context context, ArrayList<DetailPair> details, QrText qrText) {
        if (!qrText.getText().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_text), qrText.getText()));
        }
    }

    /**
     * The number comes either from zxing's tel parser or from the mixed-case tel prefix path, and
     * both store a non-null value.
     */
    private void addTelDetails(Context context, ArrayList<DetailPair> details, QrTelephone qrTelephone) {
        if (!qrTelephone.getNumber().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_telephone), qrTelephone.getNumber()));
        }
    }

    /**
     * Adds the URL row only when the URI is non-empty; parseUri stores "" for a missing URI.
     */
    private void addUriDetails(Context context, ArrayList<DetailPair> details, QrUrl qrUrl) {
        if (!qrUrl.getUri().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_url), qrUrl.getUri()));
        }
    }

    /**
     * SSID, password and encryption rows appear only when non-empty. The hidden row is always
     * added, with a yes or no label.
     */
    private void addWifiDetails(Context context, ArrayList<DetailPair> details, QRWifi wifiNetwork) {
        if (!wifiNetwork.getSsid().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_ssid), wifiNetwork.getSsid()));
        }
        if (!wifiNetwork.getPassword().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_password), wifiNetwork.getPassword()));
        }
        if (!wifiNetwork.getNetworkEncryption().isEmpty()) {
            details.add(new DetailPair(context.getString(R.string.lbl_network_encryption), wifiNetwork.getNetworkEncryption()));
        }
        details.add(new DetailPair(context.getString(R.string.lbl_hidden), wifiNetwork.isHidden() ? context.getString(R.string.lbl_yes) : context.getString(R.string.lbl_no)));
    }

}
