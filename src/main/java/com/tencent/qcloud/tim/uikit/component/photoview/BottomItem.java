/*
 * Plain holder for one menu row: a label plus optional text-color and background resource ids.
 * Zero is the int default when no setter is called, and PhotoBottomMenuDialog then leaves that
 * styling untouched.
 */
package com.tencent.qcloud.tim.uikit.component.photoview;

public class BottomItem {
    private String name;
    private int textColorRes;
    private int backgroudRes;

    public BottomItem(String name) {
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public void setBackgroudRes(int backgroudRes) {
        this.backgroudRes = backgroudRes;
    }

    public String getName() {
        return name;
    }

    public int getTextColorRes() {
        return textColorRes;
    }


    public int getBackgroudRes() {
        return backgroudRes;
    }
}
