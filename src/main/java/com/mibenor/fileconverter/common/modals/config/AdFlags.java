/*
 * Public file-count limit and boolean ad switches; unset fields default to 0 and false.
 */
package com.mibenor.fileconverter.common.modals.config;

public class AdFlags {
    public int fileCountLimit;

    public boolean medRectE;

    public boolean fileCountLimitE;

    public boolean showIntOnFileConAck;

    public boolean showIntMatchingFileAck;

    public boolean showIntCheckBoxClick;

    public boolean showIntPdfConActFromLocBtn;

    public boolean showIntPdfContentAct;
}
