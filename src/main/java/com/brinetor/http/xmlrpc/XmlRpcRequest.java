/*
 * Base for XML-RPC calls: AsyncTask runs callRemote on a background thread, and its returned
 * object reaches handleResult on the UI thread through onPostExecute. Subclasses supply the server
 * URL, the handler name and the positional arguments, and report back with sendAction or
 * sendActionWithData. Both broadcast retCode, retMsg and params to receivers in this app's own
 * package.
 */
package com.brinetor.http.xmlrpc;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.brinetor.application.WVApplication;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

/**
 * 本应用使用XML-RPC框架来与ERP进行通信，在这个类里面，我们使用XML-RPC Client来与远程的Server进行交互。
 * 
 * 所有使用XML-RPC Client的类，继承XmlRpcRequest，在这个类里面，我们主要使用execute(getHandlerName(), getParams()),
 * 进行远程的请求，该请求是在doInBackground中进行的。对请求返回的结果，将通过onPostExecute()回调返回，
 * 之后我们就可以在handleResult(result)中处理结果。
 * 
 */
public abstract class XmlRpcRequest extends AsyncTask<Void, Void, Object> {

    /**
     * Subclasses set retMsg and retCode in handleResult before broadcasting; both start out null.
     */
    protected String retMsg; // 发送信息(成功，失败)
    protected String retCode; // 发送状态码(成功，失败)
    
    protected String[] params; // 参数变量
    
    /**
     * Execute the background task
     */
    @Override
    protected Object doInBackground(Void... params) {
        return callRemote();
    }

    /**
     * Get the server url
     */
    protected abstract String getServerUrl();
    
    /**
     * Get other parameters
     */
    protected abstract Object[] getParams();
    
    /**
     * Get handler tag name
     */
    protected abstract String getHandlerName();

    /**
     * Pass the result to handleResult
     */
    @Override
    protected void onPostExecute(Object result) {
        handleResult(result);
    }

    /**
     * Handle the result
     */
    protected abstract void handleResult(Object result);

    /**
     * Call the remote server request
     * @return the result object, or null if the request failed
     */
    private Object callRemote() {
        
    	// 初始化XML-RPC Client
    	XmlRpcClient client = new XmlRpcClient();
        XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
        
        // 设置异常抛出
        config.setEnabledForExceptions(true);
        
        // 设置远程服务器地址
        try {
            // A malformed URL is only printed; the client is still configured and executed, and
            // any failure from execute is caught below.
            config.setServerURL(new URL(getServerUrl()));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        client.setConfig(config);
        
        // 开始远程请求，并且得到返回数据的对象类型
        Object result = null;
        // Every exception thrown by execute is printed and turned into a null result, so
        // handleResult must treat null as failure.
        try {
            result = client.execute(getHandlerName(), getParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
        
    }
    
    /**
     * 发广播消息(通知其他类数据已经得到)
     * @param action 广播InTentAction标识符
     */
    public final void sendAction(String action) {
        // Receivers get the request params under kRequestString, and the message and code under
        // kResponseMsg and kResponseRet.
        Intent intent = new Intent();
        intent.putExtra("kRequestString", params);
        intent.putExtra("kResponseMsg", retMsg);
        intent.putExtra("kResponseRet", retCode);
        intent.setAction(action);
        // setPackage limits delivery to receivers inside this application's own package.
        intent.setPackage(WVApplication.getInstance().getPackageName());
        WVApplication.getInstance().sendBroadcast(intent);
    }
    
    /**
     * 发广播消息, 同时将数据序列化
     * @param action 广播InTentAction标识符
     * @param data   需要序列化的数据
     */
    public final void sendActionWithData(String action, Serializable data) {
        Intent intent = new Intent();
        intent.putExtra("kRequestString", params);
        intent.putExtra("kResponseMsg", retMsg);
        intent.putExtra("kResponseRet", retCode);
        // The payload is added under kResponseObject only when data is non-null; otherwise this
        // intent matches what sendAction sends.
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("kResponseObject", data);
            intent.putExtras(bundle);
        }
        intent.setAction(action);
        intent.setPackage(WVApplication.getInstance().getPackageName());
        WVApplication.getInstance().sendBroadcast(intent);
    }

}
