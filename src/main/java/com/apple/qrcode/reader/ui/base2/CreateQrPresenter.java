/*
 * Checks what the user typed for each kind of QR code or barcode and, when the input passes, turns
 * it into encoded content, wraps it in a ScanRecord through AppUtils and passes it to the host
 * view with showEntity. A failed check instead calls showInputError on the host with a key that
 * names the field or the rule that failed. The public encode methods check their fields in a fixed
 * order and return at the first failure, so the user sees one error at a time. encodeBarcode picks
 * a private validator by format type, and the UPC and EAN validators share the check-digit helpers
 * further down. The two charset strings drive both the rejection checks and the lists of offending
 * characters.
 */
package com.apple.qrcode.reader.ui.base2;

import android.content.Context;

import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.parsing.ContentBuilder;
import com.apple.qrcode.reader.ui.base.HostHolder;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.util.BarcodeFormat2;
import com.google.zxing.FormatException;
import com.google.zxing.oned.UPCEReader;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.List;

public class CreateQrPresenter extends HostHolder<ScreenView> {

    /**
     * Characters accepted by every format checked through containsSpecialChar: digits, upper and
     * lower case letters, space, newline and a set of punctuation. Because the field is public and
     * not final, assigning to it changes what isOutsideStandardCharset, and so every validator and
     * collector built on it, accepts.
     */
    public static String charsetStandard = "1234567890QWERTYUIOPASDFGHJKLZXCVBNM+-@#$&_()/*\"':;!?~`|{}\\[]=,.<>qwertyuiopasdfghjklzxcvbnm \n";

    /**
     * Narrower set used only for Code 93: digits, letters of both cases, space and the symbols + -
     * * and dot. Public and not final, with the same effect on isOutsideCode93Charset as the
     * standard set.
     */
    public static String charsetCode93 = "1234567890QWERTYUIOPASDFGHJKLZXCVBNM+-*.qwertyuiopasdfghjklzxcvbnm ";

    /**
     * The context argument is neither used nor stored; all output goes through getHost() from
     * HostHolder.
     */
    public CreateQrPresenter( Context context ) {

    }

    private boolean validateMaxicode( String contents ) {
        if ( contents.equals( "" ) || contents.isEmpty() ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return false;
        }

        return true;
    }

    private boolean validatePdf417( String contents ) {
        if ( contents.equals( "" ) || contents.isEmpty() ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return false;
        }

        return true;
    }

    private boolean validateRss14( String contents ) {
        if ( contents.equals( "" ) || contents.isEmpty() ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return false;
        }

        return true;
    }

    private boolean validateRssExpanded( String contents ) {
        if ( contents.equals( "" ) || contents.isEmpty() ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return false;
        }

        return true;
    }

    /**
     * UPC-A needs at least 12 characters, and the last one must be the check digit of those before
     * it. Longer input is not rejected by length. A non-digit in the body makes computeCheckDigit
     * throw, which is caught and reported with the same checksum key as a wrong digit.
     */
    private boolean validateUpcAField( String contents ) {
        if ( contents.equals( "" ) || contents.isEmpty() ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return false;
        } else if ( contents.length() < 12 ) {
            getHost().showInputError( "upc_a_invalid_length" );
            return false;
        } else {
            try {
                if ( !hasValidChecksum( contents ) ) {
                    getHost().showInputError( "ean13_checksum_error" );
                    return false;
                }
            } catch ( Exception e ) {
                e.printStackTrace();
                getHost().showInputError( "ean13_checksum_error" );

                return false;
            }
        }
        return true;
    }

    /**
     * Checks run in this order: empty, then first digit, then length of at least 8. charAt(0) in
     * startsWithValidUpceSystem is reached only after the empty check has passed. The UPC-E text
     * is then expanded by zxing's UPCEReader.convertUPCEtoUPCA into UPC-A form, and the check
     * digit is verified on that result. Any exception from the expansion is reported as a checksum
     * error.
     */
    private boolean validateUpcEField( String contents ) {
        if ( contents.equals( "" ) || contents.isEmpty() ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return false;
        } else if ( !startsWithValidUpceSystem( contents ) ) {
            //check system number
            getHost().showInputError( "upc_e_invalid_system_number" );
            return false;
        } else if ( contents.length() < 8 ) {
            //check lenght
            getHost().showInputError( "upc_e_invalid_length" );
            return false;
        } else {
            try {
                CharSequence newContent = UPCEReader.convertUPCEtoUPCA( contents );
                if ( !hasValidChecksum( newContent ) ) {
                    getHost().showInputError( "ean13_checksum_error" );
                    return false;
                }
            } catch ( Exception e ) {
                getHost().showInputError( "ean13_checksum_error" );
                return false;
            }
        }
        return true;
    }

    private boolean validateUpcEanExtension( String contents ) {
        if ( contents.equals( "" ) || contents.isEmpty() ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return false;
        }

        return true;
    }

    /**
     * Returns true at the first character outside charsetStandard. An empty string returns false.
     */
    private static boolean containsSpecialChar( String content ) {
        boolean contains = false;
        for ( int i = 0; i < content.length(); i++ ) {
            if ( isOutsideStandardCharset( content.charAt( i ) ) ) {
                contains = true;
                break;
            }
        }

        return contains;
    }


    private static boolean containsCode93SpecialChar( String content ) {
        boolean contains = false;
        for ( int i = 0; i < content.length(); i++ ) {
            if ( isOutsideCode93Charset( content.charAt( i ) ) ) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * Check if the character is outside the charset of the barcode of type Standard
     */
    public static boolean isOutsideStandardCharset( char c ) {
        return !charsetStandard.contains( Character.toString( c ) );
    }

    /**
     * Check if the character is outside the charset of the barcode of type Code93
     */
    public static boolean isOutsideCode93Charset( char c ) {
        return !charsetCode93.contains( Character.toString( c ) );
    }

    /**
     * The last character is the expected check digit, and the rest goes to computeCheckDigit. If
     * the last character is not a digit, Character.digit gives -1, which never equals a computed
     * digit, so the result is false rather than an exception. Non-digits earlier in the string
     * make computeCheckDigit throw FormatException instead.
     */
    private static boolean hasValidChecksum( CharSequence s ) throws FormatException {
        int length = s.length();
        if ( length == 0 ) {
            return false;
        }

        int check = Character.digit( s.charAt( length - 1 ), 10 );
        return computeCheckDigit( s.subSequence( 0, length - 1 ) ) == check;
    }

    /**
     * Accepts UPC-E number systems 0 and 1 only. A non-digit first character yields -1 and is
     * rejected. The caller must pass a non-empty string.
     */
    private static boolean startsWithValidUpceSystem( String s ) {

        int firstDigit = Character.digit( s.charAt( 0 ), 10 );
        return firstDigit == 0 || firstDigit == 1;
    }


    /**
     * Builds a comma-separated list of the distinct characters outside charsetStandard, in order
     * of first appearance, for use in an error message. For example, "a%b%^" gives "%,^": 'a' and
     * 'b' are allowed, and the second '%' is skipped because result already contains it. If
     * nothing is disallowed, it returns "".
     */
    public static String collectSpecialChars( String content ) {
        String result = "";
        for ( int i = 0; i < content.length(); i++ ) {
            if ( isOutsideStandardCharset( content.charAt( i ) ) ) {
                if ( !result.contains( "" + content.charAt( i ) ) ) {
                    result += ( content.charAt( i ) ) + ",";
                }

            }
        }

        return result.endsWith( "," ) ? result.substring( 0, result.length() - 1 ) : result;

    }

    /**
     * Same as collectSpecialChars but measured against charsetCode93. For example, "AB@c" gives
     * "@", since '@' is not in the Code 93 set.
     */
    public static String collectCode93SpecialChars( String content ) {
        String result = "";
        for ( int i = 0; i < content.length(); i++ ) {
            if ( isOutsideCode93Charset( content.charAt( i ) ) ) {
                if ( !result.contains( "" + content.charAt( i ) ) ) {
                    result += ( content.charAt( i ) ) + ",";
                }

            }
        }

        return result.endsWith( "," ) ? result.substring( 0, result.length() - 1 ) : result;

    }

    /**
     * Computes the standard UPC/EAN checksum on a string of digits, presumably of lenght 8
     * or 12.
     *
     * @param in string of digits lenght 8 or 12 (excluding check character)
     * @return the UPC/EAN checksum digit.
     * @throws FormatException if a character is not a digit
     */
    private static int computeCheckDigit( CharSequence in ) throws FormatException {
        final int len = in.length();

        int sum = 0;
        for ( int i = len - 1; i >= 0; i -= 2 ) {
            int d = in.charAt( i ) - '0';
            if ( d < 0 || d > 9 ) {
                throw FormatException.getFormatInstance();
            }
            sum += d;
        }
        sum *= 3;

        for ( int i = len - 2; i >= 0; i -= 2 ) {
            int d = in.charAt( i ) - '0';
            if ( d < 0 || d > 9 ) {
                throw FormatException.getFormatInstance();
            }
            sum += d;
        }

        return ( 1000 - sum ) % 10;
    }

    /**
     * Used for Aztec. Non-empty input that contains any character outside charsetStandard is
     * rejected with the generic special-character key.
     */
    private boolean validateStandardSpecialChars( String result ) {
        if ( result.equals( "" ) || result.isEmpty() ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return false;
        } else if ( containsSpecialChar( result ) ) {
            getHost().showInputError( "validate_error_special_char" );
            return false;
        }
        return true;
    }


    /**
     * Codabar input is rejected only when it is exactly one character long. For example, "A" fails
     * and "AB" passes. The characters themselves are not checked here.
     */
    private boolean validateCodabarLength( String result ) {
        if ( result.equals( "" ) || result.isEmpty() ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return false;
        } else if ( result.length() == 1 ) {
            getHost().showInputError( "validate_error_codarbar_lenght" );
            return false;
        }
        return true;
    }

    private boolean validateCode39SpecialChars( String result ) {
        if ( result.equals( "" ) || result.isEmpty() ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return false;
        } else if ( containsSpecialChar( result ) ) {
            getHost().showInputError( "validate_error_special_char" );
            return false;
        }
        return true;
    }

    private boolean validateCode128SpecialChars( String result ) {
        if ( result.equals( "" ) || result.isEmpty() ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return false;
        } else if ( containsSpecialChar( result ) ) {
            getHost().showInputError( "validate_error_special_char" );
            return false;
        }
        return true;
    }

    /**
     * Unlike the other charset checks, this one uses the narrower Code 93 set and has its own
     * error key, so input such as "abc@" that passes for Code 128 fails here.
     */
    private boolean validateCode93( String result ) {
        if ( result.equals( "" ) || result.isEmpty() ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return false;
        } else if ( containsCode93SpecialChar( result ) ) {
            getHost().showInputError( "validate_error_special_char_93" );
            return false;
        }
        return true;
    }

    private boolean validateDataMatrixSpecialChars( String result ) {
        if ( result.equals( "" ) || result.isEmpty() ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return false;
        } else if ( containsSpecialChar( result ) ) {
            getHost().showInputError( "validate_error_special_char" );
            return false;
        }
        return true;
    }

    /**
     * EAN-13 needs at least 13 characters, with the last one as the check digit. For example, in
     * "4006381333931" the tripled digits 3,3,3,8,6,0 add up to 23, which times 3 is 69. The single
     * digits 9,3,1,3,0,4 add 20, for a total of 89, and (1000-89)%10 = 1, which matches the final
     * '1'.
     */
    private boolean validateEan13( String result ) {
        if ( result.equals( "" ) || result.isEmpty() ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return false;
        } else if ( result.length() < 13 ) {
            getHost().showInputError( "ean13_lenght_error" );
            return false;
        } else {
            try {
                if ( !hasValidChecksum( result ) ) {
                    getHost().showInputError( "ean13_checksum_error" );
                    return false;
                }
            } catch ( Exception e ) {
                e.printStackTrace();
                getHost().showInputError( "ean13_checksum_error" );
                return false;
            }
        }
        return true;
    }

    /**
     * Same scheme as EAN-13, but with a minimum of 8 characters and its own EAN-8 error keys for
     * length and checksum.
     */
    private boolean validateEan8( String result ) {
        if ( result.equals( "" ) || result.isEmpty() ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return false;
        } else if ( result.length() < 8 ) {
            //check lenght
            getHost().showInputError( "ean8_lenght_error" );
            return false;
        } else {
            try {
                if ( !hasValidChecksum( result ) ) {
                    getHost().showInputError( "ean8_checksum_error" );
                    return false;
                }
            } catch ( Exception e ) {
                e.printStackTrace();
                getHost().showInputError( "ean8_checksum_error" );
                return false;
            }
        }
        return true;
    }

    /**
     * ITF needs at least 6 characters and an even count. Checked in that order, "12345" reports
     * the short-length key, "1234567" reports the odd-length key, and "123456" passes. Digits are
     * not checked here.
     */
    private boolean validateItfLength( String result ) {

        if ( result.equals( "" ) || result.isEmpty() ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return false;
        } else if ( result.length() < 6 ) {
            getHost().showInputError( "validate_error_itf_lenght_short" );
            return false;
        } else if ( result.length() % 2 != 0 ) {
            getHost().showInputError( "itf_length_error" );
            return false;
        }
        return true;
    }


    /**
     * Each field is trimmed only for the emptiness check. The untrimmed strings go to
     * Double.parseDouble, which itself ignores surrounding whitespace. The query serves both as
     * part of the geo content and as the record's label.
     */
    public void encodeLocation( String latitude, String longitude, String query ) {
        boolean isValid = true;

        if ( latitude.trim().isEmpty() ) {
            isValid = false;
            getHost().showInputError( "LATITUDE_LOCATON" );
        }

        if ( !isValid ) return;

        if ( longitude.trim().isEmpty() ) {
            isValid = false;
            getHost().showInputError( "LONGITUDE_LOCATON" );
        }

        if ( !isValid ) return;

        if ( query.trim().isEmpty() ) {
            isValid = false;
            getHost().showInputError( "QUERY_LOCATON" );
        }

        if ( !isValid ) return;

        // Text that is no number marks its field. Altitude is always 0.0.
        double lat, lng;
        try {
            lat = Double.parseDouble( latitude );
        } catch ( NumberFormatException e ) {
            getHost().showInputError( "LATITUDE_LOCATON" );
            return;
        }
        try {
            lng = Double.parseDouble( longitude );
        } catch ( NumberFormatException e ) {
            getHost().showInputError( "LONGITUDE_LOCATON" );
            return;
        }
        String content = ContentBuilder.buildGeo( lat, lng, 0.0, query );
        ScanRecord record = AppUtils.createQrRecord( content, "QR_LOCATION", query );

        getHost().showEntity( record );
    }

    /**
     * Only the phone number and a non-blank message are required. The phone becomes the record
     * label, and buildSms gets null as its second argument.
     */
    public void encodeSms( String phone, String message ) {
        // The phone must pass AppUtils.isValidPhone. The same check guards encodePhone and
        // encodeContact.
        boolean isValid = AppUtils.isValidPhone( phone );

        if ( !isValid ) {
            isValid = false;
            getHost().showInputError( "PHONE" );
        }

        if ( !isValid ) return;

        if ( message.trim().isEmpty() ) {
            isValid = false;
            getHost().showInputError( "INPUT_MASSAGE" );
        }

        if ( !isValid ) return;

        if ( isValid ) {
            String content = ContentBuilder.buildSms( phone, null, message );
            ScanRecord record = AppUtils.createQrRecord( content, "QR_MESSAGE", phone );
            getHost().showEntity( record );
        }
    }

    /**
     * The phone number is the only input. It is checked with the same AppUtils.isValidPhone rule
     * as in encodeSms and is used both to build the tel content and as the label.
     */
    public void encodePhone( String phone ) {
        boolean isValid = AppUtils.isValidPhone( phone );

        if ( !isValid ) {
            isValid = false;
            getHost().showInputError( "PHONE" );
        }

        if ( isValid ) {
            String content = ContentBuilder.buildTel( null, phone );
            ScanRecord record = AppUtils.createQrRecord( content, "QR_TELEPHONE", phone );
            getHost().showEntity( record );
        }
    }

    /**
     * Whitespace-only text is rejected. The content comes from ContentBuilder.trimText, while the
     * label keeps the text exactly as typed.
     */
    public void encodeText( String text ) {
        boolean isValid = !text.trim().isEmpty();

        if ( !isValid ) {
            getHost().showInputError( "TEXT" );
        }

        if ( isValid ) {
            String content = ContentBuilder.trimText( text );
            ScanRecord record = AppUtils.createQrRecord( content, "QR_TEXT", text );

            getHost().showEntity( record );
        }
    }

    /**
     * Acceptance depends entirely on UtilsLib.isUrlFormat. The URL is passed to buildUrl with null
     * as the second argument and also serves as the label.
     */
    public void encodeUrl( String url ) {


        boolean isValid = UtilsLib.isUrlFormat( url );

        if ( !isValid ) {
            isValid = false;
            getHost().showInputError( "URL" );
        }

        if ( isValid ) {
            String content = ContentBuilder.buildUrl( url, null );
            ScanRecord record = AppUtils.createQrRecord( content, "QR_URL", url );

            getHost().showEntity( record );
        }

    }

    /**
     * The SSID must not be blank. The password may be blank only when encryption is the empty
     * string. The encryption value is compared untrimmed, so a value of only spaces still requires
     * a password.
     */
    public void encodeWifi( String ssid, String pwd, String encryption ) {

        boolean isValid = true;
        if ( ssid.trim().isEmpty() ) {
            isValid = false;
            getHost().showInputError( "ID_WIFI" );
        }

        if ( !isValid ) return;

        // An open network (empty encryption) has no password.
        if ( pwd.trim().isEmpty() && !encryption.isEmpty() ) {
            isValid = false;
            getHost().showInputError( "PASSWORD_WIFI" );
        }

        if ( !isValid ) return;

        String content = ContentBuilder.buildWifi( encryption, ssid, pwd );
        ScanRecord record = AppUtils.createQrRecord( content, "QR_WIFI", ssid );
        getHost().showEntity( record );
    }

    /**
     * The input is trimmed once here, so every validator below sees the trimmed text. Empty input
     * is rejected before the switch. The saved record carries the format type so the same barcode
     * kind can be regenerated.
     */
    public void encodeBarcode( int formatType, String contents ) {
        contents = contents.trim();

        if ( contents.length() == 0 ) {
            getHost().showInputError( "ERROR_EMPTY_CONTENT" );
            return;
        }

        boolean isValid = false;
        switch ( formatType ) {
            case BarcodeFormat2.AZTEC:
                isValid = validateStandardSpecialChars( contents );
                break;
            case BarcodeFormat2.CODABAR:
                isValid = validateCodabarLength( contents );
                break;
            case BarcodeFormat2.CODE_39:
                isValid = validateCode39SpecialChars( contents );
                break;
            case BarcodeFormat2.CODE_93:
                isValid = validateCode93( contents );
                break;
            case BarcodeFormat2.CODE_128:
                isValid = validateCode128SpecialChars( contents );
                break;
            case BarcodeFormat2.DATA_MATRIX:
                isValid = validateDataMatrixSpecialChars( contents );
                break;
            case BarcodeFormat2.EAN_8:
                isValid = validateEan8( contents );
                break;
            case BarcodeFormat2.EAN_13:
                isValid = validateEan13( contents );
                break;
            case BarcodeFormat2.ITF:
                isValid = validateItfLength( contents );
                break;
            case BarcodeFormat2.MAXICODE:
                isValid = validateMaxicode( contents );
                break;
            case BarcodeFormat2.PDF_417:
                isValid = validatePdf417( contents );
                break;
            case BarcodeFormat2.RSS_14:
                // RSS-14 sets isValid to true whatever validateRss14 returns. Since empty input
                // was already rejected above, validateRss14 raises no error on this path.
                validateRss14( contents );
                isValid = true;
                break;
            case BarcodeFormat2.RSS_EXPANDED:
                isValid = validateRssExpanded( contents );
                break;
            case BarcodeFormat2.UPC_A:
                isValid = validateUpcAField( contents );
                break;
            case BarcodeFormat2.UPC_E:
                isValid = validateUpcEField( contents );
                break;
            case BarcodeFormat2.UPC_EAN_EXTENSION:
                isValid = validateUpcEanExtension( contents );
                break;
            // This covers QR_CODE and any other unlisted type. isValid stays false, so no record is
            // created.
            default:
                getHost().showInputError( "invalid_format_type" );
                break;

        }

        if ( isValid ) {
            // The record uses the "QR_2D" kind for every barcode format. contents is already
            // trimmed, so the label equals the content.
            ScanRecord record = AppUtils.createQrRecordWithType( contents, "QR_2D", contents.trim(), formatType );

            getHost().showEntity( record );
        }
    }

    @Override
    public void clearHost() {
        super.clearHost();
    }

    /**
     * Checks run in this order: family name, address, phone, email. The name and address checks
     * use isEmpty without trim, so input of only spaces passes them. A missing family name reports
     * the "FIRST_NAME" key. The given name is not checked and is joined after a comma, so "Doe"
     * and "" produce the name "Doe,". The content is logged before the record is built.
     */
    public void encodeContact( String familyName, String givenName, String address, String phone, String email ) {
        boolean isValid = true;
        if ( familyName.isEmpty() ) {
            isValid = false;
            getHost().showInputError( "FIRST_NAME" );
        }

        if ( !isValid ) return;

        if ( address.isEmpty() ) {
            isValid = false;
            getHost().showInputError( "ADDRESS" );
        }

        if ( !isValid ) return;

        if ( !AppUtils.isValidPhone( phone ) ) {
            isValid = false;
            getHost().showInputError( "PHONE" );
        }

        if ( !isValid ) return;

        if ( !UtilsLib.validateEmail( email ) ) {
            isValid = false;
            getHost().showInputError( "EMAIL" );
        }

        if ( !isValid ) return;

        String content = ContentBuilder.buildMeCard( familyName + "," + givenName, phone, email, address );
        DebugLog.loge( "content: " + content );
        ScanRecord record = AppUtils.createQrRecord( content, "QR_CONTACT", phone );
        getHost().showEntity( record );
    }

    /**
     * The size test comes first, so an empty list is rejected before get(0) could fail. Only the
     * first address is validated and used as the label. The whole list, including any further
     * unchecked addresses, goes to buildEmail.
     */
    public void encodeEmail( List<String> emailAddress, String subject, String body ) {
        if ( emailAddress.size() == 0 || !UtilsLib.validateEmail( emailAddress.get( 0 ) ) ) {
            getHost().showInputError( "EMAIL" );
        } else if ( subject.trim().isEmpty() ) {
            getHost().showInputError( "SUBJECT" );
        } else if ( body.trim().isEmpty() ) {
            getHost().showInputError( "INPUT_MASSAGE" );
        } else {

            String content = ContentBuilder.buildEmail( emailAddress, subject, body );
            ScanRecord record = AppUtils.createQrRecord( content, "QR_EMAIL", emailAddress.get( 0 ) );
            getHost().showEntity( record );
        }
    }

    /**
     * The date strings are only checked for being non-blank. The event itself is built from the
     * beginEvent and endEvent numbers, which are not checked, and urlEvent may be empty. The title
     * doubles as the record label.
     */
    public void encodeEvent( String titleEvent, String locationEvent, String bodyEvent, String urlEvent, long beginEvent, long endEvent, String startDateEvent, String endDateEvent ) {
        boolean isValid = true;

        if(titleEvent.trim().isEmpty()){
            isValid = false;
            getHost().showInputError( "TITLE_EVENT" );
        }

        if(!isValid) return;

        if(locationEvent.trim().isEmpty()){
            isValid = false;
            getHost().showInputError( "LOCATION_EVENT" );
        }

        if(!isValid) return;

        if(bodyEvent.trim().isEmpty()){
            isValid = false;
            getHost().showInputError( "DESCRIPTION_EVENT" );
        }

        if(!isValid) return;

        if(startDateEvent.trim().isEmpty()){
            isValid = false;
            getHost().showInputError( "BEGIN_EVENT" );
        }

        if(!isValid) return;

        if(endDateEvent.trim().isEmpty()){
            isValid = false;
            getHost().showInputError( "END_EVENT" );
        }

        if(!isValid) return;

        String content = ContentBuilder.buildVEvent( titleEvent, locationEvent, beginEvent, endEvent, urlEvent, bodyEvent );
        ScanRecord record = AppUtils.createQrRecord( content, "QR_EVENT", titleEvent );
        getHost().showEntity( record );
    }
}
