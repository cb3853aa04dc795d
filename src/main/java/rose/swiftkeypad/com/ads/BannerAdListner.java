package rose.swiftkeypad.com.ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener that tells the screen's handler, with message 121, that the banner has loaded,
 * so the screen shows its ad bar.
 */
public class BannerAdListner extends AdListener {

    public static final int BANNER_LOADED = 121;

    private Context mContext;
    private Handler handler;

    public BannerAdListner(Context context, Handler handler) {
        this.mContext = context;
        this.handler = handler;
    }

    @Override
    public void onAdLoaded() {
        handler.sendEmptyMessage(BANNER_LOADED);
    }
}
