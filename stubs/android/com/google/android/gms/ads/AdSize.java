// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): the banner sizes the app asks for.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
}
