/*
 * Shows the in-app purchase policy screen: a scrollable text that joins the benefits string and
 * the subscription-terms string, under a toolbar titled with the policy string. The first button
 * opens WebViewPolicyActivity and passes a help-page address in the "webviewUrl" extra. Clicks
 * reach onClick, which picks the action from the clicked view's id.
 */
package com.mibenor.fileconverter.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import javax.inject.Inject;

public class FaqActivity extends BaseActivity {


    @Inject SubBillingManager subBillingManager;
    @Inject OpenActivityUtil openActivityUtil4;


    public TextView descriptionText;
    public Button firstButton;
    public Button secondButton;



    @Override
    public int getLayoutResId() {
        return R.layout.activity_faq;
    }

    @Override
    public void initViews(View mview) {
        ConverterApplication.getAppComponent().injectFaqActivity(this);
        String title = getString(R.string.inappPolicy);
        setupToolbar(title);

        descriptionText = findViewById(R.id.txtDescription);
        firstButton = findViewById(R.id.idFirstButton);
        secondButton = findViewById(R.id.idSecondButton);

        // ScrollingMovementMethod makes the TextView scroll its own text when the text is longer
        // than the view.
        descriptionText.setMovementMethod(new ScrollingMovementMethod());

        // Two line breaks put a blank line between the benefits text and the subscription terms.
        String faq = getString(R.string.inAppBenefits) + "\n\n" + getString(R.string.subscription_terms);
        descriptionText.setText(faq);
    }

    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.idFirstButton:


                Bundle bundle = new Bundle();
                // The address goes in as a Serializable String under "webviewUrl", the key
                // WebViewPolicyActivity is given.
                bundle.putSerializable("webviewUrl",
                        "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid");
                openActivityUtil4.openActivity(this, WebViewPolicyActivity.class, bundle);


                break;

            case R.id.idSecondButton:


                break;
        }
    }

}
