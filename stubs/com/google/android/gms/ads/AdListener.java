// Stand-in for Google Mobile Ads, which no registry here serves: the stand-in ads call no listener.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
