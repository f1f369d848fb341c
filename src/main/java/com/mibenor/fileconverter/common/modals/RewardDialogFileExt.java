/*
 * Holds a list of file extension strings that Gson fills from the JSON key rewardDialogFileExt.
 */
package com.mibenor.fileconverter.common.modals;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardDialogFileExt {
    @SerializedName(value = "rewardDialogFileExt")
    List<String> listRewardDialogFileExt;

    public List<String> getListRewardDialogFileExt() {
        return listRewardDialogFileExt;
    }
}
