/*
 * Serializable wrapper holding one list of HomeHelpCardItem entries; the list stays null until
 * setItemList is called and is passed by reference.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.List;

public class HomeHelpCardList implements Serializable {

    private static final long serialVersionUID = -5325707662179601963L;

    private List<HomeHelpCardItem> itemList;

    public List<HomeHelpCardItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<HomeHelpCardItem> itemList) {
        this.itemList = itemList;
    }
}
