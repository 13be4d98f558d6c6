// Stand-in for com.always.library (the app's helper library, not served by any registry):
// a plain GET helper. When the system property "weixin.api" holds a base address (ending in "/"),
// requests to https://api.weixin.qq.com/ go to that base instead (same path and query).
package com.always.library.Adapter;

import android.os.Handler;
import android.os.Looper;

import com.always.library.Utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    private static final String TAG = "HttpUtils";
    private static final String WEIXIN_API = "https://api.weixin.qq.com/";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface HttpCallback {
        void onSuccess(String response);
    }

    public void get(String url, final HttpCallback callback) {
        String base = System.getProperty("weixin.api");
        if (base != null && url.startsWith(WEIXIN_API)) {
            url = base + url.substring(WEIXIN_API.length());
        }
        final String target = url;
        CLIENT.newCall(new Request.Builder().url(target).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "GET " + target + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        LogUtils.e(TAG, "GET " + target + " failed: HTTP " + r.code());
                        return;
                    }
                    final String body = r.body().string();
                    new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(body));
                } catch (IOException e) {
                    LogUtils.e(TAG, "GET " + target + " failed: " + e);
                }
            }
        });
    }
}
