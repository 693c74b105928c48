/*
 * Wraps the main layout: inflate inflates it with no parent and casts its root to DrawerLayout,
 * and getRoot hands that drawer to the activity that sets it as content.
 */
package app.support.common.databinding;

import android.view.LayoutInflater;

import androidx.drawerlayout.widget.DrawerLayout;

import cn.wlljzd.com.wxapk.R;

/**
 * Binding of layout main, whose root is the drawer layout.
 */
public final class MainBinding {
    private final DrawerLayout rootView;

    private MainBinding(DrawerLayout rootView) {
        this.rootView = rootView;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        return new MainBinding((DrawerLayout) inflater.inflate(R.layout.main, null, false));
    }

    public DrawerLayout getRoot() {
        return rootView;
    }
}
