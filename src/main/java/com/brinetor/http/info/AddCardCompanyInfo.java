/*
 * Serializable bean for one merchant entry: identifiers, names, photo and logo strings, a discount
 * string, three Boolean flags and an activity count. AddCardCompanyList holds these and filters
 * them by companyId, so that field serves as the lookup key.
 */
package com.brinetor.http.info;

import java.io.Serializable;

/**
 * 添加商户
 * 
 */
public class AddCardCompanyInfo implements Serializable {

    private static final long serialVersionUID = -8461525401425272781L;

    /**
     * int identifiers default to 0 when unset; companyId is compared as its decimal string by
     * AddCardCompanyList.getList(String).
     */
    private int productId;
    private String companyName;
    private int companyType; // 商家所属类型
    private int category; // 小分类
    /**
     * Photo and logo fields hold plain strings; nothing here checks that they are URLs or
     * non-empty.
     */
    private String samllPhoto; // 小图
    private String largePhoto; // 大图
    private int companyId;
    private int parentId;
    private String companyLogo;
    /**
     * discount is text, not a number, so any arithmetic on it needs parsing by the caller.
     */
    private String discount;
    private String companyDescription;
    /**
     * The three flags are Boolean wrappers and can be null; their getters are named getIsX rather
     * than isX, which matters to tools that derive property names from accessors.
     */
    private Boolean isFeatured;
    private Boolean isAlone;
    private Boolean isSigned; // 是否签约
    /**
     * activityNum is a stored count only; nothing here keeps it in step with any list of
     * activities.
     */
    private int activityNum; // 活动数量
    
    
    
    public int getActivityNum() {
        return activityNum;
    }

    public void setActivityNum(int activityNum) {
        this.activityNum = activityNum;
    }

    /**
     * Static accessor returning the serialization stamp; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getProductId() {
        return productId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getCompanyType() {
        return companyType;
    }

    public int getCategory() {
        return category;
    }

    public String getSamllPhoto() {
        return samllPhoto;
    }

    public String getLargePhoto() {
        return largePhoto;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getParentId() {
        return parentId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getDiscount() {
        return discount;
    }

    public String getCompanyDescription() {
        return companyDescription;
    }

    public Boolean getIsFeatured() {
        return isFeatured;
    }

    public Boolean getIsAlone() {
        return isAlone;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setSamllPhoto(String samllPhoto) {
        this.samllPhoto = samllPhoto;
    }

    public void setLargePhoto(String largePhoto) {
        this.largePhoto = largePhoto;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setCompanyDescription(String companyDescription) {
        this.companyDescription = companyDescription;
    }

    public void setIsFeatured(Boolean isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setIsAlone(Boolean isAlone) {
        this.isAlone = isAlone;
    }

    public Boolean getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(Boolean isSigned) {
        this.isSigned = isSigned;
    }

}
