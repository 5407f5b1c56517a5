/*
 * Holds a list of card entries and can pick out the ones that belong to one company.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加增票列表
 * 
 */
public class AddCardList implements Serializable {

    private static final long serialVersionUID = 1586768586679442413L;

    private List<AddCardInfo> list;

    public List<AddCardInfo> getList() {
        return list;
    }

    /**
     * Returns a fresh list of the entries whose companyID string equals id exactly, so "7" matches
     * only "7"; entries with a null companyID never match, and id must be non-null.
     */
    public List<AddCardInfo> getList(String id) {
        List<AddCardInfo> vlist = new ArrayList<AddCardInfo>();
        for (int i = 0; i < list.size(); i++) {
            AddCardInfo info = list.get(i);
            if (id.equals(info.getCompanyID())) {
                vlist.add(info);
            }
        }
        return vlist;
    }

    public void setList(List<AddCardInfo> list) {
        this.list = list;
    }

}
