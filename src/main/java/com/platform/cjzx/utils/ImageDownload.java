/*
 * Process-wide image loader that every caller shares through initialize(). load sets a placeholder
 * on the calling thread, records the request in pending and sends fetch to a three-thread pool.
 * The result is posted back to the main thread. There it is cached and shown only if it is still
 * the view's latest request. fetch reads bytes over HTTP or from disk and picks a power-of-two
 * sample size so the decoded image is not much larger than the target.
 */
package com.platform.cjzx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片加载（单例）：先放灰色占位图，再在后台下载（http/https）或读本地文件，解码后放进内存缓存并显示。
 * 显示的总是 BitmapDrawable（占位图也是）。同一 ImageView 再次请求时，旧请求的结果不再显示（列表复用）。
 * 地址为空或加载失败时保留占位图。
 */
public class ImageDownload {

    private static ImageDownload instance;
    /**
     * Default target size in pixels for both sides. Calls without a size decode images to about
     * 1024 per side or more.
     */
    private static final int MAX_SIDE = 1024;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    /**
     * At most three images are fetched and decoded at a time. Further requests wait in the pool's
     * queue.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let recycled or destroyed views be collected. The value is the cache key of the
     * view's newest request.
     */
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
    /**
     * The budget is an eighth of the maximum heap, counted in bytes through sizeOf. A 256 MB heap
     * gives 32 MB of bitmaps.
     */
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private final Bitmap placeholder;

    private ImageDownload() {
        // A single 1×1 light-grey pixel, which the ImageView stretches to fill its bounds.
        placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        placeholder.eraseColor(Color.rgb(0xEE, 0xEE, 0xEE));
    }

    /**
     * Synchronized so that two threads calling this first cannot create two pools and two caches.
     */
    public static synchronized ImageDownload initialize() {
        if (instance == null) {
            instance = new ImageDownload();
        }
        return instance;
    }

    public void imgDown(Context context, ImageView imageView, String url) {
        load(imageView, url, MAX_SIDE, MAX_SIDE, 0);
    }

    /** 按 width×height（像素）缩小解码。 */
    public void imgDown(Context context, ImageView imageView, String url, int width, int height) {
        load(imageView, url, width, height, 0);
    }

    /** 大图（商品详情、订单商品）：按屏幕宽度解码。 */
    public void imgDown1(Context context, ImageView imageView, String url) {
        // Uses the screen width for both bounds, so a 1080 px screen decodes to at least 1080×1080
        // where the source allows.
        int w = imageView.getResources().getDisplayMetrics().widthPixels;
        load(imageView, url, w, w, 0);
    }

    /** url 可以是网址或本地路径；defaultRes 不为 0 时用它做占位图。 */
    public void loadImage(Context context, ImageView imageView, String url, int defaultRes) {
        load(imageView, url, MAX_SIDE, MAX_SIDE, defaultRes);
    }

    public void loadImage(Context context, ImageView imageView, File file, int defaultRes) {
        load(imageView, file == null ? null : file.getAbsolutePath(), MAX_SIDE, MAX_SIDE, defaultRes);
    }

    private void load(final ImageView imageView, final String src, final int width, final int height, int defaultRes) {
        if (imageView == null) {
            return;
        }
        // The size is part of the key, so one URL decoded for different targets is cached as
        // separate bitmaps, for example a.jpg#1024x1024.
        final String key = src + "#" + width + "x" + height;
        Bitmap cached = src == null ? null : cache.get(key);
        if (cached != null) {
            // Clears any older request for this view, so a late result cannot overwrite the cached
            // image.
            pending.remove(imageView);
            imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), cached));
            return;
        }
        if (defaultRes != 0) {
            imageView.setImageResource(defaultRes);
        } else {
            imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), placeholder));
        }
        // An empty source leaves the placeholder and cancels any earlier request's claim on the
        // view.
        if (src == null || src.trim().length() == 0) {
            pending.remove(imageView);
            return;
        }
        pending.put(imageView, key);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread. Surrounding spaces are trimmed here, though the key keeps
                // the untrimmed text.
                final Bitmap bitmap = fetch(src.trim(), width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            // The result is cached even when the view has moved on, so the next
                            // request for the same key is served at once.
                            cache.put(key, bitmap);
                        }
                        // Only the newest request for this view updates it. Failures leave the
                        // placeholder in place.
                        if (key.equals(pending.get(imageView))) {
                            pending.remove(imageView);
                            if (bitmap != null) {
                                imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), bitmap));
                            }
                        }
                    }
                });
            }
        });
    }

    private Bitmap fetch(String src, int width, int height) {
        try {
            byte[] data;
            if (src.startsWith("http://") || src.startsWith("https://")) {
                try (Response response = client.newCall(new Request.Builder().url(src).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        MyLog.e("ImageDownload", src + " 下载失败 " + response.code());
                        return null;
                    }
                    data = response.body().bytes();
                }
            } else {
                File file = new File(src.startsWith("file://") ? src.substring(7) : src);
                if (!file.isFile()) {
                    return null;
                }
                data = java.nio.file.Files.readAllBytes(file.toPath());
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the dimensions, with no pixel memory allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // Doubles the sample while halving once more still covers both target sides. For
            // 4000×3000 against 1024×1024, sample 2 gives 2000×1500; 1000 is less than 1024, so it
            // stops.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // Returns null if the bytes are not a decodable image. In that case the bounds pass
            // sets no width, so the loop is skipped.
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            MyLog.e("ImageDownload", src + " 加载失败 " + e);
            return null;
        }
    }
}
