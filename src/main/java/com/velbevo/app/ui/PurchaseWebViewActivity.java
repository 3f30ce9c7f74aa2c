/*
 * Shows a web page screen with a back image that finishes the activity. Links clicked inside the
 * page load in the same WebView, load errors are only printed to standard output, and a fixed
 * start page is loaded once at creation.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

public class PurchaseWebViewActivity extends BaseActivity {

	@BindView(id = R.id.help_back)
	ImageView help_back;

	@BindView(id = R.id.WbV)
	WebView WbV;
	@Override
	public int getLayoutResId() {
		return R.layout.activity_purchwebview;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(PurchaseWebViewActivity.this,Other.TITTLE_THEME_COLOR);
		help_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Turns on zoom support in the WebView settings.
		WbV.getSettings().setSupportZoom(true);
		WbV.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Errors are only logged to standard output; the page is left as the WebView shows
				// it.
				System.out.println("url_webview:>>1"+failingUrl);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("url_webview:>>2"+url);
				// Loading the URL here and returning true keeps every link inside this WebView.
				view.loadUrl(url);
				return true;
			}
		});
		// Loaded after the client is set, so links and redirects from the first page go through
		// it.
		WbV.loadUrl("http://www.baidu.com");
	}
	
}
