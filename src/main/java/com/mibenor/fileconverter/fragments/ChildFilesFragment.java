/*
 * Shows the supported file types of one category, picked by the "FileExtension" argument, in a
 * grid with search. BaseFragment.onCreateView calls initViews once per instance, and initViews
 * injects fields, registers for EventBus events, reads the argument and calls loadFiles. loadFiles
 * shows the loading view, picks the list, builds the grid and posts a delayed runnable that
 * attaches it, wires search, updates the content state and may offer the settings dialog. An
 * "updatedSourceCodeExt" event repeats loadFiles without delay, and onDestroy undoes the EventBus
 * registration.
 */
package com.mibenor.fileconverter.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.SettingsActivity;
import com.mibenor.fileconverter.common.ads.RewardAdsUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.SearchUtil;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.UiUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.recycleviews.SupportedFilesGridRecycler;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the supported files of one category ("camera raw" or "source code").
 */
public class ChildFilesFragment extends BaseFragment {
    public static final String TAG = ChildFilesFragment.class.getName();

    @Inject
    SupportedFilesUtils supportedFilesUtils;

    @Inject
    RewardAdsUtil rewardAdsUtil;

    @Inject
    SubBillingManager subBillingManager;

    @Inject
    DialogUtils dialogUtils;

    @Inject
    OpenActivityUtil openActivityUtil;

    public BaseActivity baseActivity;
    public SupportedFilesGridRecycler gridRecycler;
    public String fileExtension;
    /**
     * Set when the source-code list is loaded and never cleared; it gates showSettingsDialog.
     */
    public boolean sourceCodeMode;

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initViews(View rootView) {
        LogUtil.e(TAG, "initViews start");

        ConverterApplication.getAppComponent().injectChildFilesFragment(this);
        // Registers only once per instance, since BaseFragment calls initViews only while rootView
        // is still unset; onDestroy unregisters.
        EventBus.getDefault().register(this);
        searchView = rootView.findViewById(R.id.idSearchView);

        if (this.getActivity() != null && this.getActivity() instanceof BaseActivity) {
            baseActivity = (BaseActivity) this.getActivity();
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments bundle, fileExtension stays null, loadFiles picks no list and the
            // grid ends in the empty state.
            fileExtension = bundle.getString("FileExtension", "camera raw");// Defaults to "camera raw"
        }

        UiUtil.hideKeyboard(rootView);
        loadFiles(R.string.loadingSupportedFiles, true);
        LogUtil.e(TAG, "initViews end");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_supported_files;
    }

    public final void loadFiles(int messageId, boolean shouldDelay) {

        showLoading(getString(messageId));

        // Removes any earlier grid so that a reload does not stack a second one.
        contentLayout.removeAllViews();

        List fileList = null;
        // Case-insensitive; any other value leaves fileList null, which the runnable counts as 0
        // items.
        if ("camera raw".equalsIgnoreCase(fileExtension)) {
            fileList = supportedFilesUtils.getCameraRawModels();
        } else if ("source code".equalsIgnoreCase(fileExtension)) {
            sourceCodeMode = true;

            fileList = supportedFilesUtils.getSourceCodeModels();
        }

        // Without a BaseActivity no grid is built and the loading view stays shown.
        if (baseActivity != null) {
            this.gridRecycler = new SupportedFilesGridRecycler(baseActivity);

            final List finalFileList = fileList;
            gridRecycler.setItems(fileList);

            long delay = functionUtils.fetchConfigDelay(TAG, remoteConfig.getDelayTimeInSecSupportedFilesExtension());
            // Event-driven reloads pass false, so the runnable is posted with zero delay.
            if (!shouldDelay) {
                delay = 0;
            }
            // Runs on the handler's thread after the delay. Removing the handler's callbacks in
            // onDetach drops a load that is still pending; so does a newer load, which would add a
            // second grid.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Attaching only inside the runnable keeps the loading view alone on screen
                    // until the delay ends.
                    contentLayout.addView(gridRecycler, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    // searchUtil and noSearchResultLayout are assigned by BaseFragment after
                    // initViews returns; even with zero delay the posted runnable runs later from
                    // the message queue, so both are set by then.
                    searchUtil.setup(searchView, getString(R.string.typeFileExtension), finalFileList, gridRecycler, SearchUtil.SearchType.SUPPORTED_FILES, noSearchResultLayout);

                    int itemCount = finalFileList != null ? finalFileList.size() : 0;

                    updateContentState(itemCount);

                    showSettingsDialog(); // May ask the user to adjust the source code extensions in settings.


                }
            }, delay);

        }
    }


    /**
     * Offers the dialog only in source-code mode and at most countLimit times in total, since the
     * counter is stored and bumped before showing. Example: with limit 2, a stored count of 1
     * shows the dialog and saves 2; the next call finds 2 < 2 false and shows nothing.
     */
    public final void showSettingsDialog() {
        int count = this.prefs.getIntLogged("dialogSettingsShownCount", 0);
        long countLimit = this.remoteConfig.getCountDialogSettingsSourceCode();
        if (sourceCodeMode && count < countLimit) {
            count++;
            this.prefs.saveInt("dialogSettingsShownCount", count);
            // Cancel has no action; the settings button logs the press and opens SettingsActivity.
            this.dialogUtils.showDialog(new WeakReference<BaseActivity>(this.activity), getString(R.string.information), getString(R.string.settingsDialogMsg), getString(R.string.cancel), null, getString(R.string.settings)
                    , new Runnable() {
                        @Override
                        public void run() {
                            LogAnalyticsEvents.logDialogButtonPressed("Settings");
                            openActivityUtil.openActivity(activity, SettingsActivity.class, null);
                        }
                    });
        }
    }


    /**
     * MAIN_ORDERED queues delivery onto the main thread even when the event is posted there, so
     * loadFiles updates views on that thread after the poster returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            String type = messageEvent.getType();
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("updatedSourceCodeExt")
                        || type.equals("updatedSourceCodeExt")) {
                    loadFiles(R.string.updatingFiles, false);
                }
            }
        }
    }
}
