/*
 * Assigns the array of content MIME types the editor accepts, storing the same array reference.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public abstract class EditorMimeTypes {
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
        editorInfo.contentMimeTypes = mimeTypes;
    }
}
