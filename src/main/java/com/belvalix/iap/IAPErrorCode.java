/*
 * Purchase failure reasons, each pairing the numeric code given to the fail callback (1 to 6) with
 * its message; the tests expect UserCancel's 1 when a flow is cancelled.
 */
package com.belvalix.iap;

public enum IAPErrorCode {
    UserCancel(1, "用户取消。"),
    BillingError(2, "计费服务出错。"),
    Unknown(3, "未知错误。"),
    Pending(4, "付款未完成。"),
    ProductNotExist(5, "产品不存在。"),
    NotReady(6, "未准备好。");

    private final int errorCode;
    private final String errorMsg;

    IAPErrorCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
