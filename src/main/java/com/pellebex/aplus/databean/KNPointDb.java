/*
 * Holds the fields of one knowledge point, each read and written through its own getter and setter
 * with no checks. An object can be built empty and filled by setters, or filled at once by the
 * thirteen-argument constructor. Paired iOS and Android id and file-name fields sit side by side,
 * and the class does no conversion between them.
 */
package com.pellebex.aplus.databean;

public class KNPointDb {
    private String knowledgePointRemark;
    private String iosId;
    private String unitName;
    private String knowledgePointName;
    private int integral;
    private int subjectId;
    private String iosFileName;
    /**
     * The only boxed number: it may be null, while the int fields default to 0.
     */
    private Long knowledgePointId;
    private String knowledgePointImage;
    private String androidFileName;
    private int unitId;
    private String androidId;
    /**
     * A plain int with no range check; nothing here keeps it unique or ordered.
     */
    private int seq;

    /**
     * Arguments are assigned in field declaration order; several String parameters sit next to
     * each other, such as iosId and unitName, so swapping them compiles but stores the values in
     * the wrong fields.
     */
    public KNPointDb(String knowledgePointRemark, String iosId, String unitName,
            String knowledgePointName, int integral, int subjectId,
            String iosFileName, Long knowledgePointId, String knowledgePointImage,
            String androidFileName, int unitId, String androidId, int seq) {
        this.knowledgePointRemark = knowledgePointRemark;
        this.iosId = iosId;
        this.unitName = unitName;
        this.knowledgePointName = knowledgePointName;
        this.integral = integral;
        this.subjectId = subjectId;
        this.iosFileName = iosFileName;
        this.knowledgePointId = knowledgePointId;
        this.knowledgePointImage = knowledgePointImage;
        this.androidFileName = androidFileName;
        this.unitId = unitId;
        this.androidId = androidId;
        this.seq = seq;
    }
    /**
     * Leaves every String and knowledgePointId null and every int at 0 until setters run.
     */
    public KNPointDb() {
    }

    public String getKnowledgePointRemark() {
        return this.knowledgePointRemark;
    }
    public void setKnowledgePointRemark(String knowledgePointRemark) {
        this.knowledgePointRemark = knowledgePointRemark;
    }
    public String getIosId() {
        return this.iosId;
    }
    public void setIosId(String iosId) {
        this.iosId = iosId;
    }
    public String getUnitName() {
        return this.unitName;
    }
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
    public String getKnowledgePointName() {
        return this.knowledgePointName;
    }
    public void setKnowledgePointName(String knowledgePointName) {
        this.knowledgePointName = knowledgePointName;
    }
    public int getIntegral() {
        return this.integral;
    }
    /**
     * Stores any int, including negative values and zero.
     */
    public void setIntegral(int integral) {
        this.integral = integral;
    }
    /**
     * Returns the boxed value, so unboxing it into a long throws NullPointerException when it was
     * never set.
     */
    public Long getKnowledgePointId() {
        return this.knowledgePointId;
    }
    public void setKnowledgePointId(Long knowledgePointId) {
        this.knowledgePointId = knowledgePointId;
    }
    public String getKnowledgePointImage() {
        return this.knowledgePointImage;
    }
    public void setKnowledgePointImage(String knowledgePointImage) {
        this.knowledgePointImage = knowledgePointImage;
    }
    public int getUnitId() {
        return this.unitId;
    }
    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }
    public String getAndroidId() {
        return this.androidId;
    }
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }
    public int getSeq() {
        return this.seq;
    }
    public void setSeq(int seq) {
        this.seq = seq;
    }
    public String getAndroidFileName() {
        return this.androidFileName;
    }
    public void setAndroidFileName(String androidFileName) {
        this.androidFileName = androidFileName;
    }
    public String getIosFileName() {
        return this.iosFileName;
    }
    public void setIosFileName(String iosFileName) {
        this.iosFileName = iosFileName;
    }
    public int getSubjectId() {
        return this.subjectId;
    }
    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

}
