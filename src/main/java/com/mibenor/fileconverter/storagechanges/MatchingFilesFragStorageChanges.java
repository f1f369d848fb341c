/*
 * Runs the list screen of a matching-files fragment, where the user picks documents through the
 * system document chooser. initialize must run first: it injects dependencies, finds the views,
 * builds the grid recycler and the extension and MIME lists, and sets up the add button. A picked
 * Uri goes to handleSelectedUri, which checks its extension and MIME type and copies the file on
 * an IO thread. Then onFileSaved or onFileSaveFailed runs on the main thread and reloads the
 * stored document records. loadAppDocRecords fills the shared appDocRecords list from the
 * database, and refreshFileList shows either the grid or the empty view, then may show an
 * interstitial ad.
 */
package com.mibenor.fileconverter.storagechanges;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.errors.FileException;
import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfigUtil;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.SearchUtil;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.dbroom.DbOperations;
import com.mibenor.fileconverter.dbroom.IDbAppDocOpListener;
import com.mibenor.fileconverter.fragments.MatchingFilesFragment;
import com.mibenor.fileconverter.utils.ConditionsCheckUtils;
import com.mibenor.fileconverter.widget.AppRecycler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MatchingFilesFragStorageChanges {

    public static final String TAG = MatchingFilesFragStorageChanges.class.getName();
    public final String instanceId = "576McZ8ZPb4";
    public TextView addFilesText;
    public ImageView dogImage;
    public LinearLayout addFilesLayout;
    public View rootView;
    @Inject
    DialogUtils dialogUtils;
    @Inject
    StorageChangesUtil storageChangesUtil;
    public MatchingFilesFragment fragment;
    @Inject
    Resources resources;
    @Inject
    Prefs prefs;
    @Inject
    ConverterApplication converterApplication;
    /**
     * Extensions from supportedFilesUtils, filled in initialize and matched with contains in
     * handleSelectedUri.
     */
    public List supportedFileTypes;
    public MatchingFilesAppDocGridRecycler gridRecycler;
    /**
     * Built by initMimeTypes and matched by equality against the MIME-derived value in
     * handleSelectedUri.
     */
    public List allowedMimeTypes;
    public LinearLayout noFilesLayout;
    @Inject
    SupportedFilesUtils supportedFilesUtils;
    /**
     * One list, cleared and refilled on each load, then passed to the grid recycler and the search
     * setup.
     */
    public List appDocRecords;
    public BaseActivity activity;
    public SupportedFilesModel supportedFilesModel;
    public FloatingActionButton addFab;
    public String sourceType;
    public ConditionsCheckUtils conditionsCheckUtils;
    /**
     * Set once in initialize from sourceType; it decides which branch validateFileSize takes.
     */
    public boolean isCopyMode;
    @Inject
    DbOperations dbOperations;
    @Inject
    FunctionUtils functionUtils;

    /**
     * Every other method reads fields set here, so this must be called first. Injection comes
     * first because functionUtils is used a few lines below. noFilesLayout is copied from the
     * fragment, so the fragment must already have set it.
     */
    public void initialize(View rootView, MatchingFilesFragment fragment, BaseActivity activity,
                           FloatingActionButton addFab, String sourceType
            , SupportedFilesModel supportedFilesModel) {
        ConverterApplication.getAppComponent().injectMatchingFilesFragStorageChanges(this);
        this.rootView = rootView;
        this.fragment = fragment;
        this.activity = activity;
        this.noFilesLayout = fragment.noMatchingFileLayout;
        this.addFab = addFab;
        this.sourceType = sourceType;
        this.supportedFilesModel = supportedFilesModel;
        this.isCopyMode = functionUtils.isCopySourceType(sourceType);
        addFilesText = (TextView) this.rootView.findViewById(R.id.txt_add_files);
        dogImage = (ImageView) this.rootView.findViewById(R.id.imgDog);
        addFilesLayout = (LinearLayout) this.rootView.findViewById(R.id.linAddFiles);
        gridRecycler = new MatchingFilesAppDocGridRecycler(activity
                , sourceType, supportedFilesModel);
        supportedFileTypes = supportedFilesUtils.getAllExtensions();
        conditionsCheckUtils = new ConditionsCheckUtils(sourceType, activity);
        // updateAddButton runs last because it needs addFilesText, found above.
        initMimeTypes();
        updateAddButton();
    }

    /**
     * Each call makes a new list, and handleSelectedUri calls it again if the list is null. The
     * entries mix a bare extension with two MIME strings, and contains matches only exact strings.
     */
    public final void initMimeTypes() {
        allowedMimeTypes = new ArrayList();
        allowedMimeTypes.add("ai");
        allowedMimeTypes.add("application/illustrator");
        allowedMimeTypes.add("application/vnd.adobe.illustrator");
    }

    public final void onAddFilesLayoutClick(View view) {
        LogAnalyticsEvents.logEvent("ClkdLinRoundAddFiles");
        openFileChooser();
    }

    /**
     * Runs on the main thread after the async copy succeeds. It stores the Uri string in prefs,
     * then checks or dispatches the file. It shows a count of 1 while the reload is pending, and
     * reloads with skipInterstitialAd true so no ad appears.
     */
    public final void onFileSaved(Uri intentDocUri, File retrievedFile) {
        LogAnalyticsEvents.logEvent("ExtFileSavedIntMemSuc");
        prefs.saveString("currentSelectedFileUri", intentDocUri.toString());
        validateFileSize(retrievedFile);
        showFileCount(1);
        LogUtil.debug("AllDocsFragment", "Intent file saved at : "
                + retrievedFile.getAbsolutePath());
        loadAppDocRecords(true);
    }

    /**
     * A FileException selects the fileNoLongerExist message and any other error selects
     * unableToProcessFile. The list is still reloaded so the screen leaves the loading state shown
     * by handleSelectedUri.
     */
    public final void onFileSaveFailed(Throwable throwable) {
        LogAnalyticsEvents.logEvent("ExtFileSavedIntMemFail");
        showFileCount(1);
        FabricUtil.recordThrowable(throwable);
        int message;
        if (throwable instanceof FileException) {
            Log.i("FileException", "FileException : throwable :saveExtAiFilesInAppMemory");
            LogAnalyticsEvents.logEvent("FileNoLongerExist");
            LogUtil.error("AllDocsFragment", "Couldn't get path of intent file");
            message = R.string.fileNoLongerExist;
        } else {
            message = R.string.unableToProcessFile;
        }
        dialogUtils.showAlertDialog(new WeakReference<>(activity), R.string.error, message);
        loadAppDocRecords(true);
        throwable.printStackTrace();
    }

    public final void onAddFilesButtonClick(View view) {
        LogAnalyticsEvents.logEvent("BtnPAddFiles");
        openFileChooser();
    }

    /**
     * In copy mode the file goes straight to dispatchConversion with a false flag. Otherwise
     * checkConvertLimit runs, and a false result is only logged here.
     */
    public final void validateFileSize(File retrievedFile) {
        boolean returnValue;
        if (isCopyMode) {
            conditionsCheckUtils.dispatchConversion(sourceType, retrievedFile, false);
        } else {
            returnValue = conditionsCheckUtils.checkConvertLimit(sourceType, retrievedFile);
            if (!returnValue) {
                LogUtil.warn(TAG, "return value : isFileSizeWithinLimit: " + returnValue);
            }
        }
    }

    /**
     * The list is cleared before the fetch, so old records are gone even if the callback never
     * adds new ones. If the result is null, only showFileCount(0) runs: the grid is not rebuilt
     * and the ad step in refreshFileList is skipped.
     */
    public void loadAppDocRecords(boolean skipInterstitialAd) {
        if (appDocRecords == null) {
            appDocRecords = new ArrayList<>();
        }
        appDocRecords.clear();
        dbOperations.fetchAppDocumentsByFileType(new IDbAppDocOpListener() {
            @Override
            public void onResult(List list) {
                if (list == null) {
                    LogUtil.warn(TAG, "getSpecificExtAppDocRecords() list is null");
                    showFileCount(0);
                } else {
                    int size = list.size();
                    LogUtil.warn(TAG, "getSpecificExtAppDocRecords()list size : " + size);
                    if (size != 0) {
                        // An empty result leaves the list empty, so refreshFileList shows the
                        // no-files view.
                        appDocRecords.addAll(list);
                    }

                    refreshFileList(skipInterstitialAd);
                }
            }
        }, supportedFilesModel);
    }

    /**
     * The count is saved to prefs only when the list exists. After loadAppDocRecords has run,
     * appDocRecords is never null, so the null branch covers only calls made before any load.
     */
    public final void refreshFileList(boolean skipInterstitialAd) {
        int fileCount = 0;
        if (appDocRecords != null) {
            fileCount = appDocRecords.size();
            prefs.saveInt("fileCountOnCurAck", fileCount);
        }
        showFileCount(fileCount);
        if (appDocRecords == null)
            showNoFilesView();
        else {
            if (fileCount != 0) {
                fragment.messageTextView.setText(R.string.tapOnFileConvertPdf);
                // The hide delay comes from a remote config string converted by functionUtils. The
                // message root is hidden after that delay.
                long timeInMs = functionUtils.getTimeInMillis(RemoteConfigUtil.getString("linMsgRootVisTimeInSec"));
                fragment.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.msgRootLayout.setVisibility(View.GONE);
                    }
                }, timeInMs);
                // Old children are removed before the grid is added. addView throws
                // IllegalStateException for a view that already has a parent, and the same
                // gridRecycler is added again on every refresh.
                fragment.contentLayout.removeAllViews();
                noFilesLayout.setVisibility(View.GONE);
                fragment.contentLayout.addView(gridRecycler, LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                gridRecycler.setItems(appDocRecords);
                gridRecycler.setAdapter(AppRecycler.DisplayMode.GRID);
                addFilesText.setVisibility(View.VISIBLE);
                fragment.contentLayout.setVisibility(View.VISIBLE);
                fragment.setupSearch(gridRecycler, appDocRecords, SearchUtil.SearchType.APP_DOCUMENT);
                dialogUtils.showFilesListedDialog(activity, sourceType);
            } else
                showNoFilesView();
        }

        // When the ad flag is on, an ad shows only if the file count reaches the saved limit,
        // which defaults to 1. For example, with a limit of 3 and 2 files, no ad shows. When the
        // flag is off, an ad shows on every refresh that is not skipped.
        if (!skipInterstitialAd) {
            if (functionUtils.isAdFlagEnabled()) {
                int interstitialAdLimit = prefs.getIntLogged("adFlagFileCountLimit", 1);
                if (fileCount >= interstitialAdLimit)
                    activity.showInterstitialAd();
            } else
                activity.showInterstitialAd();
        }
    }

    /**
     * Request code 1299 lets the activity's onActivityResult tell this chooser's result apart from
     * others. The pref is saved only after startActivityForResult returns. If no app handles the
     * intent, ActivityNotFoundException skips the pref and is only logged.
     */
    public final void openFileChooser() {
        Intent fileChooser = StorageChangesUtil.createOpenDocumentIntent(storageChangesUtil.getDocumentsUri());
        try {
            activity.startActivityForResult(fileChooser, 1299);
            prefs.saveBoolean("openFileChooserUsed", true);
        } catch (ActivityNotFoundException ane) {
            FabricUtil.logException(ane);
        }
    }

    /**
     * Both the layout and the button call onAddFilesLayoutClick, so both log the same analytics
     * event. The listeners are set again on each call and replace the earlier ones.
     */
    public final void showNoFilesView() {
        dogImage.setVisibility(View.GONE);
        addFilesText.setVisibility(View.GONE);
        addFilesLayout.setVisibility(View.VISIBLE);
        addFilesLayout.setOnClickListener((view) -> onAddFilesLayoutClick(view));

        fragment.messageTextView.setVisibility(View.GONE);
        fragment.contentLayout.setVisibility(View.GONE);
        noFilesLayout.setVisibility(View.VISIBLE);

        TextView messageTextView = noFilesLayout.findViewById(R.id.txtNoFileMessage);
        messageTextView.setText(R.string.cantAutoListFiles);

        Button addFilesButton = noFilesLayout.findViewById(R.id.btn_add_files);
        addFilesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddFilesLayoutClick(v);
            }
        });
    }

    /**
     * Hides the list and shows the fragment's loading view with the text of the given string
     * resource.
     */
    public final void showStatusMessage(int statusMessage) {
        addFilesText.setVisibility(View.GONE);
        fragment.contentLayout.setVisibility(View.GONE);
        fragment.showLoading(resources.getString(statusMessage));
    }

    /**
     * Three checks accept a file, and one match is enough. The first is the extension parsed from
     * the Uri string. The second is the MIME-derived value found in allowedMimeTypes. The third is
     * the extension from getFileExtensionFromUri, tried as given and then lowercased. For example,
     * if that extension is "PDF" and the list holds "pdf", the first contains fails and the
     * lowercase retry matches.
     */
    public void handleSelectedUri(Uri uri) {
        showStatusMessage(R.string.plsWait);
        if (allowedMimeTypes == null)
            initMimeTypes();

        String fileExtFromName = storageChangesUtil.getFileExtension(uri.toString());
        String fileMimeExtension = storageChangesUtil.getMimeTypeExtension2(uri);
        boolean isMimeTypeInList = allowedMimeTypes.contains(fileMimeExtension);
        String fileExtFromUri = storageChangesUtil.getFileExtensionFromUri(uri);
        boolean isExtUsingFileNameConInSupFilesList = supportedFileTypes.contains(fileExtFromUri);
        if (!isExtUsingFileNameConInSupFilesList)
            isExtUsingFileNameConInSupFilesList = supportedFileTypes.contains(fileExtFromUri.toLowerCase());

        boolean isExtInSupFiles = supportedFileTypes.contains(fileExtFromName);

        LogUtil.info(TAG, "isMimeTypeInList:" + isMimeTypeInList + " :fileExtFromUriUsingFileName"
                + fileExtFromUri + " :isExtUsingFileNameConInSupFilesList"
                + isExtUsingFileNameConInSupFilesList + " :fileMimeExtension from uri:"
                + fileMimeExtension);

        // Accept the file if any of the extension or mime type checks matches
        if (isExtInSupFiles || isMimeTypeInList || isExtUsingFileNameConInSupFilesList) {
            // The copy runs on the IO scheduler. The result is observed on the main thread because
            // both callbacks change views.
            storageChangesUtil.saveUriAsync(uri).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((retrievedFile) -> onFileSaved(uri, retrievedFile),
                            (throwable) -> onFileSaveFailed(throwable));

        } else {
            // On rejection the loading state is replaced by a count of 1. Then a dialog appears
            // whose message is formatted with the supported formats string.
            showFileCount(1);
            dialogUtils.showMessageDialog(new WeakReference<>(activity),
                    resources.getString(R.string.invalidExt)
                    , String.format(resources.getString(R.string.invalidExtMsg),
                            resources.getString(R.string.supportedFileFormats)));
            LogAnalyticsEvents.logEvent("InvalidExt");
            LogUtil.error("AllDocsFragment", "Not Ai file");
        }
    }

    /**
     * Makes the content area and addFilesText visible before the fragment updates its state for
     * the given count.
     */
    public final void showFileCount(int noOfFile) {
        fragment.contentLayout.setVisibility(View.VISIBLE);
        addFilesText.setVisibility(View.VISIBLE);
        fragment.updateContentState(noOfFile);
    }

    /**
     * On Android R or later the FAB is hidden and addFilesText acts as the add button. On earlier
     * versions the FAB is shown and the text is hidden. addFab is checked for null on both paths
     * because it may be absent.
     */
    public final void updateAddButton() {
        if (storageChangesUtil.isAndroidROrLater()) {
            if (addFab != null) {
                addFab.hide();
            }
            addFilesText.setVisibility(View.VISIBLE);
            addFilesText.setOnClickListener((view) -> onAddFilesButtonClick(view));
        } else {
            if (addFab != null) {
                addFab.show();
            }
            addFilesText.setVisibility(View.GONE);
        }
    }


}
