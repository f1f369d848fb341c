/*
 * Gson wrapper for the otherApps JSON array. Its getter removes the entry whose name matches this
 * app's own app_name string, compared case-insensitively through OtherApp.equals.
 */
package com.zentedor;

import com.google.gson.annotations.SerializedName;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.LogUtil;

import java.util.List;

public class OtherAppList {

    @SerializedName("otherApps")
    List<OtherApp> listOtherApp;

    /**
     * Synchronized because reading changes the list. Only the first matching entry is removed per
     * call.
     */
    public synchronized List<OtherApp> getListOtherApp() {
        if (listOtherApp != null) {
            OtherApp otherApp = new OtherApp();
            otherApp.setAppName(ConverterApplication.getInstance().getString(R.string.app_name));
            if (listOtherApp.contains(otherApp)) {
                int pos = listOtherApp.indexOf(otherApp);
                if (pos != -1) {
                    listOtherApp.remove(pos);
                }
            }
        }
        LogUtil.info("tag","tag");
        return listOtherApp;
    }

    public void setListOtherApp(List<OtherApp> listOtherApp) {
        this.listOtherApp = listOtherApp;
    }
}
