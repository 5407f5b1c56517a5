/*
 * ArrayAdapter that calls an AdapterChangeListener on explicit notifyDataSetChanged calls. add and
 * clear turn the flag off around their own internal notify.
 */
package com.brinetor.widget.commonUI;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 *  简述: 一个可以被监听到数据变化的适配器
 */
public class ObservableArrayAdapter<T> extends ArrayAdapter<T> {
    private Boolean notifyEnabled = true;
    private AdapterChangeListener listener;

    public ObservableArrayAdapter(Context context) {
        super(context, 1);
    }

    public final void setOnDataChangedListener(AdapterChangeListener dataListener) {
        this.listener = dataListener;
    }

    @Override
    public void add(T object) {
        // ArrayAdapter.add notifies by itself; the flag keeps that notify from reaching the
        // listener.
        this.notifyEnabled = false;
        super.add(object);
        this.notifyEnabled = true;
    }

    @Override
    public void clear() {
        this.notifyEnabled = false;
        super.clear();
        this.notifyEnabled = true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The listener is informed only when one has been set.
        if (notifyEnabled && listener != null)
            listener.onAdapterChanged();
    }
}
