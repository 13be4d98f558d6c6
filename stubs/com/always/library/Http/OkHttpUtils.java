// Stand-in for com.always.library (the app's helper library, not served by any registry):
// form POST requests through okhttp3, with callbacks delivered on the main thread.
package com.always.library.Http;

import android.os.Handler;
import android.os.Looper;

import com.always.library.Http.callback.GenericsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private final Request.Builder request = new Request.Builder();
        private final FormBody.Builder form = new FormBody.Builder();

        public PostFormBuilder url(String url) {
            request.url(url);
            return this;
        }

        public PostFormBuilder addHeader(String name, String value) {
            if (value != null) {
                request.addHeader(name, value);
            }
            return this;
        }

        public PostFormBuilder addParams(String name, String value) {
            if (value != null) {
                form.add(name, value);
            }
            return this;
        }

        public RequestCall build() {
            return new RequestCall(request.post(form.build()).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(final GenericsCallback<T> callback) {
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            throw new IOException("HTTP " + r.code());
                        }
                        final T result = callback.parse(r.body().string());
                        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(result, 0));
                    } catch (Exception e) {
                        postError(call, e);
                    }
                }

                private void postError(Call call, Exception e) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onError(call, e, 0));
                }
            });
        }
    }
}
