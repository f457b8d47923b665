/*
 * Returns the BidMachine ad request parameters held by a unified native request, delegating
 * straight to its getter.
 */
package app.ads;

import androidx.annotation.NonNull;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedNativeAdRequestParams;

public final class NativeAdRequests
{
	@NonNull
	public static AdRequestParameters getNativeRequestParameters(UnifiedNativeAdRequestParams unifiedNativeAdRequestParams)
	{
		return unifiedNativeAdRequestParams.getAdRequestParameters();
	}
}
