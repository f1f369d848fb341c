/*
 * Shows the converted PDF files inside one folder given in the launching intent, and sends the
 * toolbar's select-all, delete and copy actions to a MyPdfFilesFragment that lists them. initViews
 * injects dependencies, registers with the default EventBus and sets up ads from remote config. It
 * then reads the folder File from the "extraFileObject" extra and passes that File to the fragment
 * under the same key. A "gridItemDeleted" event makes the fragment reload its files, and the
 * registration is removed in onDestroy. The options menu is kept in a field so that hideMenuItems
 * can later hide every item.
 */
package com.mibenor.fileconverter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfigUtil;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.fragments.MyPdfFilesFragment;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.utils.DeleteFileFolUtil;

import java.io.File;
import java.io.Serializable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConvertedPdfWithinFolderActivity extends BaseActivity {

    public static final String TAG = "ConvertedPdfWithinFolderActivity";


    /**
     * Created only when a folder was received and null otherwise, which is why each menu action
     * and the event handler check it before use.
     */
    public MyPdfFilesFragment pdfFilesFragment;
    /**
     * Folder taken from the intent extra. It stays null when the extra is not a File, and then no
     * fragment is added and the case is logged as severe.
     */
    public File folderFile;
    public boolean storageChangesFlag;
    /**
     * Set in onCreateOptionsMenu and null before that, so hideMenuItems does nothing until the
     * menu exists.
     */
    public Menu optionsMenu;

    @Inject StorageChangesUtil storageChangesUtil;
    @Inject DeleteFileFolUtil deleteFileFolUtil;


    @Override
    public int getLayoutResId() {
        return R.layout.layout_frame;
    }

    @Override
    public void initViews(View mView) {

        // Injection runs first so that storageChangesUtil and deleteFileFolUtil are set before the
        // code below uses them.
        ConverterApplication.getAppComponent().injectConvertedPdfWithinFolderActivity(this);

        // The isRegistered guard stops a second call from registering this activity twice, which
        // EventBus refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }

        // The checkbox-click interstitial is loaded ahead of time only when the remote flag is on,
        // so it can be shown later without waiting for a load.
        if (RemoteConfigUtil.getBoolean("showIntCheckBoxClick")) {

            interstitialAdUtil.loadInterstitial(AdmobInterstitialAdUtil.AdsTag.CHECKBOX_CLICK);

        }

        // Remote config decides whether the base class's interstitial flag is on for this screen.
        showInterstitialAd = RemoteConfigUtil.getBoolean("isShowIntConPdfWithinFol");

        bannerAdmobAdsUtil.showBannerAd(this);

        Intent intent = getIntent();

        storageChangesFlag = storageChangesUtil.isAndroidROrLater();

        if (intent != null) {

            Bundle extras = intent.getExtras();
            Serializable serObj = extras.getSerializable("extraFileObject");

            if (serObj instanceof File) {

                folderFile = (File) serObj;
            }
        }

        if (folderFile != null) {

            String folderName = folderFile.getName();


            // The folder name is passed as the extension to check, so a folder named psd checks
            // the psd module.
            checkFileExtModulePurchased(folderName);

            // The title holds the upper-cased folder name, so a folder named psd gives PSD in the
            // conExtFiles string.
            String title = String.format(getString(R.string.conExtFiles), folderName.toUpperCase());

            setupToolbar(title);

            pdfFilesFragment = new MyPdfFilesFragment();

            Bundle bundle = new Bundle();
            // The fragment reads the folder under the same key that this activity received it
            // with.
            bundle.putSerializable("extraFileObject", folderFile);

            pdfFilesFragment.setArguments(bundle);

            fragmentManagerUtil.addFragment(R.id.content_layout, pdfFilesFragment, MyPdfFilesFragment.TAG, false);

        } else {

            FabricUtil.log("SevereException :ConvertedPdfWithinFolderAct : initViews() : folder object is null");
        }


        LogUtil.info(TAG, "end");

    }

    // Hides all menu items after a short delay.
    public void scheduleHideMenuItems() {

        // The Handler is bound to the calling thread's looper, so hideMenuItems runs 200 ms later
        // as a separate message rather than inside the current call.
        new Handler().postDelayed(this::hideMenuItems, 200);
    }


    public final void hideMenuItems() {

        if (optionsMenu != null) {

            // Walks through every item by position rather than by id, so any item in the inflated
            // menu is hidden.
            for (int i = 0; i < optionsMenu.size(); i++) {

                optionsMenu.getItem(i).setVisible(false);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.menu_delete_sel, menu);

        // Keeps the menu for hideMenuItems. Returning true lets the menu be displayed.
        optionsMenu = menu;

        return true;
    }



    @Override
    public void onDestroy() {

        // Unregistering before super.onDestroy stops events from reaching a destroyed activity and
        // drops the bus's reference to it.
        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);
        }


        super.onDestroy();
    }


    /**
     * MAIN_ORDERED queues delivery on the main thread in posting order, so reloadFiles always runs
     * on the UI thread whichever thread posted the event.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageEvent event) {

        if (event != null) {

            String type = event.getType();

            if (!TextUtils.isEmpty(type)) {

                // The type is matched without regard to case, so GRIDITEMDELETED also triggers a
                // reload. Any other type is ignored.
                if (type.equalsIgnoreCase("gridItemDeleted") && pdfFilesFragment != null) {

                    pdfFilesFragment.reloadFiles();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each known item returns false when no fragment exists, which reports the item as not
        // handled.
        switch (item.getItemId()) {


            case R.id.action_sel_all:
                if (pdfFilesFragment == null) return false;
                pdfFilesFragment.toggleSelectAll();
                return true;


            case R.id.action_delete:

                if (pdfFilesFragment == null) {

                    return false;
                }

                // The analytics event is logged before the confirmation dialog opens, so it counts
                // taps rather than completed deletions.
                LogAnalyticsEvents.logActionBar("DeleteFolder");

                // Before the grid is loaded there is no selection, and the no-file dialog shows.
                deleteFileFolUtil.showDeleteConfirmation(pdfFilesFragment.getSelectedFiles(), this);

                return true;


            case R.id.action_copy_to_ext:

                if (pdfFilesFragment == null) return false;
                pdfFilesFragment.shareSelectedFiles();

                LogUtil.info(TAG, "search");

                return true;


            default:
                // Any other item goes to the base handler, but that handler's result is not passed
                // on: false is returned in every case.
                super.onOptionsItemSelected(item);
                return false;
        }
    }
}
