/*
 * Browses device storage as a list, starting at the "filePath" extra or at the external storage
 * root. loadDirectory lists one directory and builds FileItem rows, folders first and then files,
 * each group sorted by lower-cased name, and installs a fresh FileArrayAdapter. dirHistory works
 * as a stack of visited directories: tapping a folder pushes and loads it, Back pops it and
 * reloads the previous one, and Back at the first entry leaves the activity. Tapping a file opens
 * it only when its extension is in the supported list; otherwise a toast is shown.
 */
package com.mibenor.fileconverter.internalstorage;

import android.os.BaseBundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class FileChooserActivity extends BaseActivity{

    // Drawable resource id of the icon shown for directories
    private static final int FOLDER_ICON_RES_ID = R.drawable.ic_folder;

    public ListView listView;
    public boolean bannerView;

    public interface FileItemClickListener {

        void onItemClick(FileItem fileItem);
    }

    public File currentDir;
    public FileArrayAdapter adapter;
    /**
     * Filled in initViews and compared against lower-cased file extensions.
     */
    public List supportedExtensions;

    /**
     * The last element is the directory on screen and the first is the start directory.
     */
    public ArrayList dirHistory;
    public DateFormat dateFormat;
    public String packageName;
    /**
     * Joins a number and its unit, e.g. "3 items" or "1.50 MB".
     */
    public final String separator = " ";


    @Inject
    FileUtils fileUtils;
    @Inject
    FunctionUtils functionUtils9;
    @Inject
    SupportedFilesUtils supportedFilesUtils;
    @Inject
    OpenActivityUtil openActivityUtil3;

    public FileChooserActivity()
    {
    }

    public FileItemClickListener itemClickListener = new FileItemClickListener() {
        @Override
        public void onItemClick(FileItem o)
        {
            // Folders are recognised by their icon id, because loadDirectory gives
            // FOLDER_ICON_RES_ID to every directory row.
            if (o.getIconResId() == FOLDER_ICON_RES_ID)
            {
                currentDir = new File(o.getPath());
                dirHistory.add(currentDir);
                loadDirectory(currentDir);
            } else {
                String ext = fileUtils.getFileExtensionFromName(o.getName());
                // Lower-casing lets "PDF" match a "pdf" entry in the supported list.
                if (supportedExtensions.contains(ext.toLowerCase())) {
                    openActivityUtil3.openFile(o.getPath(), FileChooserActivity.this);
                } else {
                    Toast.makeText(FileChooserActivity.this, R.string.intStorageInvalidFile, Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_file_chooser;
    }

    @Override
    public void initViews(View view)
    {
        // Must run before the injected fields below are read.
        ConverterApplication.getAppComponent().injectFileChooserActivity(this);

        supportedExtensions = supportedFilesUtils.getAllExtensions();

        packageName = functionUtils9.getPackageName2();

        listView        = (ListView) findViewById(R.id.listFiles);
        dirHistory      = new ArrayList();

        String rootPath = Environment.getExternalStorageDirectory().getPath();
        BaseBundle b = getIntent().getExtras();
        // If there are no extras, or no filePath key, the external storage root is used.
        if (b != null) {
            rootPath = b.getString("filePath", Environment.getExternalStorageDirectory().getPath());
        }

        currentDir = new File(rootPath);
        // The start directory is the bottom of the history stack, so pressing Back there exits.
        dirHistory.add(currentDir);

        dateFormat = DateFormat.getDateTimeInstance();

        // When permission is not yet granted, listing waits for the permission callback.
        if (!permissionsGranted) {
            permissionsHelper.requestPermission(new Runnable() {
                @Override
                public void run() {
                    loadDirectory(currentDir);
                }
            });
        } else {
            loadDirectory(currentDir);
        }
        bannerView = isShowAdsUtil.createBanner(activityName);
    }

    public final void loadDirectory(File dir)
    {
        // listFiles returns null for an unreadable path or a non-directory; the loop then throws,
        // the exception is recorded and an empty list is shown.
        File[] files = dir.listFiles();
        this.setTitle("Current Dir: " + dir.getName());

        List dirs   = new ArrayList();
        List fls = new ArrayList();

        try {
            for (File file : files)
            {
                Date lastModDate = new Date(file.lastModified());
                String date_modify = dateFormat.format(lastModDate);

                if (file.isDirectory())
                {
                    File[] fbuf    = file.listFiles();
                    int buf         = 0;
                    if (fbuf != null)
                    {
                        buf = fbuf.length;
                    } else buf = 0;
                    String num_item         = String.valueOf(buf);
                    // A folder that cannot be listed counts as 0; only a count of exactly 1 takes
                    // the singular string, so 0 gives "0 items".
                    if (buf == 1)
                        num_item = num_item + separator + getString(R.string.item); else
                        num_item = num_item + separator + getString(R.string.items);
                    dirs.add(new FileItem(file.getName(), num_item, date_modify, file.getAbsolutePath(), FOLDER_ICON_RES_ID));
                } else {
                    String ext = fileUtils.getFileExtensionFromName(file.getName());
                    int imageID = R.drawable.file_icon;
                    if (!TextUtils.isEmpty(ext) && supportedExtensions.contains(ext.toLowerCase())) {
                        // The icon drawable is looked up by extension name after mapping 3fr to fr
                        // and htm or xhtml to html.
                        if (ext.equalsIgnoreCase("3fr")) {
                            ext = "fr";
                        } else if (ext.equalsIgnoreCase("htm") || ext.equalsIgnoreCase("xhtml"))
                        {
                            ext = "html";
                        }
                        // getIdentifier returns 0 when no drawable of that name exists in the
                        // package.
                        imageID = getResources().getIdentifier(ext.toLowerCase(), "drawable", packageName);
                    }
                    // Converts bytes to megabytes with two decimals, e.g. 1572864 bytes gives
                    // 1.50; the default locale picks the decimal mark.
                    String fileSize = String.format("%.2f", file.length() / (1024.0 * 1024));
                    fls.add(new FileItem(file.getName(), fileSize + separator + getString(R.string.MB), date_modify, file.getAbsolutePath(), imageID));
                }
            }
        } catch (Exception e) {
            FabricUtil.recordException(e);
        }


        // Uses FileItem.compareTo, which compares names ignoring case; addAll keeps the
        // directories ahead of the files.
        Collections.sort(dirs);
        Collections.sort(fls);
        dirs.addAll(fls);

        adapter = new FileArrayAdapter(FileChooserActivity.this,
                R.layout.browse_files, dirs, itemClickListener);

        listView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        if (dirHistory.size() == 1) {
            super.onBackPressed();
        } else {
            // Pops the directory on screen and loads the new top without pushing it again.
            dirHistory.remove(dirHistory.size() - 1);
            File newCurrentDir =(File) dirHistory.get((dirHistory.size() - 1));
            loadDirectory(newCurrentDir);
        }
    }

    /**
     * The back and return-to-parent buttons both step one directory back; the home button closes
     * the chooser.
     */
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.imgBack || id == R.id.returnParent) {
            this.onBackPressed();
        } else if (id == R.id.returnHome) {
            this.finish();
        }
    }

}
