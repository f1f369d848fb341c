/*
 * Pairs a string type, normally one of the constants below, with up to two Object payloads that
 * receivers must cast. The class makes no checks: it accepts any type string, and either payload
 * may be null.
 */
package com.mibenor.fileconverter.common.modals;

public class MessageEvent {
    /**
     * Types are matched as strings, so compare them with equals rather than by identity when a
     * type may come from elsewhere.
     */
    public static final String REFRESH_ALL_FILES = "RefreshAllFiles";

    public static final String REFRESH_RECENT = "RefreshRecent";

    public static final String COUNT_ZERO_AFTER_DEL = "CountZeroAfterDel";

    public static final String INAPP_CDR_MODULE = "inAppCdrModule";

    public static final String INAPP_SINGLE_CDR = "inAppSingleCdr";

    // broadcast after network connection changes
    public static final String NETWORK_CON_CHANGE = "networkConChange";

    // broadcast after a subscription purchase succeeds
    public static final String IN_APP_SUB_PURCHASE_SUCCESS = "insAppPurchaseSubSuccess";

    public static final String REFRESH_AI_PAGE = "refresh_ai_page";

    public static final String RESUME_BANNER_AD = "resumeBannerAd";
    public static final String PAUSE_BANNER_AD = "pauseBannerAd";

    public static final String UPDATED_SOURCE_CODE_EXT = "updatedSourceCodeExt";
    public static final String UPDATED_SUPPORTED_FILES_EXT = "updatedSupportedFilesExt";

    public static final String RELOAD_GRID_FILES = "reloadGridFiles";
    public static final String SHARED_FILES_ACK_RESULT = "sharedFilesAckResult";
    public static final String GRID_ITEM_DELETED = "gridItemDeleted";
    /**
     * Null when the event is built with the no-argument constructor, until setType runs.
     */
    private String type;
    private Object data;
    /**
     * No constructor takes this value; only setData2 fills it, so it is null otherwise.
     */
    private Object data2;

    public MessageEvent() {
    }

    public Object getData() {
        return data;
    }

    public Object getData2() {
        return data2;
    }

    public String getType() {
        return type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setData2(Object data2) {
        this.data2 = data2;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MessageEvent(String type) {
        this.type = type;
    }

    /**
     * Leaves data2 null; call setData2 afterwards to add a second payload.
     */
    public MessageEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
