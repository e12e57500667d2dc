/*
 * Holds one timeline group: a tag and a title for the group row, plus the list of child entries
 * under it. All fields start as null, and childList must be set before TimelineAdapter asks for
 * the group's child count.
 */
package com.norvarex.eloon;

import java.util.List;

public class TimelineGroupEntity {
    //组标签（年份）
    private String groupTag;
    //组标题（日期）
    private String groupTitle;
    //组内子项
    private List<TimelineChildEntity> childList;

    public String getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public List<TimelineChildEntity> getChildList() {
        return childList;
    }

    public void setChildList(List<TimelineChildEntity> childList) {
        this.childList = childList;
    }
}
