/*
 * Shows a horizontal strip of other apps, each cell an icon that Glide loads from the app's icon
 * URL. A long press shows the app's name in a toast, and a tap opens the app's store listing
 * through NavigationActionUtils. The constructor asks the application component to fill
 * converterApplication, functionUtils and navigationActionUtils. Holder creation, icon loading and
 * both listeners read those fields.
 */
package com.mibenor.fileconverter.recycleviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentedor.OtherApp;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.utils.NavigationActionUtils;
import com.mibenor.fileconverter.widget.AppRecycler;
import com.mibenor.fileconverter.widget.GridRecyclerWrapper;

import javax.inject.Inject;

public class OtherAppsHorGridRecycler extends GridRecyclerWrapper<OtherApp> {

    public static final String TAG = OtherAppsHorGridRecycler.class.getName();

    @Inject
    ConverterApplication converterApplication;

    @Inject
    FunctionUtils functionUtils;

    @Inject
    NavigationActionUtils navigationActionUtils;

    public BaseActivity activity;

    public OtherAppsHorGridRecycler(BaseActivity mActivity) {
        super(ConverterApplication.getInstance());
        // This must run before anything reads the @Inject fields, which stay null until it does.
        ConverterApplication.getAppComponent().injectOtherAppsHorGridRecycler(this);
        activity = mActivity;
        setAdapter(AppRecycler.DisplayMode.LIST);
        setIRecyclerLongPress(new AppRecycler.IRecyclerLongPress<OtherApp>() {
            @Override
            public boolean onLongPress(int position, OtherApp otherApp, View view) {
                functionUtils.showToast(otherApp.getAppName());
                return true;
            }
        });
        setIRecyclerItemClicked(new AppRecycler.IRecyclerItemClicked<OtherApp>() {
            @Override
            public void onItemClicked(int position, OtherApp folderObject, View view) {
                // The listener uses the captured mActivity parameter, which is the same object the
                // activity field holds.
                navigationActionUtils.openPlayStore(mActivity, folderObject.getPlayStoreLink(), "HorRecy", folderObject.getAppName());
            }
        });
    }

    @Override
    public ListOrientation getListOrientation() {
        return ListOrientation.HORIZONTAL;
    }

    @Override
    public RecyclerView.ViewHolder getGridItemViewHolder(int position) {
        // Inflating with a null parent drops the root's XML layout params. The explicit
        // WRAP_CONTENT params set next let each icon cell take its content's size along the
        // horizontal strip.
        LayoutInflater inflater = LayoutInflater.from(converterApplication);
        View storageView = inflater.inflate(R.layout.adapter_hor_other_apps, null, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        storageView.setLayoutParams(layoutParams);
        // The position is ignored, so every item gets the same holder type.
        return new FoldersHolder(storageView);
    }

    @Override
    public int getItemCount() {
        // The count comes unchanged from the superclass, and this override only logs it.
        int count = super.getItemCount();
        LogUtil.info(TAG, "count: " + count);
        return count;
    }


    @Override
    public void bindGridViewHolder(RecyclerView.ViewHolder holder, int position, OtherApp folderObject) {
        LogUtil.info(TAG, "bindGridViewHolder() start ");
        // The cast holds because getGridItemViewHolder in this class returns only FoldersHolder
        // instances.
        FoldersHolder foldersHolder = (FoldersHolder) holder;
        foldersHolder.setData(folderObject);
        LogUtil.info(TAG, "bindGridViewHolder() end ");
    }

    /**
     * FoldersHolder is an inner class, so each holder can reach the outer converterApplication to
     * pass to Glide.
     */
    public class FoldersHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public FoldersHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imgOtherApp);
        }

        public void setData(OtherApp app) {
            LogUtil.info(TAG, "setData() start ");
            // Using the application context ties the request to the app's lifetime rather than to
            // an activity. Loading into the same ImageView on a recycled holder replaces any
            // earlier request for that view.
            Glide
                    .with(converterApplication)
                    .load(app.getIconUrl())
                    .into(imageView);
            LogUtil.info(TAG, "setData() end ");
        }
    }
}
