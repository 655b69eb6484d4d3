package com.jalrodex.yunkuaichong.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;

/**
 * 页面基类: 子类给出布局与各生命周期步骤.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews(savedInstanceState);
        initData();
    }

    protected abstract void initVariables();

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void resume();

    protected abstract void pause();

    /**
     * Public because android.content.Context has a public (hidden) destroy() in the SDK this
     * builds against, and an override may not narrow its access.
     */
    public abstract void destroy();

    @Override
    protected void onResume() {
        super.onResume();
        resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    @Override
    protected void onDestroy() {
        destroy();
        super.onDestroy();
    }

    /**
     * 跳转页面.
     *
     * @param cls    目标页面
     * @param bundle 传给目标页面的参数, 可为null
     * @param finish 是否关闭当前页面
     */
    protected void jumpToPage(Class<?> cls, Bundle bundle, boolean finish) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    /**
     * 在发生back操作的时候，回调该方法, 默认关闭页面.
     *
     * @return 是否已处理
     */
    protected boolean keyBack() {
        finish();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return keyBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出应用: 关闭任务中的全部页面.
     */
    protected void exitApp() {
        finishAffinity();
    }
}
