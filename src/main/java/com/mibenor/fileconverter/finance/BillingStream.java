/*
 * Publishes billing state through RxJava subjects: the premium, subscription and connection flags
 * each start at false and keep their latest value, while purchase lists are forwarded without
 * being stored.
 */
package com.mibenor.fileconverter.finance;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class BillingStream {

    /**
     * A BehaviorSubject replays its current value, so a subscriber that joins late still gets the
     * flag at once.
     */
    public final BehaviorSubject<Boolean> premiumStatus = BehaviorSubject.createDefault(false);
    public final BehaviorSubject<Boolean> subscriptionStatus = BehaviorSubject.createDefault(false);
    public final BehaviorSubject<Boolean> connectionStatus = BehaviorSubject.createDefault(false);
    /**
     * Subscribers miss any list published before they subscribe.
     */
    public final PublishSubject<List> purchaseUpdates = PublishSubject.create();

    public void setPremiumStatus(boolean status) {
        premiumStatus.onNext(status);
    }

    public void setSubscriptionStatus(boolean status) {
        subscriptionStatus.onNext(status);
    }

    public void setConnectionStatus(boolean status) {
        connectionStatus.onNext(status);
    }

    public void publishPurchases(List purchases) {
        purchaseUpdates.onNext(purchases);
    }

    public PublishSubject<List> getPurchaseUpdates() {
        return purchaseUpdates;
    }
}
