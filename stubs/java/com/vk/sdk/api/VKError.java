// Stand-in for the VK SDK, which can't be had here: no VK server is reached.
package com.vk.sdk.api;

public class VKError extends Exception {
    public final int errorCode;
    public final String errorMessage;

    public VKError(int errorCode, String errorMessage) {
        super(errorCode + " " + errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
