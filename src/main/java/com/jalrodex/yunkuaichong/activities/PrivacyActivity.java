/*
 * Shows the privacy-agreement screen and records the user's consent before the main app is
 * reached. initViews turns two agreement titles inside each of two text views into blue,
 * underline-free links that open WebPageActivity with a "title" and "url" extra. Agreeing first
 * swaps the main panel for an info panel; the info panel's confirm button writes false under
 * PRIVACY_KEY, opens MainActivity and initializes the app's SDKs. SplashActivity reads the same
 * key with a default of true to decide whether to route here. Disagreeing asks for confirmation
 * and then exits, and every key except volume is swallowed.
 */
package com.jalrodex.yunkuaichong.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalrodex.yunkuaichong.MainActivity;
import com.jalrodex.yunkuaichong.R;
import com.jalrodex.yunkuaichong.common.YkcApp;
import com.jalrodex.yunkuaichong.utils.DialogUtil;
import com.jalrodex.yunkuaichong.utils.OnDialogListener;
import com.jalrodex.yunkuaichong.utils.PreferencesUtil;
import com.jalrodex.yunkuaichong.utils.Utils;

/**
 * 隐私协议页面.
 */
public class PrivacyActivity extends BaseActivity {
/**
 * Preference key for the "still needs to show privacy" flag. SplashActivity reads it with default
 * true, so a missing entry routes here; changing this value makes earlier consent invisible and
 * shows the page again.
 */
public static final String PRIVACY_KEY = "20220406";

    @Override
    protected void initVariables() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The link positions come from the layout's own text. Each title must appear in it exactly
        // as written, because indexOf returns -1 otherwise and setSpan rejects a negative start.
        TextView textView1 = findViewById(R.id.tv_privacy_content_1);
        String source = textView1.getText().toString();
        SpannableString spannableString = new SpannableString(source);//创建SpannableString存储变化字符串
        int start = source.indexOf("《岳慧充用户协议》");//搜索第一个协议开始位置
        int end = source.indexOf("《用户隐私协议》");//搜索第二个协议开始位置
        //部分字体变化
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1779FF")), start, start + "《岳慧充用户协议》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The click opens WebPageActivity, whose initVariables reads these "title" and "url" keys
        // to set its header and load the page.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //实现特定功能
                Bundle bundle = new Bundle();
                bundle.putString("title", "岳慧充用户协议");
                bundle.putString("url", "https://static.charge-app.example/agr/server-agreement.html");
                jumpToPage(WebPageActivity.class, bundle, false);
            }

            // super applies the default link colour and underline. Overriding afterwards removes
            // the underline and keeps the same blue as the ForegroundColorSpan, so pressed and
            // normal text look alike.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉默认的下划线（链接属性）
                ds.setColor(Color.parseColor("#1779FF"));
            }
        }, start, start + "《岳慧充用户协议》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1779FF")), end, end + "《用户隐私协议》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //实现特定功能
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户隐私协议");
                bundle.putString("url", "https://static.charge-app.example/agr/privacy-agreement.html");
                jumpToPage(WebPageActivity.class, bundle, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉默认的下划线（链接属性）
                ds.setColor(Color.parseColor("#1779FF"));
            }
        }, end, end + "《用户隐私协议》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textView1.setText(spannableString);
        // Without LinkMovementMethod the TextView does not dispatch touches to the ClickableSpans,
        // and the links would not respond.
        textView1.setMovementMethod(LinkMovementMethod.getInstance());

        // The third text view gets the same two links with its own indices, since the titles sit
        // at different offsets in its text.
        TextView textView = findViewById(R.id.tv_privacy_content_3);
        String text = textView.getText().toString();
        SpannableString spannableString3 = new SpannableString(text);//创建SpannableString存储变化字符串
        int start3 = text.indexOf("《岳慧充用户协议》");//搜索第一个协议开始位置
        int end3 = text.indexOf("《用户隐私协议》");//搜索第二个协议开始位置
        //部分字体变化
        spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#1779FF")), start3, start3 + "《岳慧充用户协议》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //实现特定功能
                Bundle bundle = new Bundle();
                bundle.putString("title", "岳慧充用户协议");
                bundle.putString("url", "https://static.charge-app.example/agr/server-agreement.html");
                jumpToPage(WebPageActivity.class, bundle, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉默认的下划线（链接属性）
                ds.setColor(Color.parseColor("#1779FF"));
            }
        }, start3, start3 + "《岳慧充用户协议》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#1779FF")), end3, end3 + "《用户隐私协议》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //实现特定功能
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户隐私协议");
                bundle.putString("url", "https://static.charge-app.example/agr/privacy-agreement.html");
                jumpToPage(WebPageActivity.class, bundle, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉默认的下划线（链接属性）
                ds.setColor(Color.parseColor("#1779FF"));
            }
        }, end3, end3 + "《用户隐私协议》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(spannableString3);
        textView.setMovementMethod(LinkMovementMethod.getInstance());


        // Agreeing does not store anything yet. It only switches to the info panel, and consent is
        // written by the info panel's confirm button.
        findViewById(R.id.btn_privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.privacy_main_view).setVisibility(View.GONE);
                findViewById(R.id.rl_privacy_info_view).setVisibility(View.VISIBLE);
            }
        });
        // Returning from the info panel restores the main panel, still without saving consent.
        findViewById(R.id.privacy_info_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.privacy_main_view).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_privacy_info_view).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.btn_privacy_info_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing false means "no longer needs showing", which makes SplashActivity go
                // straight to MainActivity on later launches.
                PreferencesUtil.saveBoolean(getApplicationContext(), PRIVACY_KEY, false);
                jumpToPage(MainActivity.class, null, true);
                //初始化各三方SDK
                YkcApp.getInstance().initSdks();
            }
        });
        // Declining asks for confirmation first. OK calls exitApp, and cancel leaves both panels
        // as they were.
        findViewById(R.id.btn_privacy_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showTipDlg(PrivacyActivity.this, "拒绝协议将无法使用岳慧充app", new OnDialogListener() {
                    @Override
                    public void onOkClick(View v) {
                        exitApp();
                    }

                    @Override
                    public void onCancelClick(View view) {

                    }
                });
            }
        });
    }

    @Override
    protected void initData() {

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
     * Sizes the top spacer view to the status bar height reported by Utils.getStatusBarHeight.
     */
    private void adjustUI() {
        View view = findViewById(R.id.view_top);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = Utils.getStatusBarHeight(this);
        view.setLayoutParams(params);
    }

    /**
     * 屏蔽除音量键以外的按键
     *
     * @param keyCode 按键
     * @param msg     按键的事件
     * @return 是否已处理该按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        //拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && msg.getAction() == KeyEvent.ACTION_DOWN) {
            // Consuming back presses keeps this page on screen until one of its buttons is used.
            return true;
        }
        //如果是音量键，直接默认处理。
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys go to default handling so the user can still change the volume here.
            return super.onKeyDown(keyCode, msg);
        }
        // Every other key is consumed as well.
        return true;
    }

}
