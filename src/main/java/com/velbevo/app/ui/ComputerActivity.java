/*
 * Shows a product's HTML description, taken from Other.pcd, in a WebView titled 商品详情. initview
 * configures the WebView through Webview before canves loads any content, then wires the back
 * button. canves loads either the text returned by Other.htmlshow or a centred placeholder
 * message.
 */
package com.velbevo.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

public class ComputerActivity extends BaseActivity {

	@BindView(id = R.id.top_imageview)
	ImageView top_imageview;
	@BindView(id = R.id.toptitle)
	TextView toptitle;
	@BindView(id = R.id.backBtn)
	Button backBtn;
	@BindView(id = R.id.pcwebview)
	WebView pcwebview;

	BaseActivity.Pcdata pcdata = new BaseActivity.Pcdata();

	@Override
	public int getLayoutResId() {
		return R.layout.activity_computer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initview();
		toptitle.setText("商品详情");
		top_imageview.setVisibility(View.GONE);
	}

	private void initview() {
		Webview();
		/* 解析服务器发送过来的数据显示网页 */
		try {
			// A NullPointerException raised while rendering is swallowed, leaving the WebView
			// without content.
			canves(Other.pcd);
		} catch (NullPointerException e) {
		}
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 属性设置
	 */
	public void Webview() {
		// A transparent background lets the layout behind the WebView show through.
		pcwebview.setBackgroundColor(Color.TRANSPARENT);
		pcwebview.getSettings().setBuiltInZoomControls(true);
		pcwebview.getSettings().setJavaScriptEnabled(true);
		pcwebview.getSettings().setAllowFileAccess(false);
		pcwebview.getSettings().setSupportZoom(true);
		pcwebview.getSettings().setBuiltInZoomControls(true);
		// Wide viewport together with overview mode zooms the page out to fit the screen width.
		pcwebview.getSettings().setUseWideViewPort(true);
		pcwebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		pcwebview.getSettings().setLoadWithOverviewMode(true);
	}

	/**
	 * 服务器返回数据添加到webview控件
	 * 
	 * @param apporpc
	 */
	private void canves(String apporpc) {
		System.out.println("webview come on !+>" + Other.htmlshow(apporpc));
		// The literal text "null", the empty string and null all count as having no description.
		// The two equals calls are null-safe, so the order of the tests does not matter.
		if ("null".equals(Other.htmlshow(apporpc)) || "".equals(Other.htmlshow(apporpc))
				|| Other.htmlshow(apporpc) == null) {
			// A null base URL makes WebView use about:blank, so relative links and images in the
			// markup have no base to resolve against.
			pcwebview.loadDataWithBaseURL(null,
					Other.getHtmlData("<p style='font-size:16px' align=center>"
							+ "该商品当前没有介绍~</p>"), "text/html", "utf-8", null);
			pcwebview.getSettings().setBlockNetworkImage(false);
		}else{
			pcwebview.loadDataWithBaseURL(null, Other.htmlshow(apporpc),
					"text/html", "utf-8", null);
		}
	}

}
