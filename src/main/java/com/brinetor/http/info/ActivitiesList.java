/*
 * Bundles two lists, activity summaries and activity detail records, into one serializable object;
 * both are stored by reference as given, start out null and are independent of each other.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.List;

public class ActivitiesList implements Serializable {

    private static final long serialVersionUID = 9050649122243222005L;

    private List<ActivitiesInfo> list;
    private List<ActivitiesDetailInfo> activitiesDetailInfos;

    public List<ActivitiesDetailInfo> getActivitiesDetailInfos() {
        return activitiesDetailInfos;
    }

    public List<ActivitiesInfo> getList() {
        return list;
    }

    public void setActivitiesDetailInfos(
            List<ActivitiesDetailInfo> activitiesDetailInfos) {
        this.activitiesDetailInfos = activitiesDetailInfos;
    }

    public void setList(List<ActivitiesInfo> list) {
        this.list = list;
    }

}
