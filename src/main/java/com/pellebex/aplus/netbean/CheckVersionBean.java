/*
 * Holds a version-check answer: whether an update exists, its type, a description and an address,
 * exposed only through getters.
 */
package com.pellebex.aplus.netbean;

/**
 * Response of checkVersion.
 */
public class CheckVersionBean {

  private boolean isUpdate;
  private int updateType;
  private String versionDetail;
  private String url;

  /**
   * The getter is named isIsUpdate because the field name already starts with "is".
   */
  public boolean isIsUpdate() {
    return isUpdate;
  }

  public int getUpdateType() {
    return updateType;
  }

  public String getVersionDetail() {
    return versionDetail;
  }

  public String getUrl() {
    return url;
  }
}
