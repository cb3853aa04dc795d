package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's native ad view (the ad service is not served here); see BaseAdView.
 */
public class NativeExpressAdView extends BaseAdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
