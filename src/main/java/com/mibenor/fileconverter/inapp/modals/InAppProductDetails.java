/*
 * Holds one in-app product entry (product id, file extension, module name and a validity flag)
 * that is read through getters and updated through two setters.
 */
package com.mibenor.fileconverter.inapp.modals;

import com.mibenor.fileconverter.common.utils.LogUtil;

public class InAppProductDetails {
    String productId;
    String fileExt;
    String moduleName;
    /**
     * Starts false until setValid is called.
     */
    boolean isValid = false;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public String getFileExt() {
        return fileExt;
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == this)
        {
            return true;
        }

        // Stays false for null and for any object that is not an InAppProductDetails, since
        // instanceof rejects both.
        boolean sameSame = false;

        if (object instanceof InAppProductDetails)
        {
            InAppProductDetails myclass = (InAppProductDetails) object;
            LogUtil.e("tag", "name" + fileExt);
            // Only the file extensions are compared, ignoring case, so "PDF" and "pdf" match; the
            // other object's fileExt must be non-null.
            sameSame = myclass.fileExt.equalsIgnoreCase(fileExt);
        }

        return sameSame;
    }

    @Override
    public int hashCode() {
        // Taken from productId alone, so productId must be set before the object is hashed.
        return productId.hashCode();
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isValid() {
        return isValid;
    }

}
