// Stand-in for the AppLovin MAX SDK, which can't be had here.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    /**
     * Unlike the real SDK's enums, these have no UNKNOWN value, so the state is always known.
     */
    public enum ConsentDialogState { APPLIES, DOES_NOT_APPLY }

    public enum ConsentFlowUserGeography { GDPR, OTHER }

    private final boolean mGdpr;

    AppLovinSdkConfiguration(boolean gdpr) {
        mGdpr = gdpr;
    }

    public ConsentDialogState getConsentDialogState() {
        return mGdpr ? ConsentDialogState.APPLIES : ConsentDialogState.DOES_NOT_APPLY;
    }

    public ConsentFlowUserGeography getConsentFlowUserGeography() {
        return mGdpr ? ConsentFlowUserGeography.GDPR : ConsentFlowUserGeography.OTHER;
    }
}
