/*
 * Screen shown under the limitExceeded title. It starts billing, shows the message from the intent
 * and, when rewards are on, lists the reward days and any special dates. Three buttons start
 * purchases through SubBillingManager: all modules, the module matching this extension, or a
 * single-file product. A fourth button opens PdfContentViewActivity with the same extras plus a
 * flag that hides sharing. The extension-module button searches subProductIds, which loadProducts
 * fills at the end of initViews.
 */
package com.mibenor.fileconverter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.inapp.modals.InAppProductDetails;
import com.mibenor.fileconverter.inapp.modals.InAppProductsList;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class LimitExceedActivity extends BaseActivity {


    @Inject SubBillingManager subBillingManager;
    @Inject OpenActivityUtil openActivityUtil5;
    @Inject RewardUtil rewardUtil;

    public TextView messageText;
    public String message;
    public String fileExtension;
    public Button extModuleButton;

    public Bundle extras;
    public TextView rewardDaysText;
    public TextView rewardUsedText;

    public InAppProductsList productsList;
    public List subProductIds;





    @Override
    public int getLayoutResId() {
        return R.layout.activity_limit_exceed;
    }

    @Override
    public void initViews(View mView) {

        ConverterApplication.getAppComponent().injectLimitExceedActivity(this);
        // Billing is launched before any button handler can call startSubscription.
        subBillingManager.launchBilling(this);

        allowScreenshots = true;

        messageText = findViewById(R.id.idTxtMsg);

        rewardDaysText = findViewById(R.id.idRewardDays);
        rewardUsedText = findViewById(R.id.idRewardAlreadyUsed);

        if (rewardUtil.isRewardFunE()) {

            String rewardDay = rewardUtil.getRewardDaysAsString(this);
            String splDates = rewardUtil.getSpecialDates();

            String msg = getString(R.string.rewardDays, rewardDay);

            // The special-dates line is added only when getSpecialDates returns a non-empty
            // string.
            if (!splDates.isEmpty()) {

                msg += "\n" + getString(R.string.splDates, splDates);
            }

            msg += "\n" + getString(R.string.rewardinfo);

            rewardDaysText.setVisibility(View.VISIBLE);
            rewardDaysText.setText(msg);


            // The already-used note shows only on a reward day when the reward is no longer
            // allowed. The count comes from rewardFileLimit and is 0 if that was never saved.
            if (rewardUtil.isRewardDay() && !rewardUtil.isRewardAllowed()) {

                int fileCount = prefs.getIntLogged("rewardFileLimit", 0);

                rewardUsedText.setVisibility(View.VISIBLE);
                rewardUsedText.setText(getString(R.string.rewAlreadyUsed, fileCount));
            }


        } else {

            rewardDaysText.setVisibility(View.GONE);
        }

        extras = getIntent().getExtras();
        if (extras != null) {

            // Both values default to "" when missing. Without any extras, fileExtension stays
            // null.
            message = extras.getString("message", "");
            fileExtension = extras.getString("FileExtension", "");

            messageText.setText(message);
        }

        String title = getString(R.string.limitExceeded);
        setupToolbar(title);

        extModuleButton = findViewById(R.id.btnExtModule);
        // The extension is placed into the button text, so "cdr" fills the inAppCompleteModule
        // string with cdr.
        String extModuleText = String.format(getString(R.string.inAppCompleteModule), fileExtension);
        extModuleButton.setText(extModuleText);

        loadProducts();

    }

    /**
     * Maps an extension to a single-file product id without regard to case. psd and cdr have their
     * own ids, and any other value, null included, falls back to singleaifile.
     */
    public final String getSingleModuleId(String fileExtension) {

        if ("psd".equalsIgnoreCase(fileExtension)) {

            return "singlepsdfile";

        } else if ("cdr".equalsIgnoreCase(fileExtension)) {

            return "singlecdrtopdf";

        } else {

            return "singleaifile";
        }
    }

    public void loadProducts() {

        // Caches the product list from functionUtils. onClick casts each entry of subProductIds to
        // InAppProductDetails.
        productsList = functionUtils.getInAppProductsList();
        subProductIds = productsList.getListSubInAppProductId();
    }



    public void onClick(View view) {
        switch (view.getId()){

            case R.id.btnAllFileMod:
                LogAnalyticsEvents.logBtnPress("LimitExceedInAppAllFiles");
                subBillingManager.startSubscription(this, "suballmodule");
                break;

            case R.id.btnExtModule:

                // singleaifile is used when no entry matches. The loop stops at the first entry
                // whose extension matches without regard to case, so PSD matches an entry for psd.
                String productId = "singleaifile";
                for (Iterator iterator = subProductIds.iterator(); iterator.hasNext(); ) {

                    InAppProductDetails inAppItems = (InAppProductDetails) iterator.next();

                    String fileExt = inAppItems.getFileExt();

                    if (fileExtension.equalsIgnoreCase(fileExt)) {

                        productId = inAppItems.getProductId();

                        break;
                    }

                }

                LogAnalyticsEvents.logBtnPress("LimitExceedInAppExtMod");

                subBillingManager.startSubscription(this, productId);
                break;

            case R.id.btnSingle:

                LogAnalyticsEvents.logBtnPress("LimitExceedInAppSingle");

                String productIdSingle = getSingleModuleId(fileExtension);

                subBillingManager.startSubscription(this, productIdSingle);
                break;

            case R.id.btnPreview:

                LogAnalyticsEvents.logBtnPress("LimitExceedPreview");

                // The flag is added to the bundle read from the intent, so the preview also
                // receives the original message and extension.
                extras.putBoolean("isHideShareOption", true);
                openActivityUtil5.openActivity(this, PdfContentViewActivity.class, extras);
                break;
        }
    }

}
