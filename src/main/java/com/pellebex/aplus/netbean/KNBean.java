/*
 * Response shape for the knowledge-point sync call in CommonApi. It pairs a time string with a
 * list of ListBean items. Each item describes one knowledge point: its id, name and remark,
 * separate Android and iOS identifiers and file names, an image, an integral value, its unit id
 * and name, and a seq ordering value. The class only stores what it is given and does no checking.
 * A list that was never set stays null, and int fields that were never set stay 0.
 */
package com.pellebex.aplus.netbean;

import java.util.List;

public class KNBean {

  /**
   * Kept as the raw string; nothing here parses it.
   */
  private String time;
  /**
   * Stays null until setList is called, so callers need to check before iterating.
   */
  private List<ListBean> list;

  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public List<ListBean> getList() {
    return list;
  }

  public void setList(List<ListBean> list) {
    this.list = list;
  }

  /**
   * Static nested class, so items can be created without an enclosing KNBean.
   */
  public static class ListBean {

    private int knowledgePointId;
    private String knowledgePointName;
    /**
     * The Android and iOS identifier and file-name pairs are held side by side, and neither pair
     * is chosen here by platform.
     */
    private String androidId;
    private String androidFileName;
    private String iosId;
    private String iosFileName;
    private String knowledgePointImage;
    /**
     * Numeric fields default to 0 when they are never set, which is indistinguishable from a real
     * 0.
     */
    private int integral;
    private int unitId;
    private String unitName;
    private int seq;
    private String knowledgePointRemark;

    public String getKnowledgePointRemark() {
      return knowledgePointRemark;
    }

    public void setKnowledgePointRemark(String knowledgePointRemark) {
      this.knowledgePointRemark = knowledgePointRemark;
    }

    public String getIosId() {
      return iosId;
    }

    public void setIosId(String iosId) {
      this.iosId = iosId;
    }

    public String getUnitName() {
      return unitName;
    }

    public void setUnitName(String unitName) {
      this.unitName = unitName;
    }

    public String getKnowledgePointName() {
      return knowledgePointName;
    }

    public void setKnowledgePointName(String knowledgePointName) {
      this.knowledgePointName = knowledgePointName;
    }

    public int getIntegral() {
      return integral;
    }

    public void setIntegral(int integral) {
      this.integral = integral;
    }

    public String getIosFileName() {
      return iosFileName;
    }

    public void setIosFileName(String iosFileName) {
      this.iosFileName = iosFileName;
    }

    public int getKnowledgePointId() {
      return knowledgePointId;
    }

    public void setKnowledgePointId(int knowledgePointId) {
      this.knowledgePointId = knowledgePointId;
    }

    public String getKnowledgePointImage() {
      return knowledgePointImage;
    }

    public void setKnowledgePointImage(String knowledgePointImage) {
      this.knowledgePointImage = knowledgePointImage;
    }

    public String getAndroidFileName() {
      return androidFileName;
    }

    public void setAndroidFileName(String androidFileName) {
      this.androidFileName = androidFileName;
    }

    public int getUnitId() {
      return unitId;
    }

    public void setUnitId(int unitId) {
      this.unitId = unitId;
    }

    public String getAndroidId() {
      return androidId;
    }

    public void setAndroidId(String androidId) {
      this.androidId = androidId;
    }

    public int getSeq() {
      return seq;
    }

    public void setSeq(int seq) {
      this.seq = seq;
    }
  }
}
