/*
 * Wraps one Play Billing BillingClient in a process-wide singleton that connects, loads product
 * details for subscriptions and one-time products, launches purchase flows and settles bought
 * items. Connecting runs initBillingClient, then startConnection2, then onBillingSetupFinished,
 * which starts queryProductDetails and queryUserPurchases; failures go through
 * retryBillingConnection, which reposts one reusable runnable on a main-thread Handler with a
 * growing delay. Results from onPurchasesUpdated and both purchase queries all reach
 * processPurchases, which acknowledges subscriptions, consumes one-time products and records
 * entitlements in Prefs. Shared flags stop queries from repeating, and per-operation retry
 * counters cap retries before an error dialog is shown.
 */
package com.mibenor.fileconverter.finance;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.app.ViewerLifeCycleHandler;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.inapp.modals.InAppProductDetails;
import com.mibenor.fileconverter.inapp.modals.InAppProductsList;
import com.mibenor.fileconverter.utils.NavigationActionUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

    /**
     * Serves as purchase listener, connection listener, subscription purchase-query listener and
     * process lifecycle observer at once, so every billing callback lands on this one object and
     * reads and writes the same fields.
     */
    public class BillingClientWrapper  implements PurchasesUpdatedListener, BillingClientStateListener, PurchasesResponseListener, DefaultLifecycleObserver {
        /**
         * The injected fields are filled by injectBillingClientWrapper in the constructor and are
         * null before that call.
         */
        @Inject
        Prefs prefs;
        @Inject
        DialogUtils dialogUtils;

        @Inject
        FunctionUtils functionUtils;
        @Inject
        SupportedFilesUtils supportedFilesUtils;
        @Inject
        NavigationActionUtils navigationActionUtils;


        /**
         * Runs on every OK setup result, not only the first. It runs before connected is set true
         * and before the queries start. cleanUpOnAppExit2 sets it back to null.
         */
        public Runnable setupFinishedCallback;// run when the billing setup has finished
        /**
         * Holds the last activity passed to initBillingClient or launchPurchaseFlow2. Dialogs,
         * finishActivity and isActivityAlive all use it, so after that activity ends it can point
         * to a finished one.
         */
        public Activity activity;
        /**
         * Set by getInstance; volatile so that a write made on one thread is visible to the
         * others.
         */
        public static volatile BillingClientWrapper instance;
        private static final String TAG = BillingClientWrapper.class.getSimpleName();

        /**
         * Created once in retryBillingConnection and reused afterwards, so cancelPendingRetry can
         * remove it by identity from the shared handler.
         */
        public Runnable retryRunnable ;

        /**
         * Set true only in onBillingSetupFinished on an OK result. Set false on disconnect, when
         * initBillingClient finds the client not ready, and in resetBillingState.
         * onAcknowledgeResult reads it to choose between reconnecting and retrying.
         */
        public boolean connected = false;
        /**
         * Delay in milliseconds for the next reconnect post; retryBillingConnection advances it
         * after each post and wraps it back to 1500.
         */
        public long retryDelayMs = 1500;

        /**
         * Each flag becomes true when its details query (subscription or one-time) answers OK;
         * while a flag is true, queryProductDetails skips that query.
         */
        public boolean subDetailsReceived;
        public boolean conDetailsReceived;

        /**
         * True from launchPurchaseFlow2 until an acknowledgement or consume succeeds, or until the
         * user picks cancel or contact in the error dialog. While true, retryBillingConnection
         * keeps reconnecting even when details are already in, and onCreate re-queries purchases.
         */
        public boolean purchaseInProgress;

        // Main Billing Client
        public BillingClient billingClient;

        /**
         * Follows the process lifecycle through onStart and onStop, and can be set through
         * setAppAlive; both isActivityAlive and onBillingServiceDisconnected require it before
         * they reconnect.
         */
        public boolean appInForeground;



        /**
         * Filled from functionUtils.getInAppProducts. Whether an id is in this list decides
         * subscription or one-time handling in processPurchases, launchPurchaseFlow2 and
         * isErrorWithBillingClient2.
         */
        public List<String> subscriptionSkus;
        public List<String> consumableSkus;

        /**
         * Used to build the BillingClient, so the client is bound to the application context
         * rather than to any activity.
         */
        public final Application application;
        /**
         * Outward channel for this class: receives the connection status, the premium status and
         * the product ids of acknowledged purchases.
         */
        public final BillingStream billingStream;
        /**
         * Only limits the BillSetupFinOk analytics event to one per session, until
         * cleanUpOnAppExit2 clears it.
         */
        public boolean setupFinishedOk;
        /**
         * Each flag becomes true when its purchase query (subscription or in-app) answers OK.
         * onPurchasesUpdated clears both after a new purchase, so the next queryUserPurchases asks
         * again.
         */
        public boolean subPurchasesQueried;
        public boolean conPurchasesQueried;




        /**
         * Per-product purchase state. updatePurchaseStates only changes ids already put here by
         * initSkuStates, which resetBillingState calls; any other id is logged and skipped.
         * canPurchase reads this map.
         */
        public final Map<String, SkuState> skuStates = new HashMap<>();

        /**
         * Attempts already made for each retried operation. Each counter goes back to 0 on success
         * or when its error dialog is shown, and resetCounters clears all four.
         */
        public int ackRetryCount = 0;
        public int consumeRetryCount = 0;
        public int purchaseRetryCount = 0;
        public int connectRetryCount = 0;
    
        /**
         * Ceilings for the counters above; once a counter reaches its ceiling, the next failure
         * shows a dialog instead of retrying.
         */
        public int maxPurchaseRetries = 2;
        public int maxAckRetries = 2;
        public int maxConsumeRetries = 2;
        public int maxConnectRetries = 6;
        /**
         * Static main-looper handler, so every delayed retry runs on the main thread.
         * removeRetryCallbacks clears all of its posts at once.
         */
        private static final Handler handler = new Handler(Looper.getMainLooper());



        /**
         * Maps product id to details from both details queries. launchPurchaseFlow2 reads it to
         * build the flow params, and getProductDetailsMap hands out this same instance.
         */
        public HashMap<String, ProductDetails> productDetailsMap = new HashMap<>();

        /**
         * Injection has to run first, because initSubscriptionSkus reads the injected
         * functionUtils. The SKU lists are built here, but skuStates stays empty until
         * resetBillingState runs.
         */
        public BillingClientWrapper(Application application, BillingStream billingStream) {
            ConverterApplication.getAppComponent().injectBillingClientWrapper(this);
            // An observer added while the process is already started receives onCreate and onStart
            // right away, so appInForeground becomes true at once.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

            this.application = application;
            this.billingStream = billingStream;
            initSubscriptionSkus();
            initConsumableSkus();
        }

        /**
         * Returns the existing instance when one is set; arguments passed on later calls are
         * ignored, so the first application and stream stay in use.
         */
        public static BillingClientWrapper getInstance(Application application,BillingStream billingStream) {
            if (instance == null) {
                synchronized (BillingClientWrapper.class) {
                    instance = new BillingClientWrapper(application, billingStream);
                }
            }
            return instance;
        }





        /**
         * Builds the client once and reuses it afterwards. If the client is already ready and
         * connected, both queries are sent at once; otherwise false is published as the connection
         * status and startConnection2 connects, after which onBillingSetupFinished runs the
         * queries.
         */
        public void initBillingClient(Activity activity) {

            LogUtil.info(TAG, "init() start");
            this.activity = activity;
            if (billingClient == null) {
                // setListener(this) routes every purchase update from the purchase screen to
                // onPurchasesUpdated.
                billingClient = BillingClient.newBuilder(application).enablePendingPurchases().setListener(this).build();
            }
            boolean isReady = billingClient.isReady();
            boolean isConnected = billingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTED;
            // Both isReady and a CONNECTED state must hold; in any other state the connection is
            // treated as missing.
            if (isReady && isConnected) {
                queryProductDetails();
                queryUserPurchases();
            } else {
                connected = false;
                billingStream.setConnectionStatus(connected);
                startConnection2();
            }

            LogUtil.info(TAG, "init() end");

        }

        /**
         * Does nothing unless isActivityAlive is true. A disconnected or closed client starts a
         * new connection, a CONNECTING one is ended and started over, and a CONNECTED one runs the
         * two queries directly instead of connecting.
         */
        public final void startConnection2() {
            LogUtil.info(TAG, "startConnection() start");
            if (!isActivityAlive()) {
                LogUtil.info(TAG, " not alive");
                return;
            }
            LogUtil.info(TAG, "startConnection() start");
            LogUtil.info(TAG, " billing client not connected ");
            LogUtil.info(TAG, " billing client not connected ");
            boolean isConnecting;
            boolean isConnected = false;
            int state = billingClient.getConnectionState();
            LogUtil.info(TAG, "state:" + state);
            isConnecting = state == BillingClient.ConnectionState.CONNECTING;
            isConnected = state == BillingClient.ConnectionState.CONNECTED;
            LogUtil.info(TAG, "isConnecting :" + isConnecting + " : isConnected:" + isConnected);
            if (!isConnecting && !isConnected) {
                // Any queued reconnect is removed first, so it cannot fire on top of the
                // connection being started here.
                cancelPendingRetry();
                billingClient.startConnection(this);
            } else {
                if (isConnecting) {
                    // A connection still in the CONNECTING state is ended and started over rather
                    // than waited for.
                    billingClient.endConnection();
                    cancelPendingRetry();
                    billingClient.startConnection(this);
                } else if (isConnected) {
                    if (isConnected) {
                        queryProductDetails();
                        queryUserPurchases();
                        LogUtil.info(TAG, "start connection in progress or connected");
                    }
                }
            }
            LogUtil.info(TAG, "startConnection() end");
        }

        /**
         * Removes only retryRunnable. Acknowledge, consume and purchase retries posted on the same
         * handler stay queued, unlike with removeRetryCallbacks.
         */
        public final void cancelPendingRetry() {
             if(handler != null && retryRunnable != null)
               handler.removeCallbacks(retryRunnable);
        }

        /**
         * Gates reconnecting. It returns true only while the process is in the foreground and
         * either the stored activity or the current one from ViewerLifeCycleHandler is neither
         * destroyed nor finishing. Example: stored activity finishing, current activity alive and
         * foreground true gives true. With a null stored activity it returns false whatever the
         * current activity is.
         */
        public final boolean isActivityAlive() {

            Reference<Activity> currentRef = ViewerLifeCycleHandler.getCurrentActivityRef();
            Activity currentActivity = currentRef != null ? currentRef.get() : null;

            // 1) Check the activity you were initialized with
            boolean initActivityAlive = activity != null && !activity.isDestroyed() && !activity.isFinishing();

            // 2) Check the live foreground activity (only when an activity was set)
            boolean currentActivityAlive = activity != null
                    && currentActivity != null
                    && !currentActivity.isDestroyed()
                    && !currentActivity.isFinishing();

            // 3) Check process is foregrounded
            boolean inForeground = appInForeground;

            // Treat as “alive” if:
            //    - initActivity is alive OR currentActivity is alive
            //    AND we are actually in the foreground
            boolean isAlive = (initActivityAlive || currentActivityAlive) && inForeground;
            LogUtil.info(TAG, "isAckALive :" + isAlive);
            return isAlive;
        }

        /**
         * Clears the same list object and refills it with each subscription product id. A null
         * product list, or a null subscription list inside it, leaves the list empty.
         */
        public List<String> initSubscriptionSkus() {
            if (subscriptionSkus == null) {
                subscriptionSkus = new ArrayList<>();
            }
            subscriptionSkus.clear();

            InAppProductsList inAppProducts = functionUtils.getInAppProducts();
            if (inAppProducts == null) {
                return subscriptionSkus;
            }

            List<InAppProductDetails> listSubInAppProductId = inAppProducts.getListSubInAppProductId();

            if (listSubInAppProductId == null){
                return subscriptionSkus;
            }

            for(InAppProductDetails inAppProductDetails : listSubInAppProductId) {
                String productId = inAppProductDetails.getProductId();
                subscriptionSkus.add(productId);
            }

            return subscriptionSkus;
        }

        /**
         * Appends the three fixed one-time ids without clearing first, unlike
         * initSubscriptionSkus. It is called from the constructor, and again from
         * resetBillingState only when the list is null.
         */
        public List<String> initConsumableSkus() {
            if (consumableSkus == null) {
                consumableSkus = new ArrayList<>();
            }
            consumableSkus.add("singleaifile");
            consumableSkus.add("singlecdrtopdf");
            consumableSkus.add("singlepsdfile");
            return consumableSkus;
        }

        /**
         * Sets each listed id to UNPURCHASED, overwriting any earlier state; ids never passed here
         * stay absent from skuStates.
         */
        public final void initSkuStates(List<String> skuList) {
            LogUtil.info(TAG, "initiateMaps() start");
            for (String sku : skuList) {
                skuStates.put(sku, SkuState.SKU_STATE_UNPURCHASED);
            }
            LogUtil.info(TAG, "initiateMaps() end");
        }

        /**
         * Handler to BillingClient
         */
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Only an OK result with a non-null list returns before the last line. Every other
            // outcome, whether a null list, a cancel, an item already owned, a developer error or
            // any other code, falls through to publishing premium status false.
            LogUtil.info(TAG, "onPurchaseUpdated() start");
            int responseCode = billingResult.getResponseCode();
            LogUtil.info(TAG, "onPurchasesUpdated()  response code : " + responseCode + " debugMessage : " + billingResult.getDebugMessage());
            switch (responseCode) {
                case BillingClient.BillingResponseCode.OK:
                    LogAnalyticsEvents.logBillClient("OnPurUpdateResOk");
                    if (purchases == null) {
                        LogUtil.debug(TAG, "Null Purchase List Returned from OK response!");
                    } else {
                        // Clearing both queried flags lets a later queryUserPurchases fetch
                        // purchases again after this new buy.
                        subPurchasesQueried = false;
                        conPurchasesQueried = false;
                        // Passing false means an empty list here returns without expiring
                        // subscriptions.
                        processPurchases(purchases, false);
                        return;
                    }
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    LogUtil.info(TAG, "onPurchasesUpdated: User canceled the purchase");
                    LogAnalyticsEvents.logBillClient("OnPurUpdateResUserCancel");
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    LogAnalyticsEvents.logBillClient("OnPurUpdateResAlrOwn");
                    LogUtil.info(TAG, "onPurchasesUpdated: The user already owns this item");
                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    LogAnalyticsEvents.logBillClient("EOnPurUpdateDevErr");
                    LogUtil.error(TAG,
                            "onPurchasesUpdated: Developer error means that Google Play " +
                                    "does not recognize the configuration. If you are just getting started, " +
                                    "make sure you have configured the application correctly in the " +
                                    "Google Play Console. The SKU product ID must match and the APK you " +
                                    "are using must be signed with release keys."
                    );
                    break;
                default:
                    LogUtil.debug(TAG, "BillingResult [" + billingResult.getResponseCode() + "]: " + billingResult.getDebugMessage());
                    break;
            }
            billingStream.setPremiumStatus(false);
        }



        /**
         * Checks the client and the product details through isErrorWithBillingClient2. When ready,
         * it builds flow params and opens the purchase screen. When not ready, it reposts itself
         * after 900 ms up to maxPurchaseRetries times, then shows the error dialog. Example with a
         * ceiling of 2 and the client never ready: calls 1 and 2 post retries (counter 1, then 2),
         * and call 3 shows the dialog, which resets the counter to 0.
         */
        public void launchPurchaseFlow2(BaseActivity activity, String sku) {
            LogUtil.info(TAG, "launchPurchaseFlow() start");
            this.activity = activity;
            purchaseInProgress = true;
            // A queued reconnect is removed before the readiness check.
            cancelPendingRetry();
            boolean isError = isErrorWithBillingClient2(sku);
            LogUtil.info(TAG, "isErrorWithBillingClient:" + isError);

            // The local copy only chooses an analytics event (first attempt failed, or the outcome
            // once retries hit the ceiling); the retry logic below reads and writes the field
            // itself.
            int purchaseRetryCount = this.purchaseRetryCount;
            if (purchaseRetryCount == 0 && isError) {
                LogUtil.info(TAG, "ErrPurFlowCliNotCon");
                LogAnalyticsEvents.logBillClient("ErrPurFlowCliNotCon");
            } else if (purchaseRetryCount == maxPurchaseRetries && !isError) {
                LogUtil.info(TAG, "SucPurFlowClientConAfterRetry");
                LogAnalyticsEvents.logBillClient("SucPurFlowClientConAfterRetry");
            } else if (purchaseRetryCount == maxPurchaseRetries && isError) {
                LogUtil.info(TAG, "ErrPurFlowCliNotConAfRetry");
                LogAnalyticsEvents.logBillClient("ErrPurFlowCliNotConAfRetry");
            }

                // If not error
                if (!isError) {
                    ProductDetails details = productDetailsMap.get(sku);
                    // Whether the id is a subscription decides whether the flow needs an offer
                    // token.
                    boolean subscribed = subscriptionSkus.contains(sku);
                    LogUtil.info(TAG, "product details");

                    BillingFlowParams flowParams;
                    if(subscribed){
                       // Subscription products are launched with the token of the first offer
                       // listed in the subscription offer details.
                       flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(ImmutableList.of(
                                               BillingFlowParams.ProductDetailsParams.newBuilder()
                                                       .setProductDetails(details)
                                                      .setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken())
                                                       .build()
                                       )).build();
                    }else {
                        // One-time products are launched with their details only, without an offer
                        // token.
                        flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(ImmutableList.of(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(details)
                                                .build()
                                )).build();
                    }

                    // launchBillingFlow returns as soon as the purchase screen is requested; the
                    // result of the purchase itself arrives later in onPurchasesUpdated.
                    BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);
                    LogUtil.info(TAG, "billing result code :" + billingResult.getResponseCode()
                        + " billing result message:" + billingResult.getDebugMessage());
                    int billResultCode = billingResult.getResponseCode();
                    // OK here means the purchase screen opened; premium status is published as
                    // true at this point, before any purchase result is known.
                    if (billResultCode == BillingClient.BillingResponseCode.OK) {
                        LogAnalyticsEvents.logBillClient("SucPurFlowResultOk");
                        this.purchaseRetryCount = 0;
                        billingStream.setPremiumStatus(true);
                    } else {
                        LogAnalyticsEvents.logBillClient("ErrPurFlowResultNotOk");

                        // A launch that returns a non-OK code is retried once at once, without
                        // delay, and then the error dialog is shown; this check uses 1 rather than
                        // maxPurchaseRetries.
                        if (this.purchaseRetryCount < 1) {
                            this.purchaseRetryCount++;
                            LogAnalyticsEvents.logBillClient("ElaunchPurRetry");
                            launchPurchaseFlow2(activity, sku);
                        } else {
                            showPurchaseFlowErrorDialog(activity, sku);
                        }
                    }
                } else {
                    if (this.purchaseRetryCount < maxPurchaseRetries) {
                        LogUtil.info(TAG, "ErrPurFlowClientNotCon");
                        LogAnalyticsEvents.logBillClient("ErrPurFlowClientNotCon");
                        this.purchaseRetryCount++;
                        // The retry runs on the main handler 900 ms later, leaving time for a
                        // connection that isBillingClientReady may have started.
                        handler.postDelayed(()->retryLaunchPurchaseFlow(activity,sku), 900);
                    } else {
                        LogAnalyticsEvents.logBillClient("launchBilFlowClientDiscontd");
                        showPurchaseFlowErrorDialog(activity,sku);
                    }
                    return;
                }

            LogUtil.info(TAG, "launchPurchaseFlow() end");
        }

        /**
         * Target of the delayed post in launchPurchaseFlow2; it re-enters that method with the
         * counter already increased.
         */
        public final void retryLaunchPurchaseFlow(BaseActivity activity, String sku) {
            LogUtil.info(TAG, "handler post delayed:");
            launchPurchaseFlow2(activity,sku);
        }

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // On OK, it marks the client connected and runs both queries, whose flags skip
            // anything already received. DEVELOPER_ERROR stops here without a retry. Any other
            // code schedules a reconnect.
            LogUtil.info(TAG, "onBillingSetupFinished() start");
            int response = billingResult.getResponseCode();
            LogUtil.debug(TAG, "onBillingSetupFinished(): " + response + " " + billingResult.getDebugMessage());
            if (response == BillingClient.BillingResponseCode.OK) {
                if (!setupFinishedOk) {
                    setupFinishedOk = true;
                    LogAnalyticsEvents.logBillClient("BillSetupFinOk");
                }
                if (setupFinishedCallback != null) {
                    setupFinishedCallback.run();
                }
                connected = true;
                queryProductDetails();
                queryUserPurchases();
            } else {
                LogAnalyticsEvents.logBillClient("BillSetupFinNotOk");
                if (response == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                    LogAnalyticsEvents.logBillClient("ErrSetupFinDevError");
                    return;
                } else {
                    retryBillingConnection();
                }
            }
            LogUtil.info(TAG, "onBillingSetupFinished() end");
        }

        /**
         * synchronized, so a disconnect callback and a setup-failure callback cannot interleave
         * their counter and delay updates. It does nothing when both detail sets are in and no
         * purchase is pending, when isActivityAlive is false (it also clears all handler posts in
         * that case), or once connectRetryCount passes maxConnectRetries.
         */
        public final synchronized void retryBillingConnection() {
            LogUtil.info(TAG, "retryBillingSerConAfterFixedInterval() start");
            if (conDetailsReceived && subDetailsReceived && !purchaseInProgress) {
                LogUtil.info(TAG, "already received details no need to reconnect");
                return;
            }
            if (!isActivityAlive()) {
                // This clears every post on the shared handler, including pending acknowledge,
                // consume and purchase retries, not only the reconnect.
                removeRetryCallbacks();
                LogUtil.info(TAG, " not alive");
                return;
            }
            // The counter rises before the check, so with a ceiling of 6 the seventh call is
            // refused. Only resetCounters sets it back to 0.
            connectRetryCount++;
            if (connectRetryCount > maxConnectRetries) {
                LogAnalyticsEvents.logBillClient("RetryBilConLimitExceed");
                LogUtil.info(TAG, "retry limit exceeded");
                return;
            }

            if (retryRunnable == null) {
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.info(TAG,
                                "retryBillingSerConAfterFixedInterval post delayed" + retryDelayMs);
                        restartConnection(BillingClientWrapper.this);
                        // Restart the connection on the main thread.
                    }
                };
            }
            handler.postDelayed(retryRunnable, retryDelayMs);
            // Starting from 1500, the posts wait 1500, 2500, 3500, 4500, 5500, 6500 and then 7500
            // ms. After the 7500 post the value is above 7000 and goes back to 1500. resetCounters
            // does not reset this delay.
            if (retryDelayMs <= (5500 + 1500)) {
                retryDelayMs += 1000;
            } else {
                retryDelayMs = 1500;
            }
            LogUtil.info(TAG, "retryBillingSerConAfterFixedInterval() end");

        }

        /**
         * called when we are disconnected from google play
         */
        @Override
        public void onBillingServiceDisconnected() {
            // Reconnects only while the app is in the foreground; in the background it clears all
            // pending handler posts instead.
            LogUtil.info(TAG, "onBillingServiceDisconnected() start");

            connected = false;
            if (appInForeground) {
                retryBillingConnection();
            } else {
                removeRetryCallbacks();
                LogUtil.info(TAG, "app is in background dont reconnect");
            }
            LogUtil.info(TAG, "onBillingServiceDisconnected() end");
        }

        /**
         * Passing null to removeCallbacksAndMessages removes every callback and message queued on
         * this handler, not just retryRunnable.
         */
        public final void removeRetryCallbacks(){
            if(handler != null){
                handler.removeCallbacksAndMessages(null);
            }
        }

        /**
         * Sends up to two async queries. Subscriptions report to onQueryPurchasesResponse on this
         * object, and in-app purchases report to the lambda below. Each query is skipped while its
         * queried flag is set, and a flag is only set on an OK answer, so a failed query is asked
         * again on the next call.
         */
        public void queryUserPurchases() {
            LogUtil.info(TAG, "getUserPurchasesAsync start()");
            if (!subPurchasesQueried) {
                // The literal subs is the value of BillingClient.ProductType.SUBS.
                billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                        this);
            } else {
                LogUtil.info(TAG, "already got sub user purchases");
            }
            if (!conPurchasesQueried) {
                billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                        (billingResult, purchasesInapp) -> {

                            int responseCode = billingResult.getResponseCode();
                            String debugMessage = billingResult.getDebugMessage();
                            LogUtil.info(TAG, "onQueryPurchasesResponse() con user purchases : res code:" + responseCode + " : msg:" + debugMessage);
                            if (responseCode == BillingClient.BillingResponseCode.OK) {
                                LogAnalyticsEvents.logBillClient("ConQueryPurResCodeOk");
                                conPurchasesQueried = true;
                                if (purchasesInapp != null) {
                                    int count = purchasesInapp.size();
                                }
                                // Passing false means an empty in-app list only returns and never
                                // expires subscriptions.
                                handleQueriedPurchases(BillingClientWrapper.this, purchasesInapp,false);
                            } else {
                                LogAnalyticsEvents.logBillClient("ErrConQueryPurResCodeNotOk");
                                LogUtil.info(TAG, "onQueryPurchasesResponse() con response not ok");
                            }
                        });
            } else {
                LogUtil.info(TAG, "already got consumable user purchases");
            }
            // Logged as soon as the queries are sent; their results arrive later in the callbacks.
            LogUtil.debug(TAG, "Refreshing purchases started.");
        }

        /**
         * Sends up to two details queries: one for subscriptionSkus and one for the three fixed
         * one-time ids. Each is skipped once its received flag is set. Every OK answer adds
         * entries to productDetailsMap keyed by product id, overwriting any earlier entry for the
         * same id.
         */
        public final void queryProductDetails(){
            LogUtil.info(TAG, "queryProductDetailsAvlForPurchase() start");

            if (!subDetailsReceived) {
                if(subscriptionSkus == null){
                    initSubscriptionSkus();
                }
                List<QueryProductDetailsParams.Product> mProductList = new ArrayList<>();
                for(final String subProductId : subscriptionSkus){
                    QueryProductDetailsParams.Product pro = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(subProductId)
                            .setProductType("subs")
                            .build();
                    mProductList.add(pro);
                }

                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(mProductList)
                                .build();

                billingClient.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(@androidx.annotation.NonNull BillingResult billingResult,
                                          List<ProductDetails> productDetailsList) {
                                LogUtil.info(TAG,"details");
                                int responseCode = billingResult.getResponseCode();
                                String debugMessage = billingResult.getDebugMessage();
                                LogUtil.info(TAG, "sub product avl for purchase : res code:" + responseCode + " : msg:" + debugMessage);
                                if(responseCode == BillingClient.BillingResponseCode.OK) {
                                    LogAnalyticsEvents.logBillClient("SubProductDetailResOk");
                                    // The flag is set on OK even when the answer lacks some
                                    // requested ids; isErrorWithBillingClient2 clears it again
                                    // when a requested subscription is missing from the map.
                                    subDetailsReceived = true;
                                    for(ProductDetails productDetail: productDetailsList){
                                        LogUtil.info(TAG,"id:" + productDetail.getProductId());
                                        productDetailsMap.put(productDetail.getProductId(),productDetail);
                                    }
                                } else{
                                    LogAnalyticsEvents.logBillClient("ErrSubProductDetailResNotOk");
                                    LogUtil.info(TAG, "onProductDetailsResponse() sub response not ok");
                                }
                            }
                        }
                );
            } else {
                LogUtil.info(TAG,"Already received subscription product details");
            }

            // These three ids match those in initConsumableSkus and the cases in
            // grantInAppPurchase; an id missing from either place is logged as unknown or credited
            // without a counter.
            if(!conDetailsReceived){
                // Query the purchase async
                ImmutableList<QueryProductDetailsParams.Product> productList =
                        ImmutableList.of(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("singleaifile")
                                        .setProductType(BillingClient.ProductType.INAPP)
                                        .build(),QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("singlecdrtopdf")
                                        .setProductType(BillingClient.ProductType.INAPP)
                                        .build(),
                                QueryProductDetailsParams.Product.newBuilder()
                                .setProductId("singlepsdfile")
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build());

                QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

                billingClient.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(@androidx.annotation.NonNull BillingResult billingResult,
                                           List<ProductDetails> productDetailsList) {
                                LogUtil.info(TAG, "details");
                                int responseCode = billingResult.getResponseCode();
                                String debugMessage = billingResult.getDebugMessage();
                                LogUtil.info(TAG, "con product avl for purchase : res code:" + responseCode + " : msg:" + debugMessage);
                                if (responseCode == BillingClient.BillingResponseCode.OK) {
                                    LogAnalyticsEvents.logBillClient("ConProductDetailResOk");
                                    conDetailsReceived = true;
                                    for(ProductDetails productDetail: productDetailsList){
                                        LogUtil.info(TAG,"id:" + productDetail.getProductId());
                                        productDetailsMap.put(productDetail.getProductId(),productDetail);
                                    }
                                } else {
                                    LogAnalyticsEvents.logBillClient("ErrConProductDetailResNotOk");
                                    LogUtil.info(TAG, "onProductDetailsResponse() con response not ok");
                                }
                            }
                        }
                );
            } else {
                LogUtil.info(TAG,"Already received consumable product details");
            }
            LogUtil.info(TAG, "queryProductDetailsAvlForPurchase() end");
        }





        /**
         * Treats isAcknowledged as meaning already consumed and returns. When the client is not
         * ready, it reposts itself after 900 ms up to maxConsumeRetries times, then shows the
         * consume-failed dialog. When ready, it consumes asynchronously: OK credits the product
         * through grantPurchaseRewards, and any other code shows the dialog.
         */
        public void consumePurchase(Purchase purchase) {
            if (purchase.isAcknowledged()) {
                LogAnalyticsEvents.logBillClient("PurAlreadyConsumed");
                LogUtil.info(TAG, "already consumed");
                return;
            }
            // When the client is not connected, isBillingClientReady also starts reconnecting, so
            // the delayed retry may find a ready client.
            boolean isReady = isBillingClientReady();
            if (consumeRetryCount == 0 && !isReady) {
                LogAnalyticsEvents.logBillClient("ErrConsLifeCliNotCon");
            }
            if (consumeRetryCount == maxConsumeRetries && isReady) {
                LogAnalyticsEvents.logBillClient("SucConsLifeCliConAfterRetry");
            } else if (consumeRetryCount == maxConsumeRetries && !isReady) {
                LogAnalyticsEvents.logBillClient("ErrConsLifeCliNotConAfRetry");
            }

            if (!isReady) {
                if (consumeRetryCount < maxConsumeRetries) {
                    consumeRetryCount++;
                    handler.postDelayed(()->consumePurchase(purchase), 900);
                } else {
                    showConsumeFailedDialog(purchase);
                }
                return;
            }
            String purchaseToken = purchase.getPurchaseToken();
            LogUtil.info(TAG, "purchase token received");
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.NonNull String purchaseToken) {
                    // On this path the credit only follows a successful consume, so a failed
                    // consume adds nothing to the prefs counters.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        LogUtil.info(TAG, "consume purchase success");
                        LogAnalyticsEvents.logBillClient("ConConsumePurResCodeOk");
                        purchaseInProgress = false;
                        grantPurchaseRewards(BillingClientWrapper.this,purchase);
                    } else{
                        handleConsumeFailure(BillingClientWrapper.this,purchase);
                        LogAnalyticsEvents.logBillClient("ErrConConsumePurResCodeNotOk");
                        LogUtil.info(TAG, "consume purchase failed");
                    }
                }
            };

            billingClient.consumeAsync(consumeParams, listener);
        }


        /**
         * Shared sink for purchase updates and purchase queries. checkSubscriptionOnly is true
         * only for the subscription query, where an empty list revokes every module through
         * expireSubscriptions. Each PURCHASED purchase with a valid signature is settled:
         * unacknowledged subscriptions are acknowledged, unacknowledged one-time products
         * consumed, acknowledged subscriptions stored as purchased modules, and acknowledged
         * one-time products passed to grantInAppPurchase.
         */
        public final void processPurchases(List<Purchase> purchases, boolean checkSubscriptionOnly) {
            HashSet<String> skusSet = new HashSet<>();
            if (null == purchases || purchases.size() <= 0)  {//no purchase
                LogUtil.debug(TAG, "Empty purchase list.");
                if(!checkSubscriptionOnly){
                    return;
                }
                // The all-module flag is read before expireSubscriptions clears it, so SubsExpired
                // fires only when something was owned before.
                boolean isPurchasedInAppsSubsEarlier = prefs.isAllModulePurchased();
                expireSubscriptions();
                if(isPurchasedInAppsSubsEarlier){
                    LogAnalyticsEvents.logBillClient("SubsExpired");
                }
                LogUtil.debug(TAG, "Empty purchase list.");
                return;
            }



            // Handle non-null Purchase list
            for (Purchase purchase : purchases) {
                // Ends as the type of the last known id in the purchase: false if that id is in
                // consumableSkus, true otherwise. Unknown ids leave it unchanged. Example:
                // products singleaifile gives false, and a purchase whose only id is unknown stays
                // true.
                boolean purchaseSub = true;
                for (String sku : purchase.getProducts()) {
                    if (!subscriptionSkus.contains(sku) && !consumableSkus.contains(sku)) {
                        LogUtil.error(TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.");
                        continue;
                    }
                    purchaseSub = !consumableSkus.contains(sku);
                    skusSet.add(sku);
                }
                // Purchases in PENDING or any other state get no acknowledge, consume or credit
                // here.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (!isSignatureValid(purchase)) {
                        LogAnalyticsEvents.logBillClient("ErrPurSigNotValid");
                        LogUtil.error(TAG, "Invalid signature on purchase. Check to make sure your public key is correct.");
                        continue;
                    } else{
                        LogAnalyticsEvents.logBillClient("SucPurSigValid");
                    }

                    if(!purchase.isAcknowledged()) {
                        if(purchaseSub){
                            // State is recorded before acknowledging, so skuStates shows PURCHASED
                            // without acknowledgement while the request is in flight.
                            updatePurchaseStates(purchase);
                            acknowledgePurchase2(purchase);
                        } else {
                            consumePurchase(purchase);
                        }
                    } else {
                        if(purchaseSub){
                            LogUtil.info(TAG,"Sub purchase & acknowledged");
                            for (String sku : purchase.getProducts()) {
                                prefs.setModulePurchased(sku);
                            }
                        } else {
                            grantInAppPurchase(purchase);
                        }
                    }
                }

            }




        }

        /**
         * Maps the purchase state onto skuStates for each known product: PENDING,
         * UNSPECIFIED_STATE becomes UNPURCHASED, and PURCHASED is split by whether the purchase is
         * acknowledged. Unknown states are only logged.
         */
        public final void updatePurchaseStates(Purchase purchase){
            if ((purchase == null) || (purchase.getProducts() == null)) {
                return;
            }

            for (String sku : purchase.getProducts()) {
                if (!skuStates.containsKey(sku)) {
                    LogUtil.error(TAG, "Unknown SKU " + sku
                            + ". Check to make sure SKU matches SKUS in the Play developer console.");
                    continue;
                }

                switch (purchase.getPurchaseState()) {
                    case Purchase.PurchaseState.PENDING:
                        skuStates.put(sku, SkuState.SKU_STATE_PENDING);
                        break;
                    case Purchase.PurchaseState.UNSPECIFIED_STATE:
                        skuStates.put(sku, SkuState.SKU_STATE_UNPURCHASED);
                        break;
                    case Purchase.PurchaseState.PURCHASED:
                        if (purchase.isAcknowledged()) {
                            skuStates.put(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                        } else {
                            skuStates.put(sku, SkuState.SKU_STATE_PURCHASED);
                        }
                        break;
                    default:
                        LogUtil.error(TAG, "Purchase in unknown state: " + purchase.getPurchaseState());
                }
            }
        }

        /**
         * Returns early for a purchase already acknowledged. Otherwise it acknowledges when the
         * client is ready, sending the answer to onAcknowledgeResult. When the client is not
         * ready, it reposts through acknowledgeRetry after 900 ms up to maxAckRetries times, then
         * shows the ack-failed dialog.
         */
        public final void acknowledgePurchase2(Purchase purchase) {
            if (purchase != null) {
                if (purchase.isAcknowledged()) {
                    LogUtil.info(TAG,"already isAcknowledged");
                    return;
                } else {
                    LogUtil.info(TAG,"need to acknowledge");
                }
            }
            boolean isReady = isBillingClientReady();
            if (ackRetryCount == 0 && !isReady) {//ackSubNotCon
                LogAnalyticsEvents.logBillClient("ErrAckSubCliNotCon");
            } else if (ackRetryCount == maxAckRetries && isReady) {//ackSubConREtryOk
                LogAnalyticsEvents.logBillClient("SucAckSubCliConAfterRetry");
            } else if (ackRetryCount == maxAckRetries && !isReady) {
                LogAnalyticsEvents.logBillClient("ErrAckSubCliNotConAfRetry");//ackSubConReToryNotOk
            }


            if (isReady) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        billingResult -> onAcknowledgeResult(purchase, billingResult));
            } else {
                if (ackRetryCount < maxAckRetries) {
                    ackRetryCount++;
                    handler.postDelayed(()->acknowledgeRetry(BillingClientWrapper.this, purchase), 900);
                } else {
                    showAckFailedDialog(purchase);
                }
            }

        }



        /**
         * On OK, it resets the counter, refreshes skuStates, clears purchaseInProgress and
         * publishes the product ids. On failure while disconnected, it first calls
         * initBillingClient. Because connected only turns true in onBillingSetupFinished, a
         * disconnected failure usually goes straight to the dialog; a connected one retries at
         * once while under maxAckRetries.
         */
        public final void onAcknowledgeResult( Purchase purchase, BillingResult billingResult){
            int ackPurResCode = billingResult.getResponseCode();
        LogUtil.info(TAG, "acknowledgePurchase() ackPurResCode :" + ackPurResCode);
        if(ackPurResCode == BillingClient.BillingResponseCode.OK){
            ackRetryCount = 0;
            LogAnalyticsEvents.logBillClient("SubPurAckResCodeOk");
            updatePurchaseStates(purchase);
            purchaseInProgress = false;
            billingStream.publishPurchases(purchase.getProducts());
            } else { // handle error
            LogAnalyticsEvents.logBillClient("ErrSubPurAckResCodeNotOk");
            if(!connected){
                LogAnalyticsEvents.logBillClient("ErrSubPurAckResCodeCliNotCon");
                initBillingClient(activity);
            }
            if (ackRetryCount < maxAckRetries && connected) { // ackPurCliConAckRetryOk
                ackRetryCount++;
                acknowledgePurchase2(purchase);
            } else { // ackPurCliNotConRetryNOTOk
                showAckFailedDialog(purchase);
            }
        }

        }

        /**
         * Retry button of the ack-failed dialog. Showing that dialog already reset ackRetryCount,
         * so a full new round of delayed attempts follows.
         */
        public final void retryAcknowledge(Purchase purchase) {
            LogAnalyticsEvents.logBillClient("ErrDiaAckSubFailRetry");
            acknowledgePurchase2(purchase);
        }

        /**
         * Retry button of the consume-failed dialog. Showing that dialog already reset
         * consumeRetryCount, so a full new round of delayed attempts follows.
         */
        public final void retryConsume(Purchase purchase) {
            LogAnalyticsEvents.logDialogBtnClick("ConConsumeFailedRetry");
            consumePurchase(purchase);
        }


        /**
         * Passes the purchase's raw JSON and its signature to Security.verifyPurchase. A false
         * result makes processPurchases skip the purchase entirely.
         */
        public final boolean isSignatureValid(Purchase purchase) {

            boolean isValid = Security.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature());
            Log.i(TAG, "isSignatureValid return :" + isValid);
            return isValid;
        }


        /**
         * Credits the bought one-time product in the prefs and shows a confirmation dialog
         * for each product of the purchase.
         */
        public final void grantInAppPurchase(Purchase purchase) {
            // Each known product id adds 1 to its own prefs counter; for example, a stored CDR
            // count of 2 becomes 3. Ids outside the three cases only show the dialog. One dialog
            // appears per product id, and closing any of them finishes the stored activity.
            if (purchase == null) {
                return;
            }

            List<String> skuList = purchase.getProducts();
            if (skuList == null) {
                return;
            }

            for(String productId : skuList) {
                switch (productId) {
                    case "singlecdrtopdf":
                        int init = prefs.getInappConsumableCDR();
                        int newVal = init + 1;


                        prefs.setInappConsumableCDR(newVal);

                        LogAnalyticsEvents.logBillClient("OneTimeInAppCdr");
                        // Only the CDR case posts an EventBus message; the PSD and AI cases post
                        // none.
                        EventBus.getDefault().post(new MessageEvent("inAppSingleCdr"));
                        dialogUtils.showInfoDialog(this.activity, R.string.congratulations, R.string.inappSuccessSingleFile,
                                () -> {
                                    finishActivity();
                                });
                        break;
                    case "singlepsdfile":
                        LogAnalyticsEvents.logBillClient("OneTimeInAppPsd");
                        int valInappConsumablePSD = prefs.getInappConsumablePSD();
                        int totalVal = valInappConsumablePSD + 1;

                        prefs.setInappConsumablePSD(totalVal);

                        dialogUtils.showInfoDialog(this.activity, R.string.congratulations, R.string.inappSuccessSingleFile,
                                () -> {
                                    finishActivity();
                                });
                        break;
                    case "singleaifile":
                        LogAnalyticsEvents.logBillClient("OneTimeInAppAi");
                        int init3 = prefs.getInappConsumableAi();
                        int init4 = init3 + 1;
                        prefs.setInappConsumableAi(init4);

                        dialogUtils.showInfoDialog(this.activity, R.string.congratulations, R.string.inappSuccessSingleFile,
                                () -> {
                                    finishActivity();
                                });

                        break;
                    default:
                        dialogUtils.showInfoDialog(this.activity, R.string.congratulations, R.string.inappSuccessSingleFile,
                                () -> {
                                    finishActivity();
                                });
                        break;
                }
            }


        }

        /**
         * Finishes whichever activity was stored last in this.activity.
         */
        public final void finishActivity() {
            activity.finish();
        }

        /**
         * Revokes the module for the extension name of every supported model and clears the
         * all-module flag; it is called only from processPurchases, on an empty subscription
         * query.
         */
        public final void expireSubscriptions() {
            // Revoke orders from removing subscription
            List<SupportedFilesModel> allModels = supportedFilesUtils.getAllModels();
            for (SupportedFilesModel model : allModels) {
                String moduleValue = model.getExtensionName();
                // Revoke on SharedPref value
                prefs.revokeModule(moduleValue);
            }
            // Ensure ALLMODULE status is false
            prefs.setAllModulePurchased(false);

        }

        /**
         * Returns false only when skuStates holds PURCHASED or PURCHASED_AND_ACKNOWLEDGED for the
         * id. Ids missing from the map, PENDING and UNPURCHASED all count as purchasable.
         */
        public boolean canPurchase(String productId) {
            boolean canPurchase;
            SkuState skuExist = skuStates.get(productId);
            if (skuExist != null && (skuExist == SkuState.SKU_STATE_PURCHASED ||
                    skuExist == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)) {
                LogAnalyticsEvents.logBillClient("CanPurchaseFalse");
                canPurchase = false;
            } else {
                canPurchase = true;
            }
            if (canPurchase) {
                LogAnalyticsEvents.logBillClient("CanPurchaseTrue");
            }
            LogUtil.info(TAG, "canPurchase:" + canPurchase);
            return canPurchase;
        }
        /**
         * Returns true when the client is null or not ready, or when subscription details have not
         * arrived. For a subscription id with the received flag set but no entry in the map, it
         * clears subDetailsReceived. With a ready client and missing details, it calls
         * queryProductDetails, so a later retry can find them.
         */
        public final boolean isErrorWithBillingClient2(String productId) {

            boolean isSubscription = subscriptionSkus.contains(productId);
            LogUtil.info(TAG, "isErrorWithBillingClient() start");
            boolean isError = true;
            if (billingClient != null) {
                isError = !isBillingClientReady();
                if (isError) {
                    LogAnalyticsEvents.logBillClient("BillFlowClientNotReadyOrNotCon");
                } else {
                    LogAnalyticsEvents.logBillClient("ErrBillFlowClientReadyCon");
                }

                // check subscriptionSkusAvailableForPurchase
                boolean isDetailsAvl = true;
                if(isSubscription){
                    if  (!subDetailsReceived) {
                        LogAnalyticsEvents.logBillClient("ErrBillFlowSkuDetNotRec");
                        isDetailsAvl = false;
                    } else {
                        LogAnalyticsEvents.logBillClient("BillFlowSkuDetRec");
                        ProductDetails productDetails = productDetailsMap.get(productId);
                        if(productDetails == null) {
                            LogAnalyticsEvents.logBillClient("BillFlowSubProdDetNotFound");
                            subDetailsReceived = false;
                            isDetailsAvl = false;
                        } else {
                            LogAnalyticsEvents.logBillClient("BillFlowSubProdDetFound");
                        }
                    }
                } else {
                    if  (!conDetailsReceived) {
                        LogAnalyticsEvents.logBillClient("BillFlowSubProdDetNotFound");
                        conDetailsReceived = false;
                        isDetailsAvl = false;
                    } else {
                        LogAnalyticsEvents.logBillClient("BillFlowConProdDetFound");
                    }
                }

                LogUtil.info(TAG, "launchBillingFlow()  billing client not null & isReceivedSkyDetails: " + subDetailsReceived);
                // Details are re-queried only when the client is ready, because the queries go
                // through the connected client.
                if (isError == false && isDetailsAvl == false) {
                    queryProductDetails();
                }
                // the subscription details flag decides here, for consumables too
                isError = isError || !subDetailsReceived;
            }

            LogUtil.info(TAG, "isErrorWithBillingClient() end");
            return isError;
        }

        //To be more specific in billing client connectivity statuses
        public final boolean isBillingClientReady() {
            // Side effect: any state other than CONNECTED calls initBillingClient, which connects
            // through startConnection2 when isActivityAlive allows. So callers checking readiness
            // also trigger a reconnect. Example: a CONNECTING client returns false and has its
            // connection started over.
            BillingClient billingClient = this.billingClient;
            boolean isReady = false;
            boolean isConnected = false;
            if (billingClient != null) {
                boolean isClientReady = billingClient.isReady();
                isConnected = billingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTED;
                isReady = isClientReady && isConnected;
            }
            if (isConnected == false) {
                initBillingClient(this.activity);
            }
            return isReady;
        }

        /**
         * Retry button of the purchase error dialog: shows a toast, then relaunches after 900 ms.
         * Showing the dialog reset purchaseRetryCount, so the relaunch gets a full set of retries.
         */
        public final void retryPurchaseWithToast(BaseActivity activity, String sku) {
            Toast.makeText(activity, R.string.inAppRetryToast, Toast.LENGTH_LONG).show();
            handler.postDelayed(()->retryLaunchAfterDialog(activity, sku), 900);
        }

        public final void retryLaunchAfterDialog(BaseActivity activity, String sku) {
            LogAnalyticsEvents.logBillClient("EDiaLaunchBillingFlowRetry");
            launchPurchaseFlow2(activity, sku);
        }

        /**
         * Cancel button of the purchase error dialog; it only clears purchaseInProgress, so
         * retryBillingConnection can stop again once details are in.
         */
        public final void resetPendingFlag() {
            this.purchaseInProgress = false;
        }

        /**
         * Contact button of the purchase error dialog: clears purchaseInProgress and opens an
         * email compose screen using the header string resource.
         */
        public final void contactSupport(BaseActivity activity) {
            purchaseInProgress = false;
            LogAnalyticsEvents.logBillClient("EDiaLaunchBillingFlowContact");
            navigationActionUtils.composeEmail(activity.getString(R.string.contact_email_header), activity);
        }

        /**
         * Clears setup, query and detail flags, the callback and three counters, so the next start
         * re-queries everything. It leaves connectRetryCount, skuStates, productDetailsMap and the
         * client itself unchanged.
         */
        public void cleanUpOnAppExit2() {
            LogUtil.info(TAG, "cleanUpOnAppExit() start");
            setupFinishedCallback = null;
            purchaseRetryCount = 0;
            consumeRetryCount = 0;
            setupFinishedOk = false;



            subDetailsReceived = false;
            conDetailsReceived = false;

            conPurchasesQueried = false;
            subPurchasesQueried = false;
            ackRetryCount = 0;
            // This clears every pending post on the shared handler, not only the reconnect.
            removeRetryCallbacks();

            LogUtil.info(TAG,"cleanUpOnAppExit() end");

        }

        /**
         * Sets all known ids back to UNPURCHASED and clears the connection, detail and query
         * flags, forcing fresh details and purchase queries. Counters and productDetailsMap are
         * left unchanged.
         */
        public void resetBillingState() {
            LogUtil.info(TAG, "reInitBillingClientVariables() start");
            if(consumableSkus == null){
                initConsumableSkus();
            }
            if(subscriptionSkus == null){
                initSubscriptionSkus();
            }

            purchaseInProgress = false;
            initSkuStates(consumableSkus);
            initSkuStates(subscriptionSkus);
            connected = false;

            conDetailsReceived = false;
            subDetailsReceived = false;
            subPurchasesQueried = false;
            conPurchasesQueried = false;

            LogUtil.info(TAG, "reInitBillingClientVariables() end");
        }

        /**
         * The only place connectRetryCount returns to 0, which lets retryBillingConnection
         * reconnect again after its limit was reached.
         */
        public void resetCounters(){
            consumeRetryCount = 0;
            purchaseRetryCount = 0;
            ackRetryCount = 0;
            connectRetryCount = 0;

        }

        /**
         * Overrides the foreground flag that the process lifecycle callbacks normally maintain.
         */
        public void setAppAlive(boolean flag){
            this.appInForeground = flag;
        }

        /**
         * Returns the live map rather than a copy, so callers see entries added later.
         */
        public HashMap<String, ProductDetails> getProductDetailsMap(){
            return productDetailsMap;
        }

        @Override
        public void onPause(@androidx.annotation.NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onPause(owner);
        }

        @Override
        public void onCreate(@androidx.annotation.NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onCreate(owner);
            // When a purchase is still marked in progress, both queried flags are cleared so
            // queryUserPurchases asks again and can pick up the purchase's outcome.
            if(purchaseInProgress){
                subPurchasesQueried = false;
                conPurchasesQueried = false;
                queryUserPurchases();
            }
        }

        @Override
        public void onQueryPurchasesResponse(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.NonNull List<Purchase> list) {
            // Callback for the subscription purchase query only. Passing true means an empty list
            // expires subscriptions.
            LogUtil.info(TAG, "onQueryPurchasesResponse() start");
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            LogUtil.info(TAG, "onQueryPurchasesResponse() sub user purchases: res code:" + responseCode + " : msg:" + debugMessage);
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                LogAnalyticsEvents.logBillClient("SubQueryPurResCodeOk");
                subPurchasesQueried = true;
                handleQueriedPurchases(BillingClientWrapper.this, list,true);
                LogUtil.info(TAG, "onQueryPurchasesResponse() end");
            } else {
                LogAnalyticsEvents.logBillClient("ErrSubQueryPurResCodeNotOk");
                LogUtil.info(TAG, "onQueryPurchasesResponse() sub response not ok");
            }
            LogUtil.info(TAG, "onQueryPurchasesResponse() end");
        }

        @Override
        public void onDestroy(@androidx.annotation.NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onDestroy(owner);
            appInForeground = true;
        }

        @Override
        public void onStop(@androidx.annotation.NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onStop(owner);
            // The process stop event arrives after the last activity has stopped; from then on,
            // disconnects no longer trigger reconnects.
            appInForeground = false;
        }

        @Override
        public void onStart(@androidx.annotation.NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onStart(owner);
            appInForeground = true;
        }

        @Override
        public void onResume(@androidx.annotation.NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onResume(owner);
        }

        /**
         * Resets consumeRetryCount so that the Retry button starts a full new round of attempts.
         */
        public final void showConsumeFailedDialog(Purchase purchase) {
            consumeRetryCount = 0;
            LogAnalyticsEvents.logDialogShown("ConConsumeFailed");
            LogAnalyticsEvents.logBillClient("DiaShownConConsumeFailed");
            dialogUtils.showTwoButtonDialog(this.activity, R.string.error, R.string.failConConsumePurMsg, R.string.cancel,
                    ()-> logConsumeFailedCancel(),
                    R.string.retry,
                    ()-> retryConsume(purchase));
        }

        public static void logConsumeFailedCancel() {
            LogAnalyticsEvents.logDialogBtnClick("ConConsumeFailedCancel");
        }

        /**
         * Resets the purchase counter and calls initBillingClient, so a reconnect can run while
         * the dialog is open. The dialog holds the activity through a WeakReference. Its buttons
         * retry, contact support or cancel; the last two clear purchaseInProgress.
         */
        public final void showPurchaseFlowErrorDialog(BaseActivity activity, String sku) {
            purchaseRetryCount = 0;
            LogUtil.info(TAG, "showDialogErrorPurchaseFlow() start");
            initBillingClient(activity);
            LogAnalyticsEvents.logBillClient("EDiaShownErrorLaunchBillFlow");
            dialogUtils.showThreeButtonDialog(new WeakReference<>(activity), R.string.error, R.string.inapp_pur_clint_err,
                    R.string.retry,
                    ()-> retryPurchaseWithToast(activity, sku),
                    R.string.contact_us,
                    ()-> contactSupport(activity),
                    R.string.cancel,
                    ()-> resetPendingFlag()
            );
            LogUtil.info(TAG, "showDialogErrorPurchaseFlow() end");
        }

        /**
         * Resets ackRetryCount before showing the dialog, so Retry starts a full new round; Cancel
         * only logs the choice.
         */
        public final void showAckFailedDialog(Purchase purchase) {
            LogAnalyticsEvents.logDialogShown("AckSubFail");
            LogAnalyticsEvents.logBillClient("DiaShownAckSubFail");
            ackRetryCount = 0;
            dialogUtils.showTwoButtonDialog(this.activity, R.string.error, R.string.failToAckPur, R.string.retry,
                    ()-> retryAcknowledge(purchase), R.string.cancel,
                    ()-> logAckSubFailCancel());
        }

        public static void logAckSubFailCancel() {
            LogAnalyticsEvents.logBillClient("ErrDiaAckSubFailCancel");
        }

        /**
         * The static helpers from here on each forward to the instance method on the given
         * wrapper; lambdas and anonymous listeners above call them with BillingClientWrapper.this.
         */
        public static void handleQueriedPurchases(BillingClientWrapper billingClientWrapper, List<Purchase> purchases, boolean checkSubscriptionOnly) {
            billingClientWrapper.processPurchases(purchases,checkSubscriptionOnly);
        }

        public static void acknowledgeRetry(BillingClientWrapper billingClientWrapper, Purchase purchase) {
            billingClientWrapper.acknowledgePurchase2(purchase);
        }

        public static void grantPurchaseRewards(BillingClientWrapper billingClientWrapper, Purchase purchase) {
            billingClientWrapper.grantInAppPurchase(purchase);
        }

        /**
         * Reached from retryRunnable; startConnection2 checks isActivityAlive again at the time
         * the post runs.
         */
        public static void restartConnection(BillingClientWrapper billingClientWrapper) {
            billingClientWrapper.startConnection2();
        }

        /**
         * Returns the delay the next retry will use, which is already advanced past the one just
         * posted.
         */
        public static long getRetryDelayMs(BillingClientWrapper billingClientWrapper) {
            return billingClientWrapper.retryDelayMs;
        }

        public static void handleConsumeFailure(BillingClientWrapper billingClientWrapper, Purchase purchase) {
            billingClientWrapper.showConsumeFailedDialog(purchase);
        }

        public static String getTag() {
            return TAG;
        }
    }
