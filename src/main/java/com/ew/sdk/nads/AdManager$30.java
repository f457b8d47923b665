package com.ew.sdk.nads;

import android.text.TextUtils;

import com.ew.sdk.nads.listener.TimeCallBack;
import com.fineboost.utils.DLog;
import com.fineboost.utils.http.Callback;
import com.fineboost.utils.http.Request;
import com.fineboost.utils.http.Response;

import java.io.IOException;

/**
 * Fetches a time string and passes only its digits to the callback.
 */
class AdManager$30
  implements Callback
{
  final AdManager adManager;
  final TimeCallBack callback;

  AdManager$30(AdManager paramAdManager, TimeCallBack paramTimeCallBack)
  {
    this.adManager = paramAdManager;
    this.callback = paramTimeCallBack;
  }
  
  @Override
  public void onFailure(Request paramRequest, IOException paramIOException) {}
  
  @Override
  public void onResponse(Response paramResponse)
  {
    try
    {
      String str = new String(paramResponse.responseContent, "utf-8");
      if (!TextUtils.isEmpty(str))
      {
        // keep only the digits of the returned time
        str = new String(str.replaceAll("[^\\d]+", ""));
        if (DLog.isDebug()) {
          DLog.d("TimeZone return time: " + str);
        }
        if (this.callback != null) {
          this.callback.onSuccess(str);
        }
        return;
      }
      // Code 401 means an empty body. Code 402 means decoding or processing threw.
      if (this.callback != null) {
        this.callback.onFail(401, "getTime cfg data is empty!!!");
      }
      return;
    }
    catch (Exception localException)
    {
      if (this.callback != null) {
        this.callback.onFail(402, localException.getLocalizedMessage());
      }
    }
  }
}
