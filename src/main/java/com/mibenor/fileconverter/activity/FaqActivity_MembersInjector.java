/*
 * Static setters that place FaqActivity's billing manager and activity opener in its
 * package-private fields, one method for each injected dependency.
 */
package com.mibenor.fileconverter.activity;

import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import dagger.MembersInjector;

public abstract class FaqActivity_MembersInjector implements MembersInjector<FaqActivity> {

	public static void injectSubBillingManager(FaqActivity instance, SubBillingManager subBillingManager) {
		instance.subBillingManager = subBillingManager;
	}

	public static void injectOpenActivityUtil(FaqActivity instance, OpenActivityUtil openActivityUtil4) {
		instance.openActivityUtil4 = openActivityUtil4;
	}
}
