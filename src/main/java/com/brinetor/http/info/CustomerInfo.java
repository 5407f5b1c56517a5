/*
 * Serializable profile and session record for one customer: identifiers, contact and profile text,
 * grade and points counters, creation and login time strings, and the token, play_password,
 * has_pay_password and secret strings. Every getter returns its field as stored and every setter
 * replaces it, so the object does no validation, parsing or masking of its own.
 */
package com.brinetor.http.info;

import java.io.Serializable;

public class CustomerInfo implements Serializable{
	/**
	 * Changing this id makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -3812972602515772966L;
	private String id;
	private String phone;
	private String code;
	private String token;
	private String photo;
	private String name;
	private String sex;
	/**
	 * Birth day, creation date and login time are kept as strings, so any ordering or arithmetic
	 * needs the caller to convert them first.
	 */
	private String birthDay;
	/**
	 * grade and points are primitive ints and read 0 when never set, which cannot be told apart
	 * from a real zero.
	 */
	private int grade;
	private int points;
	private String createDate;
	private String loginTime;
	private String play_password;
	/**
	 * has_pay_password is a String rather than a boolean, so callers must compare its text instead
	 * of testing it directly.
	 */
	private String has_pay_password;
	private String secret;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public String getCode() {
		return code;
	}

	public String getCreateDate() {
		return createDate;
	}

	public int getGrade() {
		return grade;
	}

	public String getHas_pay_password() {
		return has_pay_password;
	}

	public String getId() {
		return id;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPlay_password() {
		return play_password;
	}

	public int getPoints() {
		return points;
	}

	public String getSecret() {
		return secret;
	}

	public String getSex() {
		return sex;
	}

	public String getToken() {
		return token;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setHas_pay_password(String has_pay_password) {
		this.has_pay_password = has_pay_password;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPlay_password(String play_password) {
		this.play_password = play_password;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
