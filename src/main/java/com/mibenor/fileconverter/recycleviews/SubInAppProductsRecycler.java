/*
 * Shows a list of subscription products, each with a check box, an info button and a buy button,
 * and tracks which product the user has picked. The constructor takes the product-details map from
 * the activity and then has its dependencies injected. Binding puts each item's name and checked
 * state on a MyViewHolder, whose click handlers move selectedPosition and selectedProduct and
 * refresh the list. The info and buy buttons both open a two-button dialog whose buy action starts
 * a subscription through the billing manager, unless the activity reports the product as already
 * bought. getSelectedInAppProduct hands the current pick back to callers.
 */
package com.mibenor.fileconverter.recycleviews;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.SubInAppProductsActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.inapp.modals.InAppProductDetails;
import com.mibenor.fileconverter.widget.GridRecyclerWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class SubInAppProductsRecycler extends GridRecyclerWrapper<InAppProductDetails> {
    private static final String TAG = SupportedFilesGridRecycler.class.getSimpleName();
    @Inject
    DialogUtils dialogUtils;
    @Inject
    Resources resources;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    SubBillingManager billingManager;
    /**
     * Index of the checked row; it starts at 0 so the first row shows as checked before any tap,
     * in step with the default choice made in bindGridViewHolder.
     */
    public int selectedPosition = 0;
    public InAppProductDetails selectedProduct;
    /**
     * Raw map from product id to ProductDetails, read with a cast in the info dialog; an id with
     * no entry leaves the price text empty.
     */
    public HashMap productDetailsMap;
    public SubInAppProductsActivity activity;

    public SubInAppProductsRecycler(SubInAppProductsActivity activity) {
        super(activity);
        this.activity= activity;
        // The map comes from the activity, not from the injector, so it can be read before
        // injection runs.
        productDetailsMap = activity.getProductDetailsMap();
        // The injected fields are first read inside click handlers, so they are set before any of
        // them is used.
        ConverterApplication.getAppComponent().injectSubInAppProductsRecycler(this);

    }

    @Override
    public void bindGridViewHolder(RecyclerView.ViewHolder holder, int position, InAppProductDetails productDetails) {
        LogUtil.info(TAG, "bindGridViewHolder() start ");
        // The first time row 0 is bound, the selection defaults to its product, so
        // getSelectedInAppProduct matches the row shown checked; later binds of row 0 keep
        // whatever the user picked.
        if (position == 0 && selectedProduct == null) {
            selectedProduct = productDetails;
        }
        final SubInAppProductsRecycler.MyViewHolder myHolder = (SubInAppProductsRecycler.MyViewHolder) holder;
        myHolder.bindData(productDetails, position);
        LogUtil.info(TAG, "bindGridViewHolder() end ");
    }

    @Override
    public RecyclerView.ViewHolder getGridItemViewHolder(int viewType) {
        View view = LayoutInflater.from(ConverterApplication.getInstance()).inflate(R.layout.adapter_sub_inapp_products, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        LogUtil.info(TAG, "count: " + count);
        return count;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView moduleNameView;
        public CheckBox checkBox;
        public Button infoButton;
        public Button buyButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            moduleNameView = itemView.findViewById(R.id.txtModuleName);
            checkBox = itemView.findViewById(R.id.idChk);
            infoButton = itemView.findViewById(R.id.btnInfo);
            buyButton = itemView.findViewById(R.id.btnBuy);
        }

        public void bindData(final InAppProductDetails productDetail, int position) {
            LogUtil.info(TAG, "setData() start ");
            moduleNameView.setText(productDetail.getModuleName());
            // Holders are recycled, so the checked state is set on every bind rather than left
            // from a previous item.
            checkBox.setChecked(position == selectedPosition);

            checkBox.setOnClickListener((view) -> {
                // The position is read with getAdapterPosition when the tap happens, not taken
                // from the bind; refreshView follows so rows redraw against the new selection.
                selectedPosition = getAdapterPosition();
               refreshView();
                selectedProduct = productDetail;
            });

            // A tap anywhere on the row selects it the same way as the check box.
            itemView.setOnClickListener((view) -> {
                selectedPosition = getAdapterPosition();
                refreshView();
                selectedProduct = productDetail;
            });

            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String infoMsg;
                    String fileExt=productDetail.getFileExt();
                    String purchaseString="";
                    String productId = productDetail.getProductId();
                    // Any failure while looking up the price is recorded with FabricUtil and the
                    // dialog still opens with an empty price; for example, an empty offer list
                    // makes get(0) throw, which is caught, and purchaseString stays "".
                    try {
                        ProductDetails productDetails = (ProductDetails) productDetailsMap.get(productId);
                        if (productDetails != null) {
                            List<ProductDetails.SubscriptionOfferDetails> productOfferList = productDetails.getSubscriptionOfferDetails();
                            if (productOfferList != null) {
                                // The price shown is the formatted price of the first pricing
                                // phase of the first offer.
                                ProductDetails.SubscriptionOfferDetails offerDetails = productOfferList.get(0);
                                if (offerDetails != null) {
                                    purchaseString = offerDetails.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                    offerDetails.getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                }
                            }
                        }
                    } catch (Exception e) {
                        FabricUtil.recordException(e);
                    }
                    // An extension containing "all" uses the all-files message with the price;
                    // otherwise the extension in upper case, such as "pdf" becoming "PDF", and the
                    // price fill infoSpecificFileExt.
                    if (fileExt.contains("all")) {
                        infoMsg = resources.getString(R.string.infoAllFileModule, purchaseString);
                    } else {
                        infoMsg = String.format(resources.getString(R.string.infoSpecificFileExt), fileExt.toUpperCase(), purchaseString);
                    }
                    // The cancel action is an empty lambda; only the buy action does anything.
                    dialogUtils.showTwoButtonDialog(new WeakReference<>(activity),
                            resources.getString(R.string.inApp), infoMsg,
                            resources.getString(R.string.cancel),
                            () -> {

                            }, resources.getString(R.string.buy),
                            () -> {
                                purchaseProduct(productDetail);
                            }
                    );
                }
            });

            // Builds the same message as the info button but with an empty price, and unlike it
            // also moves the selection to this row before the dialog opens.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String infoMsg;
                    String fileExt=productDetail.getFileExt();
                    String productId = productDetail.getProductId();
                    if (fileExt.contains("all")) {
                        infoMsg = resources.getString(R.string.infoAllFileModule, "");
                    } else {
                        infoMsg = String.format(resources.getString(R.string.infoSpecificFileExt), fileExt.toUpperCase(), "");
                    }
                    selectedPosition = getAdapterPosition();
                   refreshView();
                    selectedProduct = productDetail;
                    dialogUtils.showTwoButtonDialog(new WeakReference<>(activity),
                            resources.getString(R.string.inApp), infoMsg,
                            resources.getString(R.string.cancel),
                            () -> {

                            }, resources.getString(R.string.buy),
                            () -> {
                                purchaseProduct(productDetail);
                            }
                    );

                }
            });
            LogUtil.info(TAG, "setData() end ");
        }

        /**
         * Asks the activity whether the product is already owned and starts the subscription with
         * the product id only when it is not; otherwise nothing happens.
         */
        private void purchaseProduct(InAppProductDetails productDetail){
            if (!activity.checkAlreadyPurchased(productDetail)) {
                                    billingManager.startSubscription(activity,productDetail.getProductId());
                                }
        }
    }

    /**
     * Returns the first bound product until the user picks another, and null if no row has been
     * bound yet.
     */
    public InAppProductDetails getSelectedInAppProduct() {
        return selectedProduct;
    }

}
