package com.welrofen.wxapk.activity;

import android.util.Log;

import com.zh.pocket.ads.banner.BannerADListener;
import com.zh.pocket.error.ADError;

/**
 * Banner callbacks: a failure and a success are both logged at error level under tag "leError".
 * Other events are ignored.
 */
public final class BannerAdListener implements BannerADListener {

    BannerAdListener() {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADClosed() {
    }

    @Override
    public void onFailed(ADError leError) {
        Log.e("leError", leError.toString());
    }

    @Override
    public void onSuccess() {
        Log.e("leError", "success");
    }
}
