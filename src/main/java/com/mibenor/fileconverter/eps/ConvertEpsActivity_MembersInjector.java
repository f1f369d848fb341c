/*
 * Static setters through which Dagger members injection fills the three @Inject fields of
 * ConvertEpsActivity, one direct assignment each, with injectFunctionUtils targeting
 * functionUtils5. Those fields must stay non-private for these assignments to compile.
 */
package com.mibenor.fileconverter.eps;

import com.mibenor.fileconverter.common.ads.NativeAdsUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class ConvertEpsActivity_MembersInjector implements MembersInjector<ConvertEpsActivity> {
    public static void injectEpsUtils(ConvertEpsActivity instance, EpsUtils epsUtils) {
        instance.epsUtils = epsUtils;
    }

    public static void injectFunctionUtils(ConvertEpsActivity instance, FunctionUtils functionUtils) {
        instance.functionUtils5 = functionUtils;
    }

    public static void injectNativeAdsUtils(ConvertEpsActivity instance, NativeAdsUtil nativeAdsUtils) {
        instance.nativeAdsUtil = nativeAdsUtils;
    }
}
