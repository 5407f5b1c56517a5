/*
 * Serializable layout entry for one help-card button: a type code plus button width, height and
 * left and top padding, with the static codes defined as a chain of increments.
 */
package com.brinetor.http.info;

import java.io.Serializable;

public class HomeHelpCardItem implements Serializable {
    private static final long serialVersionUID = 5634011538354380584L;
    /**
     * Each code is the previous one plus one, giving 0 through 5, so HomeHelpCardItem_Weixun is 5;
     * the fields are not final, and reassigning one later does not shift the others, which were
     * computed once at class initialization.
     */
    public static int HomeHelpCardItem_Activities = 0;
    public static int HomeHelpCardItem_AddCard = HomeHelpCardItem_Activities + 1;
    public static int HomeHelpCardItem_ShareCard = HomeHelpCardItem_AddCard + 1;
    public static int HomeHelpCardItem_GiveCard = HomeHelpCardItem_ShareCard + 1;
    public static int HomeHelpCardItem_BestStore = HomeHelpCardItem_GiveCard + 1;
    public static int HomeHelpCardItem_Weixun = HomeHelpCardItem_BestStore + 1;

    private int btnWidth;
    private int btnheight;
    private int paddingLeft;
    private int paddingTop;
    /**
     * Nothing checks that type matches one of the codes above.
     */
    private int type;

    public int getBtnWidth() {
        return btnWidth;
    }

    public int getBtnheight() {
        return btnheight;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getType() {
        return type;
    }

    public void setBtnWidth(int btnWidth) {
        this.btnWidth = btnWidth;
    }

    public void setBtnheight(int btnheight) {
        this.btnheight = btnheight;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setType(int type) {
        this.type = type;
    }
}
