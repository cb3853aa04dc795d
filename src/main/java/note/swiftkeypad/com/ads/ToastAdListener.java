/*
 * Ad SDK listener that keeps the context given to its constructor in a field and overrides the
 * loaded, failed-to-load, opened, closed and left-application callbacks with empty bodies, so no
 * ad event triggers any action here.
 */
package note.swiftkeypad.com.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {

    private Context mContext;

    public ToastAdListener(Context aContext) {
        mContext = aContext;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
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
