/*
 * Turns a text string into an Android bitmap of a chosen barcode format using ZXing. encodeBitmap
 * builds encoding hints and picks a requested matrix size for the format. MultiFormatWriter then
 * produces a BitMatrix, which is painted black on white and given a centred logo through
 * overlayLogo when one is set. The result is enlarged with scaleBitmap or scaleBitmapByRatio,
 * using targets that depend on the format and the content length. Callers set the content with
 * setContent before calling encodeBitmap, and getInstance hands out one shared object, so content,
 * logo, width and height carry over from one call to the next.
 */
package com.apple.qrcode.reader.parsing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.apple.qrcode.reader.util.BarcodeFormat2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class BarcodeEncoder {

    /**
     * Shared object handed out by getInstance, created on the first request.
     */
    private static BarcodeEncoder instance;
    /**
     * Passed to ZXing either as the enum or as its raw bits, depending on usesRawErrorCorrection.
     */
    private ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.M;
    /**
     * Sent unchanged as the MARGIN hint on every encode.
     */
    private int margin = 4;
    private String content;
    private Bitmap logo;
    /**
     * Requested matrix size. encodeBitmap overwrites both values for the formats it lists, and a
     * format it does not list keeps whatever size the previous call left.
     */
    private int width = 400;
    private int height = 400;

    /**
     * One or more digits and nothing else; isNumeric uses matches(), so the whole string must fit.
     */
    private Pattern numberPattern = Pattern
            .compile("\\d+");

    /**
     * Enlarges by the largest whole factor that fits both targets, then stretches the height by
     * ratio. Example: a 113x20 bitmap with targets 900x400 gives 900/113 = 7 and 400/20 = 20, so
     * the scale is 7. The width becomes 791 and, with ratio 2, the height becomes (int)(2*20*7) =
     * 280. If the bitmap is already wider or taller than its target, the integer scale is 0 and
     * the bitmap comes back unchanged.
     */
    public Bitmap scaleBitmapByRatio(Bitmap bitmap, int newWidth, int newHeight, float ratio) {
        int currentWidth = bitmap.getWidth();
        int currentHeight = bitmap.getHeight();
        int scaleX = newWidth / currentWidth;
        int scaleY = newHeight / currentHeight;
        int scale = Math.min(scaleX, scaleY);
        if (scale >= 1) {
            return Bitmap.createScaledBitmap(bitmap, currentWidth * scale, (int) (ratio * currentHeight * scale), false);
        } else {
            return bitmap;
        }
    }

    /**
     * Uses the same integer scale as scaleBitmapByRatio, but only scales when the factor is at
     * least 2. With fillWidth false the result keeps the aspect ratio: 100x100 into 800x800 gives
     * scale 8 and an 800x800 bitmap. With fillWidth true the bitmap is stretched to exactly
     * newWidth x newHeight, whatever its own proportions.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight, boolean fillWidth) {
        int currentWidth = bitmap.getWidth();
        int currentHeight = bitmap.getHeight();
        int scaleX = newWidth / currentWidth;
        int scaleY = newHeight / currentHeight;
        int scale = Math.min(scaleX, scaleY);
        int fillNewWidth = newWidth;
        int fillNewHeight = newHeight;
        if (!fillWidth) {
            fillNewWidth = currentWidth * scale;
            fillNewHeight = currentHeight * scale;
        }


        // A factor of 1 would give the same size, so the original bitmap is returned instead.
        if (scale > 1) {
            return Bitmap.createScaledBitmap(bitmap, fillNewWidth, fillNewHeight, false);
        } else {
            return bitmap;
        }
    }

    /**
     * Returns the finished bitmap for the format constant type, or null when ZXing throws; callers
     * must check for null. Encodes whatever content setContent last stored.
     */
    public Bitmap encodeBitmap(int type) {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // UTF-8 lets non-ASCII text be encoded in the formats that honour a character set.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        if (usesRawErrorCorrection(type)) {
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel.getBits());
        } else {
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
        }

        // Numeric compaction is chosen only for all-digit content, since it can encode nothing
        // else. isNumeric returns false for null, so null content never takes this branch.
        if (type == BarcodeFormat2.PDF_417 && isNumeric(content)) {
            hints.put(EncodeHintType.PDF417_COMPACTION, Compaction.NUMERIC);
        }
        hints.put(EncodeHintType.MARGIN, margin);
        // Sets the requested matrix size per format.
        if (type == BarcodeFormat2.QR_CODE || type == BarcodeFormat2.CODE_128 || type == BarcodeFormat2.DATA_MATRIX || type == BarcodeFormat2.AZTEC) {
            width = 400;
            height = 400;
        }
        if (type == BarcodeFormat2.CODABAR || type == BarcodeFormat2.MAXICODE) {
            width = 60;
            height = 30;
        }
        if (type == BarcodeFormat2.UPC_E || type == BarcodeFormat2.EAN_8) {
            width = 60;
            height = 20;
        }
        if (type == BarcodeFormat2.UPC_A || type == BarcodeFormat2.EAN_13 || type == BarcodeFormat2.CODE_93 || type == BarcodeFormat2.PDF_417) {
            width = 80;
            height = 20;
        }
        if (type == BarcodeFormat2.CODE_39) {
            width = 100;
            height = 20;
        }
        if (type == BarcodeFormat2.ITF) {
            width = 100;
            height = 40;
        }
        // An unknown type becomes QR_CODE here, while the size and scaling branches around this
        // line match none of their cases for it.
        BarcodeFormat barcodeFormat = toBarcodeFormat(type);
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            // The returned matrix can differ from the requested width and height, so the bitmap
            // below is built from the matrix's own dimensions.
            BitMatrix matrix = writer.encode(content, barcodeFormat, width, height, hints);
            int bWidth = matrix.getWidth();
            int bHeight = matrix.getHeight();

            int[] pixels = new int[bWidth * bHeight];
            for (int y = 0; y < bHeight; y++) {
                final int offset = y * bWidth;
                for (int x = 0; x < bWidth; x++) {
                    if (matrix.get(x, y)) {
                        // 0 has zero alpha, but RGB_565 stores no alpha, so set modules show as
                        // black.
                        pixels[offset + x] = 0;
                    } else {
                        pixels[offset + x] = Color.WHITE;
                    }
                }
            }
            // Row-major array with stride bWidth: pixel (x, y) sits at index y*bWidth + x.
            Bitmap resultBitmap = Bitmap.createBitmap(pixels, 0, bWidth, bWidth, bHeight, Bitmap.Config.RGB_565);


            //insert logo
            // The logo goes on before upscaling, so it is enlarged with the code.
            if (logo != null) {
                resultBitmap = overlayLogo(resultBitmap, logo);
            }
            // Each branch below scales only for its own format, with targets chosen so that wide
            // 1-D codes stay wide and short. Example: a 400x400 QR matrix scaled into 800x800
            // gives scale 2 and an 800x800 bitmap.
            if (type == BarcodeFormat2.QR_CODE || type == BarcodeFormat2.CODE_128 || type == BarcodeFormat2.DATA_MATRIX) {
                resultBitmap = scaleBitmap(resultBitmap, 800, 800, false);
            }
            if (type == BarcodeFormat2.CODABAR || type == BarcodeFormat2.MAXICODE) {
                resultBitmap = scaleBitmap(resultBitmap, 800, 500, false);
            }
            if (type == BarcodeFormat2.UPC_E || type == BarcodeFormat2.EAN_8) {
                // For UPC-E the height stretch grows with content length. Up to 7 characters keeps
                // the aspect ratio, 8 to 14 characters doubles the height, and 15 or more triples
                // it.
                if (type == BarcodeFormat2.UPC_E) {
                    if (content.length() <= 7) {
                        resultBitmap = scaleBitmap(resultBitmap, 800, 400, false);
                    } else if (content.length() > 7 && content.length() < 15) {
                        resultBitmap = scaleBitmapByRatio(resultBitmap, 900, 400, 2f);
                    } else {
                        resultBitmap = scaleBitmapByRatio(resultBitmap, 900, 500, 3f);
                    }

                } else {
                    if (content.length() < 6) {
                        resultBitmap = scaleBitmap(resultBitmap, 800, 400, false);
                    } else {
                        resultBitmap = scaleBitmapByRatio(resultBitmap, 900, 400, 2f);
                    }
                }
            }

            if (type == BarcodeFormat2.CODE_93) {
                resultBitmap = scaleBitmap(resultBitmap, 900, 300, false);
            }
            if (type == BarcodeFormat2.UPC_A) {
                // UPC-A works the same way: under 8 characters keeps the proportions, 8 to 13
                // doubles the height, and 14 or more triples it.
                if (content.length() < 8) {
                    resultBitmap = scaleBitmap(resultBitmap, 900, 400, false);
                } else if (content.length() < 14) {
                    resultBitmap = scaleBitmapByRatio(resultBitmap, 900, 300, 2f);
                } else {
                    resultBitmap = scaleBitmapByRatio(resultBitmap, 900, 300, 3f);
                }
            }
            if (type == BarcodeFormat2.EAN_13) {
                // EAN-13 raises the height factor by one for every ten characters. A 13-character
                // content falls in the 11..20 band and gets ratio 2; 61 characters or more gets
                // ratio 7.
                if (content.length() <= 10) {
                    resultBitmap = scaleBitmap(resultBitmap, 800, 400, false);
                } else if (content.length() <= 20) {
                    resultBitmap = scaleBitmapByRatio(resultBitmap, 900, 300, 2f);
                } else if (content.length() <= 30) {
                    resultBitmap = scaleBitmapByRatio(resultBitmap, 900, 300, 3f);
                } else if (content.length() <= 40) {
                    resultBitmap = scaleBitmapByRatio(resultBitmap, 900, 300, 4f);
                } else if (content.length() <= 50) {
                    resultBitmap = scaleBitmapByRatio(resultBitmap, 900, 300, 5f);
                } else if (content.length() <= 60) {
                    resultBitmap = scaleBitmapByRatio(resultBitmap, 900, 300, 6f);
                } else {
                    resultBitmap = scaleBitmapByRatio(resultBitmap, 900, 300, 7f);
                }
            }
            if (type == BarcodeFormat2.PDF_417) {
                // Short PDF417 content is stretched to fill exactly 900x300, while content of 80
                // characters or more keeps its proportions within 1000x400.
                if (content.length() < 80) {
                    resultBitmap = scaleBitmap(resultBitmap, 900, 300, true);
                } else {
                    resultBitmap = scaleBitmap(resultBitmap, 1000, 400, false);
                }

            }

            if (type == BarcodeFormat2.CODE_39) {
                resultBitmap = scaleBitmap(resultBitmap, 900, 300, false);
            }
            if (type == BarcodeFormat2.ITF) {
                // ITF content over 25 characters is scaled to fit 900x200 and then has its height
                // doubled.
                if (content.length() > 25) {
                    resultBitmap = scaleBitmapByRatio(resultBitmap, 900, 200, 2f);
                } else {
                    resultBitmap = scaleBitmap(resultBitmap, 900, 300, false);
                }

            }
            return resultBitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Accepts digits only, as PDF417 numeric compaction can encode nothing else. "123" matches;
     * "-3", "12.5", "", "1e3" and null do not.
     */
    public boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        return numberPattern.matcher(str).matches();
    }

    /**
     * Returns this so calls can chain, as in getInstance().setContent(text).encodeBitmap(type).
     */
    public BarcodeEncoder setContent(String content) {
        this.content = content;
        return this;
    }


    /**
     * Creates the shared instance on the first call and returns the same one afterwards, so its
     * settings persist between callers.
     */
    public static BarcodeEncoder getInstance() {
        if (instance == null) instance = new BarcodeEncoder();
        return instance;
    }

    /**
     * Maps the app's int constants onto ZXing's enum one to one. Any value not listed falls back
     * to QR_CODE rather than failing.
     */
    public static BarcodeFormat toBarcodeFormat(int type) {
        switch (type) {
            case BarcodeFormat2.AZTEC:
                return BarcodeFormat.AZTEC;
            case BarcodeFormat2.CODABAR:
                return BarcodeFormat.CODABAR;
            case BarcodeFormat2.CODE_39:
                return BarcodeFormat.CODE_39;
            case BarcodeFormat2.CODE_93:
                return BarcodeFormat.CODE_93;
            case BarcodeFormat2.CODE_128:
                return BarcodeFormat.CODE_128;
            case BarcodeFormat2.DATA_MATRIX:
                return BarcodeFormat.DATA_MATRIX;
            case BarcodeFormat2.EAN_8:
                return BarcodeFormat.EAN_8;
            case BarcodeFormat2.EAN_13:
                return BarcodeFormat.EAN_13;
            case BarcodeFormat2.ITF:
                return BarcodeFormat.ITF;
            case BarcodeFormat2.MAXICODE:
                return BarcodeFormat.MAXICODE;
            case BarcodeFormat2.PDF_417:
                return BarcodeFormat.PDF_417;
            case BarcodeFormat2.QR_CODE:
                return BarcodeFormat.QR_CODE;
            case BarcodeFormat2.RSS_14:
                return BarcodeFormat.RSS_14;
            case BarcodeFormat2.RSS_EXPANDED:
                return BarcodeFormat.RSS_EXPANDED;
            case BarcodeFormat2.UPC_A:
                return BarcodeFormat.UPC_A;
            case BarcodeFormat2.UPC_E:
                return BarcodeFormat.UPC_E;
            case BarcodeFormat2.UPC_EAN_EXTENSION:
                return BarcodeFormat.UPC_EAN_EXTENSION;
        }
        return BarcodeFormat.QR_CODE;
    }

    // Aztec and PDF417 take the error correction as raw bits
    private boolean usesRawErrorCorrection(int format) {
        return format == BarcodeFormat2.AZTEC || format == BarcodeFormat2.PDF_417;
    }

    /**
     * Draws the code into a new ARGB_8888 bitmap of the same size and places the logo in the
     * centre. The logo is shrunk by powers of two until it is no larger than a fifth of the code
     * in each dimension. Example: a 400x400 code with a 300x300 logo gives 300 > 80, then 150 >
     * 80, then 75 <= 80, so the scale is 4 and the logo is drawn at a quarter of its size.
     */
    private Bitmap overlayLogo(Bitmap bitmapContent, Bitmap logoBitmap) {
        int contentWidth = bitmapContent.getWidth();
        int contentHeight = bitmapContent.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        Bitmap bitmapResult = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapResult);
        canvas.drawBitmap(bitmapContent, 0, 0, null);
        // save and restore bracket the scale, so it applies only to the logo draw.
        canvas.save();
        float scale = 1;
        while (logoWidth / scale > contentWidth / 5 || logoHeight / scale > contentHeight / 5) { // shrink the logo until it fits within a fifth of the code
            scale *= 2;
        }
        float logoScale = 1 / scale;
        // Scaling about the code's centre keeps a logo drawn at centred, unscaled coordinates
        // centred after it shrinks.
        canvas.scale(logoScale, logoScale, contentWidth / 2, contentHeight / 2);
        canvas.drawBitmap(logoBitmap, (contentWidth - logoWidth) / 2, (contentHeight - logoHeight) / 2, null);
        canvas.restore();
        return bitmapResult;
    }

}
