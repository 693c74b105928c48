/*
 * Stand-in for the ad SDK's banner listener, which no registry serves: the events MainActivity's
 * listener handles.
 */
package com.zh.pocket.ads.banner;

import com.zh.pocket.error.ADError;

public interface BannerADListener {
    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onFailed(ADError error);

    void onSuccess();
}
