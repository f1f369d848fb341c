/*
 * Static setter that puts the DeepLinkUtils instance into FileConverterActivity's package-private
 * field.
 */
package com.mibenor.fileconverter.activity;

import com.mibenor.fileconverter.utils.DeepLinkUtils;

import dagger.MembersInjector;

public abstract class FileConverterActivity_MembersInjector implements MembersInjector<FileConverterActivity> {

	public static void injectDeepLinkUtils(FileConverterActivity instance, DeepLinkUtils deepLinkUtils) {
		instance.deepLinkUtils = deepLinkUtils;
	}
}
