package com.mibenor.fileconverter.utils;

import android.content.DialogInterface;
import android.os.Bundle;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.PdfToImageActivity;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.ConvertOptionsModel;
import com.mibenor.fileconverter.common.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The formats a PDF can be converted to. The extension names double as the converted-files folder
 * names and as the target format of PdfToImageActivity.
 */
public class ConvertOptionsUtil {

    public static final String[] EXTENSIONS = {"JPG", "PNG", "WEBP"};

    @Inject
    DialogUtils mDialogUtils;
    @Inject
    Prefs mPrefs;
    @Inject
    OpenActivityUtil openActivityUtil;
    @Inject
    AdmobInterstitialAdUtil mAdmobInterstitialAdUtil;

    public ConvertOptionsUtil() {
        ConverterApplication.getAppComponent().injectConvertOptionsUtil(this);
    }

    /**
     * One option per extension; its image name is "c" + the lower-case extension (see
     * getDrawableId). With selectFirst the first option starts selected and is "PDF": the
     * converted-files root makes a folder per option, and its PDF tile opens My PDFs.
     */
    public List<ConvertOptionsModel> buildOptions(boolean selectFirst) {
        List<ConvertOptionsModel> options = new ArrayList<>();
        for (String ext : selectFirst ? new String[]{"PDF", "JPG", "PNG", "WEBP"} : EXTENSIONS) {
            ConvertOptionsModel option = new ConvertOptionsModel();
            option.setExtName(ext);
            option.setExtImageName("c" + ext.toLowerCase());
            option.setSelected(selectFirst && options.isEmpty());
            options.add(option);
        }
        return options;
    }

    /**
     * Drawable id for the name, or 0 when there is none.
     */
    public int getDrawableId(String resKey) {
        ConverterApplication app = ConverterApplication.getInstance();
        return app.getResources().getIdentifier(resKey, "drawable", app.getPackageName());
    }

    /**
     * Lists the options and opens PdfToImageActivity for the picked one.
     */
    public void show(BaseActivity activity, File file) {
        if (activity == null || file == null) {
            return;
        }
        final List<ConvertOptionsModel> options = buildOptions(false);
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getExtName();
        }
        mDialogUtils.showItemsDialog(activity, activity.getString(R.string.options), names, new DialogUtils.IDialogItemClicked() {
            @Override
            public void onItemClicked(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("file", file);
                bundle.putString("extToConvertIn", options.get(which).getExtName());
                openActivityUtil.openActivity(activity, PdfToImageActivity.class, bundle);
            }
        });
    }
}
