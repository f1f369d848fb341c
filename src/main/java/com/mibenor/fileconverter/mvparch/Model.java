package com.mibenor.fileconverter.mvparch;

import android.os.Bundle;

//desc: this only contains
//  a.requesting data's done via "requestData"
//  b. user action by "deliverUserAction"
//  c. a callback upon finishing task

public interface Model<Q extends IMvpQuery, UA extends IUserAction> {

    //desc:a call back of processed user action
    interface UserActionCallback<M extends Model, UA extends IUserAction> {
        /**
         * Unlike onActionError, success hands back the model so the view can read its results.
         */
        void onActionSuccess(M model, UA action);

        /**
         * No model is passed on failure; only the action and its cause.
         */
        void onActionError(UA action, Throwable throwable);
    }

//a call to return requested data via DataQueryCallback
    interface DataQueryCallback<M extends Model, Q extends IMvpQuery> {
        /**
         * Called once the model holds data for the query; the data is read from the model.
         */
        void onDataLoaded(M model, Q query);
    }

    //1. requested  data  will be returned via DataQueryCallback
    void requestData(Q query, DataQueryCallback<?, Q> callback);

    //2. UserAction: initiate some task in "Model"
    void deliverUserAction(UA action, Bundle bundle, UserActionCallback<?, UA> callback);

    Q[] getAllQueries();

    UA[] getUserActions();
}
