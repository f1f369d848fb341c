/*
 * Shows a question and an answer taken from intent extras. When the isForCdrPolicy extra is true,
 * it also reveals accept and decline buttons. Accepting stores the acceptance preference as true,
 * opens the matching-files screen with the same extras and finishes; declining stores false and
 * finishes. The interstitial flag comes from a remote config value.
 */
package com.mibenor.fileconverter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfigUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;

public class PolicyActivity extends BaseActivity {
    public TextView questionView,answerView;
    public String question,answer;
    public Button firstButton,secondButton;
    public LinearLayout buttonLayout;
    public boolean isForCdrPolicy;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_answer;
    }

    @Override
    public void initViews(View view) {
        showInterstitialAd = RemoteConfigUtil.getBoolean("showIntOnPolicyAck");
        answerView = view.findViewById(R.id.idAnswer);
        questionView = view.findViewById(R.id.idQuestion);
        firstButton = findViewById(R.id.btnFirst);
        secondButton = findViewById(R.id.btnSecond);
        buttonLayout = findViewById(R.id.linBtn);
        // Without extras, question and answer stay null and the policy buttons stay unbound.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            question = bundle.getString("extraQuestion","");
            answer = bundle.getString("extraAnswer","");
            isForCdrPolicy = bundle.getBoolean("isForCdrPolicy",false);
        }
        if (isForCdrPolicy) {
            firstButton.setText(R.string.accept);
            secondButton.setText(R.string.decline);
            buttonLayout.setVisibility(View.VISIBLE);
            // The accept lambda captures the extras bundle, so the next screen receives the
            // original launch data.
            bindButtons(()->acceptCdrPolicy(bundle),()->declineCdrPolicy());
        }
        questionView.setText(question);
        // An empty answer leaves the answer view with whatever text the layout gives it.
        if (!TextUtils.isEmpty(answer)) {
            answerView.setText(answer);
        }
    }
    public final void closeActivity() {
        PolicyActivity.this.finish();
    }

    public final void acceptCdrPolicy(Bundle bundle) {
        // The preference is written before the next screen is opened and before this one finishes.
        prefs.saveBoolean("isCdrTermAccepted",true);
        openActivityUtil.openMatchingFiles(PolicyActivity.this,bundle);
        closeActivity();
        LogAnalyticsEvents.logBtnPress("CdrPolicyAccept");//User accepts the Cdr Policy
    }

    public final void declineCdrPolicy() {
        LogAnalyticsEvents.logBtnPress("CdrPolicyDecline");//User Declines the Cdr Policy
        prefs.saveBoolean("isCdrTermAccepted",false);
        closeActivity();
    }

    /**
     * Null-guarded runner for the first button; a click does nothing if no action was bound.
     */
    public static void runOnFirstClick(Runnable runnable, View view) {
        if (runnable != null) {
            runnable.run();
        }
    }

    public static void runOnSecondClick(Runnable runnable, View view) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * This is called only in the policy case, so otherwise the buttons have no click listeners.
     */
    public final void bindButtons(Runnable first,Runnable second ) {
        firstButton.setOnClickListener((v)->runOnFirstClick(first,v));
        secondButton.setOnClickListener((v)->runOnSecondClick(second,v));
    }
}
