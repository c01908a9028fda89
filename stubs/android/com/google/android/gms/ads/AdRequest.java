// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): an empty ad request.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code a load reports: this stand-in never has an ad to fill. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
