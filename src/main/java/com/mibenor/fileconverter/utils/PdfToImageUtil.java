/*
 * Turns each page of a PDF into an image file. openPdf must run first: it opens a read-only
 * descriptor and a PdfRenderer and stores the page count. convertToImages records the image format
 * and returns a Completable that, once subscribed, runs renderPages. renderPages makes an output
 * folder named after the format and the PDF, then for each page picks a bitmap size from the
 * screen size and free heap, renders the page onto a white bitmap and writes it as
 * <page>.<format>. Sizes, the open page and the page number live in shared fields, so one instance
 * handles one conversion at a time, and closeResources releases the renderer and descriptor
 * afterwards.
 */
package com.mibenor.fileconverter.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfigUtil;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.fragments.BaseFragment;
import com.mibenor.fileconverter.myListener.ProgressList;

import io.reactivex.Completable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

public class PdfToImageUtil {


    @Inject
    FileUtils fileUtils;

    public static final String TAG = PdfToImageUtil.class.getSimpleName();
    /**
     * Set by openPdf to the page count, or to -2 when opening is refused; renderPages renders
     * nothing when it is zero or negative.
     */
    public int pageCount = 0;
    public ParcelFileDescriptor fileDescriptor;
    public PdfRenderer.Page currentPage;
    public PdfRenderer renderer;

    /**
     * One-based number of the page being rendered; it names the output file and is sent as
     * progress.
     */
    public int currentPageNumber = 1;
    /**
     * These two flags let closeResources run more than once without closing the same object twice.
     */
    public boolean rendererClosed;
    public boolean descriptorClosed;
    public File pdfFile;
    public File outputDir;
    public File outputFile;
    public String imageFormat;
    public int pageHeight;
    public int pageWidth;
    /**
     * Chosen from imageFormat on the first saveBitmap call and then reused for every later page.
     */
    public Bitmap.CompressFormat compressFormat;

    /**
     * This value and memoryLimitMb, divFactor and availMemDivFactor are replaced by clamped remote
     * values in the constructor.
     */
    public long resizeLoopLimit = 5;
    public long memoryLimitMb = 20;
    public int bitmapWidth;
    public int bitmapHeight;
    public double divFactor = 1.5;
    public double availMemDivFactor = 5;
    /**
     * Four bytes per pixel matches the ARGB_8888 bitmaps that renderPages creates.
     */
    public int bytesPerPixel = 4;

    public int screenWidth;
    public int screenHeight;

    public double scaledWidth;
    public double scaledHeight;

    /**
     * Injects fileUtils first, then fills the screen size and the remote tuning values that later
     * size calculations read.
     */
    public PdfToImageUtil(BaseFragment fragment) {
        ConverterApplication.getAppComponent().injectPdfToImageUtil(this);
        initScreenSize();
        initValuesFromFirebase();
    }

    /**
     * Remote values are clamped: the memory limit never drops below 20 MB, availMemDivFactor is
     * at least 1 and divFactor at least 2. A loop limit of zero or less becomes 3. divFactor is
     * read as a long, so it always holds a whole number.
     */
    private void initValuesFromFirebase() {
        memoryLimitMb = RemoteConfigUtil.getLong("bitmapResizeLimitInMb");
        resizeLoopLimit = RemoteConfigUtil.getLong("bitmapResizeForLoopLimit");
        divFactor = RemoteConfigUtil.getLong("bitmapResizeDivFactor");
        availMemDivFactor = RemoteConfigUtil.getLong("bitmapResizeAvlMemDivFactor");

        if (memoryLimitMb < 20) {
            memoryLimitMb = 20;
        }
        if (divFactor <= 1) {
            divFactor = 2;
        }
        if (availMemDivFactor <= 0) {
            availMemDivFactor = 1;
        }
        if (resizeLoopLimit <= 0) {
            resizeLoopLimit = 3;
        }
    }

    /**
     * Reads the display size in pixels from the system resources, so no Context is needed.
     */
    private void initScreenSize() {
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Divides the computed bitmap size, not the last scaled size, so successive factors do not
     * compound; e.g. 2000 x 3000 with factor 3 gives about 666.7 x 1000.
     */
    public final void scaleBitmapSize(double mFactor) {
        scaledWidth = bitmapWidth / mFactor;
        scaledHeight = bitmapHeight / mFactor;
    }

    /**
     * Does nothing unless the remote flag is on and the full bitmap fails isMemoryAvailable. It
     * then tries factor 1.5, then whole factors from 2 up to resizeLoopLimit, each applied to the
     * original size, and stops at the first that fits. If none fits, it falls back to the screen
     * height with the page ratio and keeps that even if it still fails. The result is truncated
     * into bitmapWidth and bitmapHeight and, when still over memoryLimitMb, shrunk further by
     * reduceBitmapSize.
     */
    public final void fitBitmapToMemory() {
        boolean enoughMem;
        scaledHeight = bitmapHeight;
        scaledWidth = bitmapWidth;

        // Taken before any scaling so the screen-height fallback keeps the page's aspect ratio.
        double ratio = scaledWidth / scaledHeight;

        if (RemoteConfigUtil.getBoolean("featureReduceBitmapSizeE")) {
            if (!isMemoryAvailable(scaledHeight, scaledWidth)) {
                LogAnalyticsEvents.logBitmapResize("LowAvlMem");
                int localDivFactor = 2;
                scaleBitmapSize(1.5);
                enoughMem = isMemoryAvailable(scaledHeight, scaledWidth);
                if (!enoughMem) {
                    // With resizeLoopLimit 5 this tries 2, 3, 4 and 5; a limit below 2 skips the
                    // loop.
                    for (int i = localDivFactor; i <= resizeLoopLimit; i++) {
                        scaleBitmapSize(i);
                        enoughMem = isMemoryAvailable(scaledHeight, scaledWidth);
                        if (enoughMem) {
                            LogAnalyticsEvents.logBitmapResize("DivFactor" + (double) i);
                            LogUtil.e(TAG, "break");
                            break;
                        }
                    }
                }

                if (!enoughMem) {
                    LogAnalyticsEvents.logBitmapResize("EnoughMemNotAvlAfterForLoop");
                    // E.g. screen height 1920 and ratio 0.75 give a 1440 x 1920 bitmap.
                    scaledHeight = screenHeight;
                    scaledWidth = screenHeight * ratio;
                    if (isMemoryAvailable(scaledHeight, scaledWidth)) {
                        LogAnalyticsEvents.logBitmapResize("EnoughMemAvlAfterScrnSize");
                    } else {
                        LogAnalyticsEvents.logBitmapResize("EnoughMemNotAvlAfterScrnSize");

                    }
                } else {
                    LogAnalyticsEvents.logBitmapResize("EnoughMemAvlAfterForLoop");
                }

                bitmapHeight = (int) scaledHeight;
                bitmapWidth = (int) scaledWidth;

                long spaceReq = calculateMemoryRequirement(bitmapHeight, bitmapWidth);
                if (spaceReq > memoryLimitMb) {
                    LogAnalyticsEvents.logBitmapResize("SpaceReqBitmapGrLimit");
                    // Height is passed first, matching the order in which reduceBitmapSize writes
                    // the values back.
                    reduceBitmapSize(bitmapHeight, bitmapWidth);
                } else {
                    LogAnalyticsEvents.logBitmapResize("SpaceReqBitmapLsLimit");
                }
            }
        } else {
            LogUtil.e(TAG, "else case");
        }
        LogUtil.e(TAG, "end");
    }


    /**
     * Scales the page to fit the screen by min(screenWidth / pageWidth, screenHeight /
     * pageHeight), never below 1, so pages are not shrunk here. E.g. a 612 x 792 page on a 1080 x
     * 1920 screen gives min(1.765, 2.424) = 1.765 and about 1080 x 1397, before fitBitmapToMemory
     * may shrink it.
     */
    public final void computeBitmapSize() {
        double d1 = (double) (screenWidth) / (double) pageWidth;
        double d2 = (double) (screenHeight) / (double) pageHeight;
        d2 = Math.min(d1, d2);
        LogUtil.e("BitmapRes", "BitmapRes d2:" + d2);
        if (d2 < 1) {
            d2 = 1;
        }
        bitmapWidth = (int) (d2 * pageWidth);
        bitmapHeight = (int) (d2 * pageHeight);
        fitBitmapToMemory();
        LogUtil.e(TAG, "end");
    }

    /**
     * Closes the renderer before the descriptor it reads from; exceptions are logged and not
     * rethrown.
     */
    public void closeResources() {
        try {
            if (renderer != null && !rendererClosed) {
                renderer.close();
                rendererClosed = true;
            }
            if (fileDescriptor != null && !descriptorClosed) {
                fileDescriptor.close();
                descriptorClosed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "exception");
        }
    }

    /**
     * Needs openPdf and convertToImages to have run, because it uses renderer, pageCount, pdfFile
     * and imageFormat. Each page is opened, sized, drawn into a new bitmap, saved and reported
     * before the next page starts. An IOException from saving stops the loop and propagates to the
     * caller.
     */
    public final void renderPages(ProgressList progressList) throws IOException {
        int tPageCount = pageCount;

        createRootDir();
        for (int i = 0; i < tPageCount; i++) {
            // PdfRenderer allows only one open page at a time, so the previous page is closed
            // before the next is opened.
            if (currentPage != null) {
                currentPage.close();
            }
            currentPageNumber = i + 1;

            currentPage = renderer.openPage(i);
            pageHeight = currentPage.getHeight();
            pageWidth = currentPage.getWidth();

            LogUtil.e(TAG, " org ht:" + pageHeight + " : org wt :" + pageWidth);
            computeBitmapSize();
            LogUtil.e(TAG, " bitmap ht:" + pageHeight + " : bitmap wt :" + pageWidth);
            Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Paints a white background so that areas the page does not paint come out white
            // rather than transparent.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);

            // With a null clip and a null transform, the page is scaled to fill the whole bitmap.
            currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            File mFile = createOutputFile();
            saveBitmap(bitmap, mFile);
            if (progressList != null) {
                // Progress is the one-based page number as a string, e.g. "3" after the third
                // page.
                progressList.onProgress("" + currentPageNumber);
            }
        }
        // PdfRenderer refuses to close while a page is open, so the last page is closed here, on
        // the rendering thread.
        if (currentPage != null) {
            currentPage.close();
            currentPage = null;
        }
    }

    /**
     * Builds <outputDir>/<page>.<format in lower case>, e.g. 3.jpg for page 3 of a JPG run, and
     * creates the folder if it is missing; saveBitmap overwrites any existing file of that name.
     */
    public final File createOutputFile() {
        File file = new File(outputDir + File.separator + currentPageNumber + "." + imageFormat.toLowerCase());
        boolean create = false;
        if (!file.getParentFile().exists()) {
            create = file.getParentFile().mkdirs();
            LogUtil.e("tag", "tag");
        }
        LogUtil.e(TAG, "is dest file created:" + create);
        return file;
    }

    /**
     * The first argument is a height and the second a width, as fitBitmapToMemory passes them.
     * Both are divided by divFactor, truncating to int each round, until the size in whole MB is
     * at most memoryLimitMb. E.g. 4000 x 3000 is 45 MB; with limit 20 and factor 2, one round
     * gives 2000 x 1500 at 11 MB.
     */
    public final void reduceBitmapSize(int spaceReq, int spaceReq1) {
        long spaceRequirement = calculateMemoryRequirement(spaceReq, spaceReq1);
        while (spaceRequirement > memoryLimitMb) {
            spaceReq /= divFactor;
            spaceReq1 /= divFactor;
            spaceRequirement = calculateMemoryRequirement(spaceReq, spaceReq1);
            LogUtil.e(TAG, "spaceReq" + spaceRequirement);
        }
        bitmapHeight = spaceReq;
        bitmapWidth = spaceReq1;
        LogUtil.e(TAG, "end");
    }

    /**
     * The folder is <ROOT_CON_FILES_FOLDER_INTERNAL_STORAGE>/<imageFormat as given>/<PDF name
     * without extension>; mkdirs is skipped when the folder exists, and its result is only logged.
     */
    public final void createRootDir() {
        LogUtil.e(TAG, "generateRootDir start()");

        String mFileNameWitoutExt = fileUtils.getFileNameWithoutExtension(pdfFile);
        String dirPath = FileUtils.ROOT_CON_FILES_FOLDER_INTERNAL_STORAGE + File.separator + imageFormat + File.separator + mFileNameWitoutExt;
        outputDir = new File(dirPath);
        boolean isRootFolder = false;
        if (!outputDir.exists()) {
            isRootFolder = outputDir.mkdirs();
        }
        LogUtil.e(TAG, "isRootFolder created:" + isRootFolder);
        LogUtil.e(TAG, "generateRootDir end()");
    }

    /**
     * Heap headroom in whole MB, computed as the maximum heap minus the part in use; 50 is
     * returned if reading the runtime throws.
     */
    public long getAvailableMemoryMb() {
        long avlMem = 50;
        try {
            Runtime runtime = Runtime.getRuntime();
            long usedMb = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
            long maxHeapSizeMb = runtime.maxMemory() / (1024 * 1024);
            avlMem = maxHeapSizeMb - usedMb;
            LogUtil.e(TAG, "info");
        } catch (Exception e) {
            e.printStackTrace();
            FabricUtil.logException(e);
        }
        return avlMem;
    }

    /**
     * Maps the upper-case names JPG, PNG and WEBP; any other name falls back to JPEG, and a null
     * name throws NullPointerException in the switch.
     */
    public Bitmap.CompressFormat getCompressFormat(String selectedImageFormat) {
        Bitmap.CompressFormat format;
        switch (selectedImageFormat) {
            case "JPG":
                format = Bitmap.CompressFormat.JPEG;
                break;
            case "PNG":
                format = Bitmap.CompressFormat.PNG;
                break;
            case "WEBP":
                format = Bitmap.CompressFormat.WEBP;
                break;
            default:
                format = Bitmap.CompressFormat.JPEG;
                break;
        }
        return format;
    }

    /**
     * Returns whole megabytes, truncated; e.g. 1080 x 1397 x 4 bytes = 6,035,040 bytes gives 5,
     * and anything under 1 MB gives 0.
     */
    public final long calculateMemoryRequirement(int spaceReq, int spaceReq1) {
        return (spaceReq * spaceReq1 * bytesPerPixel) / (1024 * 1024);
    }

    public File getOutputDir() {
        return outputDir;
    }

    /**
     * The fields are set at once, but nothing is rendered until the Completable is subscribed; an
     * exception from renderPages reaches the subscriber as an error.
     */
    public Completable convertToImages(String imageFormat, ProgressList list, File outputFile) {
        this.imageFormat = imageFormat;
        this.outputFile = outputFile;
        return Completable.fromCallable(() -> {
            renderPages(list);
            return null;
        });
    }


    /**
     * The budget is the headroom divided by availMemDivFactor, raised to half the headroom when it
     * falls below 20 MB while the headroom is above 20 MB, and the need must be strictly smaller.
     * E.g. 80 MB free with factor 5 gives 16, raised to 40, so a 5 MB bitmap fits.
     */
    public final boolean isMemoryAvailable(double spaceReq, double spaceReq1) {
        boolean avlMemory = false;
        long availableMemoryMb = getAvailableMemoryMb();
        long avlMemDiv = (int) (availableMemoryMb / availMemDivFactor);
        // fall back to half of the free heap when the divided share gets too small
        if (avlMemDiv < 20 && availableMemoryMb > 20) {
            avlMemDiv = availableMemoryMb / 2;
        }
        int intSpaceReq = (int) spaceReq;
        int spaceReq2 = (int) spaceReq1;
        long spaceRequirement = calculateMemoryRequirement(intSpaceReq, spaceReq2);
        if (avlMemDiv > spaceRequirement) {
            avlMemory = true;
        }
        return avlMemory;
    }

    /**
     * Returns the page count, -2 on a SecurityException, or the previous pageCount (0 for a new
     * instance) on an IOException.
     */
    public int openPdf(File file) {
        this.pdfFile = file;
        int errorCode = pageCount;
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            if (fileDescriptor != null) {
                renderer = new PdfRenderer(fileDescriptor);
            }
            errorCode = pageCount = renderer.getPageCount();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
            errorCode = pageCount = -2;
        }
        return errorCode;
    }

    /**
     * Compresses the whole image into memory at quality 100 and writes it in one call; the file
     * stream is closed even if the write fails.
     */
    public final void saveBitmap(Bitmap bitmap, File mFile) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (compressFormat == null) {
            compressFormat = getCompressFormat(imageFormat);
        }
        bitmap.compress(compressFormat, 100, stream);
        FileOutputStream fileOutputStream = new FileOutputStream(mFile);
        try {
            fileOutputStream.write(stream.toByteArray());
        } finally {
            fileOutputStream.close();
        }
    }


}
