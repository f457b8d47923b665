/*
 * Shows a full-screen dialog that cannot be cancelled, loads the consent page in a WebView and
 * records the user's choice. onCreate inflates the layout, sets margins from the current
 * activity's requested orientation, wires the two buttons to agree(boolean) and marks
 * BaseAgent.gdprDialogShow true. agree saves the choice to Constant and AppStart.cache, notifies
 * BaseAgent listeners and dismisses the dialog. show resizes the window after super.show has
 * created the content.
 */
package com.ew.sdk.plugin;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.ew.sdk.R;

public class WebDialog extends Dialog {
	private WebView webView;
	private View progressBar;

	public WebDialog(Context context) {
		super(context);
	}

	public void agree(boolean agree) {
		try {
			// When policy display is on and geo data says non-EU, the dialog closes without saving
			// or notifying.
			if (Constant.showPolicy && Constant.iseu == 0) {
				BaseAgent.gdprDialogShow = false;
				this.dismiss();
				return;
			}

			// State is saved before listeners run, so any listener reading Constant sees the new
			// choice.
			Constant.agreePolicy = agree;
			AppStart.cache.putBoolean(Constant.AGREE_POLICY, Constant.agreePolicy);
			Constant.confirm_gdpr = true;
			AppStart.cache.putBoolean(Constant.CONFIRM_GDPR, Constant.confirm_gdpr);
			if ((agree)) {
				BaseAgent.gdprAgree();
			} else {

				BaseAgent.gdprDisagree();
			}

			if (Constant.isLoadComplete && BaseAgent.updateCallback != null) {
				BaseAgent.updateCallback.onCall();
			}

			if (DLog.isDebug()) {
				DLog.d("gdpr set confirm_gdpr="+Constant.confirm_gdpr+",agree="+Constant.agreePolicy);
			}

			// Cleared so BaseAgent's 2500 ms fallback no longer treats the dialog as open.
			BaseAgent.gdprDialogShow = false;
			this.dismiss();
		} catch (Exception e) {
			DLog.e(e);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ew_protocol_dialog);

		//根据横竖屏设置边距
		int magin = 24;
		int topMagin = 24;
		// Portrait uses 24 dp at the sides and 32 dp at top and bottom, and landscape uses 32 dp
		// and 24 dp. Any other orientation, or no activity, uses 24 dp everywhere; dip2px converts
		// these to pixels.
		if (BaseAgent.currentActivity != null) {
			int requestedOrientation = BaseAgent.currentActivity.getRequestedOrientation();
			switch (requestedOrientation) {
				case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
					magin = 24;
					topMagin = 32;
					break;
				case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
					magin = 32;
					topMagin = 24;
					break;
				default:
					magin = 24;
					topMagin = 24;
			}
		}
		int dialogMagin = DeviceUtils.dip2px(getContext(), magin);
		int dialogMaginTop = DeviceUtils.dip2px(getContext(), topMagin);
		LinearLayout scrollView = findViewById(R.id.ew_rootView);
		// The cast requires the layout to place ew_rootView directly inside a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
		layoutParams.setMargins(dialogMagin, dialogMaginTop, dialogMagin, dialogMaginTop);


		progressBar = findViewById(R.id.ew_progressbar);

		View disAgree = findViewById(R.id.ew_disagree);
		//取消按钮设置
		disAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebDialog.this.agree(false);
			}
		});
		//确定按钮设置
		View agree = findViewById(R.id.ew_agree);
		agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebDialog.this.agree(true);
			}
		});
		webView = (WebView) findViewById(R.id.ew_webView);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The spinner stays until the page finishes loading, and then the WebView is
				// revealed.
				progressBar.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			}
		});

		webView.setWebChromeClient(new WebChromeClient());

		webView.setBackgroundColor(Color.WHITE);

		String url = "http://img."+Constant.currentDomain+"/res/gdpr/"+Constant.accountToken+".html";
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}

		// The back key and outside touches cannot close it, so only the two buttons end the
		// dialog.
		setCancelable(false);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		BaseAgent.gdprDialogShow = true;
	}

	@Override
	public void show() {
		// super.show runs onCreate on first display, so the window and content exist before the
		// bottom-anchored, full-screen attributes and zero padding are applied.
		super.show();
		WindowManager.LayoutParams param = this.getWindow().getAttributes();
		param.gravity = Gravity.BOTTOM;
		param.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
		param.height = WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		this.getWindow().setAttributes(param);
	}
}
