/*
 * Shows files in a single-column grid on GridRecyclerWrapper, each cell giving the file's name.
 * getGridItemViewHolder inflates adapter_matching_files, using the activity field as the inflater
 * context, and wraps the view in a MatchingFilesHolder. bindGridViewHolder then passes each File
 * to that holder's bindData. The activity field has to be assigned before the first cell is
 * created, since inflation reads it.
 */
package com.mibenor.fileconverter.recycleviews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.transform.CreateImageUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.widget.GridRecyclerWrapper;

import java.io.File;

import javax.inject.Inject;

public class ExtensionFilesGridRecycler extends GridRecyclerWrapper<File> {

    public static final String TAG = ExtensionFilesGridRecycler.class.getName();

    @Inject
    CreateImageUtil createImageUtil;
    public Activity activity;

    /**
     * Protected, so only subclasses or this package can create it; it passes null to the wrapper
     * where the PDF grid passes the application.
     */
    protected ExtensionFilesGridRecycler() {
        super(null);
    }

    @Override
    public int gridColumns() {
        // One column, where the PDF grid uses two.
        return 1;
    }

    public class MatchingFilesHolder extends RecyclerView.ViewHolder {

        public TextView fileNameView;
        public ImageView fileImage, convertIcon;

        public MatchingFilesHolder(View cellFolder) {
            super(cellFolder);
            fileNameView = cellFolder.findViewById(R.id.txt_mf_fileName);
            fileImage = cellFolder.findViewById(R.id.img_mf_file_image);
            convertIcon = cellFolder.findViewById(R.id.img_mf_convert);
        }


        public static void onItemClick(View view) {

        }

        public void bindData(File file) {
            LogUtil.info(TAG, "setData() start ");

            fileNameView.setText(file.getName());

            // The listener covers the whole cell and forwards the clicked view to the static
            // onItemClick.
            itemView.setOnClickListener(view -> onItemClick(view));

            LogUtil.info(TAG, "setData() end ");
        }
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        LogUtil.info(TAG, "count: " + count);
        return count;
    }

    @Override
    public RecyclerView.ViewHolder getGridItemViewHolder(int viewType) {
        // A null parent drops the root's layout params, so they are set by hand.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_matching_files, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ExtensionFilesGridRecycler.MatchingFilesHolder(view);
    }

    @Override
    public void bindGridViewHolder(RecyclerView.ViewHolder holder, int position, File file) {
        LogUtil.info(TAG, "bindGridViewHolder() start ");
        ((ExtensionFilesGridRecycler.MatchingFilesHolder) holder).bindData(file);
        LogUtil.info(TAG, "bindGridViewHolder() end ");
    }
}
