/*
 * Holds the SMTP settings and message fields that CrashMailSender sets in its constructor and
 * reads in sendMail. getProperties builds a new Properties object on each call, for the javax.mail
 * session.
 */
package com.brinetor.wevip.data;

import java.util.Properties;

/**
 * 发送者邮件设置信息
 */
public final class MailConfig {

	private String host;
	private String port;
	private String username;
	private String password;
	private String from;
	private String to;
	private String subject;
	private String body;
	/**
	 * False until enableAuth is called; nothing here sets it back to false.
	 */
	private boolean authEnabled;

	/**
	 * Reference to the sender that created this config.
	 */
	final CrashMailSender out;

	public MailConfig(final CrashMailSender out) {
		super();
		this.out = out;
	}

	public final Properties getProperties() {
		Properties properties = new Properties();

		// Host and port go in as given; the port is kept as a string, such as "25".
		properties.put("mail.smtp.host", host);
		properties.put("mail.smtp.port", port);
		// Always "true"; authEnabled only decides, in CrashMailSender.sendMail, whether an
		// authenticator supplies the credentials.
		properties.put("mail.smtp.auth", "true");
		properties.setProperty("mail.transport.protocol", "smtp");

		return properties;
	}

	public final void setHost(String host) {
		this.host = host;
	}

	public final String getFrom() {
		return from;
	}

	public final void setPort(String port) {
		this.port = port;
	}

	public final String getTo() {
		return to;
	}

	public final void setFrom(String from) {
		this.from = from;
	}

	public final String getUsername() {
		return username;
	}

	public final void setTo(String to) {
		this.to = to;
	}

	public final String getPassword() {
		return password;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final boolean isAuthEnabled() {
		return authEnabled;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final void enableAuth() {
		authEnabled = true;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final String getSubject() {
		return subject;
	}

	public final void setBody(String body) {
		this.body = body;
	}

	public final String getBody() {
		return body;
	}
}
