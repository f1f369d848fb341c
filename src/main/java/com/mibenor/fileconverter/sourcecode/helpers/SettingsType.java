/*
 * Defines the fixed preference keys as constants of a small class whose toString returns the
 * stored key string. SettingsHelper uses that string as the SharedPreferences key. It also nests
 * the file list view modes, which are stored by ordinal.
 */
package com.mibenor.fileconverter.sourcecode.helpers;

public class SettingsType
{
    /**
     * Renaming a key string leaves any values saved under the old name unread.
     */
    public final String name;
    public static final SettingsType FILE_SORTER = new SettingsType("afv_file_sorter");
    public static final SettingsType HIDDEN_FILES = new SettingsType("afv_show_hidden_files");
    public static final SettingsType GRID_VIEW = new SettingsType("afv_show_grid_view");
    public static final SettingsType THUMBNAILS = new SettingsType("afv_show_thumbnails");
    public static final SettingsType HAS_SHOWN_WELCOME = new SettingsType("afv_has_shown_welcome");
    public static final SettingsType HAS_SHOWN_WELCOME_WIZARD = new SettingsType("afv_has_shown_welcome_wizard");
    public static final SettingsType FULLSCREEN_MODE = new SettingsType("afv_fullscreen_mode");
    public static final SettingsType IMG_INVERT_BACKGROUND_COLOR = new SettingsType("afv_img_invert_background");
    public static final SettingsType SOURCE_CODE_LINE_NUMBERS = new SettingsType("afv_source_code_line_numbers");
    public static final SettingsType RATING_SESSION_COUNT = new SettingsType("afv_session_count");
    public static final SettingsType RATING_HAS_RATED = new SettingsType("afv_has_rated");
    public static final SettingsType SOURCE_CODE_THEME = new SettingsType("afv_source_code_theme");
    public static final SettingsType FILE_LIST_VIEW_MODE = new SettingsType("afv_file_view_mode");
    public static final SettingsType SOURCE_CODE_LINE_WRAP = new SettingsType("afv_source_code_line_wrap");

    /**
     * The constructor is public, so any string can serve as a key, not only the constants above.
     */
    public SettingsType(String name)
    {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Saved as an ordinal under FILE_LIST_VIEW_MODE, so the order Default, Small, Large (0, 1, 2)
     * must be kept.
     */
    public enum FileListViewMode {
        Default,
        Small,
        Large;

        public static FileListViewMode[] getAll() {
            // Returns a new array on each call, in declaration order.
            return new FileListViewMode[]{Default, Small, Large};
        }
    }
}
