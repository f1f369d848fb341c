package com.mibenor.fileconverter.mvparch;

import android.os.Bundle;

/**
 * M is the model type handed back into each show method.
 */
public interface MvpView<M, Q extends IMvpQuery, UA extends IUserAction> {
    interface UserActionListener<UA extends IUserAction> {
        void onUserAction(UA action, Bundle bundle);
    }

    /**
     * Raw type: any UserActionListener is accepted regardless of its action type.
     */
    void setUserActionListener(UserActionListener listener);

    //#1. presenter asks View to display data
    void showData(M model, Q query);

    // #3. Presenter asks View to display ERROR in case the user action failed
    void showUserActionError(M model, UA action, Throwable throwable);

    //#4. Presenter asks View to display result of action
    void showUserActionResult(M model, UA action);

}
