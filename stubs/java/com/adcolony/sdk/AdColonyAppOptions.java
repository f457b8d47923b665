// Stand-in for AdColony's app options: the consent settings, kept.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    String consent;
    boolean gdprRequired;

    public AdColonyAppOptions setGDPRConsentString(String consent) {
        this.consent = consent;
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean required) {
        this.gdprRequired = required;
        return this;
    }
}
