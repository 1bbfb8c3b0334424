// Stand-in for the Google Mobile Ads SDK's InterstitialAd: it holds no ad and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }
}
