/*
 * Entry screen that registers launcher shortcuts and then routes to either the privacy page or the
 * main page. On API 25 and above it publishes two dynamic shortcuts, "scan" and "nearby". Both
 * open MainActivity, with the choice carried in the "shortItmeType" extra. It then reads
 * PrivacyActivity.PRIVACY_KEY with a default of true, opens PrivacyActivity while consent is
 * missing and MainActivity otherwise, and finishes itself. Like the privacy page, it consumes all
 * keys except volume.
 */
package com.jalrodex.yunkuaichong.activities;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jalrodex.yunkuaichong.MainActivity;
import com.jalrodex.yunkuaichong.R;
import com.jalrodex.yunkuaichong.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash page that shows after app launched.
 */
public class SplashActivity extends BaseActivity {
    @Override
    protected void initVariables() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // ShortcutManager and dynamic shortcuts exist only from Android 7.1 (API 25), so older
        // devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            //动态生成长按标签功能
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            List<ShortcutInfo> shortcutInfos = new ArrayList<>();

            //扫码
            Intent scanIntent = new Intent(this, MainActivity.class);
            // Both shortcuts target MainActivity, and this extra value is what tells them apart.
            scanIntent.putExtra("shortItmeType", "scan");
            // ShortcutInfo.Builder requires the intent to have an action, so ACTION_VIEW is set
            // before build.
            scanIntent.setAction(Intent.ACTION_VIEW);
            ShortcutInfo shortcutInfoscan = new ShortcutInfo.Builder(this, "scan")
                    .setShortLabel("扫一扫")
                    .setLongLabel("扫一扫")
                    //设置图标，使用的本地的图片
                    .setIcon(Icon.createWithResource(this, R.mipmap.short_cut_scan))
                    //设置点击后的打开页面
                    .setIntent(scanIntent)
                    .build();
            shortcutInfos.add(shortcutInfoscan);
            // setDynamicShortcuts replaces the whole dynamic set. The later call with both entries
            // overwrites this one-entry set, so the final result is the two shortcuts.
            shortcutManager.setDynamicShortcuts(shortcutInfos);

            //电站
            Intent evIntent = new Intent(this, MainActivity.class);
            evIntent.putExtra("shortItmeType", "nearby");
            evIntent.setAction(Intent.ACTION_VIEW);
            ShortcutInfo shortcutInfoEv = new ShortcutInfo.Builder(this, "nearby")
                    .setShortLabel("附近电站")
                    .setLongLabel("附近电站")
                    //设置图标，使用的本地的图片
                    .setIcon(Icon.createWithResource(this, R.mipmap.short_cut_neerby))
                    .setIntent(evIntent)
                    .build();
            shortcutInfos.add(shortcutInfoEv);
            //动态设置应用的长按快捷图标
            shortcutManager.setDynamicShortcuts(shortcutInfos);
        }

        //是否还需显示隐私协议（未同意时为true）
        boolean needShowPrivacy = PreferencesUtil.readBoolean(this, PrivacyActivity.PRIVACY_KEY, true);
        // A true value, including the default when the key was never written, means consent has
        // not been given.
        if (needShowPrivacy) {
            // 未同意隐私页面
            jumpToPage(PrivacyActivity.class, null, true);
        } else {
            //已同意隐私协议启动app
            jumpToPage(MainActivity.class, null, true);
        }
        // Finishing removes the splash screen from the back stack, so back from the next page does
        // not return here.
        finish();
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
            // The back press is consumed, so the splash screen cannot be left before routing
            // finishes.
            return true;
        }
        //如果是音量键，直接默认处理。
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys keep their default behaviour, and any other key falls through to be
            // consumed below.
            return super.onKeyDown(keyCode, msg);
        }
        return true;
    }

}
