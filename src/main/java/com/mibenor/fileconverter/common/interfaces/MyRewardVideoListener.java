/*
 * One-method callback run when a reward is granted; no details of the reward are passed.
 */
package com.mibenor.fileconverter.common.interfaces;

public interface MyRewardVideoListener {
    void onRewarded();
}
