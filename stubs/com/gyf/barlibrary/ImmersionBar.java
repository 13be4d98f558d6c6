// Plain stand-in for com.gyf.barlibrary (the ImmersionBar status-bar library, not served by any
// registry at this package): init() applies the navigation bar colour and the light status and
// navigation bar flags to the activity's window. The alpha arguments are not used, and the title
// bar is left as it is (BaseActivity names it before its layout exists).
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public class ImmersionBar {

    private final Activity activity;
    private Integer navigationBarColor;
    private boolean darkStatusFont;
    private boolean darkNavigationIcon;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar titleBar(int viewId) {
        return this;
    }

    public ImmersionBar navigationBarColorInt(int color) {
        navigationBarColor = color;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        darkStatusFont = dark;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean dark, float alpha) {
        darkNavigationIcon = dark;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkStatusFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (darkNavigationIcon) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
