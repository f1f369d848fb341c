/*
 * Volley GET request for one rendered page image. The constructor resolves an img path against the
 * viewer base URL. The response bytes are decoded into a Bitmap whose longer side is scaled to
 * about the device's maximum GL texture size, which is probed once at class load and never treated
 * as below 2048. When the headers give no cache policy, the result is cached for an hour, and the
 * bitmap is handed to the listener. parseCacheEntry is also used by JsonRequest.
 */
package com.mibenor.fileconverter.eps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Build;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public final class ImageRequest extends Request<Bitmap> {

    public final Response.Listener listener;
    /**
     * Probed once when the class loads; 0 means the probe failed, and decodeBitmapResponse then
     * uses 2048.
     */
    public static final int MAX_TEXTURE_SIZE = queryMaxTextureSize();

    /**
     * Public and mutable; getPriority returns whatever is set here, NORMAL by default.
     */
    public Priority priority = Priority.NORMAL;

    public ImageRequest(String path, int pageCount, int maxPageWidth, Response.Listener listener,
                        Response.ErrorListener errorListener) {
        // Method 0 is Volley's GET; the URL is the img path resolved against the viewer base URL.
        super(0, buildImageUrl(path, pageCount,
                maxPageWidth), errorListener);
        // A first timeout of 1000 ms, two retries and a backoff multiplier of 2, so the timeout
        // grows from 1000 to 3000 to 9000 ms.
        setRetryPolicy(new DefaultRetryPolicy(1000, 2, 2f));
        this.listener = listener;
    }


    /**
     * Decodes in two passes: a bounds-only pass reads the size, then the real decode uses a
     * power-of-two sample size and, if needed, density scaling so that the longer side ends near
     * maxSize.
     */
    public static Bitmap decodeSampledBitmap(byte[] data, int offset,
                                             int length, int maxSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, offset, length, options);
        int requestedSize = Math.max(options.outWidth, options.outHeight);
        int inSampleSize = 1;
        while (true) {
            // Doubles inSampleSize while the sampled side is still at least twice maxSize; for
            // example, with 5000 px and maxSize 2048, 5000 ≥ 4096 gives 2, then 2500 < 4096 stops.
            if (requestedSize / inSampleSize >= maxSize * 2) {
                inSampleSize = inSampleSize * 2;
            } else {
                break;
            }
        }
        int targetSize = requestedSize / inSampleSize;
        // When sampling alone leaves, say, 2500 > 2048, density scaling shrinks the image by
        // inTargetDensity/inDensity = 2048/2500 to about 2048; inDensity rounds the sampled size
        // up.
        if (targetSize > maxSize) {
            options.inTargetDensity = maxSize;
            options.inDensity = (requestedSize + inSampleSize - 1)
                    / inSampleSize;
            options.inScaled = true;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // Before Android N, RGB_565 halves the memory per pixel compared with ARGB_8888 at the
        // cost of alpha, and dithering hides the reduced colour depth.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
        }
        Bitmap bitmap = BitmapFactory
                .decodeByteArray(data, offset, length, options);
        if (bitmap != null) {
            // DENSITY_NONE stops drawing code from rescaling the bitmap again by screen density.
            bitmap.setDensity(Bitmap.DENSITY_NONE);
        }
        return bitmap;
    }

    public static Response decodeBitmapResponse(NetworkResponse response) {
        byte[] data = response.data;
        final int offset = 0;
        final int length = data.length;
        // maxSize is never below 2048, because a successful probe is already clamped to 2048 and a
        // failed probe falls back to 2048.
        int maxSize = MAX_TEXTURE_SIZE > 0 ? MAX_TEXTURE_SIZE : 2048;
        final Bitmap bitmap;
        bitmap = decodeSampledBitmap(data, offset, length, maxSize);
        // A null bitmap means the bytes could not be decoded as an image.
        if (bitmap == null) {
            return Response.error(new ParseError(response));
        }
        // 60 * 60 * 1000 ms gives one hour of soft cache lifetime.
        Cache.Entry entry = parseCacheEntry(response, 60 * 60 * 1000);
        return Response.success(bitmap, entry);
    }

    /**
     * Starts from the cache entry derived from the headers. If there is none, it builds one that
     * holds the body and ETag and expires softTtlOffset ms from now. If that entry has already
     * expired, both its ttl and softTtl are pushed to that time, so the response is cached for at
     * least that long.
     */
    public static Cache.Entry parseCacheEntry(NetworkResponse response,
                                              int softTtlOffset) {
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        long now = System.currentTimeMillis();
        if (entry == null) {
            entry = new Cache.Entry();
            entry.data = response.data;
            entry.etag = response.headers.get("ETag");
            entry.softTtl = now + softTtlOffset;
            // ttl equals softTtl, so once the offset passes, the entry is fully expired rather
            // than served stale while refreshing.
            entry.ttl = entry.softTtl;
            entry.serverDate = now;
            entry.responseHeaders = response.headers;
        } else if (entry.isExpired()) {
            entry.softTtl = now + softTtlOffset;
            entry.ttl = entry.softTtl;
        }
        return entry;
    }

    // Creates a throwaway pbuffer GL context to read GL_MAX_TEXTURE_SIZE; returns 0 on any failure.
    public static int queryMaxTextureSize() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        int[] maxSize = new int[1];
        try {
            EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (dpy == null || dpy == EGL10.EGL_NO_DISPLAY) {
                throw new RuntimeException("eglGetDisplay failed");
            }
            int[] vers = new int[2];
            if (!egl.eglInitialize(dpy, vers)) {
                throw new RuntimeException("eglInitialize failed");
            }
            int[] configAttr = {EGL10.EGL_COLOR_BUFFER_TYPE,
                    EGL10.EGL_RGB_BUFFER,
                    EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                    EGL10.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfig = new int[1];
            if (!egl.eglChooseConfig(dpy, configAttr, configs, 1, numConfig)
                    || numConfig[0] <= 0) {
                throw new RuntimeException("eglChooseConfig failed");
            }
            EGLConfig config = configs[0];
            EGLContext ctx = egl.eglCreateContext(dpy, config,
                    EGL10.EGL_NO_CONTEXT, null);
            if (ctx == null || ctx == EGL10.EGL_NO_CONTEXT) {
                throw new RuntimeException("eglCreateContext failed");
            }
            // A 64x64 offscreen surface is enough to make the context current for the query.
            int[] surfAttr = {EGL10.EGL_WIDTH, 64, EGL10.EGL_HEIGHT, 64,
                    EGL10.EGL_NONE};
            EGLSurface pbuffer = egl.eglCreatePbufferSurface(dpy, config,
                    surfAttr);
            if (pbuffer != null && pbuffer != EGL10.EGL_NO_SURFACE) {
                if (egl.eglMakeCurrent(dpy, pbuffer, pbuffer, ctx)) {
                    GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE,
                            maxSize, 0);
                    egl.eglMakeCurrent(dpy,
                            EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                            EGL10.EGL_NO_CONTEXT);
                    egl.eglDestroySurface(dpy, pbuffer);
                    egl.eglDestroyContext(dpy, ctx);
                    egl.eglTerminate(dpy);
                    // Clamped so that a successful probe never reports less than 2048.
                    return Math.max(2048, maxSize[0]);
                } else {
                    throw new RuntimeException("eglMakeCurrent failed");
                }
            }
            throw new RuntimeException(
                    "eglCreatePbufferSurface failed");
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * For example, file name "a b", page 3 and width 1024 give
     * img?id=a%20b&page=3&w=1024&webp=true, which is then resolved against the viewer base URL.
     */
    public static String buildImageUrl(String fileName, int pageNumber, int maxWidth) {

        String imagePath = "img?id=" + Uri.encode(fileName) + "&page=" + pageNumber + "&w=" + maxWidth + "&webp=true";
        return ViewerUrl.resolveViewerUrl(imagePath);
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public Response parseNetworkResponse(NetworkResponse response) {
        // Catching Throwable also turns an OutOfMemoryError during decoding into a ParseError that
        // reaches the error listener.
        try {
            return decodeBitmapResponse(response);
        } catch (Throwable e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverResponse(Bitmap response) {
        listener.onResponse(response);
    }
}
