/*
 * Title bar view that inflates view_top into itself. It forwards back-button clicks to onBack and
 * close-button clicks to onAction on one OnTopViewListener. Clicks made before setListener are
 * ignored. The title and button visibility are set by finding the child by id on each call.
 */
package com.jalrodex.yunkuaichong.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrodex.yunkuaichong.R;

/**
 * 页面顶部标题栏: 返回按钮、标题、关闭按钮.
 */
public class TopView extends RelativeLayout {
    private OnTopViewListener mListener;

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_top, this);
        findViewById(R.id.btn_top_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the bar be used with no listener at all.
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });
        findViewById(R.id.btn_top_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAction();
                }
            }
        });
    }

    public void showBack(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button gives up its space in the RelativeLayout.
        findViewById(R.id.btn_top_back).setVisibility(show ? VISIBLE : GONE);
    }

    public void showClose(boolean show) {
        findViewById(R.id.btn_top_close).setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_top_title)).setText(title);
    }

    public void setListener(OnTopViewListener listener) {
        mListener = listener;
    }

    public interface OnTopViewListener {
        void onBack();

        void onAction();
    }
}
