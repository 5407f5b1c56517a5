/*
 * After the adapter's usual notification of its views, calls the one optional
 * AdapterChangeListener, if set, each time notifyDataSetChanged runs.
 */
package com.brinetor.widget.commonUI;

import android.widget.BaseAdapter;

/**
 *  简述: 一个可以被监听到数据变化的适配器基类
 */
public abstract class BaseListAdapter extends BaseAdapter {
    private AdapterChangeListener listener;

    public final void setOnDataChangedListener(AdapterChangeListener dataListener) {
        this.listener = dataListener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listener != null)
            listener.onAdapterChanged();
    }
}
