/*
 * Action type identified by an integer id; Model and MvpView take subtypes as UA.
 */
package com.mibenor.fileconverter.mvparch;

public interface IUserAction {
    int getId();
}
