/*
 * Wraps one private SharedPreferences file named after this class's package. It stores plain
 * strings and Java-serialized objects encoded as Base64 text. init must run before any other
 * method, because each method reads the static prefs field, which is null until then. Every write
 * uses commit, so it completes on the calling thread before the method returns.
 */
package com.brinetor.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

public class PrefsHelper
{
    /**
     * Null until init runs, and every other method calls through it.
     */
    private static SharedPreferences prefs = null;

    /**
     * Used as the file name, so stored data stays reachable only while the package name is
     * unchanged.
     */
    private static final String packageName = PrefsHelper.class.getPackage().getName();

    // Reads a Base64-encoded serialized object; returns null if it cannot be restored
    public static Object getObject(String key)
    {
        // A missing key yields no bytes to read, so the stream fails, the catch swallows it and
        // null is returned.
        String objectBase64 = prefs.getString(key, "");
        try
        {
            byte[] objBytes = Base64.decodeBase64(objectBase64.getBytes());

            ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return ois.readObject();
        }
        catch (Exception e)
        {
        }
        return null;
    }

    public static void init(Context context)
    {
        prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value)
    {
        // commit writes synchronously, but its boolean result is dropped here.
        prefs.edit().putString(key, value).commit();
    }

    // Serializes the object and stores it Base64-encoded
    public static synchronized boolean putObject(String key, Object object)
    {
        // A null object is refused with false, and nothing is written.
        if (null == object)
        {
            return false;
        }

        SharedPreferences.Editor editor = prefs.edit();
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream baos = null;

        try
        {
            baos = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(baos);
            objectOutputStream.writeObject(object);

            // Base64 turns the serialized bytes into text, since the value is stored with
            // putString.
            String objectBase64 = new String(Base64.encodeBase64(baos.toByteArray()));

            editor.putString(key, objectBase64);
        }
        catch (Exception e)
        {

        }
        finally
        {// 关闭相关流
            if (objectOutputStream != null)
            {
                try
                {
                    objectOutputStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            if (baos != null)
            {
                try
                {
                    baos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

        }

        // Returns commit's result. If serialization threw, the editor holds no change for key, so
        // any value already stored there is left as it was.
        return editor.commit();
    }

    public static String getString(String key, String defaultValue)
    {
        return prefs.getString(key, defaultValue);
    }

    public static void remove(String key)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

}
