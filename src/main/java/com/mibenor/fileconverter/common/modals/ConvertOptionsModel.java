/*
 * Mutable entry that describes one conversion target: an extension name, an image name and a
 * selection flag.
 */
package com.mibenor.fileconverter.common.modals;

public class ConvertOptionsModel {

    /**
     * No constructor sets these, so they are false and null until the setters run.
     */
    boolean isSelected;
    String extName;
    String extImageName;

    public String getExtImageName() {
        return extImageName;
    }

    public String getExtName() {
        return extName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setExtImageName(String extImageName) {
        this.extImageName = extImageName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
