/*
 * Lists folders in a fixed two-column grid, with each cell showing the folder's name. A tap opens
 * MyPdfFolderActivity with the folder's absolute path when the name matches one of
 * supportedFilesUtils' file categories. Any other folder opens ConvertedPdfWithinFolderActivity
 * with the File itself in the intent. The constructor injects dependencies and then keeps the
 * activity used to start those screens.
 */
package com.mibenor.fileconverter.recycleviews;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.ConvertedPdfWithinFolderActivity;
import com.mibenor.fileconverter.activity.MyPdfFolderActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.transform.CreateImageUtil;
import com.mibenor.fileconverter.common.utils.FragmentManagerUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.widget.GridRecyclerWrapper;

import java.io.File;

import javax.inject.Inject;

public class PdfRootFolderGridRecycler extends GridRecyclerWrapper<File> {

    public static final String TAG = PdfRootFolderGridRecycler.class.getName();


    @Inject
    SupportedFilesUtils supportedFilesUtils;

    @Inject
    CreateImageUtil createImageUtil;

    public AppCompatActivity activity;

    public FragmentManagerUtil fragmentManagerUtil;


    public PdfRootFolderGridRecycler(AppCompatActivity appCompatActivity) {
        super(ConverterApplication.getInstance());
        ConverterApplication.getAppComponent().injectPdfRootFolderGridRecycler(this);
        activity = appCompatActivity;
        fragmentManagerUtil = new FragmentManagerUtil(appCompatActivity);
    }

    @Override
    public RecyclerView.ViewHolder getGridItemViewHolder(int position) {
        LayoutInflater inflater = LayoutInflater.from(ConverterApplication.getInstance());
        // A null parent discards the XML root's params. MATCH_PARENT width makes each cell fill
        // its grid column, and the height follows the content.
        View foldersView = inflater.inflate(R.layout.adapter_my_pdfs_folder, null, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        foldersView.setLayoutParams(layoutParams);
        PdfRootFolderGridRecycler.FoldersHolder viewHolder = new PdfRootFolderGridRecycler.FoldersHolder(foldersView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        LogUtil.info(TAG, "count: " + count);
        return count;
    }


    @Override
    public void bindGridViewHolder(RecyclerView.ViewHolder holder, int position, File file) {
        LogUtil.info(TAG, "bindGridViewHolder() start ");
        // The cast holds because getGridItemViewHolder in this class returns only FoldersHolder
        // instances.
        PdfRootFolderGridRecycler.FoldersHolder foldersHolder = (PdfRootFolderGridRecycler.FoldersHolder) holder;
        foldersHolder.setData2(file);
        LogUtil.info(TAG, "bindGridViewHolder() end ");
    }

    @Override
    public int gridColumns() {
        // The column count is fixed here, unlike ShowRootFolderGridRecycler, which reads it from
        // preferences.
        return 2;
    }


    public class FoldersHolder extends RecyclerView.ViewHolder {

        public TextView extensionText;


        public FoldersHolder(View view) {
            super(view);
            extensionText = (TextView) view.findViewById(R.id.txtFileExtensionName);

        }


        /**
         * dirPath receives the folder name from setData2, not a path, and it is lowercased before
         * the lookup. For example, a folder named "Docx" matches only if the category list
         * contains "docx". A match opens the folder-browsing screen, and anything else opens the
         * converted-PDF screen for that folder.
         */
        public final void openFolder(String dirPath, File dirFile, View view) {
            if (supportedFilesUtils.getFileCategories().contains(dirPath.toLowerCase())) {
                String rootFolderPath = dirFile.getAbsolutePath();
                Intent intent = new Intent(activity, MyPdfFolderActivity.class);
                intent.putExtra("extraRootFolderPath", rootFolderPath);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, ConvertedPdfWithinFolderActivity.class);
                // java.io.File is Serializable, so the whole File object travels in this extra.
                intent.putExtra("extraFileObject", dirFile);
                activity.startActivity(intent);
            }


        }


        public void setData2(File file) {
            LogUtil.info(TAG, "setData() start ");
            LogUtil.info(TAG, "Folder name:" + file.getName());
            String title = file.getName();
            extensionText.setText(file.getName());

            // The listener is set on every bind, so a recycled holder's click acts on the file it
            // currently shows.
            itemView.setOnClickListener(view -> openFolder(title, file, view));
            LogUtil.info(TAG, "setData() end ");

        }
    }
}
