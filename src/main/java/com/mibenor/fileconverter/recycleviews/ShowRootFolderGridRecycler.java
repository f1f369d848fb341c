/*
 * Shows a grid of folders in one of two modes fixed at construction. With showExt true, each cell
 * is an extension icon that opens that extension's folder list, or the PDF root screen for "PDF".
 * With showExt false, each cell is a document-folder row showing the name and child count, plus a
 * delete button. The mode decides both the inflated layout and the holder type, and
 * bindGridViewHolder dispatches on that holder type. gridColumns reads the column count from
 * preferences and is also the only place that sets prefs, which ExtHolder's click handler writes
 * to, so gridColumns must have run before any click.
 */
package com.mibenor.fileconverter.recycleviews;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.ListFoldersActivity;
import com.mibenor.fileconverter.activity.MyPdfFolderActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.utils.ConFileUtil;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.utils.ConvertOptionsUtil;
import com.mibenor.fileconverter.utils.OpenActivityUtil;
import com.mibenor.fileconverter.utils.ViewerUtils;
import com.mibenor.fileconverter.widget.GridRecyclerWrapper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Locale;

import javax.inject.Inject;

public class ShowRootFolderGridRecycler extends GridRecyclerWrapper<File> {

    public static final String TAG = ShowRootFolderGridRecycler.class.getName();


    public BaseActivity activity;

    @Inject
    FunctionUtils functionUtils;

    @Inject
    ConvertOptionsUtil convertOptionsUtil;

    @Inject
    Resources resources;

    @Inject
    OpenActivityUtil openActivityUtil;

    public Prefs prefs;

    /**
     * This is the layout for extension mode; the constructor swaps it when showExt is false.
     */
    public int layoutResId = R.layout.adapter_converted_ext;

    public boolean showExtensions = true;

    public ShowRootFolderGridRecycler(BaseActivity mActivity, boolean showExt) {
        super(ConverterApplication.getInstance());
        ConverterApplication.getAppComponent().injectShowRootFolderGridRecycler(this);
        activity = mActivity;
        showExtensions = showExt;
        if (!showExtensions) {
            layoutResId = R.layout.layout_my_doc_folder_item;
        }
    }


    @Override
    public RecyclerView.ViewHolder getGridItemViewHolder(int position) {
        LayoutInflater inflater = LayoutInflater.from(ConverterApplication.getInstance());
        View foldersView = inflater.inflate(layoutResId, null, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        foldersView.setLayoutParams(layoutParams);
        // The holder type must match the layout chosen in the constructor, because each holder
        // looks up view ids that exist only in its own layout.
        RecyclerView.ViewHolder viewHolder = null;
        if (showExtensions) {
            viewHolder = new ExtHolder(foldersView);
        } else {
            viewHolder = new FolderViewHolder(foldersView);
        }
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
        // Dispatch uses the holder's runtime type; any other holder type gets no data, only the
        // log lines.
        if (holder instanceof ExtHolder) {
            ExtHolder foldersHolder = (ExtHolder) holder;
            foldersHolder.setData3(file);
        } else if (holder instanceof FolderViewHolder) {
            FolderViewHolder foldersHolder = (FolderViewHolder) holder;
            foldersHolder.bindData(file);
        }

        LogUtil.info(TAG, "bindGridViewHolder() end ");
    }

    @Override
    public int gridColumns() {
        // Preferences are read on every call, with a default of 2 columns when
        // "gridColumnsCountRootRecycler" has never been saved.
        prefs = ConverterApplication.getInstance().getPrefs();
        return prefs.getIntLogged("gridColumnsCountRootRecycler", 2);
    }


    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public final ImageView deleteButton;

        public final TextView pagesView;

        public final TextView nameView;

        public ImageView docImage;

        public FolderViewHolder(View view) {
            super(view);
            rootView = view;
            deleteButton = view.findViewById(R.id.img_delete);
            docImage = (ImageView) view.findViewById(R.id.img_doc);
            nameView = view.findViewById(R.id.txt_doc_name);
            pagesView = view.findViewById(R.id.txt_no_of_pages);
        }

        // Clicks on the folder row itself do nothing.
        public static void ignoreClick(View view) {

        }

        /**
         * On "yes", deletion is tried in two steps. The list is updated only when one step reports
         * success: a toast, then removing the item, then an event if the list is now empty. On
         * "no" nothing happens.
         */
        private void confirmDelete(File file, View v) {
            functionUtils.showAlertDialog(
                    activity,
                    null,
                    resources.getString(R.string.delete_folder_prompt),
                    getContext().getString(R.string.yes),
                    new Runnable() {
                        @Override
                        public void run() {
                            // Commons IO's deleteQuietly removes a directory with its contents and
                            // returns false instead of throwing on failure.
                            boolean deleted = org.apache.commons.io.FileUtils.deleteQuietly(file);
                            if (!deleted) {
                                try {
                                    // If this fallback throws, the exception is recorded and
                                    // deleted stays false, so the item stays in the list.
                                    deleted = ConFileUtil.deleteRecursive(file);
                                } catch (Exception e) {
                                    FabricUtil.recordException(e);
                                }
                            }
                            if (deleted) {
                                ViewerUtils.showToast(getContext(), resources.getString(R.string.folder_deleted_successfully));
                                removeItem(file);
                                // The count is checked after removal, so deleting the last folder
                                // posts "CountZeroAfterDel" for subscribers.
                                if (getItemCount() == 0) {
                                    EventBus.getDefault().post(new MessageEvent("CountZeroAfterDel"));
                                }
                            }
                        }
                    },
                    getContext().getString(R.string.no),
                    null,
                    null, null);
        }


        public void bindData(File file) {
            // A null file returns early, leaving a recycled holder's earlier text and listeners in
            // place.
            if (file == null) {
                LogUtil.info(TAG, "file is null");
                return;
            }
            nameView.setText(file.getName());
            // listFiles returns null when the path is not a readable directory, which is counted
            // as 0. A folder with 3 entries fills the no_of_pages format with 3, using the default
            // locale's digits.
            File[] children = file.listFiles();
            int childCount = children == null ? 0 : children.length;
            pagesView.setText(String.format(Locale.getDefault(), resources.getString(R.string.no_of_pages), childCount));
            deleteButton.setOnClickListener(v -> confirmDelete(file, v));
            rootView.setOnClickListener(v -> ignoreClick(v));
        }

    }


    public class ExtHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;


        public ExtHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.idImgCellItem);

        }

        private void onItemClick(File file, View view) {
            String labelName = file.getName();
            // Any case of "pdf" opens the fixed internal PDF root rather than the tapped folder,
            // and skips saving "extInProcess".
            if ("PDF".equalsIgnoreCase(labelName)) {
                Bundle bundle = new Bundle();
                bundle.putString("extraRootFolderPath", FileUtils.ROOT_PDF_INT_STORAGE);
                openActivityUtil.openActivity(activity, MyPdfFolderActivity.class, bundle);
                return;
            }
            // prefs is assigned only in gridColumns, which must have run before this click.
            prefs.saveString("extInProcess", labelName);
            Bundle bundle = new Bundle();
            bundle.putString("rootFolderPath", file.getAbsolutePath());
            openActivityUtil.openActivity(activity, ListFoldersActivity.class, bundle);
        }

        public void setData3(File file) {
            LogUtil.info(TAG, "setData() start ");
            LogUtil.info(TAG, "Folder name:" + file.getName());
            String title = file.getName();
            // A missing icon view or an empty name leaves whatever image the layout or an earlier
            // bind set.
            if (iconView != null && !TextUtils.isEmpty(title)) {
                // For example, a folder named "DOCX" gives the key "cdocx". A zero id means no
                // drawable was found, so the current image is kept.
                String resKey = "c" + title.toLowerCase();
                int drawId = convertOptionsUtil.getDrawableId(resKey);
                if (drawId != 0) {
                    iconView.setImageResource(drawId);
                }
            }
            // The listener is set on every bind, so a recycled cell opens the folder it currently
            // shows.
            itemView.setOnClickListener(view -> onItemClick(file, view));
            LogUtil.info(TAG, "setData() end ");
        }

    }
}
