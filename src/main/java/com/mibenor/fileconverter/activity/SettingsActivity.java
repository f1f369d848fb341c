/*
 * Settings screen that copies stored preferences into check boxes and radio buttons when it opens
 * and writes the user's changes back. The file-view choice, the default flag and the
 * theme-selected flag go to Prefs; the source-code theme and line numbers go to SettingsHelper.
 * Default mode turns line numbers off and unchecks the theme radios. Choosing a theme or toggling
 * line numbers leaves default mode by clearing its flag. onClick handles each control by its view
 * id.
 */
package com.mibenor.fileconverter.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.sourcecode.helpers.SettingsHelper;
import com.mibenor.fileconverter.sourcecode.helpers.SettingsType;

import javax.inject.Inject;

public class SettingsActivity extends BaseActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * These dependencies are filled by this class's own component call and are kept apart from the
     * inherited prefs and functionUtils.
     */
    @Inject
    FunctionUtils functionUtils2;
    public CheckBox lineNumberCheck,defaultCheck;
    public RadioButton lightThemeButton,darkThemeButton,filesViewButton,foldersViewButton;
    @Inject
    Prefs prefs2;
    public boolean isDefaultSettings,isLineNumbersOn,isFilesViewSelected;
    public SettingsHelper settingsHelper;
    public RadioGroup themeGroup,filesViewGroup;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initViews(View view) {
        // Injection runs at the start of initViews because prefs2 and functionUtils2 are read
        // below.
        ConverterApplication.getAppComponent().injectSettingsActivity(this);
        setupToolbar(getString(R.string.settings));
        if (getIntent().getBooleanExtra("settingAckLaunchFromMatchAck",false)) {
            showInterstitialAd = false;//Interstitial ad did not show on SettingsActivity
        }
        settingsHelper = SettingsHelper.getInstance(this);
        lineNumberCheck = findViewById(R.id.idChkLineNumber);
        defaultCheck = findViewById(R.id.idChkDefault);
        darkThemeButton = findViewById(R.id.idRbThemeDark);
        lightThemeButton = findViewById(R.id.idRbThemeLight);
        filesViewButton = findViewById(R.id.idRbFilesView);
        themeGroup = findViewById(R.id.rGBackground);
        filesViewGroup = findViewById(R.id.rGFilesView);
        foldersViewButton = findViewById(R.id.idRbFoldersView);

        // When nothing is stored, default mode is off and the files-within-folders view is on.
        isDefaultSettings = prefs2.getBooleanLogged("settingsScDefault",false);
        isFilesViewSelected = prefs2.getBooleanLogged(Prefs.showFilesWithinFoldersKey,true);
        isLineNumbersOn = settingsHelper.isLineNumbersEnabled();

        // Clearing the group first leaves exactly one of its buttons checked.
        filesViewGroup.clearCheck();
        if (isFilesViewSelected) {
            filesViewButton.setChecked(true);
        } else {
            foldersViewButton.setChecked(true);
        }

        // In default mode the theme radios end up unchecked. Otherwise updateThemeRadio runs,
        // which also saves the default flag as false.
        if (isDefaultSettings) {
            applyDefaultSettings();
        } else {
            if (isLineNumbersOn) {
                updateThemeRadio();
                lineNumberCheck.setChecked(true);
            }
            updateThemeRadio();
        }

    }

    /**
     * This also leaves default mode, unchecking the box and saving the flag as false. A stored
     * theme of 1 checks dark; any other value, such as 0, checks light.
     */
    public final void updateThemeRadio() {
        LogUtil.info(TAG,"start");
        clearDefaultSetting();
        int theme = settingsHelper.getInt(SettingsType.SOURCE_CODE_THEME);
        themeGroup.clearCheck();
        if (theme == 1) {
            darkThemeButton.setChecked(true);
        } else {
            lightThemeButton.setChecked(true);
            LogUtil.info(TAG,"checked");
        }
        LogUtil.info(TAG,"end");

    }

    /**
     * Only line numbers are written off here; the stored theme value is kept and is just shown
     * unchecked.
     */
    public final void applyDefaultSettings() {
        lightThemeButton.setChecked(false);
        darkThemeButton.setChecked(false);
        lineNumberCheck.setChecked(false);
        defaultCheck.setChecked(true);
        settingsHelper.putBoolean(SettingsType.SOURCE_CODE_LINE_NUMBERS,false);
    }

    public final void clearDefaultSetting() {
        defaultCheck.setChecked(false);
        prefs2.saveBoolean("settingsScDefault",false);
    }

    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.idRbFilesView:
                prefs2.saveBoolean(Prefs.showFilesWithinFoldersKey,true);
                break;
            case R.id.idRbFoldersView:
                prefs2.saveBoolean(Prefs.showFilesWithinFoldersKey,false);
                break;
            case R.id.idChkDefault:
                // The check box has already toggled when the click arrives, so its state is the
                // new choice.
                boolean isDefaultChecked = defaultCheck.isChecked();
                if (isDefaultChecked) {
                    prefs2.saveBoolean("settingsScDefault",true);
                    functionUtils2.showToastResId(R.string.defaultE);
                    applyDefaultSettings();
                } else {
                    prefs2.saveBoolean("settingsScDefault",false);
                    functionUtils2.showToastResId(R.string.defaultD);
                }
                break;

            case R.id.idRbThemeDark:
                clearDefaultSetting();
                prefs2.saveBoolean("settingsScThemeSelected",true);
                // Theme value 1 means dark, which matches the check in updateThemeRadio.
                settingsHelper.putInt(SettingsType.SOURCE_CODE_THEME,1);
                functionUtils2.showToastResId(R.string.themeDarkE);
                break;
            case R.id.idRbThemeLight:
                prefs2.saveBoolean("settingsScThemeSelected",true);
                clearDefaultSetting();
                settingsHelper.putInt(SettingsType.SOURCE_CODE_THEME,0);
                // Re-syncs the radio group from the value just stored, 0, which checks light.
                updateThemeRadio();
                functionUtils2.showToastResId(R.string.themeLightE);
                break;
            case R.id.idChkLineNumber:
                clearDefaultSetting();
                updateThemeRadio();
                // The current value is read and its inverse is stored. The toast uses the old
                // value, so turning line numbers off (old value true, false stored) shows the off
                // message.
                isLineNumbersOn = settingsHelper.isLineNumbersEnabled();
                settingsHelper.putBoolean(SettingsType.SOURCE_CODE_LINE_NUMBERS,!isLineNumbersOn);

                Toast.makeText(this,
                       getString(isLineNumbersOn ? R.string.source_line_numbers_off : R.string.source_line_numbers_on),
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
}
