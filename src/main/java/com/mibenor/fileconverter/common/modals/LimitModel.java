/*
 * Mutable result of a limit check: whether credit is available, whether a conversion stays within
 * the limit, and a page count. No constructor sets anything, so until the setters run both flags
 * read false and pageCount reads 0.
 */
package com.mibenor.fileconverter.common.modals;

public class LimitModel {
    boolean isCreditAvl;
    boolean isWithinConvertLimit;
    int pageCount;

    public int getPageCount() {
        return pageCount;
    }

    public boolean isCreditAvl() {
        return isCreditAvl;
    }

    public boolean isWithinConvertLimit() {
        return isWithinConvertLimit;
    }

    public void setCreditAvl(boolean creditAvl) {
        isCreditAvl = creditAvl;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setWithinConvertLimit(boolean withinConvertLimit) {
        isWithinConvertLimit = withinConvertLimit;
    }
}
