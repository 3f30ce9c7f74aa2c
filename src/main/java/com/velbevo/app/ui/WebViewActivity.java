/*
 * Hosts a WebView with JavaScript and zoom enabled and loads the address from the "URL" extra if
 * one is given. A WebViewClient keeps each followed link in the same view, and a WebChromeClient
 * copies each received page title into the title bar. onKeyDown sends the back key to the page
 * history while an earlier page remains.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

/**
 * 网页：shows the page whose address comes in the "URL" extra; links stay in this view, the title
 * follows the page and back steps through the page history first.
 */
public class WebViewActivity extends BaseActivity {

	@BindView(id = R.id.title_three_left_im)
	private ImageView back;
	@BindView(id = R.id.title_three_tt)
	private TextView title;
	@BindView(id = R.id.web_view)
	private WebView webView;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_webview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url here and returning true keeps navigation inside this view rather
				// than letting the system pick another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String text) {
				title.setText(text);
			}
		});
		String url = getIntent().getStringExtra("URL");
		// With no extra, nothing loads and the title stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reaches the activity, and so closes it, only once the view has no earlier page.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
