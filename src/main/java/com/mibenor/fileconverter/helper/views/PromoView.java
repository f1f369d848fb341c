/*
 * Rotates a promotional card through a list of other apps, showing each app's name, description
 * and icon, and opening its Play Store link on click. startRotation loads the list from
 * moreAppsUtils and starts a single-thread scheduler that fires immediately and then every 2500
 * ms. Each tick moves to the UI thread, wraps currentIndex back to zero at the end of the list,
 * redraws through changeUI2 and advances the index. The rotation stops itself once the given
 * activity is finishing or destroyed, and the started flag keeps it from being launched twice.
 */
package com.mibenor.fileconverter.helper.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentedor.MoreAppsUtils;
import com.zentedor.OtherApp;
import com.zentedor.Promo;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.utils.NavigationActionUtils;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class PromoView extends FrameLayout {


    @Inject
    NavigationActionUtils navigationActionUtils;

    @Inject
    MoreAppsUtils moreAppsUtils;

    public TextView titleView;
    public ImageView iconView;
    public TextView contentView;
    public Button installButton;
    public View rootView;

    /**
     * Only checked for null; its absence is reported but does not stop the view.
     */
    public Promo promo;
    /**
     * Raw list whose items are cast to OtherApp when shown.
     */
    public List otherApps;
    /**
     * Points at the app the next tick will show; it is wrapped and advanced under the lock on this
     * view.
     */
    public int currentIndex = 0;



    public PromoView(Context context) {
        super(context);
        initView();
    }

    public PromoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PromoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Injection comes before inflation, so the utilities are available before rotation starts.
        ConverterApplication.getAppComponent().injectPromoView(this);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_app_promo, this, true);
        bindViews();
    }

    public final void bindViews() {
        titleView = findViewById(R.id.txt_title);
        iconView = findViewById(R.id.img_icon);
        contentView = findViewById(R.id.txt_content);
        installButton = findViewById(R.id.btn_install);
        rootView = findViewById(R.id.idPromoRoot);
    }

    public final void changeUI2(){
        // A missing promo is only reported; drawing carries on.
        if (promo == null)
            FabricUtil.recordException(new Exception("Promoview: changeUI() : mPromo is null"));


        if (otherApps == null || otherApps.size() == 0){
            FabricUtil.recordException(new Exception("Promoview: changeUI(): list size is zero or null"));
            return;
        }

        // Clamps an out-of-range index to the last entry; for example, 5 with three apps becomes
        // 2.
        if(currentIndex >= otherApps.size())
            this.currentIndex = otherApps.size() - 1;


        OtherApp app = (OtherApp) otherApps.get(currentIndex);
        if (app != null) {
            titleView.setText(app.getAppName());

            // An empty description leaves whatever text the previous app set.
            if (!TextUtils.isEmpty(app.getAppDesc())) {
                contentView.setText(app.getAppDesc());
            }
            // Loaded with the application context, so the request is not tied to this view's
            // activity.
            Glide.with(ConverterApplication.getInstance()).load(app.getIconUrl()).into(iconView);

            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or null link makes the click do nothing.
                    if (TextUtils.isEmpty(app.getPlayStoreLink()))
                        return;
                     navigationActionUtils.openPlayStore(getContext(), app.getPlayStoreLink(),
                            "ClickFromGridMain", app.getAppName());

                }
            });
            // Same action as a click on the whole card.
            installButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(app.getPlayStoreLink()))
                        return;
                    navigationActionUtils.openPlayStore(getContext(), app.getPlayStoreLink(),
                            "ClickFromGridMain", app.getAppName());

                }
            });
        } else {
            FabricUtil.recordException(new Exception("Promo view : changeUI : OtherApp model is null"));
          return;
        }

    }

    public ScheduledExecutorService scheduler;
    public ScheduledFuture scheduledTask;
    /**
     * Set only after the list checks pass, so a call that returned false can be retried.
     */
    public boolean started = false;
    public boolean startRotation(Activity activity) {
        // A second call after a successful start returns false and schedules nothing.
        if (started)
            return false;
        if (promo == null)
            FabricUtil.recordException(new Exception("Promoview: mPromo is null"));
        // Fetched once here; later ticks keep using this list reference.
        otherApps = moreAppsUtils.getOtherAppsList();

             if (otherApps == null) {
                 FabricUtil.recordException(new Exception("Promoview: getListOtherApps is null"));
                 return false;
             }
       
        if (otherApps.size() == 0){
            FabricUtil.recordException(new Exception("Promoview: getListOtherApps size is zero"));
            return false;
        }

        started = true;
        // One worker thread is enough, since each tick only checks the activity and posts work to
        // the UI thread.
        scheduler = new ScheduledThreadPoolExecutor(1);
        Runnable task = new Runnable() {
            public void run() {

                // Catching everything keeps the periodic task alive, because a scheduled executor
                // cancels later runs once a run throws.
                try {
                    // Once the activity is finishing or destroyed the background thread is shut
                    // down, which also ends the rotation.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        scheduler.shutdown();
                        return;
                    }
                    // Views may only change on the UI thread, so the update and all index
                    // reads and writes run there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may be destroyed between the background check and this
                            // posted run.
                            if (activity.isDestroyed()) {
                                return;
                            }
                            synchronized (PromoView.this) {
                                // Example with three apps: ticks show indices 0, 1 and 2, then the
                                // index reaches 3 and is reset to 0.
                                currentIndex =  (currentIndex == otherApps.size() ? 0 : currentIndex);
                                LogUtil.debug(PromoView.class.getSimpleName(),"Delaying with View for index :" + currentIndex);
                                changeUI2();

                                // Requests a redraw after the views change.
                                invalidate();
                                currentIndex ++;
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // An initial delay of 0 shows the first app immediately; the future is kept, and the
        // scheduler is shut down only from inside the task.
        scheduledTask = scheduler.scheduleAtFixedRate(task, 0, 2500, TimeUnit.MILLISECONDS);

        return true;
    }





}
