package com.mibenor.fileconverter.sourcecode;

/**
 * How LoadTextTaskNew renders source code as HTML: the Prism language class, and the settings
 * that sourcecode/helpers/SettingsHelper keeps (SOURCE_CODE_LINE_NUMBERS, SOURCE_CODE_LINE_WRAP,
 * SOURCE_CODE_THEME: 1 is dark, anything else light).
 */
public class LoadHtmlTextData {
    public String language;
    public boolean lineNumbers;
    public boolean lineWrap;
    public int theme;
}
