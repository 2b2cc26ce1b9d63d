// Stand-in for Google Mobile Ads' AdSize: only SMART_BANNER (full width, height by screen).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }

    /** Height in dp of a smart banner on a screen this many dp high. */
    static int smartHeightDp(int screenHeightDp) {
        return screenHeightDp <= 400 ? 32 : screenHeightDp <= 720 ? 50 : 90;
    }
}
