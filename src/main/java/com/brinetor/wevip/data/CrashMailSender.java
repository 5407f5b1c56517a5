/*
 * Mails a crash report text to a fixed recipient over SMTP. The constructor fills a MailConfig
 * with server, credentials, addresses, subject and the given body. send runs a SendMailTask, whose
 * background thread calls sendMail, and waits for it. sendMail builds a javax.mail session and
 * message from that config and reports the outcome as a boolean.
 */
package com.brinetor.wevip.data;

import java.net.URL;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import com.brinetor.util.DebugLog;

/**
 * 发送程序crash的邮件.
 */
public final class CrashMailSender {
	private MailConfig config;
	private SendMailTask sendTask;

	public CrashMailSender(String body) {
		sendTask = new SendMailTask(this);

		config = new MailConfig(this);
		config.setHost("smtp.sina.com");
		config.setPort("25");
		config.enableAuth();
		config.setUsername("crash-sender@mail.example"); // 发送者邮箱地址
		config.setPassword("YOUR_SMTP_PASSWORD");
		config.setFrom("crash-sender@mail.example");
		config.setTo("crash-receiver@mail.example"); // 接收者邮箱地址
		config.setSubject("======= WEVIP_CRASH_MESSAGE =======");
		config.setBody(body);
	}

	/** 发送邮件 */
	public final void send() {
		// Waits up to 10 seconds for the mail, since the crashed process ends right after.
		try {
			// A timeout, interruption or task failure is caught and only printed; since an
			// AsyncTask runs only once, a second send on the same instance throws here and sends
			// nothing.
			sendTask.execute(new URL[0]).get(10, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean sendMail() {
		Properties properties = config.getProperties();
		// The authenticator is passed only when auth is enabled, which the constructor does; the
		// session asks it for the username and password.
		Session session = Session.getInstance(properties,
				(config.isAuthEnabled() ? new SmtpAuthenticator(this,
						config.getUsername(), config.getPassword()) : null));

		boolean success = true;
		try {
			Message mail = new MimeMessage(session);
			mail.setFrom(new InternetAddress(config.getFrom()));
			Address receiver = new InternetAddress(config.getTo());
			mail.setRecipient(Message.RecipientType.TO, receiver);
			mail.setSubject(config.getSubject());
			mail.setSentDate(new Date());
			mail.setText(config.getBody());
			mail.saveChanges();
			Transport.send(mail);
			DebugLog.logError("======= CBSendMail =======", "发送邮件");
		} catch (MessagingException e) {
			// Only MessagingException turns into false; other runtime exceptions leave this
			// method.
			success = false;
			DebugLog.logError("======= 邮件发送异常 =======", e.toString());
			e.printStackTrace();
		}
		return success;
	}
}
