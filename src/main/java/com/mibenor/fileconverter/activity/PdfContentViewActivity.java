/*
 * Displays a file passed as a File extra. initViews checks the extra and uses saved preferences
 * and the launch source to decide whether the inherited interstitial flag is cleared or set. It
 * then titles the toolbar with the file name and adds a PdfContentViewFragment that receives every
 * extra of the launching intent. The options menu hides the copy-to-external action and sends the
 * zip action to the inherited opener helper.
 */
package com.mibenor.fileconverter.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.fragments.PdfContentViewFragment;
import com.mibenor.fileconverter.fragments.PdfFolderFragment;

import java.io.File;

public class PdfContentViewActivity extends BaseActivity {
    public PdfContentViewFragment contentFragment;
    public File contentFile;
    public boolean comingFromFileConvert;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_frame;
    }

    @Override
    public void initViews(View view) {
        Intent intent = getIntent();
        // The extra must be present and must be a File. Otherwise nothing is shown and only an
        // exception is recorded, so contentFile and contentFragment stay null.
        if (intent != null && intent.getSerializableExtra("extraFileObject") != null && intent.getSerializableExtra("extraFileObject")
                instanceof File) {
            contentFile = (File) intent.getSerializableExtra("extraFileObject");
            comingFromFileConvert = intent.getBooleanExtra("isComingFromFileConvertFrag",false);
            // When this preference is on (it defaults to true), a launch from file conversion
            // clears the ad flag unless the location-button preference is true, and a launch from
            // the folder list sets it. When the preference is off, the flag is cleared.
            if (prefs.getBooleanLogged("showIntPdfContentAct",true)) {
                if (comingFromFileConvert) {
                    boolean isLocBtnPressed = prefs.getBooleanLogged("showIntPdfConActFromLocBtn",false);
                    if (!isLocBtnPressed) {
                        showInterstitialAd = false;
                        LogAnalyticsEvents.logIntAdRet("PdfContentViewAck");//Interstitial ad did not show the PdfContentViewActivity from FileConvertFragment
                    }
                    LogAnalyticsEvents.logEvent("PdfConViewAckFromFileConFrag");
                } else {
                    showInterstitialAd = true;
                    LogAnalyticsEvents.logEvent("PdfConViewAckFromPdfFol");
                }
            } else {
                showInterstitialAd = false;
            }

            // checkFileExtModulePurchased receives the name of the parent folder, not the file's
            // own name.
            String folderName = contentFile.getParentFile().getName();
            setupToolbar(contentFile.getName());
            checkFileExtModulePurchased(folderName);
            contentFragment = new PdfContentViewFragment();
            contentFragment.setArguments(intent.getExtras());
            fragmentManagerUtil.addFragment(R.id.content_layout,contentFragment,PdfFolderFragment.TAG,false);
        } else {
            FabricUtil.recordException(new Exception("PdfContentViewActivity : initviews : Problem with file object passed"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_con_pdf_files,menu);
        MenuItem item = menu.findItem(R.id.action_copy_to_ext);
        if (item != null) {
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_show_zip:
                LogAnalyticsEvents.logActionBar("ZipContentView");
                openActivityUtil.openZipFiles(this,null);
                break;
            // Any other item goes to the superclass, and false is returned so the item counts as
            // not handled here.
            default:
                super.onOptionsItemSelected(item);
                return false;
        }
        return true;

    }
}
