// Stand-in for com.gyf.barlibrary (the ImmersionBar status-bar library, not served by any registry):
// collects bar settings and applies them to the activity's window in init(). Only what was set on
// this instance is applied. The alpha arguments are not used (light bar flags need no fallback).
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ImmersionBar {

    private final Activity activity;
    private int titleBarId;
    private Integer navigationBarColor;
    private Boolean darkStatusFont;
    private Boolean darkNavigationIcon;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** The view to push below the status bar, once the window draws behind it. */
    public ImmersionBar titleBar(int viewId) {
        titleBarId = viewId;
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
        if (darkStatusFont != null || darkNavigationIcon != null) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (darkStatusFont != null) {
                flags = darkStatusFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (darkNavigationIcon != null) {
                flags = darkNavigationIcon ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
        // Before setContentView the title bar does not exist yet; it is then left alone.
        View decor = window.peekDecorView();
        View titleBar = titleBarId == 0 || decor == null ? null : decor.findViewById(titleBarId);
        if (titleBar != null) {
            window.setStatusBarColor(Color.TRANSPARENT);
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resId == 0 ? 0 : activity.getResources().getDimensionPixelSize(resId);
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            if (params != null && params.height > 0) {
                params.height += statusBarHeight;
                titleBar.setLayoutParams(params);
            }
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }
}
