/*
 * Records uncaught exceptions before handing them to the previously installed handler. It appends
 * device and app details as extra stack frames, renders the whole trace to a string, passes that
 * string to CrashMailSender, writes it to a timestamped log file when external storage is mounted,
 * and finally forwards the exception. The handler it forwards to is the default at construction
 * time, so an instance has to be created before it is installed as the default.
 */
package com.brinetor.wevip.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;

import com.brinetor.application.WVApplication;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        StackTraceElement[] trace = exception.getStackTrace();
        // Five extra slots follow the real frames; each extra element prints with its label as the
        // method name and its value as the file name, and line -1 means no line number.
        StackTraceElement[] content = new StackTraceElement[(trace.length + 5)];
        content[trace.length + 0] = new StackTraceElement("Android", "手机型号: ", Build.MODEL, -1);
        content[trace.length + 1] = new StackTraceElement("Android", "系统版本: ", Build.VERSION.RELEASE, -1);
        PackageManager packageManager = WVApplication.getInstance().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
            content[trace.length + 2] = new StackTraceElement("Android", "版本号: ", packageInfo.versionName, -1);
            content[trace.length + 3] = new StackTraceElement("Android", "版本名: ", String.valueOf(packageInfo.versionCode), -1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        content[trace.length + 4] = new StackTraceElement("Android", "唯一标识: ", Build.FINGERPRINT, -1);
        // The real frames fill indices 0 to trace.length-1, so the details print after them; a
        // 3-frame trace puts them at indices 3 to 7.
        System.arraycopy(trace, 0, content, 0, trace.length);
        exception.setStackTrace(content);
        exception.printStackTrace(printWriter);
        // Read only after printStackTrace, so the string holds the whole rendered trace.
        String error = stringWriter.toString();
        printWriter.close();
        new CrashMailSender(error).send();
        // Without mounted external storage no file is written.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath();
            String fileName = path + "/crash";
            CharSequence timeString = DateFormat.format("yyyy-MM-dd_HH-mm-ss", System.currentTimeMillis());
            // Gives a name like crash_yyyy-MM-dd_HH-mm-ss.log in the storage root, so crashes in
            // different seconds get separate files.
            fileName = fileName + "_" + timeString + ".log";
            try {
                FileOutputStream outPutStream = new FileOutputStream(fileName);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outPutStream);
                BufferedWriter writer = new BufferedWriter(outputStreamWriter);
                writer.write(error);
                writer.newLine();
                writer.close();
                outputStreamWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.defaultHandler.uncaughtException(thread, exception);
    }
}
