/*
 * Shows an image in an Android ImageView, loaded with Glide either from a URL or from an app asset
 * chosen by the widget's resource for its current state. setURL and updateFlipping both go through
 * loadImage. On first use, loadImage registers two loaders so Glide can turn PDF sources into a
 * PNG of their first page, which PDFDataFetcher renders through a temporary file. updateFlipping
 * also mirrors the view for right-to-left languages and tints asset images per state with a color
 * filter. The stateImage, stateFilter and stateFlipping fields remember what was last applied, so
 * repeated state updates skip unchanged work.
 */
package com.zenrarex.xvl;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public class Image extends BaseImage {

    /**
     * Shared by all images; answers whether a name exists among the asset root entries.
     */
    static final ResourceLoaderVerifier resourceLoader = new ResourceLoaderVerifier();
    /**
     * Top-level asset names, listed once on the first lookup and reused for every later check.
     */
    private static List<String> resourceAssets;
    /**
     * When true, loadImage paints bitmaps as a repeating background instead of the image content;
     * it is read at load time, so a mode change only affects later loads.
     */
    private boolean tile = false;
    /* state */ String stateImage;
    /**
     * Filter state applied last; null after the non-resource branch, so the next resource pass
     * applies its filter even when it is UP.
     */
    private State stateFilter;
    /**
     * True while the view is mirrored with a negative horizontal scale.
     */
    private boolean stateFlipping;

    @Override
    protected android.view.View createWidget() {
        return new ImageView(Main.activity);
    }

    @Override
    public Image setMode(Mode mode) {
        // Reset first so that leaving TILE stops tiling on later loads; TILE then falls through to
        // FIT_XY.
        tile = false;
        switch (mode) {
            case FIT:
                ((ImageView)widget).setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case FILL:
                ((ImageView)widget).setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case TILE:
                tile = true;
            default:
                ((ImageView)widget).setScaleType(ImageView.ScaleType.FIT_XY);
                break;
        }
        return this;
    }

    @Override
    public Image setURL(String url) {
        // Clearing resource makes updateFlipping skip asset loading and filtering, so the URL
        // image is not replaced by an asset.
        this.stateImage = null;
        this.resource = null;
        this.checked = null;
        // Null clears both places an image can live: the tiled background and the image content.
        if (url == null) {
            lastURL = null;
            widget.setBackground(null);
            ((ImageView) widget).setImageResource(android.R.color.transparent);
        } else if (!url.equals(lastURL)) {
            lastURL = url;
            updateFlipping();
            // Glide throws when a load starts for a destroyed activity, so the load is skipped;
            // lastURL is still set, so a repeat call with the same URL does nothing.
            if (!Main.activity.isDestroyed()) {
                loadImage(url);
            }
        }
        return this;
    }

    @Override
    public Image setCanvas(int[] data, int w) {
        ((ImageView)widget).setImageBitmap(Bitmap.createBitmap(data, w,
                data.length / w, Bitmap.Config.ARGB_8888));
        // The bitmap height is data.length / w, so 12 pixels with w 4 give a 4 by 3 bitmap; a w of
        // zero throws ArithmeticException.
        return super.setCanvas(data, w);
    }

    private void loadImage(String url) {
        // The static flag guards both registrations so they happen once; prepend places them ahead
        // of Glide's default loaders, so they are asked first for Uri and byte[] models.
        if (!PDFModelLoaderUriFactory.registered) {
            Glide.get(Main.activity).getRegistry().prepend(Uri.class,
                    ByteBuffer.class, new PDFModelLoaderUriFactory());
            Glide.get(Main.activity).getRegistry().prepend(byte[].class,
                    ByteBuffer.class, new PDFModelLoaderArrayFactory());
            PDFModelLoaderUriFactory.registered = true;
        }
        // ALL caches both the source and the decoded result; SIZE_ORIGINAL requests full size,
        // which PDFDataFetcher turns into its 500 by 500 default.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        // GIFs are detected by the URL suffix alone and load as animated drawables, so they never
        // reach the tile branch.
        if (url.endsWith(".gif")) {
            Glide.with(Main.activity).asGif().load(Uri.parse(url)).apply(options)
                    .into((ImageView) widget);
        } else {
            RequestBuilder<Bitmap> request =
                    Glide.with(Main.activity).asBitmap().load(Uri.parse(url)).apply(options);
            // Tiling needs a BitmapDrawable with REPEAT mode, so the bitmap becomes the view
            // background and the image content is left as it was.
            if (tile) {
                request.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(
                                Main.activity.getResources(), bitmap);
                        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        widget.setBackground(drawable);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            } else {
                request.into((ImageView) widget);
            }
        }
    }

    @Override
    public Image cloneImage() {
        // The clone first shows the same background and drawable, then reloads from lastURL if one
        // is set; only flipRTL is copied of the other state.
        Image clone = new Image();
        clone.flipRTL = flipRTL;
        clone.widget.setBackground(widget.getBackground());
        ((ImageView)clone.widget).setImageDrawable(((ImageView)widget).getDrawable());
        if (lastURL != null) {
            clone.setURL(lastURL);
        }
        return clone;
    }

    @Override
    protected void updateState() {
        super.updateState();
        updateFlipping();
    }
    @Override
    protected void updateFlipping() {
        // Mirroring applies only for a right-to-left device language, and then only when there is
        // no resource or flipRTL is false.
        boolean flipping = XVL.device.language().isRightToLeft()
                && (resource == null || !flipRTL);
        // The flag toggles only on a change, so scaleX is written just when the direction flips.
        if (stateFlipping != flipping) {
            stateFlipping = !stateFlipping;
            widget.setScaleX(stateFlipping ? -1 : 1);
        }
        // Runs for resource images unless stateImage holds the fixed marker value; the else branch
        // clears any filter.
        if (resource != null && !"!!!".equals(stateImage)) {
            // The checked resource is used only while checked and set; its asset for stateCurrent
            // is loaded from the asset folder only when it differs from the one shown.
            String img = (stateChecked && checked != null ? checked : resource)
                    .getResource(stateCurrent);
            if (!img.equals(stateImage)) {
                stateImage = img;
                if (!Main.activity.isDestroyed()) {
                    loadImage("file:///android_asset/" + img);
                }
            }
            // GIF assets, and resources for which shouldApplyFilter is false, get UP, which means
            // no filter.
            State filter = img.endsWith(".gif")||!shouldApplyFilter(stateChecked && checked != null
                    ? checked : resource, stateCurrent)
                    ? State.UP : stateCurrent;
            ColorMatrixColorFilter cof = null;
            if (filter != State.UP) {
                ColorMatrix cm = new ColorMatrix();
                // The scales multiply red, green and blue and leave alpha alone; results clamp to
                // 0-255, so HOT turns (100, 80, 220) into (125, 100, 255) and DOWN turns it into
                // (60, 48, 132).
                switch (stateCurrent) {
                    case HOT:
                        cm.setScale(1.25f, 1.25f, 1.25f, 1);
                        break;
                    case DOWN:
                        cm.setScale(0.6f, 0.6f, 0.6f, 1);
                        break;
                    case DISABLED:
                        cm.setSaturation(0);
                        break;
                    case UP:
                    default:
                        break;
                }
                cof = new ColorMatrixColorFilter(cm);
            }
            // setColorFilter runs only when the chosen filter state changes.
            if (filter != stateFilter) {
                stateFilter = filter;
                ((ImageView) widget).setColorFilter(cof);
            }
        } else {
            stateFilter = null;
            ((ImageView) widget).setColorFilter(null);
        }
    }

    static class ResourceLoaderVerifier {
        /**
         * Returns the name when it is a root asset entry, else null; listed names carry no folder
         * path, so nested paths give null. A failed listing is rethrown unchecked and leaves the
         * cache null, so the next call retries.
         */
        String get(String resource) {
            if (resourceAssets == null) {
                try {
                    resourceAssets = Arrays.asList(Main.activity.getAssets().list(""));
                } catch (IOException e) {
                    throw new RuntimeException("Cannot query assets", e);
                }
            }
            return resourceAssets.contains(resource) ? resource : null;
        }
    }

    private static class PDFModelLoaderArrayFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
        @NonNull
        @Override
        public ModelLoader<byte[], ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new PDFModelLoaderArray();
        }

        @Override
        public void teardown() {}
    }

    private static class PDFModelLoaderUriFactory implements ModelLoaderFactory<Uri, ByteBuffer> {

        /**
         * Set by loadImage after both factories are prepended; being static, it spans all Image
         * instances.
         */
        private static boolean registered;

        @NonNull
        @Override
        public ModelLoader<Uri, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new PDFModelLoaderUri();
        }

        @Override
        public void teardown() {
        }
    }

    private static class PDFModelLoaderArray implements ModelLoader<byte[], ByteBuffer> {
        @Override
        public @Nullable ModelLoader.LoadData<ByteBuffer> buildLoadData(@NonNull byte[] model, int width, int height, @NonNull Options options) {
            // The cache key comes from the array's toString, which for Java arrays is
            // identity-based, so equal bytes in separate arrays get separate keys.
            return new LoadData<>(new ObjectKey(model.toString()),
                    new PDFDataFetcher(null, width, height, model));
        }

        @Override
        public boolean handles(@NonNull byte[] model) {
            // Claims only arrays longer than four bytes whose first four bytes match a fixed
            // signature; other arrays go to Glide's other loaders.
            return model.length > 4 && model[0] == 0x25 && model[1] == 0x50
                    && model[2] == 0x44 && model[3] == 0x46;
        }
    }

    private static class PDFModelLoaderUri implements ModelLoader<Uri, ByteBuffer> {

        @Override
        public ModelLoader.LoadData<ByteBuffer> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
            // The Uri itself is the cache key, so each URI maps to one cached rendering.
            return new LoadData<>(new ObjectKey(model),
                    new PDFDataFetcher(model, width, height, null));
        }

        @Override
        public boolean handles(@NonNull Uri model) {
            // Accepted when the content resolver reports the PDF MIME type or the encoded path
            // ends in .pdf; when the resolver gives no type, the suffix alone decides.
            return "application/pdf".equals(Main.activity.getContentResolver()
                    .getType(model)) || (model.getEncodedPath() != null
                    && model.getEncodedPath().endsWith(".pdf"));
        }
    }
    /**
     * Renders page 0 of a PDF to PNG bytes for Glide to decode; the loaders set either model or
     * data, and data is used when present.
     */
    private static class PDFDataFetcher implements DataFetcher<ByteBuffer> {
        private final Uri model;
        private final byte[] data;
        private final int width;
        private final int height;

        public PDFDataFetcher(Uri model, int width, int height, byte[] data) {
            this.model = model;
            this.data = data;
            // Sizes of 5 or less, including the negative Target.SIZE_ORIGINAL, set both dimensions
            // to 500.
            if (width <= 5 || height <= 5) {
                width = 500;
                height = 500;
            }
            this.width = width;
            this.height = height;
        }
        @Override
        public void loadData(@NonNull Priority priority,
                             @NonNull DataCallback<? super ByteBuffer> callback) {
            File tmp = null;
            try {
                // PdfRenderer needs a seekable file descriptor, so the source is first copied to a
                // cache file; time plus a random number keeps the names of separate loads apart.
                tmp = File.createTempFile(new java.util.Date().getTime() + "-"
                        + Math.random(), ".pdf", Main.activity.getCacheDir());
                try (InputStream reader = data != null ? new ByteArrayInputStream(data)
                             : new BufferedInputStream(openSource(model), 8192);
                     OutputStream writer = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = reader.read(buffer)) != -1) {
                        writer.write(buffer, 0, length);
                    }
                    writer.flush();
                }
                try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(tmp,
                        ParcelFileDescriptor.MODE_READ_ONLY);
                     PdfRenderer renderer = new PdfRenderer(descriptor);
                     PdfRenderer.Page page = renderer.openPage(0)) {
                    int original_width = page.getWidth();
                    int original_height = page.getHeight();

                    // The page fits inside the box with its aspect ratio kept: a 250 by 1000 page
                    // in a 500 by 500 box gets scales 2 and 0.5, uses 0.5, and renders at 125 by
                    // 500.
                    float w_scale = (float) width / (float) original_width;
                    float h_scale = (float) height / (float) original_height;

                    float scale = Math.min(w_scale, h_scale);
                    int scaled_width = (int) (original_width * scale);
                    int scaled_height = (int) (original_height * scale);
                    Bitmap bitmap = Bitmap.createBitmap(scaled_width, scaled_height,
                            Bitmap.Config.ARGB_8888);
                    // Filled white first, so areas the page leaves transparent come out white.
                    bitmap.eraseColor(android.graphics.Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG ignores the quality argument, so 0 still gives a lossless image.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                    callback.onDataReady(ByteBuffer.wrap(stream.toByteArray()));
                }
                // The temp file is deleted on both the success and the failure path; errors go to
                // onLoadFailed instead of being thrown.
                tmp.delete();
            } catch (Exception e) {
                if (tmp != null) {
                    tmp.delete();
                }
                callback.onLoadFailed(e);
            }
        }

        /**
         * Android asset URIs open through AssetManager after the /android_asset/ prefix is
         * stripped, content URIs through the content resolver, and all others, such as http,
         * through java.net.URL.
         */
        private static InputStream openSource(Uri model) throws Exception {
            String path = model.getPath();
            if ("file".equals(model.getScheme()) && path != null
                    && path.startsWith("/android_asset/")) {
                return Main.activity.getAssets().open(path.substring("/android_asset/".length()));
            }
            if ("content".equals(model.getScheme())) {
                return Main.activity.getContentResolver().openInputStream(model);
            }
            return new URI(model.toString()).toURL().openStream();
        }

        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Reported as remote for every source, including assets and byte arrays.
            return DataSource.REMOTE;
        }
    }
}
