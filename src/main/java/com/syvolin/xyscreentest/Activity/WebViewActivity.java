/*
 * Opens a page in a WebView under a title bar, taking the title and address from the launching
 * intent's "title" and "url" extras. A loading dialog is shown before the first load and hidden
 * when a page finishes, and the title bar's back button closes the activity.
 */
package com.syvolin.xyscreentest.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvolin.xyscreentest.R;
import com.syvolin.xyscreentest.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends BaseActivity {
    TitleBarView mIdTitleBar;
    WebView mWebView;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_webview);
        // initView must run first, because the status bar padding and the title below need
        // mIdTitleBar to be set.
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this,mIdTitleBar);
        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER,true,"");
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView rather than handed to another app.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for each finished page, including ones reached by links, so the dialog
                // shown once is hidden here.
                LoadingDialog.hidden();
            }

        });

        mWebView.loadUrl(mUrl);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }

}
