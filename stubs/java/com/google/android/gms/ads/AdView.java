package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's banner view (the ad service is not served here); see BaseAdView.
 */
public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        setListener(adListener);
    }
}
