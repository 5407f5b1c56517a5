package com.brinetor.wevip.main.reserve;

import java.io.Serializable;

/**
 * One ERP store a reservation can be made at.
 */
public class ReserveStore implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	/** The upper-case pinyin of the name, used as the sort key. */
	private String address;
	private String city;
	private String district;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}
}
