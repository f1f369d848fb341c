/*
 * Static setters that assign ConvertedPdfWithinFolderActivity's two injected dependencies straight
 * to its fields. This works because the fields are package-private and this class is in the same
 * package.
 */
package com.mibenor.fileconverter.activity;

import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.utils.DeleteFileFolUtil;

import dagger.MembersInjector;

public abstract class ConvertedPdfWithinFolderActivity_MembersInjector implements MembersInjector<ConvertedPdfWithinFolderActivity> {

	public static void injectStorageChangesUtil(ConvertedPdfWithinFolderActivity instance,
			StorageChangesUtil storageChangesUtil) {
		instance.storageChangesUtil = storageChangesUtil;
	}

	public static void injectDeleteFileFolUtil(ConvertedPdfWithinFolderActivity instance,
			DeleteFileFolUtil deleteFileFolUtil) {
		instance.deleteFileFolUtil = deleteFileFolUtil;
	}
}
