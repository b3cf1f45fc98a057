/*
 * Holds one user record, which LoginBeanDbDao stores as a row of LOGIN_BEAN_DB and rebuilds from a
 * cursor. The DAO treats a null id as not yet inserted, and after an insert it writes the new row
 * id back through setId.
 */
package com.pellebex.aplus.databean;

public class LoginBeanDb {
    /**
     * Maps to the _id primary key column and stays null until the row is inserted.
     */
    private Long id;
    private String userName;
    private String token;
    /**
     * The int fields map to NOT NULL columns, so an unset one is saved as 0, never as NULL.
     */
    private int sex;
    private int loginType;
    private String nickName;
    private String mobile;
    private String avatarId;
    private int mobileNet;
    private int integralNow;
    private int isSign;

    /**
     * Parameter order equals column order. LoginBeanDbDao.readEntity passes cursor columns 0 to 10
     * by position, so swapping two parameters of the same type, such as nickName and mobile, would
     * silently swap the stored values.
     */
    public LoginBeanDb(Long id, String userName, String token, int sex, int loginType,
            String nickName, String mobile, String avatarId, int mobileNet,
            int integralNow, int isSign) {
        this.id = id;
        this.userName = userName;
        this.token = token;
        this.sex = sex;
        this.loginType = loginType;
        this.nickName = nickName;
        this.mobile = mobile;
        this.avatarId = avatarId;
        this.mobileNet = mobileNet;
        this.integralNow = integralNow;
        this.isSign = isSign;
    }
    /**
     * Leaves the id and strings null and the ints 0. The DAO's three-argument readEntity can fill
     * such an object column by column.
     */
    public LoginBeanDb() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getUserName() {
        return this.userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getToken() {
        return this.token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public int getSex() {
        return this.sex;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public int getLoginType() {
        return this.loginType;
    }
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
    public String getNickName() {
        return this.nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public String getMobile() {
        return this.mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getAvatarId() {
        return this.avatarId;
    }
    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }
    public int getMobileNet() {
        return this.mobileNet;
    }
    public void setMobileNet(int mobileNet) {
        this.mobileNet = mobileNet;
    }
    public int getIntegralNow() {
        return this.integralNow;
    }
    public void setIntegralNow(int integralNow) {
        this.integralNow = integralNow;
    }
    public int getIsSign() {
        return this.isSign;
    }
    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

}
