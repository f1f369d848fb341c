/*
 * Converts an image to PNG through the native FreeImagejni library. It then reads the PNG back as
 * a bitmap sampled down to fit the screen and the GPU texture limit. It also parses the text lines
 * that the conversion returns into metadata groups. loadImageObservable ties these steps together:
 * createPNG writes the PNG to the temp path, decodeScaledBitmap decodes it using
 * calculateInSampleSize, and parseMetadata turns the returned lines into FreeImageMetadata.
 */
package com.mibenor.fileconverter.common.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.util.DisplayMetrics;
import android.webkit.MimeTypeMap;

import com.sharpened.androidfileviewer.util.FreeImageUtil;
import com.mibenor.fileconverter.common.errors.NoBitmapException;
import com.mibenor.fileconverter.common.errors.UnSupportedFileException;
import com.mibenor.fileconverter.common.utils.LogUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/******************************************************************************
 * Project : File Converter Android App
 * Description: On Device Utility for converting one file format to another
 ******************************************************************************/
public class ImageUtility {

    private final static String TAG = "ImageUtility";

    static {
        // Runs once when the class is initialized, so the native library is loaded before the
        // callable in loadImageObservable converts anything.
        System.loadLibrary("FreeImagejni");
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Doubles a power-of-two sample size while both halved dimensions, divided by it, still exceed
     * the request. Example: an 8000x6000 image with reqWidth 1080 and reqHeight 1920 has halves
     * 4000 and 3000; at 2 the height gives 1500, which is not above 1920, so 2 is returned and the
     * image decodes at 4000x3000.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {

            int halfHeight = height / 2;
            int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeScaledBitmap(String outPath, float scale, int deviceWidthPixel, int deviceHeightPixel, int maxTextureSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(outPath, options);
        options.inSampleSize = calculateInSampleSize(options, deviceWidthPixel, deviceHeightPixel);
        if (maxTextureSize > 0) {
            // Keeps doubling until both sides fit the texture limit, e.g. a 6000x4000 image at
            // sample 2 with a 2048 limit becomes sample 4, which decodes at 1500x1000.
            while (options.outWidth / options.inSampleSize > maxTextureSize || options.outHeight / options.inSampleSize > maxTextureSize) {
                options.inSampleSize *= 2;
            }
        }
        // The returned bitmap carries a density of 160 times the screen scale, e.g. 320 for scale
        // 2.0.
        options.inDensity = (int) (160 * scale);

        options.inJustDecodeBounds = false;

        // Returns null when the file can't be decoded, and loadImageObservable turns that into
        // NoBitmapException.
        return BitmapFactory.decodeFile(outPath, options);
    }

    public static Observable loadImageObservable(final Context context, final String sourcePath, final String destinationTempPath) {
        LogUtil.debug(TAG, "Source path : " + sourcePath);
        LogUtil.debug(TAG, "Destination Temp path : " + destinationTempPath);

        // All work, including the GL query and the native conversion, is deferred until
        // subscription and runs on the subscriber's scheduler.
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                int[] maxSize = new int[1];
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);

                float scale = metrics.density;
                int deviceWidthPixel = metrics.widthPixels;
                int deviceHeightPixel = metrics.heightPixels;
                // A non-positive value makes decodeScaledBitmap skip the texture limit.
                int maxTextureSize = maxSize[0];

                Bitmap bitmap = null;

                String extension = MimeTypeMap.getFileExtensionFromUrl(sourcePath);
                LogUtil.debug(TAG, "Extension : " + extension);
                // SVG is rejected by extension, in any letter case, before any conversion.
                if (null != extension && extension.equalsIgnoreCase("svg"))
                    throw new UnSupportedFileException();
                else {
                    String outPath = destinationTempPath;
                    // The longer screen side, e.g. 2340 on a 1080x2340 screen, is passed to
                    // createPNG.
                    int maxSize1 = deviceWidthPixel > deviceHeightPixel ? deviceWidthPixel : deviceHeightPixel;
                    ArrayList data = new ArrayList();
                    data = (ArrayList) FreeImageUtil.createPNG(sourcePath, outPath, maxSize1, 0);
                    parseMetadata(data);
                    LogUtil.info(TAG, "data+" + data.toString());
                    bitmap = decodeScaledBitmap(outPath, scale, deviceWidthPixel, deviceHeightPixel, maxTextureSize);
                    if (bitmap == null) {
                        throw new NoBitmapException();
                    }
                }

                return bitmap;
            }
        });
    }

    public static FreeImageMetadata parseMetadata(List data) {

        if (data == null) {
            return null;
        }
        LogUtil.debug("FreeImageUtil", "parseMetadata");

        ArrayList groups = new ArrayList();
        String metadataHeader = "";
        FileInfoGroup group;
        int pageCount = 1;
        for (Object line : data) {
            // A line such as METADATA_HEADER:EXIF starts a group named EXIF Metadata;
            // substring(16) drops the 16-character prefix.
            if (((String) line).startsWith("METADATA_HEADER:")) {
                group = new FileInfoGroup("", new ArrayList());
                metadataHeader = ((String) line).substring(16);
                group.setName(metadataHeader + " Metadata");
                groups.add(group);
            } else {
                // Other lines are read as name:::value, e.g. Make:::Canon. Parts after the second
                // are ignored, and lines with an empty side or that come before any header are
                // dropped.
                String[] tag = ((String) line).split(":::");
                if (tag != null && tag.length > 1) {
                    String name = tag[0];
                    String value = tag[1];
                    if (name != null && value != null) {
                        if (!name.equals("") && !value.equals("")) {
                            if (groups.size() != 0) {
                                group = (FileInfoGroup) groups.get(groups.size() - 1);
                                group.getItems().add(new FileInfoItem(tag[0], tag[1]));
                                // pageCount stays 1 unless a Pages item appears under the
                                // Multipage Image Count header; a non-numeric value makes parseInt
                                // throw NumberFormatException.
                                if (metadataHeader.equals("Multipage Image Count") && tag[0].equals("Pages")) {
                                    pageCount = Integer.parseInt(tag[1]);
                                }
                            }
                        }
                    }
                }
            }
        }
        LogUtil.info(TAG, "page count:" + pageCount);
        FreeImageMetadata metadata = new FreeImageMetadata(pageCount, groups);
        return metadata;
    }
}
