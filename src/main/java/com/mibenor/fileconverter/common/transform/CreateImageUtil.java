/*
 * Turns an image file into a PDF in two stages. ImageUtility first converts the source to a
 * timestamped PNG and decodes it off the main thread. Then, on the main thread, CreatePDF renders
 * that PNG file into a PDF. convertToPng picks the PNG path and hands off to createPdfFromImage,
 * which returns the subscribed observer so the caller can dispose it to cancel. The outputFile
 * field carries the PDF from onNext to onComplete, where the listener receives it, and errors
 * reach the listener through onError.
 */
package com.mibenor.fileconverter.common.transform;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mibenor.fileconverter.common.app.Constants;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.errors.BaseException;
import com.mibenor.fileconverter.common.errors.NoBitmapException;
import com.mibenor.fileconverter.common.errors.UnSupportedFileException;
import com.mibenor.fileconverter.common.interfaces.IFileConvertCompleteListener;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

/******************************************************************************
 * Project : File Converter Android App
 * Description: On Device Utility for converting one file format to another
 ******************************************************************************/
public class CreateImageUtil {
    public static final String TAG = "CreateImageUtil";
    @Inject
    FileUtils fileUtils;
    @Inject
    CreatePDF createPdf;

    /**
     * Written in onNext and read in onComplete, and shared by every conversion run on the same
     * instance, so it holds the PDF most recently written.
     */
    public File outputFile;

    public CreateImageUtil() {
        // Fills fileUtils and createPdf, which convertToPng and onNext dereference, so injection
        // has to come first.
        ConverterApplication.getAppComponent().injectCreateImageUtil(this);
    }

    public DisposableObserver convertToPng(File sourceFile, IFileConvertCompleteListener fileConvertCompleteListener, Constants.FileTypes fileType) {
        // Stays null, and null is returned, when no PNG file or path could be made; the listener
        // is not called in that case.
        DisposableObserver disposableObserver = null;
        File destinationFile = fileUtils.createTimestampedFile("png");
        if (destinationFile != null) {
            String destinationPngPath = destinationFile.getAbsolutePath();
            if (!TextUtils.isEmpty(destinationPngPath)) {
                String ext = fileUtils.getFileExtension(sourceFile);
                String fileName = fileUtils.getFileNameWithoutExtension(sourceFile);
                // The source extension becomes the PDF's subfolder and the source base name
                // becomes its file name, e.g. photo.jpg gives jpg/photo.pdf under the PDF root
                // that getPdfFile chooses.
                disposableObserver = createPdfFromImage(sourceFile.getAbsolutePath(), destinationPngPath, ext, fileName, fileConvertCompleteListener, fileType);
            } else {
                FabricUtil.log("Create new File for output PNG : Destination path is null");
            }
        } else {
            FabricUtil.log("Create new File for output PNG : Destination file is null");
        }
        return disposableObserver;

    }

    public final DisposableObserver createPdfFromImage(final String sourceFilePath, final String destinationPngPath, final String ext, final String fileName,
                                                  final IFileConvertCompleteListener fileConvertCompleteListener, final Constants.FileTypes fileType) {
        // Decoding runs on the computation scheduler and the observer callbacks run on the main
        // thread, so writePdf and both listener calls happen on the main thread.
        return (DisposableObserver) ImageUtility.loadImageObservable(ConverterApplication.getInstance(), sourceFilePath, destinationPngPath)
                .subscribeOn(Schedulers.computation())
                .map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(final Bitmap bitmap) {
                        return bitmap;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Bitmap>() {
                    @Override
                    public void onNext(final Bitmap bitmap) {
                        if (null != bitmap) {
                            LogUtil.debug(TAG, "Got Bitmap, creating pdf ...");
                            // The PDF is built from the PNG on disk, not from this bitmap. A PDF
                            // that already exists, or one that can't be written, makes writePdf
                            // throw; the listener is told, as for any other error.
                            try {
                                outputFile = createPdf.writePdf(new File(destinationPngPath), ext, fileName, fileType);
                            } catch (BaseException e) {
                                // Disposing first cancels the upstream before the error goes
                                // through this observer's own onError, the same path that decoding
                                // errors take.
                                dispose();
                                onError(e);
                                return;
                            }
                            LogUtil.debug(TAG, "pdf created ...");
                        }
                    }

                    @Override
                    public void onComplete() {
                        fileConvertCompleteListener.onFileConverted(outputFile);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // The listener hears of every error, but only UnSupportedFileException and
                        // NoBitmapException are also logged.
                        fileConvertCompleteListener.onError(e);
                        if (e instanceof UnSupportedFileException) {
                            LogUtil.debug(TAG, "Exception : " + e.getMessage());
                            FabricUtil.log("LoadImageRx(): " + e.getMessage());
                        } else if (e instanceof NoBitmapException) {
                            LogUtil.debug(TAG, "Exception : " + e.getMessage());
                            FabricUtil.log("LoadImageRx(): " + e.getMessage());
                        }
                    }
                });
    }
}
