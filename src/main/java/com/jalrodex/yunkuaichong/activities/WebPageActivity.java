/*
 * Displays a single web page in a DWebView, with a top bar whose back button walks the page
 * history before closing. The "url" and "title" extras, as PrivacyActivity supplies them, are read
 * in initVariables, applied in initViews, and the URL is loaded in initData. Links with app, mail
 * or phone schemes are handed to the system as ACTION_VIEW intents. File uploads use one of two
 * paths: the legacy openFileChooser path with request code 1, or onShowFileChooser with request
 * code 100. Each path stores its pending callback in a field until onActivityResult delivers the
 * chosen file, or null, for the same SDK branch.
 */
package com.jalrodex.yunkuaichong.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalrodex.yunkuaichong.R;
import com.jalrodex.yunkuaichong.utils.Utils;
import com.jalrodex.yunkuaichong.views.TopView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import wendu.dsbridge.DWebView;

/**
 * 页面Web类.
 */
public class WebPageActivity extends BaseActivity {
    @BindView(R.id.view_top)
    TopView mTopView;
    @BindView(R.id.wv_page)
    DWebView mWebView;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;

    /**
     * Stays null when no "url" extra is passed, in which case initData loads nothing.
     */
    private String mPageUrl;
    private String title = "岳慧充";
    private final static int FILECHOOSER_REQUESTCODE = 1;

    /**
     * Pending single-file callback from the legacy chooser path. It is cleared after each
     * delivery.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-file callback from onShowFileChooser. It is cleared after delivery or when no
     * chooser activity could be started.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;

    @Override
    protected void initVariables() {
        Bundle bundle = getIntent().getExtras();
        // Both extras are optional. A missing "title" keeps the default header text.
        if (bundle != null && bundle.containsKey("url")) {
            mPageUrl = bundle.getString("url", "");
        }
        if (bundle != null && bundle.containsKey("title")) {
            title = bundle.getString("title", "岳慧充");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTopView.showBack(true);
        mTopView.showClose(false);
        // The spacer is given the status bar height so the top bar sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.LayoutParams layoutParams = viewStatusBar.getLayoutParams();
            layoutParams.height = Utils.getStatusBarHeight(this);
            viewStatusBar.setLayoutParams(layoutParams);
        }
        mTopView.setListener(new TopView.OnTopViewListener() {
            @Override
            public void onBack() {
                // Top-bar back walks the web history first and closes the screen only when no
                // earlier page remains.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void onAction() {
                finish();
            }
        });
        mTopView.setTitle(title);
	    mWebView.setWebViewClient(new WebViewClient() {
		    @Override
		    /**
		     * 外部协议链接交给系统中对应的应用处理
		     */
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    // startActivity throws ActivityNotFoundException when no installed app handles the
			    // scheme. Returning false then lets the WebView try the URL itself.
			    try {
				    if (url.startsWith("weixin://") //微信
						    || url.startsWith("alipays://") //支付宝
						    || url.startsWith("mailto:") //邮箱
						    || url.startsWith("tel://")//电话
						    || url.startsWith("tel:")//电话
				    ) {
					    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					    WebPageActivity.this.startActivity(intent);
					    return true;
				    }
			    } catch (Exception e) {
				    return false;
			    }
			    // Ordinary http(s) and other URLs use the client's default handling.
			    return super.shouldOverrideUrlLoading(view, url);
		    }
	    }
	    );

        mWebView.setWebChromeClient(new WebChromeClient() {
            //扩展浏览器上传文件
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // Both older overloads funnel into the single-argument version, so one code path
                // stores the callback and opens the picker.
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // This path only offers image content.
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_REQUESTCODE);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // An earlier request still waiting is answered with null first, so the page's
                // previous upload completes instead of staying pending.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                // createIntent builds the picker intent from the page's accept types.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // Clearing the callback and returning false tells the WebView that no chooser
                    // was shown.
                    uploadMessage = null;
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Loading happens only when Utils.isStringEmpty reports a non-empty URL, so a missing
        // "url" extra leaves the page blank.
        if (!Utils.isStringEmpty(mPageUrl)) {
            mWebView.loadUrl(mPageUrl);
        }
    }


    @Override
    protected void resume() {
    }

    @Override
    protected void pause() {
    }

    @Override
    public void destroy() {
    }

    /**
     * 在发生back操作的时候，回调该方法.
     *
     * @return 网页可后退时返回true
     */
    @Override
    protected boolean keyBack () {
        // The hardware back key follows the same history-first rule as the top bar's back button,
        // and only falls back to the base handling when the history is empty.
        if(mWebView.canGoBack()){
            mWebView.goBack();
            return true;
        }
        return super.keyBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch matches which chooser path is used on this SDK level, so each pending
        // callback is answered with its own request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != REQUEST_SELECT_FILE) {
                return;
            }
            if (uploadMessage == null) {
                return;
            }
            // parseResult yields null on cancel or no data, which tells the page that no file was
            // chosen.
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        }else {
            if (requestCode != FILECHOOSER_REQUESTCODE) {
                return;
            }
            if (mUploadMessage == null) {
                return;
            }
            // For example, if the user backs out of the picker, resultCode is RESULT_CANCELED and
            // null is delivered. A successful pick delivers data.getData().
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

}
