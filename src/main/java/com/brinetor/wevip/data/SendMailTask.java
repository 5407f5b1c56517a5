/*
 * Background task that calls the owning CrashMailSender's sendMail off the calling thread and
 * returns null, so the boolean result is not passed back.
 */
package com.brinetor.wevip.data;

import android.os.AsyncTask;

/** 发送邮件的后台任务 */
public final class SendMailTask extends AsyncTask<Object, Object, Object> {

	final CrashMailSender out;

	public SendMailTask(final CrashMailSender out) {
		super();
		this.out = out;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		out.sendMail();
		return null;
	}
}
