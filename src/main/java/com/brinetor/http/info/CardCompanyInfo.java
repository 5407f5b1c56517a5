/*
 * Serializable bean for one company as shown with its cards: ids, names, description, photos,
 * category links, counts and three boxed flags, all reached through accessors that store or return
 * fields as given.
 */
package com.brinetor.http.info;

import java.io.Serializable;

public class CardCompanyInfo implements Serializable{

	private static final long serialVersionUID = -8677734028835820045L;
	/**
	 * companyId is an int while CompanyCardInfo keeps its company id as a String;
	 * CardCompanyList.getList(String) bridges the two with String.valueOf.
	 */
	private int companyId;//商户Id
	private String companyName;//商户名
	private String discount;//折扣描述
	/**
	 * isAlone, isFeatured and isSigned are Boolean objects that stay null until set, so unboxing
	 * them to boolean throws NullPointerException.
	 */
	private Boolean isAlone;//是否独自支持
	private String companyLogo;//商户Logo
	private int category;//分类Id
	/**
	 * category and parentId are ints defaulting to 0; nothing here links or validates them.
	 */
	private int parentId;//父分类Id
	private String companyDescription;//商户描述
	private int companyType;
	private String largePhoto;//大图
	/**
	 * The getter and setter keep the field's spelling (getSamllPhoto, setSamllPhoto), so callers
	 * and any property-name matching must use it too.
	 */
	private String samllPhoto;//小图
	private int productId;
	private Boolean isFeatured;
	/**
	 * activityNum defaults to 0 and is not derived from any list, so it stays whatever was last
	 * set.
	 */
	private int activityNum;//优惠活动个数
	private Boolean isSigned;//是否代签
	/**
	 * Static accessor that exposes the class's serialization version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getActivityNum() {
		return activityNum;
	}
	public int getCategory() {
		return category;
	}
	public String getCompanyDescription() {
		return companyDescription;
	}
	public int getCompanyId() {
		return companyId;
	}
	public String getCompanyLogo() {
		return companyLogo;
	}
	public String getCompanyName() {
		return companyName;
	}
	public int getCompanyType() {
		return companyType;
	}
	public String getDiscount() {
		return discount;
	}
	public Boolean getIsAlone() {
		return isAlone;
	}
	public Boolean getIsFeatured() {
		return isFeatured;
	}
	public Boolean getIsSigned() {
		return isSigned;
	}
	public String getLargePhoto() {
		return largePhoto;
	}
	public int getParentId() {
		return parentId;
	}
	public int getProductId() {
		return productId;
	}
	public String getSamllPhoto() {
		return samllPhoto;
	}
	public void setActivityNum(int activityNum) {
		this.activityNum = activityNum;
	}
	public void setCategory(int category) {
		this.category = category;
	}
	public void setCompanyDescription(String companyDescription) {
		this.companyDescription = companyDescription;
	}
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setCompanyType(int companyType) {
		this.companyType = companyType;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setIsAlone(Boolean isAlone) {
		this.isAlone = isAlone;
	}
	public void setIsFeatured(Boolean isFeatured) {
		this.isFeatured = isFeatured;
	}
	public void setIsSigned(Boolean isSigned) {
		this.isSigned = isSigned;
	}
	public void setLargePhoto(String largePhoto) {
		this.largePhoto = largePhoto;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public void setSamllPhoto(String samllPhoto) {
		this.samllPhoto = samllPhoto;
	}
}
