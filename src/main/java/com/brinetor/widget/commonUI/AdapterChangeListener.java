package com.brinetor.widget.commonUI;

/**
 *  简述:  数据改变监听接口
 */
public interface AdapterChangeListener {
    /**
     *  数据改变
     */
    void onAdapterChanged();
}
