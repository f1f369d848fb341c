// Stand-in (test-only Robolectric shadow) for the native pdfium page calls of android.graphics.pdf.PdfRenderer
// (API 35 PdfDocumentProxy: page size, render, destroy), which the JVM host lacks: answered with Apache PDFBox.
package com.mibenor.fileconverter.stubs.robolectric;

import android.graphics.Bitmap;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.rendering.RenderDestination;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The pdfium calls behind PdfRenderer (API 35), answered by PDFBox. */
@Implements(className = "android.graphics.pdf.PdfDocumentProxy", minSdk = 35, isInAndroidSdk = false)
public class ShadowPdfDocumentProxy {
  PDDocument doc; // set by ShadowPdfProcessor.create

  @Implementation
  protected int getPageWidth(int index) {
    return size(index, true);
  }

  @Implementation
  protected int getPageHeight(int index) {
    return size(index, false);
  }

  private int size(int index, boolean width) {
    PDPage page = doc.getPage(index);
    boolean turned = page.getRotation() % 180 != 0;
    return (int) (width != turned ? page.getCropBox().getWidth() : page.getCropBox().getHeight());
  }

  /** Draws the page over the bitmap's pixels: m = page points -> bitmap pixels, clipped to l,t,r,b. */
  @Implementation
  protected boolean render(int index, Bitmap bitmap, int l, int t, int r, int b, float[] m,
      int renderMode, int annotations, boolean formFields) throws IOException {
    int w = bitmap.getWidth(), h = bitmap.getHeight();
    BufferedImage page = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = page.createGraphics();
    g.setBackground(new Color(0, true)); // PDFBox clears the page area with it: keep it transparent
    g.transform(new AffineTransform(m[0], m[3], m[1], m[4], m[2], m[5]));
    new PDFRenderer(doc).renderPageToGraphics(index, g, 1, 1,
        renderMode == 2 ? RenderDestination.PRINT : RenderDestination.VIEW);
    g.dispose();
    int[] px = new int[w * h];
    bitmap.getPixels(px, 0, w, 0, 0, w, h);
    BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    out.setRGB(0, 0, w, h, px, 0, w);
    g = out.createGraphics();
    g.clipRect(l, t, r - l, b - t);
    g.drawImage(page, 0, 0, null);
    g.dispose();
    out.getRGB(0, 0, w, h, px, 0, w);
    bitmap.setPixels(px, 0, w, 0, 0, w, h);
    return true;
  }

  @Implementation
  protected void destroy() throws IOException {
    doc.close();
  }
}
