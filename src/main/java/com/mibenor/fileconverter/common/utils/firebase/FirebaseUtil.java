/*
 * Keeps JSON configuration files in Prefs up to date with copies held in Firebase Storage.
 * downloadFile compares the app-side and server-side version numbers for a Prefs key. Only when
 * they differ does it build a storage reference and start an asynchronous download to a temporary
 * file. When the download completes, the file is read into a single string, saved under that key,
 * and the app-side version is set to the server version. A key-specific follow-up step then runs.
 */
package com.mibenor.fileconverter.common.utils.firebase;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.zentedor.MoreAppsUtils;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class FirebaseUtil {
    public static final String TAG = FirebaseUtil.class.getCanonicalName();
    public boolean configLoaded;
    public String storageBucket;
    public String storageFolder;

    @Inject
    SupportedFilesUtils supportedFilesUtils;
    @Inject
    MoreAppsUtils moreAppsUtils;
    @Inject
    RemoteConfig remoteConfig;
    @Inject
    Prefs prefs;

    public FirebaseUtil() {
        ConverterApplication.getAppComponent().injectFirebaseUtil(this);
        configLoaded = false;
        // The bucket and folder are read once here. Later RemoteConfig changes do not affect an
        // existing instance.
        storageBucket = remoteConfig.getFirebasePrimaryStorageURL();
        storageFolder = remoteConfig.getFolderNameAppSetupRelease();
    }


   public void downloadFile(String fileNamePrefs, String filenameFirebase) {
        LogUtil.info(TAG, "getJsonFileFromServer : filename:" + fileNamePrefs);

       // Logs an analytics event such as "FileVerDifadUnitYes" or "FileVerDifadUnitNo".
       boolean isFileVerDifferent = isFileVersionDifferent(fileNamePrefs);
       if (isFileVerDifferent){
           LogAnalyticsEvents.logFrUtil("FileVerDif" + fileNamePrefs + "Yes");
       } else {
           LogAnalyticsEvents.logFrUtil("FileVerDif" + fileNamePrefs + "No");
       }

       if(!isFileVerDifferent) {
            LogUtil.info(TAG, "return");
            return;
        }

       StorageReference storageRef = getStorageReference(filenameFirebase);

       // Returns right after starting the download. The Prefs update happens later, in the
       // completion listener.
       downloadToTempFile(storageRef, fileNamePrefs);

        LogUtil.info(TAG, "end");
    }

    public final void downloadToTempFile(StorageReference storageRef, String fileNamePrefs) {
        try {
            // File.createTempFile needs a prefix of at least three characters, so fileNamePrefs
            // must have that length. A shorter prefix throws IllegalArgumentException, which the
            // IOException handler below does not catch.
            final File file = File.createTempFile(fileNamePrefs, "json");

            StorageTask<FileDownloadTask.TaskSnapshot> task = storageRef.getFile(file);

            // Runs on both success and failure. The failure listener also fires on failure, so a
            // failed download reaches both.
            task.addOnCompleteListener(new OnCompleteListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onComplete(Task<FileDownloadTask.TaskSnapshot> task) {
                    if (task.isSuccessful() && task.isComplete()) {
                        String jsonString;

                        //converting json to string
                        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
                            StringBuilder sb = new StringBuilder();
                            String line;
                            // readLine drops line breaks, and the lines are joined with nothing
                            // between them. A file holding "{" and "\"a\":1}" on two lines
                            // therefore becomes "{\"a\":1}".
                            while ((line = br.readLine()) != null) {
                                sb.append(line);
                            }

                            jsonString = sb.toString();

                            // An empty file is not stored, and the app version stays unchanged, so
                            // the versions still differ and the next downloadFile call downloads
                            // again.
                            if (!TextUtils.isEmpty(jsonString)) {
                                LogUtil.info(TAG, fileNamePrefs + " : Value from server : " + jsonString);
                                updatePrefsForKey(fileNamePrefs, jsonString);
                            }

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        } finally {
                            // Deletes the temporary file after reading, including when reading
                            // throws.
                            file.delete();
                        }
                    } else {
                        // Failed or incomplete tasks also remove the temporary file.
                        file.delete();
                        FabricUtil.log("ActionRequired FirebaseUtil : onComplete  : task not success");
                    }
                }
            });

            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception taskSnapshot) {
                    LogUtil.info("tag","error");
                    FabricUtil.log("ActionRequired FirebaseUtil : onFailure : task not success");
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            FabricUtil.recordException(e);
        }
    }

    public final StorageReference getStorageReference(String filenameFirebase) {
        LogUtil.info(TAG, "ReferenceName :" + filenameFirebase );
        // Resolves bucket/folder/filename. For example, folder "f" and file "x.json" give
        // bucket/f/x.json.
        StorageReference sr = FirebaseStorage.getInstance().getReferenceFromUrl(storageBucket)
                .child(storageFolder)
                .child(filenameFirebase);

        LogUtil.info(TAG, "ReferenceName :" + filenameFirebase );
        return sr;
    }

    public final boolean isFileVersionDifferent(String fileNamePrefs) {
        int appVer = prefs.getVersionAppFile(fileNamePrefs);
        int serverVer = prefs.getVersionServerFile(fileNamePrefs);

        // Any inequality counts, so a server version that is lower than the app version also
        // triggers a download. For example, app 3 and server 4 gives true, and so does app 5 with
        // server 4.
        return appVer != serverVer;
    }

    /**
     * Copying the server version into the app version makes isFileVersionDifferent return false
     * for this key until the server version changes again.
     */
    public final void updatePrefsForKey(String fileNamePrefs, String jsonString) {
        prefs.saveFileJsonFromServer(fileNamePrefs, jsonString);
        prefs.saveVersionAppFile(fileNamePrefs, prefs.getVersionServerFile(fileNamePrefs));

        LogAnalyticsEvents.logFrUtil("FileUpdated" + fileNamePrefs);
        if (fileNamePrefs == "otherApps") {

            moreAppsUtils.setObjectsToNull();

        } else if (fileNamePrefs == "adUnit") {
            prefs.setAdunitFileRefreshed(true);
        } else if (fileNamePrefs == "supportedFiles") {
            // sup ext json received from the server
            LogUtil.infoIfEnabled("drawableResourceName", "sup ext json from server:" + jsonString,false);

            // Cached models are cleared before the updated flag is set and subscribers are
            // notified, so anything reacting to the event builds from the new JSON.
            supportedFilesUtils.clearAllModels();
            prefs.setJsonSupFilesUpdated(true);

            EventBus.getDefault()
                    .post(new MessageEvent ("updatedSupportedFilesExt"));

        } else if (fileNamePrefs == "inAppProductJson") {
            // nothing more to do for this file

        } else if (fileNamePrefs == "cameraRawExtJson") {
            // nothing more to do for this file

        } else if (fileNamePrefs == "sourceCodeExtJson") {
            // Like the supported-files case, this sets a Prefs flag and posts an EventBus message
            // so subscribers can reload.
            prefs.setBooleanValue("isJsonSourceCodeExtUpdated",true);

            EventBus.getDefault()
                    .post(new MessageEvent ("updatedSourceCodeExt"));
        }
    }


}
