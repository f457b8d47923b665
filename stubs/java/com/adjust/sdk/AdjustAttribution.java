// Stand-in for the Adjust SDK's attribution result (com.adjust.sdk.AdjustAttribution).
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
}
