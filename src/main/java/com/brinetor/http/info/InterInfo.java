/*
 * Carries one content record as a mutable bean with one getter and one setter per field and no
 * logic. The record holds a title, body, image, link, status strings, an ordering number and an
 * insertion date. It does not implement Serializable, so passing it to Java serialization throws
 * NotSerializableException.
 */
package com.brinetor.http.info;

public class InterInfo {

	private String ad_status;
	private String blog_url;
	private String content;
	/**
	 * The int fields id_no, odr_no and trade read 0 when never set.
	 */
	private int id_no;
	/**
	 * Kept as a string; nothing parses or formats the date.
	 */
	private String insert_date;
	private String issude;
	private int odr_no;
	private String status;
	private String title;
	private String title_img;
	/**
	 * trade (int) and trades (String) are separate fields; setting one never changes the other.
	 */
	private int trade;
	private String trades;

	public InterInfo() {
	}

	public String getAd_status() {
		return ad_status;
	}

	public String getBlog_url() {
		return blog_url;
	}

	public String getContent() {
		return content;
	}

	public int getId_no() {
		return id_no;
	}

	public String getInsert_date() {
		return insert_date;
	}

	public String getIssude() {
		return issude;
	}

	public int getOdr_no() {
		return odr_no;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getTitle_img() {
		return title_img;
	}

	public int getTrade() {
		return trade;
	}

	public String getTrades() {
		return trades;
	}

	public void setAd_status(String ad_status) {
		this.ad_status = ad_status;
	}

	public void setBlog_url(String blog_url) {
		this.blog_url = blog_url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId_no(int id_no) {
		this.id_no = id_no;
	}

	public void setInsert_date(String insert_date) {
		this.insert_date = insert_date;
	}

	public void setIssude(String issude) {
		this.issude = issude;
	}

	public void setOdr_no(int odr_no) {
		this.odr_no = odr_no;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitle_img(String title_img) {
		this.title_img = title_img;
	}

	public void setTrade(int trade) {
		this.trade = trade;
	}

	public void setTrades(String trades) {
		this.trades = trades;
	}

}
