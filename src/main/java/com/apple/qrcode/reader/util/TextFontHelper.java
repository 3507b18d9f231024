package com.apple.qrcode.reader.util;

import android.graphics.Typeface;
import android.widget.TextView;

public class TextFontHelper {
    // The medium-weight sans-serif used for action labels and titles
    public static void applyFont(TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
