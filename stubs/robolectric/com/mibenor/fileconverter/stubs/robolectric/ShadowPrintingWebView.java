// Stand-in (test-only Robolectric shadow) for the Chromium renderer behind android.webkit.WebView, which the
// JVM host lacks: stock Robolectric never finishes a page load and gives no print adapter. Here a loaded page
// finishes (onPageFinished on the main looper), and the print adapter lays the page's text out into
// PdfDocument pages of the requested media size. Not done: CSS, scripts, images, page ranges.
package com.mibenor.fileconverter.stubs.robolectric;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.text.Html;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.webkit.WebView;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowPrintingWebView extends ShadowWebView {
  private static final Pattern PRE = Pattern.compile("(?is)<pre\\b[^>]*>(.*?)</pre>");

  @Implementation
  protected void loadDataWithBaseURL(String base, String data, String mime, String enc, String history) {
    performSuccessfulPageLoadClientCallbacks();
    super.loadDataWithBaseURL(base, data, mime, enc, history);
  }

  @Implementation
  protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
    LoadDataWithBaseURL last = getLastLoadDataWithBaseURL();
    CharSequence text = Html.fromHtml(textHtml(last == null ? "" : last.data), Html.FROM_HTML_MODE_LEGACY);
    return new PrintDocumentAdapter() {
      PrintAttributes.MediaSize size = PrintAttributes.MediaSize.ISO_A4;

      @Override
      public void onLayout(PrintAttributes old, PrintAttributes attrs, CancellationSignal cancel,
          LayoutResultCallback callback, Bundle extras) {
        if (attrs.getMediaSize() != null) size = attrs.getMediaSize();
        callback.onLayoutFinished(new PrintDocumentInfo.Builder(name)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
      }

      @Override
      public void onWrite(PageRange[] ranges, ParcelFileDescriptor out, CancellationSignal cancel,
          WriteResultCallback callback) {
        int w = size.getWidthMils() * 72 / 1000, h = size.getHeightMils() * 72 / 1000, m = 36;
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(12);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, w - 2 * m).build();
        PdfDocument doc = new PdfDocument();
        int line = 0;
        do {
          PdfDocument.Page page = doc.startPage(new PdfDocument.PageInfo.Builder(w, h, doc.getPages().size() + 1)
              .setContentRect(new Rect(m, m, w - m, h - m)).create());
          int top = layout.getLineTop(line), end = line + 1;
          while (end < layout.getLineCount() && layout.getLineBottom(end) - top <= h - 2 * m) end++;
          Canvas c = page.getCanvas();
          c.clipRect(0, 0, w - 2 * m, layout.getLineTop(end) - top);
          c.translate(0, -top);
          layout.draw(c);
          doc.finishPage(page);
          line = end;
        } while (line < layout.getLineCount());
        try {
          doc.writeTo(new FileOutputStream(out.getFileDescriptor())); // the caller closes `out`
          callback.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
        } catch (IOException e) {
          callback.onWriteFailed(e.toString());
        } finally {
          doc.close();
        }
      }
    };
  }

  /** Drops head, style and script bodies; keeps the lines and spaces of pre blocks, in monospace. */
  static String textHtml(String html) {
    html = html.replaceAll("(?is)<(head|style|script)\\b[^>]*>.*?</\\1>", "");
    Matcher pre = PRE.matcher(html);
    StringBuffer sb = new StringBuffer();
    while (pre.find()) {
      String body = pre.group(1).replaceAll("<[^>]*>", "").replace("\r\n", "\n").replace("\t", "    ")
          .replace(" ", "&nbsp;").replace("\n", "<br>");
      pre.appendReplacement(sb, Matcher.quoteReplacement("<tt>" + body + "</tt><br>"));
    }
    pre.appendTail(sb);
    return sb.toString();
  }
}
