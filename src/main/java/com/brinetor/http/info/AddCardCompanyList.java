/*
 * Holds a list of merchant entries and can return those whose companyId matches a given id.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加商户列表
 * 
 */
public class AddCardCompanyList implements Serializable {

    private static final long serialVersionUID = 1586768586679442413L;

    private List<AddCardCompanyInfo> list;

    public List<AddCardCompanyInfo> getList() {
        return list;
    }

    /**
     * Builds a new list of the entries whose int companyId, written as a decimal string, equals
     * id; for example, "12" matches companyId 12 but "012" does not. The stored list is left
     * unchanged, an empty list comes back when nothing matches, and both the stored list and id
     * must be non-null.
     */
    public List<AddCardCompanyInfo> getList(String id) {
        List<AddCardCompanyInfo> vlist = new ArrayList<AddCardCompanyInfo>();
        for (int i = 0; i < list.size(); i++) {
            AddCardCompanyInfo info = list.get(i);
            if (id.equals(String.valueOf(info.getCompanyId()))) {
                vlist.add(info);
            }
        }
        return vlist;
    }

    public void setList(List<AddCardCompanyInfo> list) {
        this.list = list;
    }

}
