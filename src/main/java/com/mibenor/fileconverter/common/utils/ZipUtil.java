/*
 * Zips a list of files on a background thread and passes the archive to the share flow, showing a
 * progress dialog while the zip is made. showShareOptions stores the activity and files, then
 * offers a plain share or a compressed one. shareSelectedFiles names the archive after a single
 * file, or asks for a name through showFolderNameDialog, which repeats via checkFolderNameAndZip
 * until the name is free. The observer from createShareObserver receives createZipFile's result on
 * the main thread, and release clears the shared fields.
 */
package com.mibenor.fileconverter.common.utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.utils.ShareUtil;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.inject.Inject;

public class ZipUtil {

    public static String TAG = ZipUtil.class.getSimpleName();
    /**
     * Set by the injectZipUtil call in the constructor; the dialog, toast, progress and share
     * steps below all dereference these.
     */
    @Inject
    Resources resources;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    DialogUtils dialogUtils;
    @Inject
    ShareUtil shareUtil;
    /**
     * Raw list expected to hold File objects; set by showShareOptions and read by
     * shareSelectedFiles, which casts its elements to File.
     */
    public List files;
    /**
     * Set by showShareOptions; the share observer uses it to show the progress dialog and as the
     * host for sharing.
     */
    public BaseActivity activity;
    public ProgressDialog progressDialog;
    /**
     * Captured in onSubscribe so release can cancel a zip that is still running.
     */
    public Disposable disposable;

    public ZipUtil() {
        ConverterApplication.getAppComponent().injectZipUtil(this);
    }

    /**
     * Nothing runs until subscribe: fromCallable defers createZipFile, subscribeOn starts a new
     * thread for each subscription, and observeOn moves the result to the main thread so the
     * observer can touch dialogs.
     */
    public Single zipInBackground(String folderName, List fileList) {
        return Single.fromCallable(() -> zipFiles(folderName, fileList))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Drops references to the activity, dialog and list, then disposes an unfinished subscription
     * so its result is not delivered; when nothing was subscribed, disposable is null and only the
     * fields are cleared.
     */
    public void release() {
        activity = null;
        progressDialog = null;
        files = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Each call returns a new observer bound to this instance's fields, so activity must already
     * be set when it subscribes.
     */
    public final SingleObserver createShareObserver() {
        return new SingleObserver<File>() {

            @Override
            public void onSubscribe(Disposable d) {
                LogUtil.info(TAG, "onSubscribe");
                // Runs when subscribe is called, before zipping starts, so the handle and progress
                // dialog exist before any result arrives.
                disposable = d;
                progressDialog = functionUtils.showProgressDialog(activity, resources.getString(R.string.plsWaitCreatingZip), true);
            }

            @Override
            public void onSuccess(File destFile) {
                LogUtil.info(TAG, "onSuccess");
                // Logged before the null check, so it also counts runs that end in the error path.
                LogAnalyticsEvents.logZipShare("CompressShare");
                functionUtils.dismissProgress(progressDialog);
                // A null file means createZipFile did not produce a complete archive, for example
                // because the zip folder could not be made or an input could not be read. It goes
                // through the same error path as a thrown exception.
                if (destFile != null) {
                    List files = new ArrayList<>();
                    files.add(destFile);
                    shareUtil.shareFiles(files, activity, null);
                } else {
                    handleError(new Exception("MyPdfFragment : onSuccess : destination file is null"));
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.info(TAG, "onError");
                handleError(e);
            }
        };
    }

    /**
     * Shared by onError and the null-file branch: closes the progress dialog, reports the
     * throwable, then shows the failure toast.
     */
    public final void handleError(Throwable e) {
        functionUtils.dismissProgress(progressDialog);
        FabricUtil.recordThrowable(e);
        functionUtils.showToastResId(R.string.failedToShareFile);
    }

    public final File zipFiles(String folderName, List fileList) {
        return createZipFile(folderName, fileList);
    }

    /**
     * Checks for NAME.zip in the zip folder; entering docs when docs.zip exists shows a toast and
     * reopens the dialog with the same list and observer, so the user is asked again until a free
     * name is given.
     */
    public final void checkFolderNameAndZip(EditText edtFolderName, List fileList, SingleObserver observer, BaseActivity activity) {
        String fileName = edtFolderName.getText().toString();

        File zipFile = new File(FileUtils.ZIP_FILES_INT_STORAGE_FOLDER + fileName + ".zip");
        if (zipFile.exists()) {
            LogAnalyticsEvents.logZipShare("ToastFolderSameNameExist");
            functionUtils.showToastResId(R.string.folderSameName);
            showFolderNameDialog(fileList, observer, activity);
        } else {
            zipInBackground(fileName, fileList).subscribe(observer);
        }
    }

    public void showFolderNameDialog(List fileList, SingleObserver observer, BaseActivity activity) {
        View view = View.inflate(ConverterApplication.getInstance(), R.layout.layout_dialog_zip, null);
        EditText edtInput = view.findViewById(R.id.edt_input);
        LogAnalyticsEvents.logZip("DialogEnterFolNameShown");
        // The create button reruns the name check with the same observer; cancel has no action, so
        // no zipping starts.
        dialogUtils.showCustomViewDialog(activity, resources.getString(R.string.createFolder),
                0, view, resources.getString(R.string.create), () -> {
                    checkFolderNameAndZip(edtInput, fileList, observer, activity);
                }, resources.getString(R.string.cancel), null);

    }

    public void showShareOptions(final BaseActivity activity, final List files) {

        // A null list counts as zero selected files, the same as an empty one.
        int selected = 0;
        if (files != null) {
            selected = files.size();
        }

        if (selected == 0) {
            dialogUtils.showMessageDialog(new WeakReference<>(activity), R.string.noFileSelectedTitle,
                    R.string.noFileSelectedMsg);
            LogAnalyticsEvents.logSaveToExtStorage("DialogNoFileSelected");
        } else {
            // Stored only on this branch; shareSelectedFiles and the share observer read these
            // fields later.
            this.activity = activity;
            this.files = files;
            String[] opts = resources.getStringArray(R.array.share_option);
            dialogUtils.showItemsDialog(activity, resources.getString(R.string.options),
                    opts, new DialogUtils.IDialogItemClicked() {
                        @Override
                        public void onItemClicked(DialogInterface dialog, int which) {
                            // Option 0 shares the files as they are; any other option zips them
                            // first.
                            if (which == 0) {
                                LogAnalyticsEvents.logZipShare("NoCompress");
                                shareUtil.shareFiles(files, activity, null);
                            } else {
                                shareSelectedFiles();
                            }
                        }
                    });
        }
    }

    /**
     * Writes fileName.zip into the zip folder, overwriting a file of that name, with one entry per
     * input named by its file name only. Returns the archive, or null when the folder cannot be
     * made or any step throws; two inputs such as a/x.pdf and b/x.pdf make putNextEntry throw, so
     * the partial archive is deleted.
     */
    public final File createZipFile(String fileName, List files) {

        File fileZip = null;

        BufferedInputStream bufferedInputStream = null;
        FileOutputStream dest = null;
        ZipOutputStream out = null;

        try {
            //create dir of zipFile
            File root = new File(FileUtils.ZIP_FILES_INT_STORAGE_FOLDER);

            boolean dirExist = root.exists();

            if (!dirExist) {
                dirExist = root.mkdirs();
            }
            if (!dirExist) {
                // fileZip is still null here, so the method returns null without writing anything.
                FabricUtil.log("ZipUtil : zip root folder not exist/created");
            } else {
                String outputFileName = fileName + ".zip";
                // Assigned before the stream opens so the catch block can delete a half-written
                // archive.
                fileZip = new File(root.getAbsolutePath() + File.separator + outputFileName);
                //create zip file output stream
                dest = new FileOutputStream(root.getAbsolutePath() + File.separator + outputFileName);
                out = new ZipOutputStream(new BufferedOutputStream(dest));
                byte[] data = new byte[4096];
                // Elements are cast to File; anything else throws ClassCastException and ends in
                // the catch block.
                for (File file : (List<File>) files) {
                    LogUtil.info("Compress", "Adding: " + file.getAbsolutePath());
                    FileInputStream fi = new FileInputStream(file);
                    bufferedInputStream = new BufferedInputStream(fi, 4096);

                    //get the zip entry from file so that we have relative path in zip
                    ZipEntry entry = new ZipEntry(file.getName());
                    out.putNextEntry(entry);

                    int count;
                    while ((count = bufferedInputStream.read(data, 0, 4096)) != -1) {
                        out.write(data, 0, count);
                    }
                    bufferedInputStream.close();
                }
                // Closing writes the zip's central directory and closes the file stream; the
                // archive is not readable without it.
                out.close();
            }
        } catch (Exception e) {
            FabricUtil.recordException(e);

            // Close failures are caught separately so the partial file is still deleted.
            try {
                if (bufferedInputStream != null)
                    bufferedInputStream.close();
                if (out != null)
                    out.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                FabricUtil.recordException(ex);
            }

            // A partial archive is not a readable zip, so it is removed and no file is returned.
            if (fileZip != null) {
                fileZip.delete();
                fileZip = null;
            }

            e.printStackTrace();
        }

        LogUtil.info(TAG, "end");

        return fileZip;
    }

    public final void shareSelectedFiles() {
        // Needs files set by showShareOptions. One file names the archive after itself minus the
        // last extension: report.pdf gives report.zip, and a name with no dot is used whole. No
        // existing-name check runs here, so an older zip of that name is overwritten.
        if (files.size() == 1) {
            String fileName = ((File) files.get(0)).getName();
            int idx = fileName.lastIndexOf(".");
            if (idx == -1) {
                idx = fileName.length();
            }
            String folderName = fileName.substring(0, idx);
            LogUtil.info(TAG, "Folder name:" + fileName);
            zipInBackground(folderName, files).subscribe(createShareObserver());
        } else {
            LogAnalyticsEvents.logZipShare("CompressShare");
            showFolderNameDialog(files, createShareObserver(), activity);
        }
    }

    /**
     * Zips the direct children of folder under its name minus the last extension; listFiles gives
     * null when folder is not a readable directory, leaving an empty list, and a child that is a
     * directory cannot be opened by FileInputStream, so the zip fails and ends in handleError.
     */
    public void shareFolder(File folder) {

        String folderNameWithExt = folder.getName();
        int idx = folderNameWithExt.lastIndexOf(".");
        if (idx == -1) {
            idx = folderNameWithExt.length();
        }
        String folderName = folderNameWithExt.substring(0, idx);
        LogUtil.info(TAG, "Folder name:" + folderNameWithExt);

        File[] filesOfFolder = folder.listFiles();

        List files = new ArrayList();
        if (filesOfFolder != null) {
            for (File file : filesOfFolder) {
                files.add(file);
            }
        }

        zipInBackground(folderName, files).subscribe(createShareObserver());

    }
}
