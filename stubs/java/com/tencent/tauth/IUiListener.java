/*
 * Stand-in for the Tencent QQ SDK (QQ login/share through the QQ app; not served): the outcome of
 * a QQ action.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
