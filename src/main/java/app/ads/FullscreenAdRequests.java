/*
 * Returns the BidMachine ad request parameters held by a unified fullscreen request; the static
 * method simply forwards to its getter.
 */
package app.ads;

import androidx.annotation.NonNull;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedFullscreenAdRequestParams;

public final class FullscreenAdRequests
{
	@NonNull
	public static AdRequestParameters getFullscreenRequestParameters(UnifiedFullscreenAdRequestParams unifiedFullscreenAdRequestParams)
	{
		return unifiedFullscreenAdRequestParams.getAdRequestParameters();
	}
}
