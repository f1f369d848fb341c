// Stand-in (test-only Robolectric shadow) for the native pdfium open step of android.graphics.pdf.PdfRenderer
// (API 35 PdfProcessor.create), which the JVM host lacks: the file is loaded with Apache PDFBox.
package com.mibenor.fileconverter.stubs.robolectric;

import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfDocumentProxy;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * PdfRenderer (API 35) opens files through PdfProcessor.create(), which hands the raw fd to pdfium.
 * Here the file behind the ParcelFileDescriptor is read into PDFBox instead; everything else
 * (page checks, default scaling matrix, clipping arguments) stays the framework's own code.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", minSdk = 35, isInAndroidSdk = false)
public class ShadowPdfProcessor {
  @RealObject private Object realProcessor;

  @Implementation
  protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
    FileInputStream in = new FileInputStream(input.getFileDescriptor()); // not closed: the pfd owns the fd
    in.getChannel().position(0);
    String password = params == null ? null : params.getPassword();
    PDDocument doc;
    try {
      doc = Loader.loadPDF(in.readAllBytes(), password == null ? "" : password);
    } catch (InvalidPasswordException e) {
      throw new SecurityException("password required or incorrect password", e);
    }
    PdfDocumentProxy proxy = ReflectionHelpers.callConstructor(PdfDocumentProxy.class,
        ClassParameter.from(long.class, 1L), ClassParameter.from(int.class, doc.getNumberOfPages()));
    ((ShadowPdfDocumentProxy) Shadow.extract(proxy)).doc = doc;
    ReflectionHelpers.setField(realProcessor, "mPdfDocument", proxy);
  }
}
