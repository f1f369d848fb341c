/*
 * Plain holder of reward settings; fileConLimit starts at 1 and the two strings start empty.
 */
package com.mibenor.fileconverter.myrewards;

public class Rewards {

    public boolean rewardsFuncE;
    public String rewardDays ="";
    public String splDates = "";
    public int fileConLimit = 1;
}
