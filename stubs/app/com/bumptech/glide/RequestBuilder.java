// Small working replacement for the image loader: reads a file path or an http(s) URL off the main thread, decodes it and shows it.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class RequestBuilder<T> {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    // The latest request of each view; a recycled view shows only what it was last asked for.
    private static final Map<ImageView, RequestBuilder<?>> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final boolean asBitmap;
    private String model;
    private RequestOptions options = new RequestOptions();
    private RequestListener<T> listener;

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> load(String model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public void into(ImageView view) {
        synchronized (CURRENT) {
            CURRENT.put(view, this);
        }
        // Glide waits for layout to learn the view's size, but this stub reads it at once, so a
        // view not yet laid out gives 0 and the image decodes at full size.
        int width = options.width > 0 ? options.width : view.getWidth();
        int height = options.height > 0 ? options.height : view.getHeight();
        Handler main = new Handler(Looper.getMainLooper());
        Target<T> target = new Target<T>() {
        };
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try {
                bitmap = decode(width, height);
            } catch (Exception e) {
                error = e;
            }
            Bitmap result = bitmap;
            GlideException failure = new GlideException("Failed to load " + model, error);
            main.post(() -> deliver(view, target, result, failure));
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(ImageView view, Target<T> target, Bitmap bitmap, GlideException failure) {
        synchronized (CURRENT) {
            if (CURRENT.get(view) != this) {
                return;
            }
            CURRENT.remove(view);
        }
        if (bitmap == null) {
            if (listener == null || !listener.onLoadFailed(failure, model, target, true)) {
                view.setImageDrawable(null);
            }
            return;
        }
        T resource = (T) (asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap));
        DataSource source = isRemote() ? DataSource.REMOTE : DataSource.LOCAL;
        if (listener != null && listener.onResourceReady(resource, model, target, source, true)) {
            return;
        }
        if (options.centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        view.setImageBitmap(bitmap);
    }

    private boolean isRemote() {
        return model.startsWith("http://") || model.startsWith("https://");
    }

    private Bitmap decode(int width, int height) throws Exception {
        if (model == null) {
            throw new IllegalArgumentException("No model");
        }
        // Only http(s) URLs and file paths are read here, and nothing is cached, so every call
        // fetches again; Glide also loads content URIs and keeps memory and disk caches.
        byte[] data = isRemote() ? fetch() : read(new FileInputStream(model));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        // Powers of two down to the wanted size, so large photos do not fill the memory.
        while (width > 0 && height > 0 && bounds.outWidth / (decode.inSampleSize * 2) >= width
                && bounds.outHeight / (decode.inSampleSize * 2) >= height) {
            decode.inSampleSize *= 2;
        }
        // EXIF orientation is not applied here, unlike Glide, which rotates the decoded image to
        // match it.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (bitmap == null) {
            throw new IllegalArgumentException("Not an image: " + model);
        }
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        if (options.centerCrop) {
            float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            int cropWidth = Math.min(bitmap.getWidth(), Math.round(width / scale));
            int cropHeight = Math.min(bitmap.getHeight(), Math.round(height / scale));
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2,
                    (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
            return Bitmap.createScaledBitmap(cropped, width, height, true);
        }
        if (options.width > 0) {
            // override without centerCrop fits the image inside the given size.
            float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }

    private byte[] fetch() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(model).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode() + " for " + model);
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
