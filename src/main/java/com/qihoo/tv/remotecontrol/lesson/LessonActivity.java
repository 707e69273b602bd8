/*
 * Shows a full-screen WebView that loads the install help page, with JavaScript and DOM storage on
 * and zoom off. The page can call back into the app through an H5Helper registered under the name
 * js2java, which can close this screen or report the version code.
 */
package com.qihoo.tv.remotecontrol.lesson;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qihoo.tv.remotecontrol.ui.BaseActivity;

@SuppressLint("JavascriptInterface")
public class LessonActivity extends BaseActivity{
	private final static String LESSONURL = "http://tv.example/zhushou/installhelp";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setDomStorageEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.addJavascriptInterface(new H5Helper(this), "js2java");
		webView.requestFocus();
		// Returning false lets the WebView load every link itself, so navigation stays inside this
		// screen instead of being handed to another app.
		webView.setWebViewClient(new WebViewClient(){
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
		// This progress override only defers to the default behaviour.
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
		webView.loadUrl(LESSONURL);
	}
}
