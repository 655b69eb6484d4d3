/*
 * Main screen whose only visible behaviour is its top-bar title. initVariables reads the shortcut
 * extra before BaseActivity sets the layout, and initViews writes the title once ButterKnife has
 * bound mTopView. The other lifecycle hooks do nothing.
 */
package com.jalrodex.yunkuaichong;

import android.os.Bundle;

import butterknife.BindView;

import com.jalrodex.yunkuaichong.activities.BaseActivity;
import com.jalrodex.yunkuaichong.views.TopView;

/**
 * 主页面, 同意隐私协议后与桌面快捷方式都进入这里.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.view_top)
    TopView mTopView;

    private String title = "岳慧充";

    @Override
    protected void initVariables() {
        // 桌面快捷方式带的入口
        String type = getIntent().getStringExtra("shortItmeType");
        // An unknown or missing type, including a plain launch with no extra, keeps the default
        // title.
        if ("scan".equals(type)) {
            title = "扫一扫";
        } else if ("nearby".equals(type)) {
            title = "附近电站";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTopView.setTitle(title);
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
}
