/*
 * Lists the files of one supported type, or recent files, found under a root folder, shown in a
 * grid with search. The list is either flat or grouped by the first folder below the root.
 * initViews reads the fragment arguments. When storageChangesUtils reports Android R or later, it
 * hands loading to MatchingFilesFragStorageChanges; otherwise it runs searchMatchingFiles, asking
 * for permission first if needed. searchMatchingFiles posts a delayed search whose Observer fills
 * matchingFiles one item at a time and attaches gridRecycler on the first item. Its onComplete
 * sets up search, shows info dialogs capped by counters in prefs, and may show interstitial ads.
 * onResume registers a connectivity receiver that onDetach removes, along with the EventBus
 * subscription, the running search and queued handler work.
 */
package com.mibenor.fileconverter.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zentedor.MoreAppsUtils;
import com.zentedor.OtherApp;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.MatchingFilesActivity;
import com.mibenor.fileconverter.activity.SettingsActivity;
import com.mibenor.fileconverter.common.ads.RewardAdsUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.errors.BaseException;
import com.mibenor.fileconverter.common.interfaces.IWorkingIntAvlLis;
import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfigUtil;
import com.mibenor.fileconverter.common.utils.CheckActiveIntConnection;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.NetworkUtil;
import com.mibenor.fileconverter.common.utils.SearchUtil;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.receiver.NetworkChangeReceiver;
import com.mibenor.fileconverter.recycleviews.MatchingFilesGridRecycler;
import com.mibenor.fileconverter.recycleviews.OtherAppsHorGridRecycler;
import com.mibenor.fileconverter.storagechanges.MatchingFilesFragStorageChanges;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.utils.OpenActivityUtil;
import com.mibenor.fileconverter.widget.AppRecycler;
import com.mibenor.fileconverter.widget.GridRecyclerWrapper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchingFilesFragment extends BaseFragment {
    public static final String TAG = "MatchingFilesFragment";

    /**
     * Created on the first searchMatchingFiles call and reused by later searches. It is added to
     * contentLayout only while it has no parent, so later searches refill it without adding it
     * again.
     */
    public MatchingFilesGridRecycler gridRecycler;


    @Inject
    MoreAppsUtils moreAppsUtils;
    @Inject
    SupportedFilesUtils supportedFilesUtils;
    public TextView noFileTextView;
    public LinearLayout noMatchingFileLayout;
    @Inject
    DialogUtils dialogUtils;
    public CheckActiveIntConnection connectionChecker;
    @Inject
    RewardAdsUtil rewardAdsUtils;
    public LinearLayout msgRootLayout;
    public NetworkChangeReceiver networkChangeReceiver;
    /**
     * initViews sets this to the recents string, then replaces it with the argument model's
     * extension name when a model is passed. It appears upper-cased in messages, dialogs and
     * analytics event names.
     */
    public String extensionToSearch = null;
    /**
     * Stays the external storage root unless the "file" argument carries a File.
     */
    public File searchRootFolder = Environment.getExternalStorageDirectory();
    /**
     * Passed to searchFiles. initViews clears it when the fragment was opened with
     * intentFromMatchRecycler.
     */
    public boolean showFolderFiles = true;
    public boolean fromMatchRecycler = false;
    public TextView messageTextView;
    public Disposable searchDisposable;
    /**
     * Set at the start of searchMatchingFiles and cleared in onError and on both exits of
     * onComplete. While it is true, toggleFolderFilesView ignores taps.
     */
    public boolean searchInProgress = false;
    @Inject
    OpenActivityUtil openActivityUtils;
    @Inject
    StorageChangesUtil storageChangesUtils;
    public MatchingFilesFragStorageChanges storageChangesFragment;
    public Menu optionsMenu;
    /**
     * Holds files and, in grouped mode, folders. Each search clears and refills the same instance,
     * which gridRecycler and the search setup also hold.
     */
    public ArrayList matchingFiles;

    /**
     * Read only while grouping by folder; when it is null, grouping is relative to
     * searchRootFolder.
     */
    public List rootFolders;
    public MenuItem toggleMenuItem;
    public SupportedFilesModel supportedFilesModel;

    public boolean showRecentFiles = false;

    /**
     * Runs on the main thread in posting order. Both event types are matched ignoring case. A
     * reload happens only when storageChangesFragment exists, which is only on the Android R path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(com.mibenor.fileconverter.common.modals.MessageEvent event) {
        if (event != null) {
            String eventType = event.getType();
            if ("networkConChange".equalsIgnoreCase(eventType)) {
                checkActiveInternetConnection();
            } else if ("reloadGridFiles".equalsIgnoreCase(eventType) && storageChangesFragment != null) {
                storageChangesFragment.loadAppDocRecords(true);
            }
        }
    }

    /**
     * Undoes what initViews and onResume set up: the EventBus subscription, the connectivity
     * receiver, a running search and queued handler work.
     */
    @Override
    public void onDetach() {
        // unregisterReceiver throws if the receiver was never registered, so it comes last. The
        // catch keeps super.onDetach() running.
        try {
            EventBus.getDefault().unregister(this);
            if (searchDisposable != null && !searchDisposable.isDisposed()) {
                searchDisposable.dispose();
            }
            if (handler != null) {
                // Passing null drops every pending callback, so both the delayed search and the
                // runnable that hides msgRootLayout are removed.
                handler.removeCallbacksAndMessages(null);
            }
            if (activity != null) {
                activity.unregisterReceiver(networkChangeReceiver);
            }
        } catch (Exception e) {
            FabricUtil.recordException(e);
            e.printStackTrace();
        }
        super.onDetach();
    }

    /**
     * Registers the receiver created in initViews; onDetach unregisters it.
     */
    @Override
    public void onResume() {
        // Runs on every resume so the connectivity flag in prefs is refreshed before the receiver
        // starts reporting changes.
        checkActiveInternetConnection();
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        if (activity != null) {
            activity.registerReceiver(networkChangeReceiver, filter);
        }
        super.onResume();
    }

    @Override
    public void initViews(View v) {
        // Injection must come first: initOtherAppsView reads moreAppsUtils, and the branch below
        // reads storageChangesUtils.
        ConverterApplication.getAppComponent().injectMatchingFilesFragment(this);
        // Paired with the unregister call in onDetach; onEvent receives events only from here on.
        EventBus.getDefault().register(this);
        extensionToSearch = getString(R.string.action_recents);
        initOtherAppsView(v);
        // Only created here; onResume registers it.
        networkChangeReceiver = new NetworkChangeReceiver();
        messageTextView = v.findViewById(R.id.message_textview);
        messageTextView.setText(R.string.searchingFiles);
        messageTextView.setVisibility(View.GONE);

        msgRootLayout = v.findViewById(R.id.linMsgRoot);
        noMatchingFileLayout = v.findViewById(R.id.linNoMatchingFile);
        msgRootLayout.setVisibility(View.VISIBLE);

        noFileTextView = v.findViewById(R.id.txtNoFileMessage);
        final Bundle extras = getArguments();
        if (extras != null) {
            Serializable supportedFilesSerializable = extras.getSerializable("extraSupFilesModel");
            showRecentFiles = extras.getBoolean("isShowRecentFiles", false);

            // instanceof is already false for null, so a missing or mistyped argument leaves
            // supportedFilesModel null.
            if (supportedFilesSerializable != null && supportedFilesSerializable instanceof SupportedFilesModel) {
                supportedFilesModel = (SupportedFilesModel) supportedFilesSerializable;
            }

            if (supportedFilesModel != null) {
                extensionToSearch = supportedFilesModel.getExtensionName();
            }

            final Serializable fileSerializable = extras.getSerializable("file");
            if (fileSerializable != null && fileSerializable instanceof File) {
                searchRootFolder = (File) fileSerializable;
            }
            fromMatchRecycler = extras.getBoolean("intentFromMatchRecycler", false);
            // Opening from a match recycler hides folder entries; grouping also uses
            // fromMatchRecycler to pick its root.
            if (fromMatchRecycler) {
                showFolderFiles = false;
            }
            loaded = extras.getBoolean("extraIsModulePurchased", false);
        }

        // On Android R and later, storageChangesFragment loads the records and the direct file
        // search below never runs.
        if (storageChangesUtils.isAndroidROrLater()) {
            storageChangesFragment = new MatchingFilesFragStorageChanges();
            storageChangesFragment.initialize(v, this, activity, null, extensionToSearch, supportedFilesModel);
            storageChangesFragment.loadAppDocRecords(false);

            if (activity != null && activity instanceof MatchingFilesActivity) {
                ((MatchingFilesActivity) activity).hideFolderMenuItem();
            }
        } else {
            // extensionToSearch is empty here only when the passed model's extension name is
            // empty, because the default is the recents string. Recent mode still searches without
            // an extension.
            if (TextUtils.isEmpty(extensionToSearch) && !showRecentFiles) {
                FabricUtil.log(TAG + " :  initViews : fileExtToSearch is null");
                return;
            }

            // Without permission, the search waits inside the permission callback and runs only if
            // that callback is invoked.
            if (permissionsGranted) {
                searchMatchingFiles();
            } else {
                permissionsHelper.requestPermission(new Runnable() {
                    @Override
                    public void run() {
                        com.mibenor.fileconverter.common.utils.LogUtil.info(TAG, "load files after getting permission");
                        searchMatchingFiles();
                    }
                });
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_matching_add_files;
    }

    /**
     * With no network at all, the flag is set to false at once. Otherwise CheckActiveIntConnection
     * runs an active check and its callback stores the result; the VolleyError is not read.
     */
    public final void checkActiveInternetConnection() {
        if (NetworkUtil.isNetworkAvailable(ConverterApplication.getInstance())) {
            connectionChecker = new CheckActiveIntConnection(new IWorkingIntAvlLis() {
                @Override
                public void onResult(final boolean hasInternet, final VolleyError error) {
                    if (hasInternet) {
                        prefs.setActIntConAvl(true);
                    } else {
                        prefs.setActIntConAvl(false);
                    }

                }
            });
            connectionChecker.checkConnection();
            com.mibenor.fileconverter.common.utils.LogUtil.info(TAG, "checking");
        } else {
            prefs.setActIntConAvl(false);
        }
    }

    public final void searchMatchingFiles() {
        searchInProgress = true;
        // The loading text shows the upper-cased extension between the "searching" and "please
        // wait" strings.
        showLoading(getString(R.string.searching) + "\n" + extensionToSearch.toUpperCase() + " " + getString(R.string.files) + "\n" + getString(R.string.plsWait));

        // The delay is taken from remote config through functionUtils and used for the postDelayed
        // call below.
        final long delay = functionUtils.getDelay(TAG, remoteConfig.getDelayTimeInSecMatchingFilesExtension());
        // Clearing in place, rather than making a new list, keeps gridRecycler and the search
        // bound to the list that is about to be refilled.
        if (matchingFiles != null) {
            matchingFiles.clear();
        }

        if (matchingFiles == null) {
            matchingFiles = new ArrayList();
        }
        if (gridRecycler == null) {
            gridRecycler = new MatchingFilesGridRecycler(activity, extensionToSearch, supportedFilesModel);
        }

        // The delay comes from remote config via functionUtils. onDetach cancels the search if it
        // has not started yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Counts the positions already notified. A file that adds no entry, such as a
                // second file in an already listed folder, leaves the size equal to inc, so no
                // notify happens.
                final AtomicInteger inc = new AtomicInteger();
                supportedFilesUtils.searchFiles(supportedFilesModel, searchRootFolder, showFolderFiles, showRecentFiles, new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDetach can dispose a search that is still running.
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(final File file) {
                        // Bad items go to this observer's own onError, which resets
                        // searchInProgress and records the error. The subscription is not
                        // disposed, so later items still arrive.
                        if (file == null) {
                            onError(new BaseException(TAG + " : File object is null while adding it to list"));
                            return;
                        }

                        if (TextUtils.isEmpty(file.getAbsolutePath())) {
                            onError(new BaseException(TAG + " : File path is null while adding it to list"));
                            return;
                        }

                        com.mibenor.fileconverter.common.utils.LogUtil.debug(TAG, "File : " + file.getAbsolutePath());

                        // Items that arrive after the fragment is detached are dropped before any
                        // view or resource work.
                        if (!isAdded()) {
                            return;
                        }

                        // The pref defaults to true, which means a flat list of files. Grouping
                        // happens only when the pref is false and recent mode is off.
                        final boolean showMatchingFilesOnly = prefs.getBooleanLogged(Prefs.showFilesWithinFoldersKey, true);
                        final boolean isGroupByFolderChecked = !showRecentFiles && !showMatchingFilesOnly;

                        if (!isGroupByFolderChecked) {
                            matchingFiles.add(file);
                        } else {
                            // Group the file under its first folder below the search root
                            final String filePath = file.getParent();
                            final File parent = new File(filePath);
                            boolean isDirectory = parent.isDirectory();
                            boolean includeSubDirectories = false;
                            String selectedImgDirPath = searchRootFolder.getPath();

                            // If the file's parent path contains any root folder path, grouping is
                            // relative to the first root folder, or to searchRootFolder when
                            // fromMatchRecycler is set. Otherwise it stays relative to
                            // searchRootFolder.
                            if (rootFolders != null) {
                                for (final File rootFolder : (List<File>) rootFolders) {
                                    final String rootPath = rootFolder.getAbsolutePath();
                                    if (!TextUtils.isEmpty(rootPath) && filePath.contains(rootPath)) {
                                        includeSubDirectories = true;
                                    }
                                }
                                if (includeSubDirectories && rootFolders != null && rootFolders.size() > 0) {
                                    final File rootFolder = (File) rootFolders.get(0);
                                    if (rootFolder != null && !fromMatchRecycler) {
                                        selectedImgDirPath = rootFolder.getPath();
                                    } else {
                                        selectedImgDirPath = searchRootFolder.getPath();
                                    }
                                }
                            }

                            final String localImagePath = selectedImgDirPath + File.separator;
                            final boolean rootEqual = selectedImgDirPath.equalsIgnoreCase(filePath);
                            final boolean matchingFilesContainsParent = matchingFiles.contains(parent);
                            if (rootEqual) {
                                com.mibenor.fileconverter.common.utils.LogUtil.info(TAG, "root path equal");
                            }
                            // Example with root /sdcard and file /sdcard/Docs/Sub/a.pdf: the
                            // stripped path "Docs/Sub" splits into Docs and Sub, so /sdcard/Docs
                            // is added once. A file directly in /sdcard has rootEqual set and
                            // falls through to add the file itself.
                            if (!matchingFilesContainsParent && isDirectory && !rootEqual) {
                                String[] splitPath = null;
                                if (filePath.contains(selectedImgDirPath)) {
                                    final String stripPath = filePath.replace(localImagePath, "");
                                    splitPath = stripPath.split(File.separator);
                                    com.mibenor.fileconverter.common.utils.LogUtil.info(TAG, "root path equal");
                                }

                                if (splitPath != null && splitPath.length > 0) {
                                    final String lastDirectoryPath = "" + localImagePath + splitPath[0];
                                    final File lastDirectory = new File(lastDirectoryPath);
                                    if (!matchingFiles.contains(lastDirectory)) {
                                        matchingFiles.add(lastDirectory);
                                    }
                                } else {
                                    // Reached when the parent lies outside the selected root; the
                                    // outer condition already ensured the parent is not yet in the
                                    // list.
                                    matchingFiles.add(parent);
                                }

                            } else if (!matchingFilesContainsParent) {
                                matchingFiles.add(file);
                            }
                        }

                        // Only the first item of the first search attaches the grid. The search
                        // bar stays hidden until onComplete calls setupSearch.
                        if (gridRecycler.getParent() == null) {
                            updateContentState(1);
                            hideSearchLayout();
                            messageTextView.setVisibility(View.VISIBLE);
                            messageTextView.setText(R.string.searchingFiles);
                            contentLayout.addView(gridRecycler, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            gridRecycler.setItems(matchingFiles);
                        }

                        // Each item notifies at most one new position, and positions are notified
                        // in order.
                        if (inc.get() < matchingFiles.size()) {
                            gridRecycler.notifyDataChangedAtPosition(inc.getAndIncrement());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Only the flag and logging are handled here. The loading state and the
                        // empty layout are left as they are.
                        com.mibenor.fileconverter.common.utils.LogUtil.debugWithThrowable(TAG, "onError", e);
                        searchInProgress = false;
                        FabricUtil.recordThrowable(e);
                    }

                    @Override
                    public void onComplete() {
                        com.mibenor.fileconverter.common.utils.LogUtil.debug(TAG, "onComplete");

                        int filesCount = 0;

                        if (matchingFiles != null) {
                            filesCount = matchingFiles.size();
                            // The count is saved under "fileCountOnCurAck" only when the list
                            // exists.
                            prefs.saveInt("fileCountOnCurAck", filesCount);
                        }

                        // An empty result shows the no-file message, logs an event named after the
                        // extension, and returns before the search setup, dialogs and ads.
                        if (matchingFiles == null || filesCount == 0) {
                            noMatchingFileLayout.setVisibility(View.VISIBLE);

                            LogAnalyticsEvents.logPassThroughEvent3("NoMatchingFileFound" + extensionToSearch.toUpperCase());
                            noFileTextView.setText(String.format(getString(R.string.fileNotPresent), extensionToSearch.toUpperCase()));
                            searchInProgress = false;
                            return;
                        }

                        noMatchingFileLayout.setVisibility(View.GONE);

                        updateContentState(filesCount);
                        messageTextView.setText(R.string.tapOnFileConvertPdf);
                        gridRecycler.setItems(matchingFiles);
                        gridRecycler.setAdapter(AppRecycler.DisplayMode.GRID);

                        // Search filters the same matchingFiles instance that the grid shows.
                        setupSearch(gridRecycler, matchingFiles, SearchUtil.SearchType.MATCHING_FILES);

                        // The remote-config seconds are converted to milliseconds. The hide runs
                        // on handler, so onDetach cancels it if it is still pending.
                        final long timeInterval = functionUtils.toMillis(RemoteConfigUtil.getString("linMsgRootVisTimeInSec"));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                msgRootLayout.setVisibility(View.GONE);
                            }
                        }, timeInterval);
                        showEpsInfoDialog();
                        searchInProgress = false;

                        // The static flag on MatchingFilesActivity is shared by all instances;
                        // once a dialog here sets it, no further dialog here shows while it stays
                        // true. Example with limit 2: saved counts 0 and 1 allow the
                        // folder-listing dialog. After that, only source-code extensions get the
                        // line-number dialog, for up to two more showings.
                        if (!MatchingFilesActivity.isInfoDialogShown) {
                            final int dialogCount = prefs.getIntLogged(Prefs.countDialogListFilesKey, 0);
                            final long limit = remoteConfig.getCountListFilesOnlyDialog();
                            final boolean isSourceCodeExtension = supportedFilesUtils.isSourceCodeExtension(extensionToSearch);
                            if (dialogCount < limit) {
                                MatchingFilesActivity.isInfoDialogShown = true;
                                if (!isSourceCodeExtension) {
                                    dialogUtils.showInfoDialog(new WeakReference<>(activity), activity.getString(R.string.information), activity.getString(R.string.infoMsgListFolders));
                                } else {
                                    dialogUtils.showChoiceDialog(activity, R.string.information, R.string.infoMsgListFoldersSourceCode, R.string.settings,
                                            () -> onSettingsAct(), R.string.ok, () -> onClose());
                                }
                                prefs.saveInt(Prefs.countDialogListFilesKey, dialogCount + 1);
                            } else {
                                final int optionCount = prefs.getIntLogged(Prefs.countDialogTurnOnLineNoKey, 0);
                                if (isSourceCodeExtension && (optionCount < limit)) {
                                    MatchingFilesActivity.isInfoDialogShown = true;
                                    dialogUtils.showChoiceDialog(activity, R.string.information, R.string.turnOnLineMsg, R.string.settings,
                                            () -> onSettingsAct(), R.string.ok, () -> onClose());
                                    prefs.saveInt(Prefs.countDialogTurnOnLineNoKey, optionCount + 1);
                                }
                            }
                        }

                        // When isAdsAllowed is true, an ad shows only if filesCount reaches the
                        // pref limit, which defaults to 1. Example: limit 5 with 3 files shows
                        // none. Otherwise showInterstitialAd is called.
                        if (functionUtils.isAdsAllowed()) {
                            int fileCountLimit = prefs.getIntLogged("adFlagFileCountLimit", 1);
                            if (filesCount >= fileCountLimit) {
                                activity.showInterstitialAdAlways();
                            }
                        } else {
                            activity.showInterstitialAd();
                        }

                        // Runs on every non-empty completion, after the other dialogs have been
                        // requested.
                        dialogUtils.showExtensionInfo(activity, extensionToSearch);
                    }

                    private void onClose() {
                        // Dismissing the dialog needs no further action
                    }

                    // Logs the button press, then opens SettingsActivity without extras.
                    private void onSettingsAct() {
                        LogAnalyticsEvents.logDialogButtonPressed("Settings");
                        openActivityUtils.openActivity(activity, SettingsActivity.class, null);
                    }

                });
            }
        }, delay);

    }

    /**
     * Flips the flat-versus-grouped pref and searches again into the same list. A true value means
     * flat files only. While a search runs, the item is still stored but nothing is flipped.
     */
    public void toggleFolderFilesView(final MenuItem item) {
        item.getItemId();
        LogAnalyticsEvents.logActionBar("ToggleFolderFilesView");
        toggleMenuItem = item;

        if (searchInProgress) {
            return;
        }

        boolean value = !prefs.getBooleanLogged(Prefs.showFilesWithinFoldersKey, true);
        prefs.saveBoolean(Prefs.showFilesWithinFoldersKey, value);

        if (value) {
            LogAnalyticsEvents.logSelected("ShowMatchingFilesOnly");
            Toast.makeText(activity, R.string.showingFilesWithinFolder, Toast.LENGTH_LONG).show();
        } else {
            LogAnalyticsEvents.logSelected("ShowMatchingFilesFolders");
            Toast.makeText(activity, R.string.showingfilesAndFolders, Toast.LENGTH_LONG).show();
        }

        searchMatchingFiles();
    }

    public void setOptionsMenu(Menu menu) {
        optionsMenu = menu;
    }

    /**
     * The other-apps row is filled once from moreAppsUtils. The two -1 values are MATCH_PARENT for
     * width and height.
     */
    public final void initOtherAppsView(View v) {
        final ViewGroup otherAppsContainer = v.findViewById(R.id.linOtherApps);
        final AppRecycler<OtherApp> otherAppsFilesRecylcer = new OtherAppsHorGridRecycler(activity);
        final List<OtherApp> otherAppsList = moreAppsUtils.getOtherAppsList();
        otherAppsFilesRecylcer.setItems(otherAppsList);
        otherAppsContainer.addView(otherAppsFilesRecylcer, -1, -1);
    }

    /**
     * Shows the internet-needed notice only for eps, and only when remote config enables it. The
     * notice repeats until the prefs counter reaches the remote limit; with limit 2 it shows at
     * counts 0 and 1.
     */
    public final void showEpsInfoDialog() {
        if ("eps".equalsIgnoreCase(extensionToSearch) && remoteConfig.isShowIntReqDiaForEps()) {
            int reqIntEpsDialogCount = prefs.getReqIntEpsDialogCount();
            int epsDialogLimit = (int) remoteConfig.getCountIntReqDiaEps();
            if (reqIntEpsDialogCount < epsDialogLimit) {
                functionUtils.showAlertDialog(
                        activity,
                        getString(R.string.information),
                        String.format(getString(R.string.fileRequireInternet), extensionToSearch.toUpperCase(), extensionToSearch.toUpperCase()),
                        getString(R.string.ok),
                        null,
                        null,
                        null,
                        null,
                        null
                );
                prefs.setReqIntEpsDialogCount(reqIntEpsDialogCount + 1);
            }
        }
    }


    /**
     * Makes the search bar visible and binds searchView to fileList and the grid, using
     * noSearchResultLayout when nothing matches.
     */
    public void setupSearch(final GridRecyclerWrapper gridRecyclerWrapper, final List fileList,
                            final SearchUtil.SearchType searchType) {
        searchLayout.setVisibility(View.VISIBLE);
        final String searchHint = getString(R.string.typeFileName);
        searchUtil.setup(searchView, searchHint, fileList, gridRecyclerWrapper, searchType, noSearchResultLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1299 is handled. A null URI shows an error toast; otherwise the URI goes to
        // storageChangesFragment, which is set only on the Android R path.
        if (requestCode == 1299) {
            if (resultCode == Activity.RESULT_OK) {
                Uri treeUri = data.getData();
                com.mibenor.fileconverter.common.utils.LogUtil.error("AllDocsFragment", "Intent file URI  is : " + treeUri);
                if (treeUri == null) {
                    LogAnalyticsEvents.logAnd10Abv("OnAckResUriNull");
                    Toast.makeText(activity, R.string.error, Toast.LENGTH_LONG).show();
                    return;
                }
                storageChangesFragment.handleSelectedUri(treeUri);
            }
        }
    }
}
