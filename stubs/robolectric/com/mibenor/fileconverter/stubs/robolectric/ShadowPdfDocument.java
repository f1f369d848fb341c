// Stand-in (test-only Robolectric shadow) for the native PDF writer behind android.graphics.pdf.PdfDocument,
// which the JVM host lacks: pages are drawn into bitmaps and written as a PDF with Apache PDFBox.
package com.mibenor.fileconverter.stubs.robolectric;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the native PDF writer the JVM host lacks. Needs graphicsMode=NATIVE: each page's canvas
 * draws into a bitmap the size of the page's content rect (1 px = 1 pt); writeTo() puts every bitmap
 * into its page (PageInfo size in points) with PDFBox.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
  private record Page(Bitmap bitmap, int width, int height, int left, int bottom) {}

  private static final Map<Long, ShadowPdfDocument> OPEN = new ConcurrentHashMap<>();
  private static final AtomicLong IDS = new AtomicLong();
  private final List<Page> pages = new ArrayList<>();

  @Implementation
  protected long nativeCreateDocument() {
    long id = IDS.incrementAndGet();
    OPEN.put(id, this);
    return id;
  }

  @Implementation
  protected static long nativeStartPage(long doc, int w, int h, int left, int top, int right, int bottom) {
    if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
      throw new IllegalStateException("the PdfDocument stand-in needs graphicsMode=NATIVE");
    }
    Bitmap bitmap = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
    OPEN.get(doc).pages.add(new Page(bitmap, w, h, left, bottom));
    // a raster canvas of its own: the PdfCanvas built on this handle owns and releases it
    return ReflectionHelpers.callStaticMethod(Canvas.class, "nInitRaster",
        ClassParameter.from(long.class, bitmap.getNativeInstance()));
  }

  @Implementation
  protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws Exception {
    try (PDDocument pdf = new PDDocument()) {
      for (Page p : pages) {
        int w = p.bitmap.getWidth(), h = p.bitmap.getHeight();
        int[] px = new int[w * h];
        p.bitmap.getPixels(px, 0, w, 0, 0, w, h);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, w, h, px, 0, w);
        PDPage page = new PDPage(new PDRectangle(p.width, p.height));
        pdf.addPage(page);
        try (PDPageContentStream cs = new PDPageContentStream(pdf, page)) {
          cs.drawImage(LosslessFactory.createFromImage(pdf, img), p.left, p.height - p.bottom, w, h);
        }
      }
      pdf.save(out);
    }
  }

  @Implementation
  protected void nativeClose(long doc) {
    OPEN.remove(doc);
    pages.clear();
  }

  @Resetter
  public static void reset() {
    OPEN.clear();
  }
}
