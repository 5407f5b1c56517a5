/*
 * Holds one activity detail record as a plain serializable bean, where each private field has a
 * getter and setter that store or return it with no checks or conversion. ActivitiesList carries a
 * list of these next to its list of ActivitiesInfo, so both travel together when that container is
 * serialized.
 */
package com.brinetor.http.info;

import java.io.Serializable;

public class ActivitiesDetailInfo implements Serializable {
    /**
     * Fixed version stamp for Java serialization; keeping it unchanged lets instances serialized
     * earlier still be read after compatible edits to the fields.
     */
    private static final long serialVersionUID = -7181461844084340530L;

    /**
     * Numeric fields start at 0 and strings at null until a setter runs, so a reader cannot tell
     * an unset value from a real zero.
     */
    private int id;
    private int product_id;
    private int cid;
    /**
     * Both prices are binary doubles, so decimal amounts such as 0.1 are held approximately; round
     * when formatting or comparing them.
     */
    private double price;
    private double buy_price;
    private int customer_id;
    private int card_num;
    private int surplus_num;
    private int receive_card_num;
    private int status;
    private int need_share;
    /**
     * cardType is the only camelCase field here; every accessor copies its field's spelling, so
     * renaming a field also means renaming its getter and setter to keep the bean property names
     * aligned.
     */
    private int cardType;
    private String product_description;
    private String discount;
    private String path_url;
    private String company_name;
    private int customer_sid;

    public double getBuy_price() {
        return buy_price;
    }

    public int getCardType() {
        return cardType;
    }

    public int getCard_num() {
        return card_num;
    }

    public int getCid() {
        return cid;
    }

    public String getCompany_name() {
        return company_name;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public int getCustomer_sid() {
        return customer_sid;
    }

    public String getDiscount() {
        return discount;
    }

    public int getId() {
        return id;
    }

    public int getNeed_share() {
        return need_share;
    }

    public String getPath_url() {
        return path_url;
    }

    public double getPrice() {
        return price;
    }

    public String getProduct_description() {
        return product_description;
    }

    public int getProduct_id() {
        return product_id;
    }

    public int getReceive_card_num() {
        return receive_card_num;
    }

    public int getStatus() {
        return status;
    }

    public int getSurplus_num() {
        return surplus_num;
    }

    public void setBuy_price(double buy_price) {
        this.buy_price = buy_price;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCard_num(int card_num) {
        this.card_num = card_num;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public void setCustomer_sid(int customer_sid) {
        this.customer_sid = customer_sid;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNeed_share(int need_share) {
        this.need_share = need_share;
    }

    public void setPath_url(String path_url) {
        this.path_url = path_url;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setReceive_card_num(int receive_card_num) {
        this.receive_card_num = receive_card_num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSurplus_num(int surplus_num) {
        this.surplus_num = surplus_num;
    }

}
