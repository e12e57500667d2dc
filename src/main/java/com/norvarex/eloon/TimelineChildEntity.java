/*
 * Plain data holder for one child row of a timeline. It stores a title, a detail text, an int logo
 * value and a finished flag. Each field has a getter and a setter that store and return values as
 * given, with no checks.
 */
package com.norvarex.eloon;

public class TimelineChildEntity {
    //子项标题
    private String childTitle;
    //子项Logo
    private int childLogo;
    //子项详情
    private String childDetail;
    //进度是否已完成
    private boolean isfinished;

    public String getChildTitle() {
        return childTitle;
    }

    public void setChildTitle(String childTitle) {
        this.childTitle = childTitle;
    }

    public String getChildDetail() {
        return childDetail;
    }

    public void setChildDetail(String childDetail) {
        this.childDetail = childDetail;
    }

    public int getChildLogo() {
        return childLogo;
    }

    public void setChildLogo(int childLogo) {
        this.childLogo = childLogo;
    }

    public boolean isIsfinished() {
        return isfinished;
    }

    public void setIsfinished(boolean isfinished) {
        this.isfinished = isfinished;
    }
}
