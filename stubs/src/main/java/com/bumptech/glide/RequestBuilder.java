// Stand-in for Glide's request builder. It does the loading plainly on the Android API: the model (a Uri of an
// asset "file:///android_asset/...", a file, a content/resource Uri or an http(s) URL, or a byte[]) goes first
// through the loaders in the registry that handle it, else is read as is; the bytes are decoded with
// BitmapFactory and set on the ImageView or handed to the target. Local models load at once on the calling
// thread; URLs load on a worker thread and are delivered on the main looper. A newer request on the same
// target wins over an older one still under way. Nothing is cached.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Function;

public class RequestBuilder<T> {
    private static final Map<Object, Object> current = new WeakHashMap<>();
    private static final ExecutorService worker = Executors.newCachedThreadPool();
    private static final String ASSETS = "/android_asset/";

    private final Context context;
    private final Glide glide;
    private final Function<Bitmap, T> resource;
    private Object model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, Glide glide, Function<Bitmap, T> resource) {
        this.context = context;
        this.glide = glide;
        this.resource = resource;
    }

    public RequestBuilder<T> load(Uri uri) {
        model = uri;
        return this;
    }

    public RequestBuilder<T> load(byte[] bytes) {
        model = bytes;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        start(view, bitmap -> {
            T loaded = resource.apply(bitmap);
            if (loaded instanceof Bitmap) view.setImageBitmap((Bitmap) loaded);
            else view.setImageDrawable((Drawable) loaded);
        }, () -> {});
    }

    public <Y extends Target<T>> Y into(Y target) {
        start(target, bitmap -> target.onResourceReady(resource.apply(bitmap), null), () -> target.onLoadFailed(null));
        return target;
    }

    private void start(Object target, Consumer<Bitmap> ready, Runnable failed) {
        Object request = new Object();
        // An older request on the same target is only superseded here, so its target gets no
        // onLoadCleared, whereas Glide clears it first.
        current.put(target, request);
        Object model = this.model;
        boolean remote = model instanceof Uri && ("http".equals(((Uri) model).getScheme()) || "https".equals(((Uri) model).getScheme()));
        if (!remote) {
            deliver(target, request, load(model), ready, failed);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        worker.execute(() -> {
            Bitmap bitmap = load(model);
            main.post(() -> deliver(target, request, bitmap, ready, failed));
        });
    }

    private static void deliver(Object target, Object request, Bitmap bitmap, Consumer<Bitmap> ready, Runnable failed) {
        if (current.get(target) != request) return;
        current.remove(target);
        if (bitmap != null) ready.accept(bitmap);
        else failed.run();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Bitmap load(Object model) {
        if (model == null) return null;
        for (Registry.Entry entry : glide.getRegistry().entries) {
            ModelLoader loader = entry.loader;
            if (!entry.modelClass.isInstance(model) || !loader.handles(model)) continue;
            // With no override this passes SIZE_ORIGINAL, whereas Glide would pass the measured
            // size of the target view.
            ModelLoader.LoadData data = loader.buildLoadData(model, options.getOverrideWidth(), options.getOverrideHeight(), new Options());
            if (data == null) continue;
            Object[] fetched = new Object[1];
            // Only data handed over before loadData returns is used, and failures are ignored;
            // Glide waits for a fetcher that answers later.
            data.fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback() {
                @Override
                public void onDataReady(Object value) {
                    fetched[0] = value;
                }

                @Override
                public void onLoadFailed(Exception e) {
                }
            });
            data.fetcher.cleanup();
            Bitmap bitmap = decode(fetched[0]);
            if (bitmap != null) return bitmap;
        }
        try {
            return decode(model instanceof Uri ? open((Uri) model) : model);
        } catch (IOException e) {
            return null;
        }
    }

    private InputStream open(Uri uri) throws IOException {
        String path = uri.getPath();
        if ("file".equals(uri.getScheme()) && path != null && path.startsWith(ASSETS))
            return context.getAssets().open(path.substring(ASSETS.length()));
        if ("file".equals(uri.getScheme())) return new FileInputStream(path);
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) return new URL(uri.toString()).openStream();
        return context.getContentResolver().openInputStream(uri);
    }

    private static Bitmap decode(Object data) {
        byte[] bytes;
        if (data instanceof byte[]) bytes = (byte[]) data;
        else if (data instanceof ByteBuffer) {
            ByteBuffer buffer = ((ByteBuffer) data).duplicate();
            bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
        } else if (data instanceof InputStream) {
            try (InputStream input = (InputStream) data) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = input.read(chunk)) != -1; ) out.write(chunk, 0, n);
                bytes = out.toByteArray();
            } catch (IOException e) {
                return null;
            }
        } else return null;
        // The bitmap is decoded at full size, whereas Glide downsamples to the requested size.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
