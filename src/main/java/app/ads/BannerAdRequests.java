/*
 * Returns the BidMachine ad request parameters held by a unified banner request, delegating
 * straight to its accessor.
 */
package app.ads;

import androidx.annotation.NonNull;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedBannerAdRequestParams;

public final class BannerAdRequests
{
	@NonNull
	public static AdRequestParameters getBannerRequestParameters(UnifiedBannerAdRequestParams unifiedBannerAdRequestParams)
	{
		return unifiedBannerAdRequestParams.getAdRequestParameters_3();
	}
}
