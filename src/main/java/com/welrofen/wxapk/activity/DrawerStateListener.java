package com.welrofen.wxapk.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Drawer listener that MainActivity registers. Only onDrawerOpened reads the view, and it just
 * compares its tag with "LEFT".
 */
public final class DrawerStateListener implements DrawerLayout.DrawerListener {

    DrawerStateListener() {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (Intrinsics.areEqual(drawerView.getTag(), "LEFT")) {

        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }
}
