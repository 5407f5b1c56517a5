/*
 * Describes one consumption line that can nest, because subProductList holds further ProductInfo
 * objects and so forms a tree. The class computes nothing: subTotalPrice and subTotalInclPrice are
 * not summed from the children, and discount is not applied to any price. It is a Serializable
 * mutable bean with one plain getter and setter per field.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：消费项
 */
public class ProductInfo implements Serializable {

    /**
     * Fixed serialization stamp; changing it breaks reading stored instances.
     */
    private static final long serialVersionUID = -6169988201651190788L;

    /**
     * product_price and unitPrice are independent fields, as are product_id and productID; setting
     * one of a pair leaves the other unchanged.
     */
    private float product_price;
    private int product_id;
    /**
     * 折扣
     */
    private float discount;
    private float unitPrice;
    /**
     * 产品名称
     */
    private String product_name;
    private int productID;
    /**
     * Reads 0 until set.
     */
    private int number;
    /**
     * Stored as a plain int and not tied to subProductList; a child keeps whatever parentID was
     * set on it.
     */
    private int parentID;
    /**
     * 消费子项价格
     */
    private float subTotalInclPrice;
    /**
     * 此消费项价格
     */
    private float subTotalPrice;
    /**
     * 消费子项
     */
    private List<ProductInfo> subProductList;
    /**
     * type is free text and category an int that defaults to 0.
     */
    private String type;
    private int category;
    /**
     * Null until set; serializing this object also serializes it and every child in
     * subProductList, and each must be Serializable or writing fails.
     */
    private ConsumeInfo consumeInfo;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getCategory() {
        return category;
    }

    public ConsumeInfo getConsumeInfo() {
        return consumeInfo;
    }

    public float getDiscount() {
        return discount;
    }

    public int getNumber() {
        return number;
    }

    public int getParentID() {
        return parentID;
    }

    public int getProductID() {
        return productID;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public float getProduct_price() {
        return product_price;
    }

    /**
     * Returns the stored list reference, or null when no children were set.
     */
    public List<ProductInfo> getSubProductList() {
        return subProductList;
    }

    public float getSubTotalInclPrice() {
        return subTotalInclPrice;
    }

    public float getSubTotalPrice() {
        return subTotalPrice;
    }

    public String getType() {
        return type;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setConsumeInfo(ConsumeInfo consumeInfo) {
        this.consumeInfo = consumeInfo;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_price(float product_price) {
        this.product_price = product_price;
    }

    /**
     * Stores the caller's list as given without copying it.
     */
    public void setSubProductList(List<ProductInfo> subProductList) {
        this.subProductList = subProductList;
    }

    public void setSubTotalInclPrice(float subTotalInclPrice) {
        this.subTotalInclPrice = subTotalInclPrice;
    }

    public void setSubTotalPrice(float subTotalPrice) {
        this.subTotalPrice = subTotalPrice;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

}
