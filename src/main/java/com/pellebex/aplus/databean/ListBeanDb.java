/*
 * Holds one activity entry: its id, link, name, remark, image id, type id and an open flag. It is
 * filled either all at once through the full constructor or field by field through the no-argument
 * constructor and the setters.
 */
package com.pellebex.aplus.databean;

public class ListBeanDb {
    /**
     * Boxed, so it can be null when no id has been assigned.
     */
    private Long activityId;
    private String activityUrl;
    private String activityName;
    private String activityRemark;
    private String activityImageId;
    /**
     * Primitive, so an entry made with the no-argument constructor has type 0 and isOpen false
     * until set.
     */
    private int activityTypeId;
    private boolean isOpen;

    /**
     * Stores each argument as given, without checks.
     */
    public ListBeanDb(Long activityId, String activityUrl, String activityName,
            String activityRemark, String activityImageId, int activityTypeId,
            boolean isOpen) {
        this.activityId = activityId;
        this.activityUrl = activityUrl;
        this.activityName = activityName;
        this.activityRemark = activityRemark;
        this.activityImageId = activityImageId;
        this.activityTypeId = activityTypeId;
        this.isOpen = isOpen;
    }
    /**
     * Leaves every reference field null and the primitives at 0 and false.
     */
    public ListBeanDb() {
    }

    public Long getActivityId() {
        return this.activityId;
    }
    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
    public String getActivityUrl() {
        return this.activityUrl;
    }
    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
    public String getActivityName() {
        return this.activityName;
    }
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
    public String getActivityRemark() {
        return this.activityRemark;
    }
    public void setActivityRemark(String activityRemark) {
        this.activityRemark = activityRemark;
    }
    public String getActivityImageId() {
        return this.activityImageId;
    }
    public void setActivityImageId(String activityImageId) {
        this.activityImageId = activityImageId;
    }
    public int getActivityTypeId() {
        return this.activityTypeId;
    }
    public void setActivityTypeId(int activityTypeId) {
        this.activityTypeId = activityTypeId;
    }
    public boolean getIsOpen() {
        return this.isOpen;
    }
    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

}
