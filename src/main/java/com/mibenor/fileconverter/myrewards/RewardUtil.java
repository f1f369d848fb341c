/*
 * Decides whether reward-based free file conversions are available, using values kept in Prefs.
 * Those values are a master switch (rewardFuncE), comma-separated weekday numbers (rewardDays),
 * dd/MM/yyyy special dates (rewardSplDates), a conversion limit, and a used-count with its
 * last-use timestamp. isRewardDay joins the weekday match with isSpecialDay, which reads only
 * upcoming dates through getSpecialDates. isRewardAllowed then compares the used-count against the
 * limit, while increaseRewardFileConCount and resetRewardFileCount move that count up and back to
 * zero. resetRewardDiaCountAfterFixedDays separately clears per-dialog show counts after a
 * configured number of days.
 */
package com.mibenor.fileconverter.myrewards;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class RewardUtil {

    public final static String TAG = "RewardUtil";
    /**
     * Stored value that the rewardDays and special-date checks treat the same as an empty setting.
     */
    final    String NA = "na";
    final    String EMPTY_STRING = "";
    String debugDaysOfferValid = "0,1,5";
    String debugDebugSpecialDates = "01/02/2023,02/02/2023,24/09/2024,25/12/2024";
    @Inject
    Prefs prefs;
    @Inject
    Resources resources;

    @Inject
    FunctionUtils functionUtils;

    public RewardUtil() {

        // Fills prefs, resources and functionUtils; every public method reads prefs, so this must
        // run before any of them.
        ConverterApplication.getAppComponent().injectRewardUtil(this);

    }

    //resets the shown count of a reward dialog after the configured number of days
    private void resetDiaCount(String prefNameDiaShowTime, String prefNameDiaCount
            , String prefNameHostActivity, String prefRewardDiaCount) {

        // Users who bought all modules keep their dialog count unless the resetDiaCountPaidUser
        // flag is set.
        if (prefs.isAllModulePurchased() &&
                !prefs.getBooleanLogged("resetDiaCountPaidUser", false)
                ) {
            return;
        }

        // The stored number of days before a reset; 0 means the reset is turned off for this
        // dialog.
        int daysAfterSeeRewardDiaReset = prefs.getIntLogged(prefNameDiaCount, 0);
        if (daysAfterSeeRewardDiaReset == 0) return;

        long showingSeeRewardDiaTimeInMil
                = prefs.getLongLogged(prefNameDiaShowTime, 0);

        // A missing show time reads as 0, so the gap spans the whole epoch and the count is reset;
        // with 3 reset days, a dialog shown 4 days ago gives 4 >= 3 and is zeroed, while one shown
        // 2 days ago is kept.
        long timeDifferenceInMil = System.currentTimeMillis() - showingSeeRewardDiaTimeInMil;
        long daysPast = TimeUnit.MILLISECONDS.toDays(timeDifferenceInMil);

        if (daysPast >= daysAfterSeeRewardDiaReset) {

            LogAnalyticsEvents.logEvent("DiaCountReset" + prefNameHostActivity);
            prefs.saveInt(prefRewardDiaCount, 0);
        }

    }

    public String getRewardDaysAsString(BaseActivity mBaseActivity) {

        // With rewards switched off the result is an empty string, not the announcedSoon text.
        if (!isRewardFunE()) return EMPTY_STRING;

        StringBuilder stringBuilder = new StringBuilder();
        String rewardDays = prefs.getStringLogged("rewardDays", EMPTY_STRING);

        // An unset value or "na" shows the announcedSoon text instead of weekday names.
        if (TextUtils.isEmpty(rewardDays) || rewardDays.equals(NA)) {
            return resources.getString(R.string.announcedSoon);
        } else {

            List<Integer> rewardDaysList = new ArrayList<Integer>();
            String[] rewardDaysArray = rewardDays.split(",");

            if (rewardDaysArray != null && rewardDaysArray.length > 0) {
                for (String rewardDay : rewardDaysArray) {

                    try {
                        // Entries that fail to parse are skipped, and the rest keep their stored
                        // order.
                        rewardDaysList.add(Integer.parseInt(rewardDay.trim()));
                    } catch (Exception e) {
                        FunctionUtils.ignoreError(e);
                        FabricUtil.recordException(e);
                    }
                }
            }

            String[] weekDays = mBaseActivity.getResources().getStringArray(R.array.weekDays);

            for (Integer intDay : rewardDaysList) {

                // Each stored number is used directly as an index into the weekDays resource
                // array, so it must lie within that array's bounds.
                stringBuilder.append(weekDays[intDay]);
                stringBuilder.append(", ");

            }

            String rewardedWeekDaysStr = stringBuilder.toString();
            int lastIndex;
            try {
                // Cuts the trailing ", ", so entries 1 and 3 give "weekDays[1], weekDays[3]"; if
                // no entry parsed, lastIndex is -1, substring throws, the catch swallows it and
                // the empty string is returned.
                lastIndex = rewardedWeekDaysStr.lastIndexOf(",");
                rewardedWeekDaysStr = rewardedWeekDaysStr.substring(0, lastIndex);
            } catch (Exception e) {
                FunctionUtils.ignoreError(e);
                FabricUtil.recordException(e);
            }

            return rewardedWeekDaysStr;

        }

    }

    public String getSpecialDates() {

        // An empty value is returned as is; otherwise only dates that have not yet passed come
        // back.
        String splDates = prefs.getStringLogged("rewardSplDates", EMPTY_STRING);

        if (TextUtils.isEmpty(splDates)) {
            return splDates;
        }

        return getFilteredSpecialDates(splDates);
    }

    //excluding passed dates
    private String getFilteredSpecialDates(String splDates) {

        List<String> validDates = new ArrayList<>();
        // Entries are not trimmed, and a value made only of commas splits into an empty array,
        // which the guard below turns into "".
        String[] rewardDaysArray = splDates.split(",");
        if (rewardDaysArray == null || rewardDaysArray.length == 0) return EMPTY_STRING;
        LocalDate todayObj = null;


        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        boolean isCurrentVersionOreo;
        Calendar mCalBfO = null;

        // API 26 and above compare with java.time dates; older versions compare with a Calendar
        // holding the current moment.
        if (currentApiVersion >= android.os.Build.VERSION_CODES.O) {
            isCurrentVersionOreo = true;
            todayObj = LocalDate.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern
                    ("dd/MM/yyyy");
            todayObj.format(formatter);
        } else {
            isCurrentVersionOreo = false;
            mCalBfO = Calendar.getInstance();
        }

        DateTimeFormatter formatter = null;
        if (isCurrentVersionOreo) {
            formatter = DateTimeFormatter.ofPattern
                    ("dd/MM/yyyy");
        }


        if (rewardDaysArray.length > 0) {

            DateFormat defaultDateFormat = new SimpleDateFormat("dd/MM/yyyy",
                    Locale.getDefault());


            boolean passedDate = false;
            for (String candidateStr : rewardDaysArray) {

                if (!isCurrentVersionOreo) {
                    Calendar candidateCal = Calendar.getInstance();
                    try {
                        // An entry that fails to parse on this path sets passedDate to false, so
                        // it is kept.
                        Date candidateObj = defaultDateFormat.parse(candidateStr);
                        candidateCal.setTime(candidateObj);
                        // mCalBfO holds the moment it was created, including the time of day,
                        // while the parsed candidate sits at the start of its date.
                        passedDate = candidateCal.compareTo(mCalBfO) < 0;
                    } catch (ParseException e) {
                        FunctionUtils.ignoreError(e);
                        FabricUtil.recordException(e);
                        passedDate = false;
                    }
                }

                //condition for if build version Oreo or higher
                else {
                    try {
                        LocalDate candidateObjNow =
                                LocalDate.parse(candidateStr, formatter);
                        // Only dates strictly before today are dropped, so today itself is kept;
                        // an entry that fails to parse sets passedDate to true and is dropped on
                        // this path.
                        passedDate = candidateObjNow.isBefore(todayObj);
                    } catch (Exception e) {
                        FunctionUtils.ignoreError(e);
                        FabricUtil.recordException(e);
                        passedDate = true;
                    }
                }

                if (!passedDate) {
                    validDates.add(candidateStr);
                }


            }

        }

        StringBuilder stringBuilder = new StringBuilder();

        if (!validDates.isEmpty()) {

            for (String strVD : validDates) {
                stringBuilder.append(strVD);
                stringBuilder.append(",");
            }
            int lastIndex = -1;

            try {
                // validDates is non-empty here, so a comma is always found and only the final
                // trailing comma is cut.
                lastIndex = stringBuilder.lastIndexOf(",");
                stringBuilder = new StringBuilder(stringBuilder.substring(0, lastIndex));
            } catch (Exception e) {
                FunctionUtils.ignoreError(e);
                FabricUtil.recordException(e);
            }

        }


        // When no date survives the filter, the result is "".
        return stringBuilder.toString();

    }

    public void increaseRewardFileConCount() {
        // Conversions on non-reward days are not counted.
        if (!isRewardDay()) return;
        int fileConCountReward = prefs.getIntLogged
                ("rewardFileConCount", 0) + 1;

        LogAnalyticsEvents.logRewards("FileConUsingReward");

        prefs.saveInt("rewardFileConCount", fileConCountReward);
        // The last-use time is what resetRewardFileCount measures to expire the count.
        prefs.saveLong("timestampRewardUsed", System.currentTimeMillis());
        //resetting time for checking diff of resetting conCountReward
    }

    public boolean isRewardAllowed() {

        if (!isRewardFunE()) return false;

        if (isRewardDay()) {
            // The limit defaults to 0, so nothing is allowed unless it is configured; with a limit
            // of 2, counts 0 and 1 pass and count 2 fails.
            int conLimitReward = prefs.getIntLogged("rewardFileLimit", 0);
            int conCountReward = prefs.getIntLogged("rewardFileConCount", 0);

            if (conCountReward < conLimitReward) {
                return true;
            }

        } else {
            LogUtil.info(TAG, "isRewardDay: false");
        }

        return false;
    }

    public boolean isRewardDay() {

        if (!isRewardFunE()) return false;

        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        int day;
        boolean isTodayReward = false;

        // On API 26+ day runs from 1 for Monday to 7 for Sunday; the Calendar path runs from 1 for
        // Sunday to 7 for Saturday.
        if (currentApiVersion >= android.os.Build.VERSION_CODES.O) {

            day = LocalDate.now().getDayOfWeek().getValue();

            LogUtil.info(TAG, "isRewardDay: " + day);
        } else {
            Calendar cal = Calendar.getInstance();
            day = cal.get(Calendar.DAY_OF_WEEK);
        }

        //  fileCon day today or not
        String rewardDays = prefs.getStringLogged("rewardDays", EMPTY_STRING);

        // With no weekdays configured this returns false before isSpecialDay is checked, so a
        // special date alone does not make the day a reward day.
        if (TextUtils.isEmpty(rewardDays) || rewardDays.equals(NA))
            return isTodayReward;

        List<Integer> rewardDaysList = new ArrayList<Integer>();
        String[] rewardDaysArray = rewardDays.split(",");

        if (rewardDaysArray != null && rewardDaysArray.length > 0) {
            for (String rewardDay : rewardDaysArray) {

                try {
                    rewardDaysList.add(Integer.parseInt(rewardDay.trim()));
                } catch (Exception e) {
                    FunctionUtils.ignoreError(e);
                    FabricUtil.recordException(e);
                }
            }
        }

        // Integer.valueOf boxing makes contains compare by value, so "3" matches day 3.
        if (rewardDaysList.contains(day)) {
            isTodayReward = true;
            LogUtil.info(TAG, "isRewardDay: " + true);

        } else {
            LogUtil.info(TAG, "isRewardDay: " + false);
        }

        //a special day is always a reward day
        if (!isSpecialDay()) {
            LogUtil.info(TAG, "not a special day");
        } else {
            // A matching special date makes the day a reward day even when the weekday does not
            // match.
            isTodayReward = true;
        }
        return isTodayReward;
    }


    public boolean isRewardFunE() {
        boolean rewardFuncE = false;

        // A missing pref reads as false, which switches off every reward check that calls this
        // method.
        rewardFuncE = prefs.getBooleanLogged("rewardFuncE", false);

        return rewardFuncE;
    }

    public boolean isSpecialDay() {

        if (!isRewardFunE()) return false;

        // Past dates have already been removed, so only today or later dates can match.
        String splDates = getSpecialDates();

        if (TextUtils.isEmpty(splDates) || splDates.equals(NA)) {
            return false;
        }

        String today = "";

        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.O) {

            DateTimeFormatter formatter = DateTimeFormatter.ofPattern
                    ("dd/MM/yyyy");

            // Today is formatted with the same dd/MM/yyyy pattern so a plain string comparison
            // works; entries are not trimmed, so one with surrounding spaces never matches.
            today = LocalDate.now().format(formatter);
        } else {
            DateFormat dateFormat = new
                    SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            today = dateFormat.format(calendar.getTime());
        }
        String[] splDatesStr = splDates.split(",");

        LogUtil.info(TAG, "Date: " + today);

        List<String> splDatesList = new ArrayList<>();
        Collections.addAll(splDatesList, splDatesStr);
        return splDatesList.contains(today);
    }

    public boolean isSpecialDayApplicable() {

        // Unlike isSpecialDay, this does not check the rewardFuncE switch; it is true whenever any
        // upcoming special date remains.
        String splDates = getSpecialDates();

        if (TextUtils.isEmpty(splDates) || splDates.equals(NA)) {
            return false;
        }
        return true;
    }

    public void resetRewardDiaCountAfterFixedDays() {
        if (!prefs.getBooleanLogged("isDiaCountResetE",
                false)) return;

        String prefNameDiaShowTime = "diaShownEpochRewardInfoMain";
        // All three dialogs share this reset-days key, while each has its own show-time and count
        // keys.
        String prefNameDiaCount = "diaRewardInfoResetDays";
        String prefDiaName = "RewardInfoMain";
        String prefRewardDiaCount = "dialogCountRewardInfoMain";

        //for main fragment
        resetDiaCount(prefNameDiaShowTime, prefNameDiaCount, prefDiaName,
                prefRewardDiaCount);

        //for Ai dia
        prefNameDiaShowTime = "diaShownEpochRewardInfoAi";
        prefNameDiaCount = "diaRewardInfoResetDays";
        prefDiaName = "RewardInfoAi";
        prefRewardDiaCount = "dialogCountRewardInfoAi";

        resetDiaCount(prefNameDiaShowTime, prefNameDiaCount, prefDiaName,
                prefRewardDiaCount);

        //for Cdr
        prefNameDiaShowTime = "diaShownEpochRewardInfoCdr";
        prefNameDiaCount = "diaRewardInfoResetDays";
        prefDiaName = "RewardInfoCdr";
        prefRewardDiaCount = "dialogCountRewardInfoCdr";

        resetDiaCount(prefNameDiaShowTime, prefNameDiaCount, prefDiaName,
                prefRewardDiaCount);
    }

    public void resetRewardFileCount() {
        boolean isRewardDay = isRewardDay();
        boolean fileConUsedMoreThanOneDay;
        long fileConUsedInMilTime
                = prefs.getLongLogged("timestampRewardUsed", 0);
        long timeDifferenceInMil = System.currentTimeMillis() - fileConUsedInMilTime;
        long daysPast = TimeUnit.MILLISECONDS.toDays(timeDifferenceInMil);
        // toDays truncates, so 47 hours gives 1 day and no reset, while 48 hours gives 2 and
        // triggers one.
        fileConUsedMoreThanOneDay = daysPast > 1;

        if (!isRewardDay || fileConUsedMoreThanOneDay) {

            if (fileConUsedMoreThanOneDay) {
                LogAnalyticsEvents.logRewards("FileConCountResetTimeExp");
            } else {
                LogAnalyticsEvents.logRewards("FileConCountResetNotRewDay");
            }

            LogAnalyticsEvents.logRewards("ConCountReset");
            prefs.saveInt("rewardFileConCount", 0);
            // A timestamp of 0 makes the next call see a huge gap again, so this reset and its
            // TimeExp event repeat on every call until a new conversion is counted.
            prefs.saveLong("timestampRewardUsed", 0L);

        }
    }

}
