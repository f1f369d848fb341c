/*
 * Stores the injected DialogUtils in WebViewPolicyActivity's package-private dialogUtils3 field,
 * which the activity's offline alert uses.
 */
package com.mibenor.fileconverter.activity;

import com.mibenor.fileconverter.common.utils.DialogUtils;

import dagger.MembersInjector;

public abstract class WebViewPolicyActivity_MembersInjector implements MembersInjector<WebViewPolicyActivity> {
    public static void injectDialogUtils(WebViewPolicyActivity webViewPolicyActivity, DialogUtils dialogUtils) {
        webViewPolicyActivity.dialogUtils3 = dialogUtils;
    }
}
