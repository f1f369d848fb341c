/*
 * Shows a popup list of share actions for a set of files and carries out the chosen one. The
 * constructor builds a PopupWindow around a ListView whose adapter renders each string in items as
 * a white TextView. Tapping an entry dismisses the popup and either shares the files as they are
 * or zips them in the background and shares the archive. The zip path reports through the
 * SingleObserver from getObserver, which stores the Disposable and progress dialog in fields so
 * that showError and cancelSubscription can close them later.
 */
package com.mibenor.fileconverter.utils;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.ZipUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DropDownUtil {
    @Inject
    ShareUtil shareUtil;
    @Inject
    ZipUtil zipUtil;
    @Inject
    FunctionUtils functionUtils;
    /**
     * files is a raw List, and the compress path casts its first element to File.
     */
    public BaseActivity activity;
    public List files;

    public String tag = DropDownUtil.class.getSimpleName();
    /**
     * These labels are shown in the popup and matched by text against the share and compress-share
     * strings, so an entry runs an action only if it uses one of those texts.
     */
    public String[] items;
    public PopupWindow popupWindow;
    public Disposable subscription;
    public Resources resources;
    public ProgressDialog progressDialog;


    /**
     * The popup is built before resources is assigned. This works because resources is read only
     * later, in the click handler and the observer, not during creation.
     */
    public DropDownUtil(BaseActivity activity, String[] items, List files) {
        ConverterApplication.getAppComponent().injectDropDownUtil(this);
        this.files = files;
        this.activity = activity;
        this.items = items;

        popupWindow = createPopupWindow();
        resources = ConverterApplication.getInstance().getResources();
    }

    public final ArrayAdapter createAdapter() {

        // getView builds a fresh TextView on each call instead of reusing convertView, and the
        // click handler relies on every row view being a TextView.
        ArrayAdapter adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {


                String item = getItem(position);
                final TextView tv = new TextView(activity);
                tv.setText(item);
                // The one-argument setTextSize is in sp, while the padding values are in pixels.
                tv.setTextSize(22);
                tv.setPadding(10, 10, 10, 10);
                tv.setTextColor(Color.WHITE);
                return tv;
            }
        };

        return adapter;
    }

    public PopupWindow createPopupWindow() {
        // initialize a pop up window type

        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setOutsideTouchable(true);


        // the drop down list is a list view
        final ListView listViewSort = new ListView(activity);

        // set our adapter and pass our pop up window contents
        listViewSort.setAdapter(createAdapter());

        // set on item selected
        listViewSort.setOnItemClickListener(new DropdownOnItemClickListener());


        // some other visual settings for popup window
        popupWindow.setFocusable(true);
        // Width is a fixed 350 pixels and the height wraps the list.
        popupWindow.setWidth(350);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // set the list view as pop up window content
        popupWindow.setContentView(listViewSort);

        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(ConverterApplication.getInstance(), R.color.filename_blue)));

        return popupWindow;
    }


    public class DropdownOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            popupWindow.dismiss();
            // Load the animation like this

            Animation anim = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
            anim.setDuration(10);
            view.startAnimation(anim);
            // The action is chosen by the row's text, not its position, compared
            // case-insensitively with strings from the app's default resources. Text that matches
            // neither string only dismisses the popup.
            String selected = ((TextView) view).getText().toString();

            if (selected.equalsIgnoreCase(resources.getString(R.string.share))) {
                LogAnalyticsEvents.logPassThroughEvent("DropDownFabShare");
                shareUtil.shareFiles(files, activity, null);
            } else if (selected.equalsIgnoreCase(resources.getString(R.string.compressShare))) {
                // The archive is named after the first file, so this branch expects a non-empty
                // list.
                String fileName = ((File) files.get(0)).getName();
                LogAnalyticsEvents.logPassThroughEvent("DropDownFabCompressShare");
                // subscribe triggers onSubscribe, which shows the progress dialog, then onSuccess
                // or onError once zipping ends.
                zipUtil.zipInBackground(fileName, files).subscribe(getObserver());
            }
        }
    }


    public final SingleObserver<File> getObserver() {
        return new SingleObserver<File>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtil.e(tag, "onSubscribe");
                // Stored so that cancelSubscription can dispose it once a result has arrived.
                subscription = d;
                progressDialog = functionUtils.showProgressDialog(activity, resources.getString(R.string.plsWaitCreatingZip), true);
                LogUtil.e(tag, "onSubscribe end");
            }

            @Override
            public void onSuccess(File destinationFile) {
                LogUtil.e(tag, "onSuccess");
                functionUtils.dismissProgressDialog(progressDialog);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                if (destinationFile != null) {
                    List<File> list = new ArrayList<File>();
                    list.add(destinationFile);
                    shareUtil.shareFiles(list, activity, null);
                } else {
                    // A null result is handled like a failure: the exception is recorded and the
                    // failure toast is shown.
                    showError(new Exception("MyPdfFragment : onSuccess : destination file is null"));
                }

                cancelSubscription();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(tag, "onError");
                // Unlike onSuccess, disposal runs here before the error is reported. Both paths
                // end with the progress dialog dismissed.
                cancelSubscription();
                showError(e);
            }
        };
    }

    /**
     * Used by both the null-result case and onError. It dismisses whichever progress dialog
     * onSubscribe stored.
     */
    public final void showError(Throwable e) {
        FabricUtil.recordException(e);
        functionUtils.dismissProgressDialog(progressDialog);
        functionUtils.showToast(R.string.failedToShareFile);
    }

    public final void cancelSubscription() {
        // The guard makes a second call, or a call before any subscription, do nothing.
        if (this.subscription != null && !this.subscription.isDisposed()) {
            this.subscription.dispose();
        }
    }
}
