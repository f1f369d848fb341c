/*
 * Receives either the converted output File or the Throwable that stopped the conversion.
 */
package com.mibenor.fileconverter.common.interfaces;

import java.io.File;

public interface IFileConvertCompleteListener {
    void onFileConverted(File file);

    void onError(Throwable t);
}
