// Stand-in for the maker's optional FineBoost ad library (not rebuilt): an error code and message.
package com.fineboost.ads;

public class AdError {
    public final int errCode;
    public final String errMsg;

    public AdError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
