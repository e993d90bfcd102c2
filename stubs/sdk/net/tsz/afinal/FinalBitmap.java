// Stand-in for afinal's FinalBitmap: the app only sets placeholders and never asks it to display an
// image, so the settings are accepted and kept nowhere.
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {

    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    public FinalBitmap configLoadingImage(int resId) {
        return this;
    }

    public FinalBitmap configLoadfailImage(int resId) {
        return this;
    }
}
