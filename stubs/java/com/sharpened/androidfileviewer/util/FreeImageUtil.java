// Stand-in for FreeImageUtil, another maker's JNI wrapper around the native FreeImage library
// (not published anywhere): only createPNG, which the app calls. Here the image is decoded with
// the TwelveMonkeys ImageIO plugins (imageio-psd, imageio-tiff): Photoshop PSD and the camera RAW
// kinds stored as TIFF (e.g. DNG, NEF, CR2, ARW, PEF) where a TIFF image in them is decodable.
// A file it can't decode gives null and no PNG, which the callers report as NoBitmapException.
package com.sharpened.androidfileviewer.util;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class FreeImageUtil {

    private FreeImageUtil() {
    }

    /**
     * Decodes srcPath, writes it to outPath as a PNG whose longer side is at most maxSize (when
     * maxSize is above 0) and returns metadata lines: "METADATA_HEADER:<group>" then
     * "name:::value". flags is unused. Returns null when the file can't be decoded.
     */
    public static Object createPNG(String srcPath, String outPath, int maxSize, int flags) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(srcPath))) {
            if (in == null) {
                return null;
            }
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                return null;
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                BufferedImage image = readLargest(reader);
                if (image == null) {
                    return null;
                }
                int width = image.getWidth();
                int height = image.getHeight();
                double scale = 1;
                if (maxSize > 0 && Math.max(width, height) > maxSize) {
                    scale = (double) maxSize / Math.max(width, height);
                }
                int outWidth = Math.max(1, (int) Math.round(width * scale));
                int outHeight = Math.max(1, (int) Math.round(height * scale));
                BufferedImage out = new BufferedImage(outWidth, outHeight, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = out.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g.drawImage(image, 0, 0, outWidth, outHeight, null);
                g.dispose();
                if (!ImageIO.write(out, "png", new File(outPath))) {
                    return null;
                }

                ArrayList<String> data = new ArrayList<>();
                data.add("METADATA_HEADER:Main");
                data.add("Format:::" + reader.getFormatName().toUpperCase());
                data.add("Width:::" + width);
                data.add("Height:::" + height);
                return data;
            } finally {
                reader.dispose();
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The largest image the reader can decode: a camera RAW file keeps small previews next to the
     * full picture, and its sensor data itself may not be decodable.
     */
    private static BufferedImage readLargest(ImageReader reader) throws Exception {
        int count = reader.getNumImages(true);
        List<Integer> order = new ArrayList<>();
        List<Long> areas = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            long area;
            try {
                area = (long) reader.getWidth(i) * reader.getHeight(i);
            } catch (Exception e) {
                continue;
            }
            int pos = 0;
            while (pos < areas.size() && areas.get(pos) >= area) {
                pos++;
            }
            order.add(pos, i);
            areas.add(pos, area);
        }
        for (int index : order) {
            try {
                return reader.read(index);
            } catch (Exception e) {
                // not decodable (e.g. raw sensor data): try the next one
            }
        }
        return null;
    }
}
