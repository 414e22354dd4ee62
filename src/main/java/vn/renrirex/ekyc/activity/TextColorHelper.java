/*
 * Colors a TextView's text with the main text color from the SDK configuration.
 */
package vn.renrirex.ekyc.activity;

import android.graphics.Color;
import android.widget.TextView;

import vn.renrirex.ekyc.RenrirexSDK;

public final class TextColorHelper {
    public static void applyMainTextColor(RenrirexSDK.Companion sdk, TextView textView) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised color string, such
        // as one without a leading "#".
        textView.setTextColor(Color.parseColor(sdk.getConfig().getMainTextColor()));
    }
}
