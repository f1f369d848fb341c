/*
 * Builds two dialogs that promote other apps. One is an exit confirmation showing a single
 * promoted app, which rotates each time the dialog is built. The other is a two-column grid of all
 * listed apps, opened from the menu. Both read a list of OtherApp that is parsed lazily from JSON
 * saved in Prefs, or from a bundled asset when Prefs has none, and cached in listOtherApps.
 * getPromoObject wraps that list in a cached Promo. The rotation position is kept in Prefs, and
 * setObjectsToNull drops both caches so the next use parses the JSON again.
 */
package com.zentedor;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.utils.NavigationActionUtils;
import com.mibenor.fileconverter.widget.GridRecyclerWrapper;

import java.util.List;

import javax.inject.Inject;

public class MoreAppsUtils {
    public static final String TAG = MoreAppsUtils.class.getSimpleName();
    public static final String EPS_STORE_LINK = "http://play.google.com/store/apps/details?id=com.viewer.eps";
    /**
     * These four fields stay null until the constructor's inject call fills them.
     */
    @Inject
    ConverterApplication app;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    Prefs prefs;
    @Inject
    NavigationActionUtils navigationActionUtils;
    /**
     * Application resources, read once in the constructor and used for the exit dialog's strings.
     */
    private Resources resources;
    /**
     * mPromo and listOtherApps are lazy caches. The two dialog fields hold the last dialog shown,
     * so a new one can dismiss it first.
     */
    private Promo mPromo; // object for promotion app
    private List<OtherApp> listOtherApps; // list of other other apps
    private AlertDialog exitDialogWithMoreApps;
    private AlertDialog mMoreAppsFromMenu;

    /**
     * Injection must run first because getPromoObject reaches prefs and functionUtils through
     * getOtherAppsList, which also loads the list eagerly here.
     */
    public MoreAppsUtils() {
        ConverterApplication.getAppComponent().injectMoreAppsUtils(this);
        resources = ConverterApplication.getInstance().getResources();
        getPromoObject();
    }

    /*
     * This method will calculate which app needs to be shown for promotion out of
     * the promo apps, cycling through them
     */
    private OtherApp calculatePromoObjectToShow() {
        // Rotation example with three apps: if 2 is stored as last shown, next is 3, which is out
        // of range and wraps to 0; if 0 is stored, next is 1. The new index is saved only after
        // apps.get succeeds.
        mPromo = getPromoObject();
        OtherApp promoApp = null;
        if (mPromo != null) {
            if (mPromo.getApps() != null) {
                List<OtherApp> apps = mPromo.getApps();
                int appsSize = apps.size();
                try {
                    int lastPromoShownId = prefs.getLastPromoAdShownId();
                    int nextPromoShowId = lastPromoShownId + 1;

                    // The negative check also catches a stored Integer.MAX_VALUE, whose +1
                    // overflows. An index left over from a longer earlier list also resets to 0.
                    if (nextPromoShowId >= appsSize || nextPromoShowId < 0) {
                        nextPromoShowId = 0;
                    }
                    // On an empty list index 0 is still chosen and get throws. The catch logs it,
                    // and the method returns null without saving an index.
                    promoApp = apps.get(nextPromoShowId);
                    prefs.setLastPromoAdShownId(nextPromoShowId);
                } catch (Exception e) {
                    FabricUtil.log("Exception while getting promo apps from other apps: " + e.getMessage());
                }
            }
        }
        return promoApp;
    }

    /*
     * This will return the dialog view for exit dialog along with promotion
     */
    private View exitDialogView(boolean isGoingToExit, final MainActivity mainActivity) {
        // The fetched list is not used here; the call only fills the cache.
        if (listOtherApps == null) {
            // if list is not loaded yet fetch it
            getOtherAppsList();
        }
        View view = mainActivity.getLayoutInflater().inflate(R.layout.layout_exit, null);
        LinearLayout linPromo = view.findViewById(R.id.lin_eps_promo);
        TextView txtContent = view.findViewById(R.id.txt_content);

        // Both the promo block and the prompt text follow isGoingToExit; the only caller passes
        // true.
        linPromo.setVisibility(isGoingToExit ? View.VISIBLE : View.GONE);
        txtContent.setVisibility(isGoingToExit ? View.VISIBLE : View.GONE);
        txtContent.setText(resources.getString(R.string.exit_prompt));

        return view;
    }

    /**
     * call this method before going to show exit dialog this will setup your to
     * show data and show the exit dialog
     */
    public void beforeExitDialog(final MainActivity mainActivity) {
        // Returns without building anything when there is no live activity to host the dialog.
        if (mainActivity == null || mainActivity.isDestroyed()) {
            LogUtil.info(TAG, "return");
            return;
        }
        mPromo = getPromoObject();
        // Without a promotion object the app exits directly, skipping the confirmation.
        if (mPromo == null) {
            FabricUtil.log("PromoUtils.java : beforeExitDialog(): mPromo is null");
            mainActivity.exitApp();
            return;
        }
        // Dialog view with included promotion view Text
        View dialogView = exitDialogView(true, mainActivity);
        if (dialogView == null) {
            FabricUtil.log("PromoUtils.java : beforeExitDialog(): dialog view is null");
            mainActivity.exitApp();
            return;
        }
        LinearLayout linPromo = dialogView.findViewById(R.id.lin_eps_promo);
        TextView txtName = linPromo.findViewById(R.id.txt_app_name);
        TextView txtDesc = linPromo.findViewById(R.id.txt_app_desc);
        ImageView imgPromo = linPromo.findViewById(R.id.img_promo);
        Button btnInstall = linPromo.findViewById(R.id.btn_install);

        // will calculate object to show in a round circle way
        OtherApp calculatedApp = calculatePromoObjectToShow();
        // Building the dialog advances the stored rotation every time. If the rotation yields
        // null, the Promo's own promoApp is used; if that is also null, the whole promo block is
        // hidden.
        final OtherApp promoApp = calculatedApp != null ? calculatedApp : mPromo.getPromoApp();
        if (promoApp != null) {
            txtName.setText(promoApp.getAppName());
            if (!TextUtils.isEmpty(promoApp.getIconUrl())) {
                // Icons load through the application context. The size override uses the image
                // view's size at this moment, before the dialog is shown.
                Glide.with(app).load(promoApp.getIconUrl()).apply(new RequestOptions().override(imgPromo.getWidth(), imgPromo.getHeight())).into(imgPromo);
            }
            txtDesc.setText(promoApp.getAppDesc());
        } else {
            linPromo.setVisibility(View.GONE);
        }

        // Both listeners dereference promoApp. They can only fire when it is non-null, because
        // otherwise linPromo, which contains the install button, is hidden.
        linPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing or empty store link falls back to EPS_STORE_LINK. A click label and
                // the app name are passed along with it.
                navigationActionUtils.openPlayStore(mainActivity, !TextUtils.isEmpty(promoApp.getPlayStoreLink()) ? promoApp.getPlayStoreLink() : EPS_STORE_LINK, "ClickFromExitDialog", promoApp.getAppName());
            }
        });

        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationActionUtils.openPlayStore(mainActivity, !TextUtils.isEmpty(promoApp.getPlayStoreLink()) ? promoApp.getPlayStoreLink() : EPS_STORE_LINK, "ClickFromExitDialog", promoApp.getAppName());
            }
        });

        // Dismissing the earlier exit dialog keeps only one on screen before the field is
        // overwritten.
        if (exitDialogWithMoreApps != null && exitDialogWithMoreApps.isShowing()) {
            exitDialogWithMoreApps.dismiss();
        }

        // Yes exits the app. The no action is an empty runnable, so declining adds nothing beyond
        // what the dialog itself does.
        exitDialogWithMoreApps = functionUtils.showCustomDialog(mainActivity, null, 0, dialogView, resources.getString(R.string.yes),
                new Runnable() {
                    @Override
                    public void run() {
                        mainActivity.exitApp();
                    }
                }, resources.getString(R.string.no),
                new Runnable() {
                    @Override
                    public void run() {
                    }
                }, null, null);
    }

    public List<OtherApp> getOtherAppsList() {
        // Server JSON stored in Prefs under otherApps is used first, and an empty value falls back
        // to otherApps.json in assets. Parsing happens only while the cache is null, and
        // getListOtherApp drops this app's own entry.
        if (listOtherApps == null) {
            String jsonString = prefs.getFileJsonFromServer("otherApps");
            if (TextUtils.isEmpty(jsonString)) {
                jsonString = functionUtils.readAssetJson(ConverterApplication.getInstance(), "otherApps.json");
            }
            OtherAppList list = functionUtils.fromJson(jsonString, OtherAppList.class);
            listOtherApps = list.getListOtherApp();
        }
        return listOtherApps;
    }

    public Promo getPromoObject(){
        // The Promo is built on the same cached list, so setObjectsToNull clears both; clearing
        // only the list would leave the Promo on the old one.
        if (mPromo == null) {
            mPromo = new Promo(getOtherAppsList());
        }
        return mPromo;
    }

    public void setObjectsToNull(){
        listOtherApps = null;
        mPromo = null;
    }

    /**
     * this will show more apps dialog from menu
     */
    public void showMoreAppsDialogFromMenu(final AppCompatActivity activity) {

        // Fills the cache so setItems below receives the list.
        if (listOtherApps == null) {
            getOtherAppsList();
        }

        // Only one menu dialog at a time: a showing one is dismissed before the field is replaced.
        if (mMoreAppsFromMenu != null && mMoreAppsFromMenu.isShowing()) {
            mMoreAppsFromMenu.dismiss();
        }

        //initialize view
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_recycler_wrapper, null);

        // Every grid cell is built from layout_more_apps, whatever the view type i, and bound
        // through MoreAppsHolder in two columns.
        GridRecyclerWrapper<OtherApp> recyclerWrapper = new GridRecyclerWrapper<OtherApp>(activity) {
            @Override
            public RecyclerView.ViewHolder getGridItemViewHolder(int i) {

                View view = activity.getLayoutInflater().inflate(R.layout.layout_more_apps, null);
                // Full width with wrapped height makes each cell fill its column.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layoutParams);
                return new MoreAppsUtils.MoreAppsHolder(view);

            }

            @Override
            public void bindGridViewHolder(RecyclerView.ViewHolder viewHolder, int i, OtherApp app) {
                if (viewHolder instanceof MoreAppsHolder) {
                    MoreAppsHolder holderHeader = (MoreAppsHolder) viewHolder;
                    holderHeader.setData(app);
                }
            }

            @Override
            public int gridColumns() {
                return 2;
            }
        };

        // Clicks on items without a store link do nothing here, unlike the exit dialog, which
        // falls back to EPS_STORE_LINK.
        recyclerWrapper.setIRecyclerItemClicked((position, item, itemView) -> {
            if (item == null) {
                return;
            }
            if (item.getPlayStoreLink() == null || item.getPlayStoreLink().length() == 0) {
                return;
            }
            navigationActionUtils.openPlayStore(activity, item.getPlayStoreLink(), "ClickFromMoreAppsDialog", item.getAppName());
        });

        recyclerWrapper.setItems(listOtherApps);
        LinearLayout linearLayoutContent = view.findViewById(R.id.grid_content_detail);
        LinearLayout linPlsWait = view.findViewById(R.id.linPlsWait);
        // The list is already loaded synchronously, so the wait indicator is hidden when the
        // layout has one.
        if (linPlsWait != null) {
            linPlsWait.setVisibility(View.GONE);
        }
        int padding = activity.getResources().getDimensionPixelOffset(R.dimen.medium_padding);
        recyclerWrapper.setPadding(padding, padding, padding, padding);
        linearLayoutContent.addView(recyclerWrapper);
        // refreshView runs after setItems and after the wrapper is attached to the content layout.
        recyclerWrapper.refreshView();
        // The reference is kept so the next call can dismiss this dialog.
        mMoreAppsFromMenu = functionUtils.showViewDialog(activity, activity.getString(R.string.moreApps), view);
    }

    /**
     * An inner, non-static class, so setData can reach the outer instance's injected app for
     * Glide.
     */
    public class MoreAppsHolder extends RecyclerView.ViewHolder {

        private ImageView img_app_icon;
        private TextView txt_app_name;

        public MoreAppsHolder(View itemView) {
            super(itemView);

            img_app_icon = itemView.findViewById(R.id.img_app_icon);
            txt_app_name = itemView.findViewById(R.id.txt_app_name);

        }

        public void setData(OtherApp app) {
            // Entries without a name are recorded as an exception and left unbound.
            if (app == null || TextUtils.isEmpty(app.getAppName())) {
                FabricUtil.recordException(new Exception("Main activity: setData :either data, appname , palystore link is null"));
                return;
            }
            txt_app_name.setText(app.getAppName());
            Glide.with(MoreAppsUtils.this.app).load(app.getIconUrl()).apply(new RequestOptions().override(img_app_icon.getWidth(), img_app_icon.getHeight())).into(img_app_icon);
        }

    }
}
