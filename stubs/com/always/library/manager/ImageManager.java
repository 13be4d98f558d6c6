// Stand-in for com.always.library (the app's helper library, not served by any registry):
// an image loader that downloads with okhttp and shows the image cut to a circle.
package com.always.library.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.widget.ImageView;

import com.always.library.Utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageManager {

    private static final String TAG = "ImageManager";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mainHandler;

    public ImageManager(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void loadCircleImage(final String url, final ImageView imageView) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            LogUtils.e(TAG, "bad image url: " + url);
            return;
        }
        CLIENT.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "image " + url + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    byte[] bytes = r.body().bytes();
                    Bitmap bitmap = r.isSuccessful() ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                    if (bitmap == null) {
                        LogUtils.e(TAG, "image " + url + " failed: HTTP " + r.code() + " or not an image");
                        return;
                    }
                    final Bitmap circle = toCircle(bitmap);
                    mainHandler.post(() -> imageView.setImageBitmap(circle));
                } catch (IOException e) {
                    LogUtils.e(TAG, "image " + url + " failed: " + e);
                }
            }
        });
    }

    /** Cuts the centred square of the bitmap to a circle. */
    private static Bitmap toCircle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
