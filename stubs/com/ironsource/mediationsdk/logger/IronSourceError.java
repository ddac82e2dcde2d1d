package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for the IronSource SDK's error: a code and a message.
 */
public class IronSourceError {

    public final int errorCode;
    public final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
