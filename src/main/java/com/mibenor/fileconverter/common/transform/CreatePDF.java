/*
 * Renders an image file on disk into a one-page PDF whose page size matches the image's pixel
 * size. The PDF is stored under a PDF root folder, in a subfolder and under a file name that the
 * caller gives. writePdf refuses to overwrite an existing file, decodes the image, paints it on a
 * white page and writes the document; it turns every other failure into FileNotCreatedException.
 * getPdfFile decides the target path and creates its folders. createPdfAsync runs the same work on
 * a new thread and delivers the File on the main thread.
 */
package com.mibenor.fileconverter.common.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;

import com.mibenor.fileconverter.common.app.Constants;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.errors.FileAlreadyExistsException;
import com.mibenor.fileconverter.common.errors.FileNotCreatedException;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

/******************************************************************************
 * Project : File Converter Android App
 * FileName : CreatePDF.java
 * Description: Renders an image file into a single-page PDF document
 ******************************************************************************/

public class CreatePDF {
    public static final String TAG = "CreatePDF";
    public Context context;
    @Inject
    RemoteConfig remoteConfig;
    public List skippedExtensions = new ArrayList<String>();

    public CreatePDF(Context context) {
        // Injection fills remoteConfig, and context is kept for opening the source file through
        // the content resolver.
        ConverterApplication.getAppComponent().injectCreatePDF(this);
        this.context = context;

        skippedExtensions.add("ai");
        skippedExtensions.add("psd");
    }

    /**
     * Writes one page sized to the image in pixels. filePath names the subfolder and fileName the
     * base name. An existing target throws FileAlreadyExistsException. Other failures are printed
     * and throw FileNotCreatedException.
     */
    public File writePdf(File sourceFile, String filePath, String fileName, Constants.FileTypes fileType) {
        File filePDF = getPdfFile(fileName, filePath, fileType);

        if (filePDF != null) {
            // The existence check comes before any decoding and throws outside the try block
            // below, so the caller gets FileAlreadyExistsException rather than
            // FileNotCreatedException.
            if (filePDF.exists()) {
                LogUtil.info(TAG, "file already exist");
                filePDF.getAbsolutePath();
                throw new FileAlreadyExistsException(filePDF.getAbsolutePath());
            } else {
                LogUtil.info(TAG, "file does not exist");
            }
        }

        FileOutputStream fos = null;
        try {
            PdfDocument document = new PdfDocument();

            if (!sourceFile.exists()) {
                // The outer catch turns a missing source into FileNotCreatedException.
                throw new Exception();
            }

            Uri fileUri = Uri.fromFile(sourceFile);
            InputStream inputStream = context.getContentResolver().openInputStream(fileUri);
            Bitmap bitmap;
            try {
                // decodeStream returns null for data it can't decode; the getWidth call below then
                // throws, and that too ends as FileNotCreatedException.
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Page size in points equals image size in pixels, e.g. a 1200x800 bitmap gives a
            // 1200x800-point page, drawn at one pixel per point from the top-left corner.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(width, height, 0).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();

            // The white fill comes first so that transparent areas of the image show as white.
            paint.setColor(Color.parseColor("#ffffff"));
            canvas.drawPaint(paint);

            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            canvas.drawBitmap(bitmap, 0, 0, null);

            // The page has to be finished before writeTo, which rejects a document that still has
            // an open page.
            document.finishPage(page);

            // write the document content
            try {
                fos = new FileOutputStream(filePDF);
                document.writeTo(fos);
            } catch (FileNotFoundException e) {
                LogUtil.info(TAG, "file not found to write bitmap");
                FabricUtil.recordException(e);
                e.printStackTrace();
                throw new Exception();
            } catch (IOException e) {
                e.printStackTrace();
                FabricUtil.recordException(e);
                throw new Exception();
            } finally {
                // Closes the document and stream whether or not writing succeeded.
                document.close();
                // fos is still null when the stream could not be opened; a close that fails is
                // caught by the outer catch.
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
            // Every failure inside the block, including the rethrown write errors, becomes a
            // FileNotCreatedException with no cause attached.
            throw new FileNotCreatedException();
        }
        return filePDF;
    }


    public File getPdfFile(String fileName, String filePath, Constants.FileTypes fileType) {
        // Example: fileName photo and filePath jpg give ROOT_PDF_INT_STORAGE/jpg/photo.pdf; a null
        // fileType, as writePdfDefault passes, keeps this default root.
        String destPath = FileUtils.ROOT_PDF_INT_STORAGE + File.separator + filePath;
        // Storage path depends on the file type
        if (fileType != null && fileType.equals(Constants.FileTypes.CAMERA_RAW)) {
            destPath = FileUtils.ROOT_PDF_FOLDER_INTERNAL_STORAGE_CAMERA_RAW + File.separator + filePath;
        }
        File destFolderFile = new File(destPath);

        boolean success = true;

        if (!destFolderFile.exists()) {
            // The mkdirs result is only logged; a folder that could not be made shows up later
            // when writePdf opens its output stream.
            success = destFolderFile.mkdirs();
        }

        LogUtil.info(TAG, "folder exist :" + success);

        File destFile = new File(destFolderFile, fileName + ".pdf");

        LogUtil.info(TAG, "destFolderFile path:" + destFile.getAbsolutePath());

        return destFile;
    }

    public Single createPdfAsync(final File sourceFile, final String filePath, final String fileName) {

        // Nothing runs until subscription, and exceptions from writePdf arrive as the Single's
        // error.
        return Single.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return writePdfDefault(sourceFile, filePath, fileName);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public final File writePdfDefault(final File sourceFile, final String filePath, final String fileName) {
        return writePdf(sourceFile, filePath, fileName, null);
    }


}
