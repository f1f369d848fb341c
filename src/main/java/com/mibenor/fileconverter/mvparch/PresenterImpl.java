package com.mibenor.fileconverter.mvparch;

import android.os.Bundle;

import com.mibenor.fileconverter.common.utils.LogUtil;

/**
 * Joins a Model and an MvpView: start() registers as the view's action listener and requests the
 * initial queries; user actions go to the model, and the model's results go back to the view.
 */
public class PresenterImpl<M extends Model<Q, UA>, Q extends IMvpQuery, UA extends IUserAction>
        implements MvpView.UserActionListener<UA>, Model.UserActionCallback<M, UA>, Model.DataQueryCallback<M, Q> {

    public static final String TAG = "PresenterImpl";

    private final M model;
    private final MvpView<M, Q, UA> view;
    private final UA[] validUserActions;
    private final Q[] initialQueries;

    public PresenterImpl(M model, MvpView<M, Q, UA> view, UA[] validUserActions, Q[] initialQueries) {
        this.model = model;
        this.view = view;
        this.validUserActions = validUserActions;
        this.initialQueries = initialQueries;
    }

    public void start() {
        view.setUserActionListener(this);
        if (initialQueries != null) {
            for (Q query : initialQueries) {
                model.requestData(query, this);
            }
        }
    }

    @Override
    public void onUserAction(UA action, Bundle bundle) {
        // Only actions the model declared are delivered.
        if (validUserActions != null) {
            for (UA validAction : validUserActions) {
                if (validAction.getId() == action.getId()) {
                    model.deliverUserAction(action, bundle, this);
                    return;
                }
            }
        }
        LogUtil.info(TAG, "invalid user action: " + action);
    }

    @Override
    public void onDataLoaded(M model, Q query) {
        view.showData(model, query);
    }

    @Override
    public void onActionSuccess(M model, UA action) {
        view.showUserActionResult(model, action);
    }

    @Override
    public void onActionError(UA action, Throwable throwable) {
        view.showUserActionError(model, action, throwable);
    }
}
