/*
 * Every value comes in through a setter. Nothing here derives sortLetters or pinyinNameList from
 * the name, so the caller must fill both before contacts are sorted or grouped.
 */
package com.brinetor.http.info;

import android.graphics.Bitmap;
import java.io.Serializable;
import java.util.List;

/**
 * A phone contact with its pinyin sort key and section letter.
 */
public class SortContactInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String phone;
	/**
	 * Transient because Bitmap is not Serializable, so a deserialized contact has a null bitmap.
	 */
	private transient Bitmap bitmap;
	private String sortLetters;
	private List<String> pinyinNameList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public List<String> getPinyinNameList() {
		return pinyinNameList;
	}

	public void setPinyinNameList(List<String> pinyinNameList) {
		this.pinyinNameList = pinyinNameList;
	}
}
