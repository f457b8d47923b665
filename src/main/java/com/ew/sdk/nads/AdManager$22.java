/*
 * Runnable that shows a long toast on the application context from AppStart, naming the cached SDK
 * and the expected value, to report an ad SDK mismatch.
 */
package com.ew.sdk.nads;

import android.widget.Toast;

import com.ew.sdk.plugin.AppStart;

final class AdManager$22
  implements Runnable
{
  final String cacheSdkName;
  final String currentVersion;

  AdManager$22(String paramString1, String paramString2)
  {
    this.cacheSdkName = paramString1;
    this.currentVersion = paramString2;
  }
  
  @Override
  public void run()
  {
    Toast.makeText(AppStart.mApp.getApplicationContext(), this.cacheSdkName + " Ad SDK Version Error! You should use!" + this.currentVersion, 1).show();
  }
}
