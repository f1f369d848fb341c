/*
 * Static helpers assign the two dependencies straight into the fragment's package-private fields,
 * which works only because both classes share a package.
 */
package com.mibenor.fileconverter.fragments;

import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.utils.ConvertOptionsUtil;

import dagger.MembersInjector;

public abstract class ConvertedRootExtFragment_MembersInjector implements MembersInjector<ConvertedRootExtFragment> {

    public static void injectFunctionUtils(ConvertedRootExtFragment instance, FunctionUtils functionUtils) {
        instance.functionUtils = functionUtils;
    }

    public static void injectConvertOptionsUtil(ConvertedRootExtFragment instance, ConvertOptionsUtil convertOptionsUtil) {
        instance.convertOptionsUtil = convertOptionsUtil;
    }
}
