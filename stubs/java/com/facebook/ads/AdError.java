// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): no ad is ever served here.
package com.facebook.ads;

public class AdError {
    /** What every load of this stand-in reports. */
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
