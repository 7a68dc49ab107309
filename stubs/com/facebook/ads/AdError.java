// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written from this app's calls.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
