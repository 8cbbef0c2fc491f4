package com.ralrotia.drifter.datasource;

/**
 * Mutable holder with no validation. Strings stay null and numbers stay zero until their setters
 * run. updateTime is a long, while the id and sortIndex are ints.
 */
public class ResPosInfo {
    private String name;
    private String imageUrl;
    private String actionUrl;
    private String subtitle;
    private int resPosId;
    private int sortIndex;
    private long updateTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getResPosId() {
        return resPosId;
    }

    public void setResPosId(int resPosId) {
        this.resPosId = resPosId;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
