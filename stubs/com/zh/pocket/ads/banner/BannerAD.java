/*
 * Stand-in for the ad SDK's banner, which no registry serves; ad services are not rebuilt here.
 * With no ad service to ask, loadAD reports that to the listener as a failure.
 */
package com.zh.pocket.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.zh.pocket.error.ADError;

public class BannerAD {
    private final String adId;
    private BannerADListener listener;

    public BannerAD(Activity activity, String adId) {
        this.adId = adId;
    }

    public void setBannerADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD(ViewGroup container) {
        if (listener != null) {
            listener.onFailed(new ADError("no ad service here to load banner " + adId));
        }
    }

    public void destroy() {
        listener = null;
    }
}
