/*
 * Describes one activity as a serializable bean, with a status code, start and end times kept as
 * text, and two time-correction values; ActivitiesList carries a list of these. Accessors store
 * and return values unchanged, and the class declares named status constants that callers can
 * compare with the status field.
 */
package com.brinetor.http.info;

import java.io.Serializable;

public class ActivitiesInfo implements Serializable {

    private static final long serialVersionUID = -7181461844084340530L;
    /**
     * 0, 1 and 2 are the three activity states, and -1 (Activity_Status_All) stands apart from
     * them; nothing in this class checks status against these constants, so setStatus accepts any
     * int.
     */
    public static final int Activity_Status_Create = 0;
    public static final int Activity_Status_Going = 1;
    public static final int Activity_Status_Cancel = 2;
    public static final int Activity_Status_All = -1;
    /**
     * 活动ID
     */
    private String activity_id;
    /**
     * 活动名字
     */
    private String name;
    /**
     * 标题
     */
    private String short_description;
    /**
     * 详情
     */
    private String detail_description;
    /**
     * 活动状态
     */
    private int status;
    /**
     * 活动start time
     */
    private String start_time;
    /**
     * 活动end time
     */
    private String end_time;
    /**
     * 时间差
     */
    private long diffTime;
    /**
     * 时间纠正差
     */
    private int different;

    /**
     * The correction value is an int while diffTime is a long; the two are stored independently
     * and nothing here combines them.
     */
    public int getDifferent() {
        return different;
    }

    public void setDifferent(int different) {
        this.different = different;
    }

    /**
     * published is a Boolean wrapper, so it can be null as well as true or false; unboxing it
     * straight into a boolean throws NullPointerException when it was never set.
     */
    private Boolean published;
    private int people_number;

    private String activity_path_url;
    private String activity_alias;

    public long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShort_description() {
        return short_description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public String getDetail_description() {
        return detail_description;
    }

    public void setDetail_description(String detail_description) {
        this.detail_description = detail_description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Times stay as the raw strings given to the setter; nothing here parses or validates them, so
     * a caller must parse them before comparing.
     */
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public Boolean getPublished() {
        return published;
    }

    public void setPublished(Boolean published) {
        this.published = published;
    }

    public int getPeople_number() {
        return people_number;
    }

    public void setPeople_number(int people_number) {
        this.people_number = people_number;
    }

    public String getActivity_path_url() {
        return activity_path_url;
    }

    public void setActivity_path_url(String activity_path_url) {
        this.activity_path_url = activity_path_url;
    }

    public String getActivity_alias() {
        return activity_alias;
    }

    public void setActivity_alias(String activity_alias) {
        this.activity_alias = activity_alias;
    }

    /**
     * Static accessor for the serialization stamp; it returns the constant and reads no instance
     * state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
