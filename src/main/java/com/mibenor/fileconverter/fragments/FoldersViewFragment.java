/*
 * Lists the subfolders of one directory in a scrolling list: each row shows the folder's name and
 * how many entries it holds, and has share, delete and open actions. initViews injects
 * dependencies, builds the empty list with showFolders, and then calls loadFolders. loadFolders
 * streams the directories through RxJava into the shared recycler and may show an interstitial at
 * the end. Deleting a folder clears the list and runs loadFolders again. The folder path and the
 * click callback live in plain fields that newInstance sets.
 */
package com.mibenor.fileconverter.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.ZipUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.helper.views.DividerItemDecoration;
import com.mibenor.fileconverter.utils.ViewerUtils;
import com.mibenor.fileconverter.widget.AppRecycler;
import com.mibenor.fileconverter.widget.ListRecyclerWrapper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;

public class FoldersViewFragment extends BaseFragment {
    /**
     * The tag is the inner holder class's name, and both the fragment and the holder log under it.
     */
    public static String TAG = FolderViewHolder.class.getName();
    /**
     * Read only in onComplete; while it is true, no interstitial is considered.
     */
    public boolean interstitialShown;
    @Inject
    ZipUtil zipUtil;
    /**
     * Null until showFolders first runs; onNext and onComplete check for null, so items that
     * arrive before that point are dropped.
     */
    public ListRecyclerWrapper recycler;
    public TextView emptyView;
    public String folderPath;
    public IFileClick fileClickListener;
    /**
     * Holds the subscription made in loadFolders so that onDestroy can cut it off.
     */
    public Disposable disposable;
    @Inject
    AdmobInterstitialAdUtil interstitialAd;
    @Inject
    Prefs prefs;
    @Inject
    FunctionUtils functionUtils;
    /**
     * Read from prefs in initViews with "JPG" as the default; it fills the empty message and picks
     * the empty-state icon.
     */
    public String fileExtension;
    public LinearLayout contentLayout;
    public ImageView noFileImage;

    /**
     * Path and listener go straight onto the fields; the Bundle passed to setArguments stays
     * empty.
     */
    public static FoldersViewFragment newInstance(String folderPath, IFileClick fileClick){
        Bundle args=new Bundle();
        FoldersViewFragment fragment=new FoldersViewFragment();
        fragment.folderPath=folderPath;
        fragment.fileClickListener=fileClick;

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Disposing a live subscription stops onNext and onComplete from touching views after the
        // fragment is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews(View root) {
        // Injection must come first, because prefs and functionUtils are read in the next lines
        // and in loadFolders.
        ConverterApplication.getAppComponent().injectFoldersViewFragment(this);
        fileExtension = prefs.getStringLogged("extInProcess", "JPG");
        contentLayout = root.findViewById(R.id.grid_content_detail);
        emptyView = root.findViewById(R.id.txt_empty);
        noFileImage = root.findViewById(R.id.imgNoFileFound);
        // The format string takes the extension twice, for example "PDF" in both places.
        emptyView.setText(getString(R.string.noFileConvertedMsg, fileExtension , fileExtension));
        // Calling this with an empty list builds the recycler and attaches it before loadFolders
        // emits, so onNext has a target.
        showFolders(new ArrayList<>());
        loadFolders();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_recycler_wrapper;
    }

    /**
     * Shows a loading message and then checks the path; an empty path, a missing folder or a
     * non-directory each end with updateContentState(1) and no list.
     */
    public final void loadFolders() {
        showLoading(getString(R.string.plsWait));
        if (TextUtils.isEmpty(folderPath)) {
            updateContentState(1);
            LogUtil.error(TAG, "folder path is empty");
            FabricUtil.log("FilesViewFragment :" + " " + " getFilesFromDevice() : Folder path is empty");
            functionUtils.showToastResId(R.string.error);
            return;
        }
        File folder = new File(folderPath);
        // A missing folder ends without a toast or a log, unlike the other two failure cases.
        if (!folder.exists()) {
            updateContentState(1);
            return;
        }
        if(!folder.isDirectory()){
            updateContentState(1);

            functionUtils.showToastResId(R.string.error);
            return;
        }

        int count=0;
        // listFiles returns null on an I/O error or for a non-directory; the stream below swaps
        // that for an empty array.
        File[] children = folder.listFiles();
        if(children!=null){
            count=children.length;
        }
        // Emission and the directory filter run on the io scheduler and the callbacks run on the
        // main thread, so only subfolders reach the list and plain files are skipped.
        Observable.fromArray(children != null ? children : new File[0])
                .filter(file -> file.isDirectory())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can dispose the subscription.
                        disposable = d;
                    }

                    @Override
                    public void onNext(File file) {
                        if (recycler != null) {
                            recycler.addItem(file);
                            // Switches the content state as soon as the first folder arrives, so
                            // rows appear while the rest still stream in.
                            if(recycler.getItemCount()==1){
                                updateContentState(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        updateContentState(1);
                        FabricUtil.recordThrowable(e);
                    }

                    @Override
                    public void onComplete() {
                        // If the recycler is null, size stays 0 and nothing is saved.
                        int size=0;
                        if(recycler!=null){
                            size= recycler.getItemCount();
                            prefs.saveInt("fileCountOnCurAck", size);
                        }

                        updateContentState(1);

                        // With the default limit of 1, three folders show the ad, while zero
                        // folders log "FolCountLess" instead.
                        if (!interstitialShown && functionUtils.shouldShowInterstitial()) {

                            if (size >= prefs.getIntLogged("adFlagFileCountLimit", 1)) {
                                activity.showInterstitialAd();
                            } else {
                                LogAnalyticsEvents.logIntAdNotShownCLess("FolCountLess");
                            }
                        }
                    }
                });
    }

    /**
     * On later calls this resets the existing recycler and swaps in the given list, so an empty
     * list clears the rows; the first call builds the wrapper and adds it to the layout.
     */
    public final void showFolders(List<File> fileList) {
        if (recycler != null) {
            recycler.reset();
            recycler.setItems(fileList);
            recycler.refreshView();
            return;
        }

        recycler = new ListRecyclerWrapper<File>(getActivity()) {
            @Override
            public RecyclerView.ViewHolder getListItemViewHolder(int viewType) {
                View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_my_doc_folder_item, null, false);
                // A width of -1 and a height of -2 are MATCH_PARENT and WRAP_CONTENT: full-width
                // rows that are only as tall as their content.
                root.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return new FolderViewHolder(root);
            }

            @Override
            public RecyclerView.ItemDecoration getItemDecorator() {
                return new DividerItemDecoration(getContext(), 1);
            }

            @Override
            public void bindListViewHolder(RecyclerView.ViewHolder holder, int position, File folder) {
                // The check keeps binding from throwing if the wrapper ever passes a holder of
                // another type.
                if (holder instanceof FolderViewHolder) {
                    ((FolderViewHolder) holder).bind(folder);
                }
            }
        };

        recycler.setItems(fileList);
        // Toggles the empty text and format icon whenever the item count hits zero or changes.
        recycler.setIItemsObserverListener(new AppRecycler.IItemsObserverListener() {
            @Override
            public void onItemsEmpty() {
                emptyView.setVisibility(View.VISIBLE);
                noFileImage.setVisibility(View.VISIBLE);
                noFileImage.setImageResource(FunctionUtils.getFormatIcon(fileExtension));
            }

            @Override
            public void onItemsCountChanged(int count) {
                emptyView.setVisibility(View.GONE);
                noFileImage.setVisibility(View.GONE);
            }
        });

        int gridPadding = getResources().getDimensionPixelSize(R.dimen.medium_padding);
        contentLayout.setPadding(gridPadding, gridPadding, gridPadding, gridPadding);
        // Adds the recycler to fill contentLayout in both directions (-1 means MATCH_PARENT).
        contentLayout.addView(recycler, -1, -1);

        recycler.refreshView();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView deleteButton;
        public ImageView shareButton;
        public TextView nameText;
        public TextView pagesText;

        public FolderViewHolder(View rootView) {
            super(rootView);

            this.itemView = rootView;
            deleteButton = rootView.findViewById(R.id.img_delete);
            shareButton = rootView.findViewById(R.id.img_share);
            nameText = rootView.findViewById(R.id.txt_doc_name);
            pagesText = rootView.findViewById(R.id.txt_no_of_pages);
        }

        public void bind(final File folder) {
            // A null folder leaves the row with its previous text and listeners.
            if (folder == null) {
                LogUtil.error(TAG, "file is null");
                return;
            }

            nameText.setText(folder.getName());
            int count=0;
            // The count covers every entry, files and subfolders alike, and is 0 when listFiles
            // returns null.
            if(folder.listFiles()!=null){
                count=folder.listFiles().length;
            }
            pagesText.setText(String.format(Locale.getDefault(), getString(R.string.no_of_pages),
                    count));

            shareButton.setOnClickListener(view -> shareFolder(folder, view));

            deleteButton.setOnClickListener(view -> confirmDelete(folder, view));

            itemView.setOnClickListener(view -> onItemClick(folder, view));
        }

        public final void shareFolder(File folder, View view) {
            // ZipUtil is a shared injected object, so the current activity must be set on it
            // before each share.
            zipUtil.activity = activity;
            zipUtil.shareFolder(folder);
        }

        public final void confirmDelete(final File folder, View view) {
            LogAnalyticsEvents.logBtnPress("FolDelete");
            functionUtils.showAlertDialog(FoldersViewFragment.this.getActivity(), null, getString(R.string.delete_folder_prompt), getString(R.string.yes), new Runnable() {
                @Override
                public void run() {
                    LogAnalyticsEvents.logDialogBtnClick("FolDelConYes");
                    // deleteQuietly reports failure by returning false instead of throwing, which
                    // drives the fallback below.
                    boolean success = FileUtils.deleteQuietly(folder);

                    if (!success) {
                        // Fall back to deleting the folder contents one by one
                        try {
                            // The result reflects only whether the top folder itself was removed.
                            success = deleteRecursively(folder);
                        } catch (Exception e) {
                            FabricUtil.recordException(e);
                        }

                    }

                    if (success) {
                        LogAnalyticsEvents.logEvent("FolDeletedSuc");
                        ViewerUtils.showToast(FoldersViewFragment.this.getContext(), getString(R.string.folder_deleted_successfully));
                        // Clears the rows before reloading; otherwise loadFolders would add
                        // folders on top of the old list.
                        showFolders(new ArrayList<>());
                        loadFolders();
                    }else{
                        LogAnalyticsEvents.logEvent("FolDeletedFail");
                    }
                }
            }, getString(R.string.no), ()-> {logDeleteCancel();}, null, null);
        }

        /**
         * Runs when the user picks "no" in the delete dialog.
         */
        public static void logDeleteCancel()
        {
            LogAnalyticsEvents.logDialogBtnClick("FolDelConNo");
        }

        /**
         * Hands the chosen folder to the callback given in newInstance; nothing happens if none
         * was set.
         */
        public final void onItemClick(File folder, View view) {
            if (fileClickListener != null) {
                fileClickListener.onFileClicked(folder);
            }
        }

    }

    /**
     * Deletes depth-first so that each directory is empty before its own delete. Child failures
     * are ignored, but a surviving child makes the parent's delete fail: for a folder holding one
     * file that can't be deleted, this returns false.
     */
    public boolean deleteRecursively(File f) {
        if (f.isDirectory()) {
            File[] files = f.listFiles();

            if (files != null) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }
        boolean result = f.delete();
        // Logs at error level even when the delete succeeds.
        LogUtil.error(TAG, "result : " + result);

        return result;

    }

    /**
     * Callback through which an opened folder leaves this fragment.
     */
    public interface IFileClick {
        void onFileClicked(File file);
    }

}
