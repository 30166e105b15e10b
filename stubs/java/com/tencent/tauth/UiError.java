/*
 * Stand-in for the Tencent QQ SDK (QQ login/share through the QQ app; not served): why a QQ
 * action failed.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
