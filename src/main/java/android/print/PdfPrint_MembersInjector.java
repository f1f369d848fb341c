/*
 * Static setter that Dagger's component uses to fill PdfPrint's package-private functionUtils
 * field.
 */
package android.print;

import com.mibenor.fileconverter.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class PdfPrint_MembersInjector implements MembersInjector<PdfPrint> {
  public static void injectFunctionUtils(PdfPrint instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }
}
