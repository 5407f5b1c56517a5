/*
 * Holds one news entry as a Serializable mutable bean, with a plain getter and setter for each
 * field. Every field is a String, including counters, flags and the date. No logic converts or
 * validates them.
 */
package com.brinetor.http.info;

import java.io.Serializable;

public class MicroNewsInfo implements Serializable {

	/**
	 * Fixed serialization stamp; changing it breaks reading earlier serialized entries.
	 */
	private static final long serialVersionUID = 704253434049954785L;
	
	/**
	 * order and hits are strings, so comparing them as strings gives text order: "10" sorts before
	 * "9". Parse them first to compare numerically.
	 */
	private String order;
	private String hits;
	/**
	 * approved and published are strings rather than booleans, so callers compare their text.
	 */
	private String approved;
	private String date;
	private String companyType;
	private String newsDescription;
	private String newsID;
	private String newsTitle;
	private String newsUrl;
	private String picUrl;
	private String published;

	/**
	 * Static accessor for the stamp, not an instance property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getApproved() {
		return approved;
	}

	public String getCompanyType() {
		return companyType;
	}

	public String getDate() {
		return date;
	}

	public String getHits() {
		return hits;
	}

	public String getNewsDescription() {
		return newsDescription;
	}

	public String getNewsID() {
		return newsID;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public String getNewsUrl() {
		return newsUrl;
	}

	public String getOrder() {
		return order;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getPublished() {
		return published;
	}

	public void setApproved(String approved) {
		this.approved = approved;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public void setNewsDescription(String newsDescription) {
		this.newsDescription = newsDescription;
	}

	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * Stores the value as given; null is accepted.
	 */
	public void setPublished(String published) {
		this.published = published;
	}

}
