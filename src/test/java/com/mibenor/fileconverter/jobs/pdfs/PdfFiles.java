package com.mibenor.fileconverter.jobs.pdfs;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Real PDFs for the PDF jobs' tests, written where the app keeps its converted files. */
public final class PdfFiles {
    private PdfFiles() {
    }

    /** Writes a PDF of the given number of pages (width x height points), each filled with a colour. */
    public static File write(File file, int pages, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        PdfDocument document = new PdfDocument();
        Paint paint = new Paint();
        for (int i = 0; i < pages; i++) {
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(width, height, i + 1).create());
            paint.setColor(i % 2 == 0 ? Color.RED : Color.BLUE);
            page.getCanvas().drawRect(0, 0, width, height, paint);
            document.finishPage(page);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        }
        document.close();
        return file;
    }

    /** The first view of the given type in the tree (depth first), or null. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The cell a user sees at this position: lays the list out at phone size first. */
    static View cell(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertTrue("no cell at " + position, holder != null);
        return holder.itemView;
    }
}
