/*
 * Fetches a rendered EPS page image over Volley, stores it as a local PNG, and answers later
 * lookups from the map that CacheManager's recent cache keeps from a source file's absolute path
 * to that PNG's path. parseFileParams turns viewer JSON into a FileParamJSONObject. loadEpsImage
 * passes that object's url (an "id" value) to an ImageRequest, and the decoded bitmap goes through
 * saveBitmapToCacheFile and saveBitmapToCache. Those write the bitmap on a background task and
 * record the mapping that isFileCached, isPathCached and getCachedFile read. checkFileInFirebase
 * separately asks Firebase Storage for a download URL of a file with the same name. The
 * constructor sets the injected fields before any method can use them.
 */
package com.mibenor.fileconverter.eps;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.cache.CacheManager;
import com.mibenor.fileconverter.common.interfaces.IBitmapSavedInCacheListener;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.Utility;
import com.mibenor.fileconverter.eps.tasks.AppTask;
import com.mibenor.fileconverter.eps.tasks.Invoker;

import java.io.File;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class EpsUtils {

    /**
     * Default Volley tag for requests queued with a null or empty tag.
     */
    public static final String TAG = "EpsUtils";

    /**
     * Static and mutable, so a change affects every instance; it is the middle folder of the
     * Storage path that checkFileInFirebase looks up.
     */
    public static String releaseFolder = "releaseFiles";
    /**
     * Sent as the w query parameter of each page image request that loadEpsImage builds.
     */
    public static int maxWidth = 1024;

    @Inject
    Prefs prefs;

    @Inject FileUtils fileUtils;

    @Inject RemoteConfig remoteConfig;

    /**
     * Created on first use by getRequestQueue; read it through that method so it is never null.
     */
    public RequestQueue requestQueue;

    public EpsUtils() {
        // Fills prefs, fileUtils and remoteConfig, which buildProxyUrl, saveBitmapToCache and
        // checkFileInFirebase read, so this must run before any of those calls.
        ConverterApplication.getAppComponent().injectEpsUtils(this);
    }

    public <T> void addToQueue(Request<T> req, String tag) {

        // A null or empty tag falls back to TAG, so every queued request carries a tag that
        // RequestQueue.cancelAll can match.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }



    /**
     * Returns a File for the cached PNG recorded under this file's absolute path, or null when the
     * recent cache has no entry; unlike isPathCached, it does not check that the cached file still
     * exists.
     */
    public File getCachedFile(File file){

        String oldFilePath = file.getAbsolutePath();
        if(!TextUtils.isEmpty(oldFilePath)) {
            String newFilePath = CacheManager.getInstance().getRecentCache().get(oldFilePath);
            if(!TextUtils.isEmpty(newFilePath)) {
                return new File(newFilePath);
            }
        } else return null;
        return null;
    }

    public void loadEpsImage(int pageCount, final File file, FileParamJSONObject fileParamJSONObject,
                             final IBitmapStatusListener statusListener) {

        String fileName = null;

        // fileName stays null unless the params carry a non-empty url, which is the page id that
        // parseFileParams read from an "id" query value.
        if(fileParamJSONObject != null && !TextUtils.isEmpty(fileParamJSONObject.getUrl())){

            fileName = fileParamJSONObject.getUrl();
            int pages = fileParamJSONObject.getPageCount();
            LogUtil.info(TAG, "value");
        }


        // The page number sent is the pageCount argument, not the count read from the params, and
        // the width is the shared maxWidth; for example, id X and page 2 give the path
        // img?id=X&page=2&w=1024&webp=true.
        ImageRequest imgRequest = new ImageRequest(fileName, pageCount, maxWidth, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {

                if(bitmap != null){

                    // The bitmap is cached under the source file's absolute path, and
                    // statusListener.onSuccess fires only after the PNG is written and the mapping
                    // recorded.
                    saveBitmapToCacheFile(bitmap, file, new IBitmapSavedInCacheListener() {
                        @Override public void onSaved(String destinationPath) {
                            statusListener.onSuccess();
                        }

                        @Override public void onSaveFailed(Exception e) {
                            // A failed save is reported as an error with no VolleyError, the same
                            // as a null bitmap; network failures pass their VolleyError through
                            // instead.
                            statusListener.onError(null);
                        }
                    });
                } else statusListener.onError(null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                statusListener.onError(error);
            }
        });

        // The shared "getEps" tag lets all page image requests be cancelled together.
        addToQueue(imgRequest, "getEps");
    }
    /**
     * Later keys override earlier ones: url comes from "img", then from "biUrl" if it starts with
     * img or gpaper; pdfUri comes from "pdf", then from "gpUrl" with &print=true removed, and only
     * values starting with http are used; page count comes from "pages", then "numPages". For
     * example, {"img":"img?id=A","biUrl":"gpaper?id=B"} gives url B.
     */
    public FileParamJSONObject parseFileParams(JSONObject eps) {

        FileParamJSONObject fileParamJSONObject = new FileParamJSONObject();

        try {
            if (eps.has("img")) {
                fileParamJSONObject.setUrl(Uri.parse(eps.getString("img")).getQueryParameter("id"));
            }
            if (eps.has("biUrl")) {
                String str = eps.getString("biUrl");
                if (str.startsWith("img") || str.startsWith("gpaper")) {
                    fileParamJSONObject.setUrl(Uri.parse(str).getQueryParameter("id"));
                }
            }
            if (eps.has("pdf")) {
                String str = eps.getString("pdf");
                if (str.startsWith("http")) {
                    fileParamJSONObject.setPdfUri(Uri.parse(str));
                }
            }
            if (eps.has("gpUrl")) {
                String str = eps.getString("gpUrl");
                if (str.startsWith("http")) {
                    fileParamJSONObject.setPdfUri(Uri.parse(str.replace("&print=true", "")));
                }
            }
            if (eps.has("pages")) {
                fileParamJSONObject.setPageCount(eps.getInt("pages"));
            }
            if (eps.has("numPages")) {
                fileParamJSONObject.setPageCount(eps.getInt("numPages"));
            }
            if (eps.has("maxPageWidth")) {
                fileParamJSONObject.setMaxPageWidth(eps.getInt("maxPageWidth"));
            }
        } catch (JSONException exception) {
            // A JSONException, such as a non-numeric "pages", stops parsing at that key; fields
            // already set stay, and the exception is reported, stored on the result, and the
            // result is still returned.
            exception.printStackTrace();
            FabricUtil.recordException(exception);
            fileParamJSONObject.setError(exception);
        }
        return fileParamJSONObject;
    }

    /**
     * Synchronized so that concurrent first calls create only one queue, which is bound to the
     * application context rather than to any activity.
     */
    public synchronized RequestQueue getRequestQueue() {

        if(requestQueue == null){
            requestQueue = Volley.newRequestQueue(ConverterApplication.getInstance());
        }
        return requestQueue;
    }
    /**
     * Uri.encode escapes the whole URI, including : and /, so it becomes a single component
     * between the prefix and suffix from prefs; for example, a space becomes %20 and / becomes
     * %2F.
     */
    public String buildProxyUrl(Uri uri) {

        String proxyUrl = null;
        proxyUrl = prefs.getNgViewerUrlPrefix() + Uri.encode(uri.toString()) + prefs.getNgViewerUrlSuffix();
        return proxyUrl;
    }

    public boolean isFileCached(File file) {

        if(file == null)
            return false;

        return isPathCached(file.getAbsolutePath());
    }

    /**
     * True only when the recent cache maps srcPath to a non-empty path and that file still exists
     * on disk; null or empty input gives false.
     */
    public boolean isPathCached(String srcPath) {

        if(!TextUtils.isEmpty(srcPath)){
            String destinationPath = CacheManager.getInstance().getRecentCache().get(srcPath);
            if(!TextUtils.isEmpty(destinationPath)){
                File fileDest = new File(destinationPath);
                return fileDest.exists();
            }
        }
        return false;
    }


    /**
     * Looks up <remote-config parent folder>/releaseFiles/<last path segment of the file> in
     * Firebase Storage and reports through the listener; a null file is reported at once through
     * onError.
     */
    public void checkFileInFirebase(File file, final FirebaseFileCheckListener fileCheckListener) {

        if(file == null) {
            fileCheckListener.onError(new Exception("File object is null"));
            return;
        }

        StorageReference storageReference = null;

        String name = Uri.fromFile(file).getLastPathSegment();

        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference mainReference = storage.getReference();

        String fileExtension = Utility.getFileExtension(file.getName());

        // The reference is built only when Utility.getFileExtension returns non-null for the name;
        // otherwise the check ends in onError(null) after onCheckStarted.
        if(fileExtension != null){

            storageReference = mainReference.child(remoteConfig.getFirebaseEpsFileUploadParentFolderName())
                    .child(releaseFolder)
                    .child(name);
        }

        if(fileCheckListener != null){
            // onCheckStarted comes before the asynchronous result, or before the null-reference
            // error below.
            fileCheckListener.onCheckStarted();
        }

        if(storageReference != null){

            // getDownloadUrl fails when no object exists at the path, so a file that is not there
            // arrives through onFailure as onError with the Storage exception.
            storageReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {
                    LogUtil.info("tag", uri.getAuthority());
                    if(fileCheckListener != null)
                        fileCheckListener.onFileFound(uri);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    LogUtil.info("tag", "not present");
                    fileCheckListener.onError(exception);
                }
            });

        } else {

            FabricUtil.log("EpsUtils.class : isFilePresentInFirebase() : storage reference is null ");
            fileCheckListener.onError(null);
        }
    }

    public void saveBitmapToCacheFile(Bitmap bitmap, File destination,
                                      IBitmapSavedInCacheListener listener){

        // A null destination is only logged, and the method returns without calling the listener.
        if(destination == null) {
            FabricUtil.log("FunctionUtils: saveBitmapInCacheDirectory : file is null");
            return;
        }
        saveBitmapToCache(bitmap, destination.getAbsolutePath(), listener);
    }

    public void saveBitmapToCache(Bitmap bitmap, final String path, final IBitmapSavedInCacheListener listener){


        // A null bitmap is only logged, and the listener is never called.
        if (bitmap == null) {
            FabricUtil.log("FunctionUtils: saveBitmapInCacheDirectory : bitmap is null");
            return;
        }

        Invoker.startTask(new AppTask<Void, String>() {

            @Override
            public String doInBackground(Object... Void) {

                String destinationPath = null;
                // The timestamped file only supplies the cache directory; the PNG is written there
                // under the source file's name.
                File src = fileUtils.createTimestampedFile("png");

                if (src == null)
                    throw new NullPointerException("Destination file is null");

                LogUtil.debug(EpsUtils.class.getSimpleName(), "Destination file  " + src);

                String srcName = new File(path).getName();

                destinationPath = FileUtils.saveBitmap(bitmap, srcName, src.getParentFile().getAbsolutePath());

                if (!TextUtils.isEmpty(destinationPath)) {

                    LogUtil.debug(TAG, "Path stored : " + destinationPath);
                    // Recording the original path against the saved path is what lets isPathCached
                    // and getCachedFile find this PNG later.
                    CacheManager.getInstance().getRecentCache().put(path, destinationPath);
                    return destinationPath;
                }
                // An empty path from saveBitmap yields null, which onPostExecute reports as a
                // failed save.
                return null;
            }

            @Override
            public boolean onError(Exception e) {
                FabricUtil.recordException(e);
                listener.onSaveFailed(e);
                return super.onError(e);
            }

            @Override
            public void onPostExecute(String s) {

                if (s != null) {
                    listener.onSaved(s);
                } else {
                    listener.onSaveFailed(new Exception("Bitmap was not saved to cache"));
                }
            }
        }, null);
    }
}
