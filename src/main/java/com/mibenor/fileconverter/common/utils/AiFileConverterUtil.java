package com.mibenor.fileconverter.common.utils;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.errors.FileAlreadyExistsException;
import com.mibenor.fileconverter.common.errors.FileNotAvailableException;
import com.mibenor.fileconverter.common.errors.NoDataException;
import com.mibenor.fileconverter.common.transform.CreatePDF;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Adobe Illustrator files (.ai) saved with PDF compatibility carry a complete PDF, so they are
 * counted with PdfRenderer and converted by copying them to a .pdf in the PDF folder of their
 * extension, next to the PDFs the other local conversions write.
 */
public class AiFileConverterUtil {
    public static final String TAG = AiFileConverterUtil.class.getSimpleName();

    @Inject
    CreatePDF createPDF;
    @Inject
    FileUtils fileUtils;

    public AiFileConverterUtil() {
        ConverterApplication.getAppComponent().injectAiFileConverterUtil(this);
    }

    /**
     * Returns the number of PDF pages, or -1 when the file can't be opened as a PDF (missing,
     * damaged, or an AI file saved without PDF compatibility).
     */
    public int countPages(File file) {
        if (file == null || !file.exists()) {
            return -1;
        }
        ParcelFileDescriptor fileDescriptor = null;
        PdfRenderer pdfRenderer = null;
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(fileDescriptor);
            return pdfRenderer.getPageCount();
        } catch (Exception e) {
            LogUtil.e(TAG, "unable to count pages: " + e.getMessage());
            return -1;
        } finally {
            try {
                if (pdfRenderer != null) {
                    pdfRenderer.close();
                }
                if (fileDescriptor != null) {
                    fileDescriptor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Emits the PDF written for the AI file. An existing output is reported as
     * FileAlreadyExistsException carrying its path, as the other conversions do.
     */
    public Single<File> buildPdf(final File file) {
        return Single.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                if (file == null)
                    throw new NoDataException();
                File pdfFile = createPDF.getPdfFile(fileUtils.getFileNameWithoutExtension(file), fileUtils.getFileExtension(file).toLowerCase(), null);
                if (pdfFile == null)
                    throw new NoDataException();
                if (pdfFile.exists())
                    throw new FileAlreadyExistsException(pdfFile.getAbsolutePath());
                try {
                    fileUtils.copyFile(file, pdfFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    FabricUtil.recordException(e);
                    throw new FileNotAvailableException();
                }
                return pdfFile;
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
