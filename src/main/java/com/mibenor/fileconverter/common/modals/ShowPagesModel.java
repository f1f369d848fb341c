/*
 * Opens a PDF with PdfRenderer, renders its pages into ARGB_8888 bitmaps saved as PNG files, and
 * keeps a map from page index to saved path, persisted per document so a later open can skip
 * rendering. requestData must run first, because it creates the CompositeDisposable that the
 * GET_PAGE and SAVE_DOCUMENT_AS_PDF subscriptions add themselves to. INIT_RENDERER loads the
 * cached map, or opens the renderer and renders every page. GET_PAGE decodes a saved PNG and falls
 * back to a live render. SAVE_DOCUMENT_AS_PDF copies the document's bytes to a new file. Work runs
 * off the main thread and callbacks arrive on it, so callers read results through getPageCount and
 * getRenderedValues.
 */
package com.mibenor.fileconverter.common.modals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Pair;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.cache.CacheManager;
import com.mibenor.fileconverter.common.errors.ArgsRequiredException;
import com.mibenor.fileconverter.common.errors.BaseException;
import com.mibenor.fileconverter.common.errors.FileAlreadyExistsException;
import com.mibenor.fileconverter.common.errors.FileNotAvailableException;
import com.mibenor.fileconverter.common.errors.NoDataException;
import com.mibenor.fileconverter.common.errors.RendererNotInitializedException;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.mvparch.IMvpQuery;
import com.mibenor.fileconverter.mvparch.IUserAction;
import com.mibenor.fileconverter.mvparch.Model;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Each user action reports back by passing this instance to the callback, so results live in
 * fields rather than in callback arguments. The renderer, descriptor, open page and path map are
 * shared by the full-document render and the single-page render, and each render closes the page
 * the previous one left open.
 */
public class ShowPagesModel extends BaseModel implements Model<ShowPagesModel.ShowPagesQuery, ShowPagesModel.ShowPagesUA> {
    private static final String TAG = "ShowPagesModel";
    @Inject
    FileUtils fileUtils;
    @Inject
    FunctionUtils functionUtils;

    

    /**
     * Set from the renderer's page count or from the cached count string. It bounds the range of
     * pages rendered on a cache miss, and 0 gives an empty range.
     */
    private int mPageCount;
    /**
     * Read-only descriptor backing mPdfRenderer. It is opened either on the original file or on
     * its cache copy.
     */
    private ParcelFileDescriptor mFileDescriptor;
    /**
     * Opened lazily by each render path when null. PdfRenderer allows only one open page at a
     * time, which is why every render closes mCurrentPage first.
     */
    private PdfRenderer mPdfRenderer;
    private PdfRenderer.Page mCurrentPage;
    /**
     * Page index to absolute PNG path. It is recreated when a renderer opens, replaced by the
     * cached map on a cache hit, and persisted through saveFileMapping after each save.
     */
    private Map<Integer, String> mBitmapPathWithPageNo;
    @Inject
    RemoteConfig remoteConfig;

    @Inject
    Prefs prefs;
    @Inject
    ConverterApplication mAppContext;

    /**
     * Created only in requestData and cleared in cleanUp. GET_PAGE, SAVE_DOCUMENT_AS_PDF and
     * saveBitmapInDirectory add to it without a null check.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Subscription of the latest live page render. It is disposed when a new one is built, so only
     * the newest requested page calls back.
     */
    private Disposable mBitmapRenderer;
    /**
     * Page index and bitmap of the last successful GET_PAGE, read through getRenderedValues after
     * onActionSuccess.
     */
    private Pair<Integer, Bitmap> renderedValues;
    /**
     * Refreshed only when the full-document render has to reopen the renderer.
     */
    int totalPageCountOfFile = 1;
    /**
     * Set by the copy retry in deliverUserActionInitRendererLoad and exposed through
     * getCachedFileCreatedInCaseOfIOException.
     */
    File copiedFileInCache;
    long heightMultiplicationFactorForComparision = 3;
    long widthMultiplicationFactorForComparision = 5;
    /**
     * Bytes per pixel of Bitmap.Config.ARGB_8888, used by every megabyte estimate.
     */
    int ARGB_8888_FORMAT_BYTES_USEAGE_PER_BITMAP = 4;
    /**
     * Set to true by calculateNewHeightWidth. Apart from that, only the public setter writes it.
     */
    private boolean isAnyPageHasDensityHigherThanScreenDensity = false;
    /**
     * heightOfPage and widthOfPage are working fields for the page in the full-document loop. The
     * screen sizes are fixed at construction.
     */
    int heightOfPage, widthOfPage, screenWidthInPixels,screeHeightInPixels;

    /**
     * Set when a page did not fit in free heap at its natural size.
     */
    private boolean isNotEnoughHeapMemoryAvailableForBitmap = false;
    /**
     * Upper bound in MB for each bitmap in the full-document render.
     */
    long bitmapResizeLimitInMb = 20;
    /**
     * Per-pass divisor for divideBitmapUntilLimit. It is read from remote config and kept above 1.
     */
    double bitmapResizeDivFactor = 1.5;
    /**
     * One-time divisor applied when free heap is short. It is read from remote config.
     */
    double divisionFactorForReducingBitmapSize;


    public ShowPagesModel() {
        ConverterApplication.getAppComponent().injectShowPagesModel(this);

        // Resources.getSystem() is not tied to an activity, so these are the whole display's
        // metrics in pixels. Page sizes are compared against them.
        screenWidthInPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        screeHeightInPixels = Resources.getSystem().getDisplayMetrics().heightPixels;

        heightMultiplicationFactorForComparision = remoteConfig.getHeightMultiplicationFactorForComparision();
        widthMultiplicationFactorForComparision = remoteConfig.getWidthMultiplicationFactorForComparision();
        divisionFactorForReducingBitmapSize = remoteConfig.getDivisionFactorForReducingBitmapSize();

        // A divisor below 1 would enlarge the page when memory is short, so it falls back to 1.5.
        // A value of exactly 1 is kept and leaves the size unchanged.
        if(divisionFactorForReducingBitmapSize < 1)
            divisionFactorForReducingBitmapSize = 1.5;

        bitmapResizeDivFactor = remoteConfig.getBitmapResizeDivFactor();

        // The limit is not read from remote config. This keeps it at 20 MB or more as the floor
        // used by divideBitmapUntilLimit.
        if(bitmapResizeLimitInMb < 20)
            bitmapResizeLimitInMb = 20;

        // A divisor of 1 or below would never shrink the page, so it falls back to 1.5.
        if(bitmapResizeDivFactor <= 1)
            bitmapResizeDivFactor = 1.5;

    }

    public enum ShowPagesUA implements IUserAction {
        INIT_RENDERER(1), GET_PAGE(2), SAVE_PAGES_AS_PNG(3), SAVE_DOCUMENT_AS_PDF(4);

        int id;

        ShowPagesUA(int id) {
            this.id = id;
        }

        @Override
        public int getId() {
            return id;
        }
    }

    public enum ShowPagesQuery implements IMvpQuery {
        GET_INITIAL_DATA(0);

        int id;

        ShowPagesQuery(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Disposes pending work first, then closes the page, the renderer and the descriptor in that
     * order, since a PdfRenderer cannot be closed while one of its pages is open. clear() leaves
     * the container usable for later subscriptions. An exception is only printed, and any close
     * after the failing one is skipped.
     */
    public void cleanUp() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        try {
            if (mCurrentPage != null) {
                mCurrentPage.close();
            }

            if (mPdfRenderer != null) {
                mPdfRenderer.close();
            }

            if (mFileDescriptor != null) {
                mFileDescriptor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ShowPagesQuery[] getAllQueries() {
        return ShowPagesModel.ShowPagesQuery.values();
    }

    @Override
    public ShowPagesUA[] getUserActions() {
        return ShowPagesUA.values();
    }

    /**
     * Adjusts heightOfPage and widthOfPage in place, so the caller must set them just before. With
     * the feature on, if the ARGB_8888 size exceeds free heap, both sides are divided once by
     * divisionFactorForReducingBitmapSize. Example: a 2480 x 3508 page needs 33 MB. With 30 MB
     * free and a divisor of 1.5 it becomes 1653 x 2338, which needs 14 MB, so the sufficient event
     * is logged.
     */
    private void calculateNewHeightWidth(){

        if (heightOfPage > screeHeightInPixels || widthOfPage > screenWidthInPixels) {
            setAnyPageHasDensityHigherThanScreenDensity(true);
        }

        if(remoteConfig.isFeatureReduceBitmapSizeEnabled()){

            long availableHeapSizeMB = getAvailableHeapSizeInMB();
            long reqSizeMb = getBitmapSizeAsPerWidthHeight(heightOfPage, widthOfPage);

            if(availableHeapSizeMB < reqSizeMb){
                setAnyPageHasDensityHigherThanScreenDensity(true);
                isNotEnoughHeapMemoryAvailableForBitmap = true;
                LogAnalyticsEvents.logEvent("AvlHeapLessThanRequired");

                heightOfPage = (int)(heightOfPage/divisionFactorForReducingBitmapSize);
                widthOfPage = (int)(widthOfPage/divisionFactorForReducingBitmapSize);

                reqSizeMb = getBitmapSizeAsPerWidthHeight(heightOfPage, widthOfPage);
                // Only the outcome is logged here. Further reduction against the fixed MB limit
                // happens in divideBitmapUntilLimit.
                if(availableHeapSizeMB < reqSizeMb){
                    LogAnalyticsEvents.logEvent("AvlHeapStillLessAfterReducingDimen");
                } else{
                    LogAnalyticsEvents.logEvent("AvlHeapSufficientAfterReducingDimen");
                }
            }

        } else{
            LogUtil.info(TAG, "else case");
        }
        LogUtil.info(TAG, "end");
    }

    /**
     * Repeatedly divides both sides by bitmapResizeDivFactor until the bitmap fits within
     * bitmapResizeLimitInMb, then writes the result back to the fields. The factor is kept above 1
     * and truncation to int drops each positive side by at least a pixel per pass, so the loop
     * ends. Example with limit 20 and factor 1.5: 2480 x 3508 needs 33 MB, one pass gives 1653 x
     * 2338 at 14 MB, and the loop stops.
     */
    private void divideBitmapUntilLimit(int height, int width){

        long spaceRequiredInMb = getBitmapSizeAsPerWidthHeight(height, width);

        while (spaceRequiredInMb > bitmapResizeLimitInMb){
            height = (int)(height/bitmapResizeDivFactor);
            width = (int)(width/bitmapResizeDivFactor);
            spaceRequiredInMb = getBitmapSizeAsPerWidthHeight(height, width);

            LogUtil.info(TAG, "spaceReq"+spaceRequiredInMb);
        }

        heightOfPage = height;
        widthOfPage = width;

        LogUtil.info(TAG, "end");
    }

    /**
     * Pixel count times bytes per pixel, reduced to whole megabytes by integer division, so
     * anything under 1 MB counts as 0. For example, 500 x 500 gives 1,000,000 bytes and returns 0.
     * The product is formed in int before it widens to long.
     */
    private long getBitmapSizeAsPerWidthHeight(int height, int width){
        return ((height*width*ARGB_8888_FORMAT_BYTES_USEAGE_PER_BITMAP)/(1024*1024));
    }


    /**
     * Free heap in MB, taken as maximum heap minus the used part (total minus free), so memory the
     * runtime could still grow into counts as available. Both values are truncated to whole MB
     * before subtracting. The 50 MB default is returned only if reading the runtime throws.
     */
    public static long getAvailableHeapSizeInMB(){
        long availableSize = 50; // default when the runtime cannot be queried
        try {
            Runtime rt = Runtime.getRuntime();
            long usedHeapSize = (rt.totalMemory() - rt.freeMemory())/(1024*1024);
            long maxHeapSize = rt.maxMemory()/(1024*1024);

            availableSize = maxHeapSize - usedHeapSize;

            LogUtil.info(TAG, "info");
        } catch (Exception e){
            e.printStackTrace();
            FabricUtil.recordException(e);
        }

        return availableSize;
    }


    /**
     * Returns a Map of page paths when a saved mapping exists or a renderer is already open, and
     * otherwise opens a PdfRenderer and returns true. The INIT_RENDERER pipeline tells the two
     * apart with instanceof Map. If opening fails with an IOException, it can retry on a copy in
     * the cache dir when remote config allows. It throws RendererNotInitializedException when no
     * renderer results.
     */
    private Object deliverUserActionInitRendererLoad(File singleFile) throws Exception{

            String cachedMapPath = functionUtils.getCachedPath(singleFile);
            // Either condition takes the cached branch, so a model that already holds a renderer
            // does not reopen the file.
            if (!TextUtils.isEmpty(cachedMapPath) || mPdfRenderer != null) {
                return functionUtils.fromJsonMap(cachedMapPath);
            } else { // cache miss
                try {
                    mFileDescriptor = ParcelFileDescriptor.open(singleFile, ParcelFileDescriptor.MODE_READ_ONLY);
                    mPdfRenderer = new PdfRenderer(mFileDescriptor);
                    // A fresh map for each opened renderer, which the full-document render fills
                    // page by page.
                    mBitmapPathWithPageNo = new HashMap<>();
                } catch (IOException e){

                    LogAnalyticsEvents.logEvent("PdfRendererIoExceptionWhileWhileCreating");

                    // Non-null here only when the descriptor opened but the PdfRenderer
                    // constructor failed. It is closed and cleared before the retry reuses the
                    // field.
                    if (mFileDescriptor != null) {
                        mFileDescriptor.close();
                        mFileDescriptor = null;
                    }

                    // retry the renderer on a copy of the file in the cache dir
                    if(remoteConfig.isPdfRendererCopyFileInCacheEnabled()){

                        copiedFileInCache = copyFileInCacheDirThenReintilaiseRenderer(singleFile);
                        if(copiedFileInCache != null){

                            // The copy method can return a File whose copy failed with
                            // FileNotFoundException, so its existence is checked before opening
                            // it.
                            if(!copiedFileInCache.exists()){
                                LogUtil.info(TAG, "copied file not exist in cache");
                                throw new RendererNotInitializedException();
                            }

                            try {
                                mFileDescriptor = ParcelFileDescriptor.open(copiedFileInCache, ParcelFileDescriptor.MODE_READ_ONLY);
                                mPdfRenderer = new PdfRenderer(mFileDescriptor);

                                LogAnalyticsEvents.logEvent("PdfRendererFileContentShownFromCopiedFile");
                                mBitmapPathWithPageNo = new HashMap<>();
                            } catch (IOException e1){

                                LogAnalyticsEvents.logEvent("PdfRendererIoExcCreatingRenderFromCopiedFile");

                                // A bad copy is deleted here so that it does not stay in the
                                // cache dir.
                                deleteFileCopiedInCacheAfterIOExceptionRenderer(copiedFileInCache);

                                if (mFileDescriptor != null)
                                    mFileDescriptor.close();

                                throw new RendererNotInitializedException();
                            }  catch (Exception e2){
                                FabricUtil.recordException(e2);
                                deleteFileCopiedInCacheAfterIOExceptionRenderer(copiedFileInCache);
                                throw e2;
                            }

                        } else{
                            LogUtil.info(TAG, "copied file is null");
                        }

                    }

                    // Reached when the copy retry is switched off or returned null. The subscriber
                    // then gets RendererNotInitializedException.
                    if (mPdfRenderer == null)
                        throw new RendererNotInitializedException();
                }

                // true marks a cache miss with a live renderer, which makes INIT_RENDERER read the
                // page count and render all pages.
                return true;
            }

    }

    /**
     * The copy keeps the source file name in the cache dir. An earlier file of that name is
     * replaced; if it cannot be deleted, it is returned as is and nothing is copied.
     */
    private File copyFileInCacheDirThenReintilaiseRenderer(File docSingleFile){
        File copiedFile = null;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        if(docSingleFile != null){
            String docFileName = docSingleFile.getName();
            if(!TextUtils.isEmpty(docFileName)){

                // The copy is named after the source file, so two documents with the same name
                // share one cache slot.
                copiedFile = new File(ConverterApplication.getInstance().getCacheDir(), docFileName);

                if(!copiedFile.exists() || copiedFile.delete()){

                    try {
                        inputStream = new FileInputStream(docSingleFile);
                        outputStream = new FileOutputStream(copiedFile);

                        byte[] buff = new byte[1024];
                        int read = 0;
                        // read returns -1 at end of stream. Only the bytes read in each pass are
                        // written, so the last partial buffer is not padded.
                        while ((read = inputStream.read(buff)) != -1) {
                            outputStream.write(buff, 0, read);
                        }

                        inputStream.close();
                        outputStream.close();

                        // Logged only after a complete copy, since any exception jumps past it.
                        LogAnalyticsEvents.logEvent("PdfRendererFileCopiedInCacheIoExc");

                    } catch (FileNotFoundException e) {
                        // The returned File may then not exist, which the caller checks with
                        // exists().
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        IOUtils.closeQuietly(outputStream);
                        // A partial copy is removed so that the caller's exists() check fails
                        // rather than opening a truncated PDF.
                        copiedFile.delete();
                    } finally {
                        // closeQuietly ignores null and already closed streams, so closing again
                        // after the explicit closes is harmless.
                        IOUtils.closeQuietly(inputStream);
                        IOUtils.closeQuietly(outputStream);
                    }

                } else{

                    LogUtil.info(TAG, "already exist in cache");

                }


            } else{
                LogUtil.info(TAG, "file name is null/empty");
            }

        } else{
            LogUtil.info(TAG, "file object is null");
        }


        return copiedFile;

    }

    /**
     * Exceptions are recorded rather than thrown, so the cleanup never replaces the error that
     * triggered it.
     */
    private void deleteFileCopiedInCacheAfterIOExceptionRenderer(File copiedFile){
        try {
            if(copiedFile != null && copiedFile.exists())
                copiedFile.delete();
        } catch (Exception e){
            FabricUtil.recordException(e);
        }
    }



    /**
     * Copies the saved PNG for pageNo to the PDF destination for docFile. Only
     * SAVE_DOCUMENT_AS_PDF gets a destination, so any other action, or a page with no saved path,
     * yields NoDataException. An existing destination raises FileAlreadyExistsException before
     * anything is written, and a failed copy surfaces as FileNotAvailableException.
     */
    private Single<Boolean> copyFileSingleObservable(int pageNo, File docFile, ShowPagesUA showPagesUA) {
        return Single.fromCallable((new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                File destination = null;
                if (showPagesUA == ShowPagesUA.SAVE_DOCUMENT_AS_PDF)
                    destination = FileUtils.getPdfFile(docFile);

                File source = null;
                if (mBitmapPathWithPageNo.containsKey(pageNo)) {
                    String sourcePath = mBitmapPathWithPageNo.get(pageNo);
                    if (!TextUtils.isEmpty(sourcePath)) {
                        source = new File(sourcePath);
                    }
                }

                if (source == null || destination == null) {
                    throw new NoDataException();
                } else {

                    if (destination.exists()) {
                        throw new FileAlreadyExistsException();
                    }

                    try {
                        fileUtils.copyFile(source, destination);
                    } catch (IOException e) {
                        throw new FileNotAvailableException();
                    }

                    return true;
                }
            }
        }))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up the saved PNG for pageNo in the in-memory map. An empty or null map, or an
     * unresolved page, raises FileNotAvailableException, which GET_PAGE treats as the signal to
     * render the page live. No scheduler is set here; the GET_PAGE chain applies one.
     */
    private Single<File> getBitmapFileFromLocallySaved(File docFile, int pageNo) {
        return Single.fromCallable((new Callable<File>() {
            @Override
            public File call() throws Exception {
                if (mBitmapPathWithPageNo == null || mBitmapPathWithPageNo.size() == 0) {
                    throw new FileNotAvailableException();
                } else {
                    File selectedFile = functionUtils.resolveFileFromMap(mBitmapPathWithPageNo, pageNo);
                    if (selectedFile == null) {
                        throw new FileNotAvailableException();
                    } else {
                        return selectedFile;
                    }
                }
            }
        }));
    }


    /**
     * Emits the saved PNG path of each page from 0 to mPageCount - 1 in order, rendering one page
     * at a time through the shared renderer and page fields. With mPageCount 0 the stream
     * completes at once. An empty string is emitted for a document without a file name. The
     * INIT_RENDERER observer ignores all these strings and waits for completion.
     */
    private Observable<String> renderPagesSaveIntoCacheReturnPath(File singleFile) {
        return Observable.range(0, mPageCount)
                .map(new Function<Integer, Pair<Bitmap, Integer>>() {
                    @Override
                    public Pair<Bitmap, Integer> apply(Integer integer) throws Exception {

                        try {
                            // The page left open by the previous index, or by an earlier live
                            // render, must be closed before openPage. A failure here is recorded
                            // and rendering goes on.
                            if (mCurrentPage != null)
                                mCurrentPage.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            FabricUtil.recordException(e);
                        }
                        // reopen the renderer if it is not available
                        if (mPdfRenderer == null) {

                            mFileDescriptor = ParcelFileDescriptor.open(singleFile, ParcelFileDescriptor.MODE_READ_ONLY);
                            mPdfRenderer = new PdfRenderer(mFileDescriptor);
                            // The page count is refreshed only on this reopen path.
                            totalPageCountOfFile = mPdfRenderer.getPageCount();
                        }

                        mCurrentPage = mPdfRenderer.openPage(integer);

                        heightOfPage = mCurrentPage.getHeight();
                        widthOfPage = mCurrentPage.getWidth();

                        // Must follow the size reads above, because it reduces heightOfPage and
                        // widthOfPage in place. Running it before divideBitmapUntilLimit applies
                        // the heap-based cut before the fixed MB limit.
                        calculateNewHeightWidth();


                        // Takes the possibly reduced fields as arguments and writes the final size
                        // back to them, and createBitmap then uses that size.
                        divideBitmapUntilLimit(heightOfPage, widthOfPage);

                        Bitmap bitmap = Bitmap.createBitmap(widthOfPage, heightOfPage, Bitmap.Config.ARGB_8888);
                        // A null clip and transform scale the whole page onto the bitmap. The last
                        // argument 1 is the value of RENDER_MODE_FOR_DISPLAY.
                        mCurrentPage.render(bitmap, null, null, 1);

                        LogUtil.error(TAG, "Observable.range -> map : Got Bitmap ? : " + Boolean.toString(bitmap != null) + " For index : " + integer);

                        return new Pair<>(bitmap, integer);
                    }
                })
                .map(new Function<Pair<Bitmap, Integer>, String>() {
                    @Override
                    public String apply(Pair<Bitmap, Integer> pair) throws Exception {
                        String savedPath;

                        if (pair.first != null) {

                            if(TextUtils.isEmpty(singleFile.getName())){
                                LogUtil.info(TAG, "return");
                                return "";
                            }

                            File fileCreated = fileUtils.createTimestampedFile("png");

                            savedPath = FileUtils.saveBitmap(pair.first, fileCreated.getName(), fileCreated.getParentFile().getAbsolutePath());
                            if (!TextUtils.isEmpty(savedPath)) {
                                // The whole map is persisted after every page, so if rendering
                                // stops midway the saved mapping still covers the pages already
                                // done.
                                mBitmapPathWithPageNo.put(pair.second, savedPath);
                                functionUtils.saveFileMapping(singleFile, mBitmapPathWithPageNo);
                            }

                            // Posted once, when the first page has been saved.
                            if(pair.second == 0)
                                EventBus.getDefault().post(new MessageEvent("RefreshAllFiles"));


                        } else {
                            LogUtil.info(TAG, "return");
                            return "";
                        }
                        LogUtil.error(TAG, "Observable.range -> map : saved path : " + savedPath);
                        return savedPath;
                    }
                })

                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.info(TAG, "done");
                        isAnyPageHasDensityHigherThanScreenDensity();
                    }
                });
    }

    /**
     * Saves a live-rendered page as a timestamped PNG in its own subscription on the computation
     * scheduler, then adds the path to the map and persists the map. Nothing happens for a null
     * bitmap or a nameless file. The caller does not wait for it, so GET_PAGE can report success
     * before the PNG exists.
     */
    private void saveBitmapInDirectory(Bitmap bitmap, File singleFile, int pageNumber){
        if(bitmap == null)
            return;

        if(TextUtils.isEmpty(singleFile.getName())){
            return;
        }

        Single.fromCallable((new Callable<File>() {
            @Override
            public File call() throws Exception {

                File fileCreated = fileUtils.createTimestampedFile("png");
                return fileCreated;

            }
        }))
                .map(new Function<File, String>() {
                    @Override
                    public String apply(File file) throws Exception {
                        String savedPath = FileUtils.saveBitmap(bitmap, file.getName(), file.getParentFile().getAbsolutePath());

                        // A null path becomes an empty string, because RxJava 2 mappers may not
                        // return null and the next step tests isEmpty.
                        if(savedPath == null)
                            savedPath = "";

                        return savedPath;
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        if (!s.isEmpty()) {
                            mBitmapPathWithPageNo.put(pageNumber, s);
                            functionUtils.saveFileMapping(singleFile, mBitmapPathWithPageNo);
                        }

                        return s;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Relies on compositeDisposable from requestData, and it is not
                        // null-checked here.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // An empty path is sent to this observer's own onError only to record it.
                        // Execution continues, so the page-0 refresh event is still posted.
                        if (TextUtils.isEmpty(s))
                            onError(new BaseException("File was not stored on device"));

                        if(pageNumber == 0)
                            EventBus.getDefault().post(new MessageEvent("RefreshAllFiles"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        FabricUtil.recordThrowable(e);
                    }
                });

    }

    /**
     * Renders the page live, starts saving it for later GET_PAGE calls without waiting, and on
     * success stores the page and bitmap in renderedValues before calling back. The subscription
     * is kept in mBitmapRenderer so the next live render can cancel it.
     */
    private void getBitmapFromRenderer(File docSingleFile, int pageNumber, Model.UserActionCallback userActionCallback, ShowPagesModel.ShowPagesUA showPagesUA){
        getBitmapObservableFromRenderer(docSingleFile, pageNumber)
                .map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(Bitmap bitmap) throws Exception {
                        saveBitmapInDirectory(bitmap, docSingleFile, pageNumber);
                        return bitmap;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mBitmapRenderer = d;
                        compositeDisposable.add(mBitmapRenderer);
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        renderedValues = new Pair<Integer, Bitmap>(pageNumber, bitmap);
                        userActionCallback.onActionSuccess(ShowPagesModel.this, showPagesUA);
                    }

                    @Override
                    public void onError(Throwable e) {
                        userActionCallback.onActionError(showPagesUA, e);
                    }
                });


    }

    /**
     * The previous live render is disposed when this Single is built, so only the newest request
     * calls back. The bitmap takes the page's size, or the screen size divided by
     * getInSampleBitmapPower when the feature is on and the page exceeds the screen. Example: a
     * 1080 x 2340 screen and a power of 2 give a 540 x 1170 bitmap, whatever the page's shape.
     */
    private Single<Bitmap> getBitmapObservableFromRenderer(File singleFile, int requestedIndex){

        if(mBitmapRenderer != null && !mBitmapRenderer.isDisposed()){
            mBitmapRenderer.dispose();
        }

        return Single.fromCallable((new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                if (mCurrentPage != null)
                    mCurrentPage.close();

                if (mPdfRenderer == null) {
                    mFileDescriptor = ParcelFileDescriptor.open(singleFile, ParcelFileDescriptor.MODE_READ_ONLY);
                    mPdfRenderer = new PdfRenderer(mFileDescriptor);
                }

                mCurrentPage = mPdfRenderer.openPage(requestedIndex);

                // These locals shadow the fields of the same name, so a live render leaves the
                // sizes used by the full-document render untouched.
                int heightOfPage = mCurrentPage.getHeight();
                int widthOfPage = mCurrentPage.getWidth();
                if(remoteConfig.isFeatureReduceBitmapSizeEnabled()){
                    if((heightOfPage  > screeHeightInPixels || widthOfPage > screenWidthInPixels)) { // current page larger than screen
                        long divideValue = remoteConfig.getInSampleBitmapPower();

                        heightOfPage = (int) (screeHeightInPixels/divideValue);
                        widthOfPage = (int) (screenWidthInPixels/divideValue);
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(widthOfPage, heightOfPage, Bitmap.Config.ARGB_8888);

                mCurrentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                return bitmap;
            }
        }));
    }


    public boolean isAnyPageHasDensityHigherThanScreenDensity() {
        return isAnyPageHasDensityHigherThanScreenDensity;
    }

    public void setAnyPageHasDensityHigherThanScreenDensity(boolean anyPageHasDensityHigherThanScreenDensity) {
        isAnyPageHasDensityHigherThanScreenDensity = anyPageHasDensityHigherThanScreenDensity;
    }

    /**
     * Every case rejects a null Bundle with ArgsRequiredException before starting any work.
     * Success is reported by passing this model, so the caller reads results from the getters.
     */
    @Override
    public void deliverUserAction(ShowPagesUA action, Bundle args, Model.UserActionCallback userActionCallback) {
        switch (action) {

            case INIT_RENDERER: {

                if (args == null) {
                    userActionCallback.onActionError(action, new ArgsRequiredException());
                    return;
                }

                // The document comes in the Bundle under "file" as a Serializable File.
                File singleDocFile = (File) args.getSerializable("file");
                if (singleDocFile == null) {
                    userActionCallback.onActionError(action,
                            new ArgsRequiredException());
                    return;
                }



                // The callable returns either the cached Map or true. Anything it throws goes to
                // onError.
                Observable.fromCallable(() -> deliverUserActionInitRendererLoad(singleDocFile))
                        .map(object -> {
                            if (object instanceof Map<?, ?>) {

                                LogUtil.warning(TAG, "Got cache hit");

                                // On a cache hit the page count comes from the PDF cache string
                                // keyed by the absolute path. If that string is absent or not a
                                // number, mPageCount keeps its previous value.
                                if (CacheManager.getInstance().getPdfCache().hasValue(singleDocFile.getAbsolutePath())) {
                                    try {
                                        LogUtil.info(TAG, "tag");
                                        mPageCount = Integer.parseInt(CacheManager.getInstance().getPdfCache().get(singleDocFile.getAbsolutePath()));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        FabricUtil.recordException(e);
                                    }
                                }

                            } else {
                                LogUtil.error(TAG, "Initializing PDF renderer");
                                if (mPdfRenderer != null) {
                                    mPageCount = mPdfRenderer.getPageCount();
                                    // Stored as a string so the next cache hit can restore the
                                    // count without opening the file.
                                    CacheManager.getInstance().getPdfCache().put(singleDocFile.getAbsolutePath(), Integer.toString(mPageCount));
                                }
                            }
                            return object;
                        })
                        .flatMap(object -> {
                            // A Map passes through as a single item. true is replaced by the
                            // stream of saved page paths, whose completion ends the action.
                            if (object instanceof Map<?, ?>) {
                                return Observable.just(object);
                            } else {
                                // cache miss: render every page and save it
                                return renderPagesSaveIntoCacheReturnPath(singleDocFile);
                            }

                        })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            private boolean successDelivered;

                            @Override
                            public void onSubscribe(Disposable d) {
                                // Null-checked here, so INIT_RENDERER can run before requestData.
                                // Its subscription is then not tracked for cleanUp.
                                if (compositeDisposable != null)
                                    compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(Object object) {
                                // Only a cached Map reaches the callback here, and the page paths
                                // emitted by a full render are ignored. onComplete reports
                                // success only when it was not already reported here.
                                if (object instanceof Map<?, ?>) {
                                    LogUtil.warning(TAG, "doOnNext : updating model; map object received");
                                    // The cached map replaces the one in memory, and GET_PAGE
                                    // reads from it afterwards.
                                    ShowPagesModel.this.mBitmapPathWithPageNo = (Map<Integer, String>) object;
                                    successDelivered = true;
                                    userActionCallback.onActionSuccess(ShowPagesModel.this, action);
                                } else {
                                    LogUtil.error(TAG, "doOnNext : map object not received");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.errorWithThrowable(TAG, "Error", e);
                                userActionCallback.onActionError(action, e);
                            }

                            @Override
                            public void onComplete() {
                                LogUtil.error(TAG, "doOnComplete : updating model ");
                                if (!successDelivered)
                                    userActionCallback.onActionSuccess(ShowPagesModel.this, action);
                            }
                        });

                break;
            }

            case GET_PAGE: {
                if (args == null) {
                    userActionCallback.onActionError(action, new ArgsRequiredException());
                    return;
                }

                // The file is not null-checked here. It is only used on the live-render fallback.
                File singleDocFile = (File) args.getSerializable("file");

                // getInt returns 0 when "index" is missing, so such a request asks for the first
                // page.
                int pageNumber = args.getInt("index");


                getBitmapFileFromLocallySaved(singleDocFile, pageNumber)
                .map(new Function<File, Bitmap>() {
                    @Override
                    public Bitmap apply(File file) throws Exception {
                        // A missing PNG raises FileNotFoundException, which is not
                        // FileNotAvailableException, so it reaches onActionError instead of the
                        // live-render fallback. If decoding fails, decodeStream returns null,
                        // which RxJava 2 turns into a NullPointerException error.
                        InputStream inputStream = mAppContext.getContentResolver().openInputStream(Uri.fromFile(file));
                        try {
                            return BitmapFactory.decodeStream(inputStream);
                        } finally {
                            IOUtils.closeQuietly(inputStream);
                        }
                    }
                })

                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // A bitmap decoded from a saved PNG is delivered the same way as a live
                        // render.
                        renderedValues = new Pair<Integer, Bitmap>(pageNumber, bitmap);
                        userActionCallback.onActionSuccess(ShowPagesModel.this, action);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // page not saved locally yet: render it from the PDF
                        if (e instanceof FileNotAvailableException) {

                            getBitmapFromRenderer(singleDocFile, pageNumber, userActionCallback, action);

                        } else {
                            userActionCallback.onActionError(action, e);
                        }
                    }
                });


                break;
            }

            case SAVE_DOCUMENT_AS_PDF: {
                if (args == null) {
                    userActionCallback.onActionError(action, new ArgsRequiredException());
                    return;
                }

                // A missing "index" reads as 0 and passes the check below. Only a negative value
                // is rejected.
                int index = args.getInt("index");
                File docFile = (File) args.getSerializable("file");
                if (docFile == null || index < 0) {
                    userActionCallback.onActionError(action, new ArgsRequiredException());
                    return;
                }

                // buildPdf already runs on a new thread and delivers on the main thread, so no
                // scheduler is added here.
                buildPdf(docFile)
                        .subscribe(new SingleObserver<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                userActionCallback.onActionSuccess(ShowPagesModel.this, action);
                            }

                            @Override
                            public void onError(Throwable e) {
                                userActionCallback.onActionError(action, e);
                            }
                        });
                break;
            }
        }
    }

    public int getPageCount() {
        return mPageCount;
    }

    /**
     * The cache copy made when the original could not be opened, or null if no retry copy was
     * made. After a failed retry, the file it names may have been deleted.
     */
    public File getCachedFileCreatedInCaseOfIOException() {
        return copiedFileInCache;
    }

    /**
     * Re-runs injection and creates a new CompositeDisposable each time GET_INITIAL_DATA is
     * requested, then reports the model as loaded. A null query gets no callback.
     */
    @Override
    public void requestData(ShowPagesModel.ShowPagesQuery query, Model.DataQueryCallback dataQueryCallback) {
        if (query == ShowPagesQuery.GET_INITIAL_DATA) {
            ConverterApplication.getAppComponent().injectShowPagesModel(this);
            compositeDisposable = new CompositeDisposable();
            dataQueryCallback.onDataLoaded(ShowPagesModel.this, query);
        }
    }

    /**
     * Null until a GET_PAGE succeeds.
     */
    public Pair<Integer, Bitmap> getRenderedValues() {
        return renderedValues;
    }

    /**
     * Copies the raw bytes of the given document to the path from FileUtils.getPdfFile. An
     * existing target is not written; it raises FileAlreadyExistsException instead. Any
     * IOException during the copy is recorded and becomes FileNotAvailableException.
     */
    private Single<Boolean> buildPdf(File file) {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                File pdfFileDir = FileUtils.getPdfFile(file);
                if (file == null || pdfFileDir == null)
                    throw new NoDataException();

                if (pdfFileDir.exists()) {
                    throw new FileAlreadyExistsException();
                } else {

                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        in = new FileInputStream(file);
                        // false opens the target for overwriting rather than appending. After the
                        // exists check, a new file is created here.
                        out = new FileOutputStream(pdfFileDir, false);

                        // Transfer bytes from in to out
                        byte[] buf = new byte[1024];
                        int len;
                        // read returns -1 at end of stream and 0 only for a zero-length buffer, so
                        // testing > 0 ends the copy at the end of input.
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                        in.close();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        FabricUtil.recordException(e);
                        throw new FileNotAvailableException();
                    } finally {
                        IOUtils.closeQuietly(in);
                        IOUtils.closeQuietly(out);
                    }

                    return true;
                }
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
