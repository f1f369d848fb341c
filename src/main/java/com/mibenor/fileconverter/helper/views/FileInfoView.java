/*
 * Shows a file's name, size, last-modified time and path in an inflated layout, with share and
 * delete buttons. Each constructor injects dependencies and inflates the layout; bind then fills
 * the views from a File, logs analytics and wires the buttons. Delete goes through confirmDelete,
 * which closes the bottom sheet and shows a yes/no dialog whose yes action runs deleteFile; share
 * hands the file to shareUtil. showDelete must be set through setShowDel before bind, because bind
 * reads it only once.
 */
package com.mibenor.fileconverter.helper.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.utils.DateTimeUtils;
import com.mibenor.fileconverter.utils.ShareUtil;
import com.mibenor.fileconverter.utils.ViewerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class FileInfoView extends FrameLayout {



    @Inject
    FileUtils fileUtils;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    ShareUtil shareUtil;
    @Inject
    Prefs prefs;


    /**
     * Set only by the two-argument constructor; the XML constructors keep true.
     */
    public boolean showLocation = true;
    public boolean showDelete=true;

    public FileInfoView(Context context, boolean showLocation) {
        super(context);
        this.showLocation = showLocation;
        initView();
    }

    public FileInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FileInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Injection comes before inflation, so the fields are ready before any bind.
        ConverterApplication.getAppComponent().injectFileInfoView(this);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_file_info, this, true);
    }






    public final void deleteFile(File file, ViewerBottomSheet.IBottomSheet sheet) {
        // Everything below runs only when the file was really removed; if delete returns false,
        // there is no event, toast or sheet callback.
        if (file.delete()) {
            functionUtils.deleteCachedFiles(file);

            // Bus subscribers listening for this string can refresh their grids.
            EventBus.getDefault().post(new MessageEvent("gridItemDeleted"));

            ViewerUtils.showToast(getContext(), getContext().getString(R.string.file_delete_successfully));

            if (sheet != null)
                sheet.onSheetData(file);
        }
    }

    public final void confirmDelete(final File file, ViewerBottomSheet.IBottomSheet sheet,View view) {



        // The click is logged before the user confirms, so cancelled deletes are counted too.
        logDeleteClick(file);
        functionUtils.showAlertDialog(getContext(),null,getContext().getString(R.string.delete_file_prompt),
                getContext().getString(R.string.yes), () -> deleteFile(file,sheet),
                getContext().getString(R.string.no),null,null,
                null);
                // The sheet closes right away, while the dialog is still showing, not after the
                // user's choice.
                if(sheet!=null)
                    sheet.onSheetClosed(); // delete click, close sheet

    }

    public final void shareFile(File file, Activity a,ViewerBottomSheet.IBottomSheet sheet,View view) {
        // Wrapped in a one-element list because shareFiles takes a list.
        List<File> files = new ArrayList<>();
        files.add(file);
        shareUtil.shareFiles(files, a,sheet);
    }



    public final void logDeleteClick(File file) {
        // The extension string from fileUtils is appended as-is to build the event name.
        if(file!=null)
            LogAnalyticsEvents.logDirectEvent("InfoViewDelBClkFor" +
                    fileUtils.getFileExtension(file));
    }

    public final void logInfoClick(File file) {
        if (file != null) {
            LogAnalyticsEvents.logDirectEvent("InfoBtnClkFor" +
                    fileUtils.getFileExtension(file));
            // A second event, independent of the extension, counts every info click.
            LogAnalyticsEvents.logDirectEvent("InfoBtnClkTotalCount");
        }
    }

    public final void logActivityClick(Activity a) {
        if (a != null) {
            // Example: a call from MainActivity logs "InfoBtnClkFromAckMainActivity".
            LogAnalyticsEvents.logDirectEvent("InfoBtnClkFromAck" +
                    a.getClass().getSimpleName());
        }
    }


    public void bind(Activity activity, File file, boolean removePreview, ViewerBottomSheet.IBottomSheet sheet) {
        // A null file leaves the views and any earlier listeners untouched.
        if(file==null) {
            LogUtil.info("tag", "return");
            return;
        }
        // Sent for every non-null file, before any view is filled.
        EventBus.getDefault().post(new MessageEvent("pauseBannerAd"));


        logInfoClick(file);
        logActivityClick(activity);

        TextView txtFileName = findViewById(R.id.txt_file_name);
        TextView txtSize = findViewById(R.id.txt_size);
        TextView txtLastModified = findViewById(R.id.txt_last_modified);
        TextView txtLocation = findViewById(R.id.txt_location);
        ImageView imgShare = findViewById(R.id.img_share);
        ImageView imgDelete = findViewById(R.id.img_delete);
        // Only hides the button; a true value does not make a button that was hidden earlier
        // visible again.
        if(!showDelete)
            imgDelete.setVisibility(GONE);
        LinearLayout linLocationRow = findViewById(R.id.linLocationRow);

        long lastModified = file.lastModified();
        String name = file.getName();
        long size = file.length();
        String absolutePath = file.getAbsolutePath();


        txtFileName.setText(name);
        // Size is formatted by ViewerUtils, and the timestamp uses the pattern below, giving the
        // weekday, date and time to the second.
        txtSize.setText(ViewerUtils.formatFileSize(size));
        txtLastModified.setText(DateTimeUtils.formatTimestamp("EEE, yyyy-MM-dd HH:mm:ss", lastModified));
        txtLocation.setText(absolutePath);

        // hidden
        linLocationRow.setVisibility(View.GONE);
        if (!showLocation)
            linLocationRow.setVisibility(View.GONE);


        // The lambdas capture this file, sheet and activity, so binding again replaces both
        // listeners.
        imgDelete.setOnClickListener(v->{
            confirmDelete(file,sheet,v);
        });
        imgShare.setOnClickListener(v->{
            shareFile(file,activity,sheet,v);

        });

    }

    public void setShowDel(boolean show){
        showDelete=show;
    }
}
