/*
 * Clickable text span that opens its link through an ACTION_VIEW intent started from the captured
 * activity, and draws the text without an underline.
 */
package com.ew.sdk.nads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class AdManager$23
  extends ClickableSpan
{
  final AdManager adManager;
  final String link;
  final Activity activity;

  AdManager$23(AdManager paramAdManager, String paramString, Activity paramActivity)
  {
    super();
    this.adManager = paramAdManager;
    this.link = paramString;
    this.activity = paramActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW");
    localIntent.setData(Uri.parse(this.link));
    // If no app can handle the URI, startActivity throws ActivityNotFoundException, and nothing
    // catches it here.
    this.activity.startActivity(localIntent);
  }
  
  @Override
  public void updateDrawState(TextPaint paramTextPaint)
  {
    // With no super call, the default link colouring is skipped too, so the text keeps its normal
    // colour.
    paramTextPaint.setUnderlineText(false);
  }
}
