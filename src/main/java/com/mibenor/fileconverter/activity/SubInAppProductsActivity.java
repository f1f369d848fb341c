/*
 * Shows the app's subscription products in a list and starts a Play Billing subscription when the
 * user confirms one. initViews injects dependencies, registers with EventBus, starts the billing
 * manager and takes its product-details map. It then loads the product list lazily through
 * getSubInAppProducts, marks every entry valid and hands the valid ones to the recycler in
 * refreshProductList. On the buy button, onClick looks up the selected product's price in that map
 * and shows a confirmation dialog. purchaseProduct then starts the subscription unless the
 * preferences record that all modules are already bought, and onDestroy undoes the EventBus
 * registration made in initViews.
 */
package com.mibenor.fileconverter.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.inapp.modals.InAppProductDetails;
import com.mibenor.fileconverter.inapp.modals.InAppProductsList;
import com.mibenor.fileconverter.recycleviews.SubInAppProductsRecycler;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubInAppProductsActivity extends BaseActivity {

    public static final String TAG = SubInAppProductsActivity.class.getSimpleName();

    @Inject
    DialogUtils dialogUtils2;

    @Inject
    OpenActivityUtil openActivityUtil2;

    @Inject
    SubBillingManager billingManager;

    @Inject
    FunctionUtils functionUtils3;
    @Inject
    Resources resources;
    /**
     * Filled on first use by loadInAppProducts; getSubInAppProducts reads its subscription product
     * list from it.
     */
    public InAppProductsList productsList;
    public LinearLayout productsContainer;
    /**
     * Maps a product id to billing ProductDetails; it is taken from the billing manager in
     * initViews and read in onClick to find the price.
     */
    public HashMap productDetailsMap;
    /**
     * InAppProductDetails entries shown on screen; it must be set before refreshProductList runs,
     * because that method iterates it.
     */
    public List productDetails;
    public SubInAppProductsRecycler productsRecycler;
    public RecyclerView.LayoutManager layoutManager;
    public Button policyButton;

    // Action for the dialog's cancel button; nothing to do.
    public static void doNothing() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_inapp_product_activity;
    }

    @Override
    public void initViews(View root) {

        // Injection must come first: billingManager, dialogUtils2 and the other injected fields
        // stay null until this call, and the lines below use them.
        ConverterApplication.getAppComponent().injectSubInAppProductsActivity(this);

        // greenrobot EventBus throws if the same subscriber is registered twice, so the check
        // keeps a repeated initViews from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setupToolbar(getString(R.string.inAppProducts));
        billingManager.launchBilling(this);
        // The activity keeps this map reference, so the prices looked up on click come from
        // whatever the map holds at that time.
        productDetailsMap = billingManager.getSkuDetailsMap();
        baseFeatureEnabled = false;

        productsContainer = findViewById(R.id.idRecyclerSubInAppProducts);

        policyButton = findViewById(R.id.idPolicy);

        productsRecycler = new SubInAppProductsRecycler(this);
        productsRecycler.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        productsRecycler.setLayoutManager(layoutManager);

        this.productDetails = getSubInAppProducts();

        final List productIdList = new ArrayList();

        // Every product is flagged valid here, so the filter in refreshProductList keeps them all:
        // three loaded products give three rows.
        if (this.productDetails != null && this.productDetails.size() > 0) {
            Iterator it = this.productDetails.iterator();
            while (it.hasNext()) {
                InAppProductDetails inAppProductDetails = (InAppProductDetails) it.next();
                String productId = inAppProductDetails.getProductId();
                inAppProductDetails.setValid(true);
                productIdList.add(productId);
            }

        }

        refreshProductList();
    }

    /**
     * Loads productsList only on the first call; later calls read the list from the object already
     * held, without reloading.
     */
    public List getSubInAppProducts() {

        if (this.productsList == null) {
            loadInAppProducts();
        }
        return productsList.getListSubInAppProductId();
    }

    public HashMap getProductDetailsMap() {
        return productDetailsMap;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageEvent messageEvent) {

    }

    public final void loadInAppProducts() {
        productsList = functionUtils3.getInAppProducts();
    }

    /**
     * Returns true, after showing a dialog, only when the preferences record that all modules are
     * purchased; otherwise it returns false and shows nothing.
     */
    public boolean checkAlreadyPurchased(final InAppProductDetails product) {

        boolean alreadyPurchased = false;

        if (prefs.isAllModulePurchased()) {

            // OK has no action; the second button opens the Play Store subscription management
            // page through an ACTION_VIEW intent.
            dialogUtils2.showTwoButtonDialog(new WeakReference<>(this),
                    getString(R.string.inApp), getString(R.string.allModuleAlreadyPurchased),
                    getString(R.string.ok), null,
                    getString(R.string.manageSub), new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                            startActivity(intent);
                        }
                    }
            );
            alreadyPurchased = true;
        }
        return alreadyPurchased;
    }

    /**
     * Runs the purchase check again when Buy is tapped, so the subscription flow starts only if
     * the preferences still do not record a full purchase.
     */
    public final void purchaseProduct(final InAppProductDetails product, final String productId) {
        if (!checkAlreadyPurchased(product)) {
            billingManager.startSubscription(SubInAppProductsActivity.this, productId);
        }
    }

    public void onClick(View view) {

        final int clickId = view.getId();

        if(clickId == R.id.linBuyMultiModule) {
            dialogUtils2.showMessageDialog(new WeakReference<>(this),
                    R.string.inApp, R.string.buyMultiModuleMsg);
        } else if (clickId == R.id.idPolicy) {
            openActivityUtil2.openActivity(this, FaqActivity.class, null);
        } else if (clickId == R.id.idBuy) {

            // The recycler supplies the currently selected product; the already-purchased check
            // runs first and shows its own dialog if it hits.
            final InAppProductDetails inAppProductDetails = this.productsRecycler.getSelectedInAppProduct();
            final boolean alreadyPurchased = checkAlreadyPurchased(inAppProductDetails);
            final String fileExt = inAppProductDetails.getFileExt();
            final String productId = inAppProductDetails.getProductId();
            String price = "";

            // The price comes from the first subscription offer's first pricing phase. A missing
            // map entry or a null offer list leaves the price empty, and an empty offer list
            // throws inside the try, which is recorded and also leaves it empty.
            try {
                ProductDetails productDetails = (ProductDetails) this.productDetailsMap.get(productId);
                if (productDetails != null) {
                    List list = productDetails.getSubscriptionOfferDetails();
                    if (list != null && (((ProductDetails.SubscriptionOfferDetails) list.get(0)) != null)) {
                        price = (((ProductDetails.SubscriptionOfferDetails) list.get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice();
                        (((ProductDetails.SubscriptionOfferDetails) list.get(0)).getPricingPhases().getPricingPhaseList().get(0)).getBillingPeriod();
                    }
                }
            } catch (Exception e) {
                FabricUtil.recordException(e);
            }

            if (!alreadyPurchased) {

                String infoMsg = "";

                // An extension string containing "all" uses the all-modules text; otherwise it is
                // upper-cased, so "pdf" with price "$1.99" fills the specific-extension text with
                // "PDF" and "$1.99".
                if (fileExt.contains("all")) {
                    infoMsg = resources.getString(R.string.infoAllFileModule, price);
                } else {
                    infoMsg = String.format(resources.
                                    getString(R.string.infoSpecificFileExt),
                            fileExt.toUpperCase(), price);
                }

                // Cancel runs doNothing, and Buy calls purchaseProduct with the product and id
                // captured above.
                dialogUtils2.showTwoButtonDialog(new WeakReference<>(this),
                        resources.getString(R.string.inApp), infoMsg,
                        resources.getString(R.string.cancel), SubInAppProductsActivity::doNothing,
                        resources.getString(R.string.buy), () -> purchaseProduct(inAppProductDetails, productId)
                );
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the registration made in initViews so EventBus stops holding this destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Hides the loading view, copies the entries whose valid flag is set into a new list for the
     * recycler, and attaches the recycler to the container.
     */
    public final void refreshProductList() {

        hideLoadingView();

        final List<InAppProductDetails> validProducts = new ArrayList<>();

        for (InAppProductDetails inAppProductDetails : (List<InAppProductDetails>) this.productDetails) {
            if (inAppProductDetails.isValid()) {
                validProducts.add(inAppProductDetails);
            }
        }

        productsRecycler.setItems(validProducts);
        // -1 is MATCH_PARENT for both width and height; a view can have only one parent, so this
        // attach happens once, from initViews.
        productsContainer.addView(productsRecycler, -1, -1);

        LogUtil.info(TAG, "list");

    }
}
