/*
 * Holds the answer of the activity list call: a list of activities, each with an id, a page
 * address, a name, a remark, an image id and the type id it is filed under. There are only
 * getters, so each field keeps its default (null or 0) unless something fills the private fields
 * reflectively.
 */
package com.pellebex.aplus.netbean;

import java.util.List;

/**
 * Response of activityList.
 */
public class ActivitiesTwoBean {

  /**
   * Null until filled, so callers that iterate the list must check it first.
   */
  private List<ListBean> list;

  public List<ListBean> getList() {
    return list;
  }

  /**
   * One activity; activityTypeId 1..3 is the category it is listed under.
   */
  public static class ListBean {

    private int activityId;
    private String activityUrl;
    private String activityName;
    private String activityRemark;
    private String activityImageId;
    private int activityTypeId;

    public int getActivityId() {
      return activityId;
    }

    public String getActivityUrl() {
      return activityUrl;
    }

    public String getActivityName() {
      return activityName;
    }

    public String getActivityRemark() {
      return activityRemark;
    }

    public String getActivityImageId() {
      return activityImageId;
    }

    public int getActivityTypeId() {
      return activityTypeId;
    }
  }
}
