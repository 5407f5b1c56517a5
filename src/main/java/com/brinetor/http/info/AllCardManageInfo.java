/*
 * Holds one card record as a mutable bean with no behavior of its own. Every field has a getter
 * that returns it and a setter that assigns it directly, with no validation, conversion or link
 * between fields. Numeric-looking values are split between int and String fields, so code that
 * compares or adds them must parse the String ones first. Unlike several classes in this package
 * it does not implement Serializable, so Java serialization of an instance fails with
 * NotSerializableException.
 */
package com.brinetor.http.info;

public class AllCardManageInfo {

	/**
	 * id and business_id are primitive ints that start at 0, so an instance whose ids were never
	 * set cannot be told apart from one holding id 0.
	 */
	private int id;
	private int business_id;
	private String business_name;
	/**
	 * card_status is raw text rather than an enum; checks against it must use String equals and
	 * also handle null when it was never set.
	 */
	private String card_status;
	/**
	 * is_check is a String, not a boolean, so it may hold null or any text; nothing here turns it
	 * into a flag.
	 */
	private String is_check;
	private String create_user;
	private String update_user;
	/**
	 * create_time and update_time are kept as unparsed strings; no format or order is checked, so
	 * comparing them as times needs parsing outside this class.
	 */
	private String create_time;
	private String update_time;
	private String card_name;
	private String card_title;
	private String card_picture_url;
	private String card_remark;
	private String privilege_msg;
	/**
	 * big_pay and least_pay are independent ints defaulting to 0; no code here compares or bounds
	 * them.
	 */
	private int big_pay;
	private int least_pay;
	/**
	 * start_valid_time and valid_time are separate strings; nothing checks that either is a valid
	 * time or that one comes before the other.
	 */
	private String start_valid_time;
	private String valid_time;
	/**
	 * the_shop_list is one String rather than a collection, so splitting it into entries is left
	 * to the caller.
	 */
	private String the_shop_list;
	private String card_type;
	private int money;
	private String advert_img;
	private String sharing;
	private int buy_money;
	/**
	 * total_num and issued_num are Strings while use_num below is an int; comparing them needs
	 * Integer.parseInt, which throws NumberFormatException for null or non-numeric text.
	 */
	private String total_num;
	private String rebate;
	private String is_sort;
	private String img_norms;
	private String instructions;
	private String do_card_type;
	private String issued_num;
	private String rebate2;
	private int use_num;

	public String getAdvert_img() {
		return advert_img;
	}

	public int getBig_pay() {
		return big_pay;
	}

	public int getBusiness_id() {
		return business_id;
	}

	public String getBusiness_name() {
		return business_name;
	}

	public int getBuy_money() {
		return buy_money;
	}

	public String getCard_name() {
		return card_name;
	}

	public String getCard_picture_url() {
		return card_picture_url;
	}

	public String getCard_remark() {
		return card_remark;
	}

	public String getCard_status() {
		return card_status;
	}

	public String getCard_title() {
		return card_title;
	}

	public String getCard_type() {
		return card_type;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getCreate_user() {
		return create_user;
	}

	public String getDo_card_type() {
		return do_card_type;
	}

	public int getId() {
		return id;
	}

	public String getImg_norms() {
		return img_norms;
	}

	public String getInstructions() {
		return instructions;
	}

	public String getIs_check() {
		return is_check;
	}

	public String getIs_sort() {
		return is_sort;
	}

	public String getIssued_num() {
		return issued_num;
	}

	public int getLeast_pay() {
		return least_pay;
	}

	public int getMoney() {
		return money;
	}

	public String getPrivilege_msg() {
		return privilege_msg;
	}

	public String getRebate() {
		return rebate;
	}

	public String getRebate2() {
		return rebate2;
	}

	public String getSharing() {
		return sharing;
	}

	public String getStart_valid_time() {
		return start_valid_time;
	}

	public String getThe_shop_list() {
		return the_shop_list;
	}

	public String getTotal_num() {
		return total_num;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public String getUpdate_user() {
		return update_user;
	}

	public int getUse_num() {
		return use_num;
	}

	public String getValid_time() {
		return valid_time;
	}

	public void setAdvert_img(String advert_img) {
		this.advert_img = advert_img;
	}

	public void setBig_pay(int big_pay) {
		this.big_pay = big_pay;
	}

	public void setBusiness_id(int business_id) {
		this.business_id = business_id;
	}

	public void setBusiness_name(String business_name) {
		this.business_name = business_name;
	}

	public void setBuy_money(int buy_money) {
		this.buy_money = buy_money;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}

	public void setCard_picture_url(String card_picture_url) {
		this.card_picture_url = card_picture_url;
	}

	public void setCard_remark(String card_remark) {
		this.card_remark = card_remark;
	}

	public void setCard_status(String card_status) {
		this.card_status = card_status;
	}

	public void setCard_title(String card_title) {
		this.card_title = card_title;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public void setDo_card_type(String do_card_type) {
		this.do_card_type = do_card_type;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg_norms(String img_norms) {
		this.img_norms = img_norms;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public void setIs_check(String is_check) {
		this.is_check = is_check;
	}

	public void setIs_sort(String is_sort) {
		this.is_sort = is_sort;
	}

	public void setIssued_num(String issued_num) {
		this.issued_num = issued_num;
	}

	public void setLeast_pay(int least_pay) {
		this.least_pay = least_pay;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setPrivilege_msg(String privilege_msg) {
		this.privilege_msg = privilege_msg;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public void setRebate2(String rebate2) {
		this.rebate2 = rebate2;
	}

	public void setSharing(String sharing) {
		this.sharing = sharing;
	}

	public void setStart_valid_time(String start_valid_time) {
		this.start_valid_time = start_valid_time;
	}

	public void setThe_shop_list(String the_shop_list) {
		this.the_shop_list = the_shop_list;
	}

	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setUpdate_user(String update_user) {
		this.update_user = update_user;
	}

	public void setUse_num(int use_num) {
		this.use_num = use_num;
	}

	public void setValid_time(String valid_time) {
		this.valid_time = valid_time;
	}

}
