/*
 * Ad-event listener whose load, failure, open, close and leave-application callbacks all do
 * nothing, so attaching it leaves ad behaviour unchanged; the given context is only stored.
 */
package rose.swiftkeypad.com.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {

    private Context mContext;

    public ToastAdListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        switch (errorCode) {

        }
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLeftApplication() {

    }
}
