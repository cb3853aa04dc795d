package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (the ad service is not served here). It carries nothing:
 * every load of the stand-in succeeds.
 */
public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
