/*
 * Static setters for LimitExceedActivity's three package-private injected fields: the billing
 * manager, the activity opener and the reward util. Each one assigns the given instance to its
 * matching field.
 */
package com.mibenor.fileconverter.activity;

import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import dagger.MembersInjector;

public abstract class LimitExceedActivity_MembersInjector implements MembersInjector<LimitExceedActivity> {

	public static void injectSubBillingManager(LimitExceedActivity instance, SubBillingManager subBillingManager
	) {
		instance.subBillingManager = subBillingManager;
	}

	public static void injectOpenActivityUtil(LimitExceedActivity instance,
			OpenActivityUtil openActivityUtil5) {
		instance.openActivityUtil5 = openActivityUtil5;
	}

	public static void injectRewardUtil(LimitExceedActivity instance, RewardUtil rewardUtil) {
		instance.rewardUtil = rewardUtil;
	}
}
