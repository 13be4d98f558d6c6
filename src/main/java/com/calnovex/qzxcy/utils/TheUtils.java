/*
 * Gives small static helpers: string cache reads and writes in one private SharedPreferences file,
 * avatar loading with a fallback image, and version name and label lookups. Login state such as
 * is_login, token and nickName passes between screens and tests through the cache pair.
 */
package com.calnovex.qzxcy.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.always.library.manager.ImageManager;
import com.calnovex.qzxcy.R;

/**
 * 缓存、图片与应用信息工具
 */
public class TheUtils {

    private static final String PREFS_NAME = "qzxcy";

    /**
     * 读取缓存，未设置时为 ""
     */
    public static String getHuanCun(Context context, String key) {
        // A missing key reads as the empty string.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * 写入缓存
     */
    public static void huanCun(Context context, String value, String key) {
        // Note the argument order, value before key. apply() updates memory at once and writes to
        // disk in the background, so a following getHuanCun in the same process already sees the
        // value.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * 加载圆形头像，地址为空时显示默认头像
     */
    public static void loadCircleImageView(Context context, String url, ImageView imageView) {
        // Null and empty both show the bundled avatar. PersonalTest waits for the drawable to move
        // away from it once a real address is cached.
        if (url == null || url.equals("")) {
            imageView.setImageResource(R.mipmap.icon_avatar);
        } else {
            new ImageManager(context).loadCircleImage(url, imageView);
        }
    }

    /**
     * 版本名称
     */
    public static String packageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields an empty version instead of an exception.
            return "";
        }
    }

    /**
     * 应用名称
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
