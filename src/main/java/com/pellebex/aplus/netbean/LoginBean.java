/*
 * Carries a login answer: the account name and token, the owned knowledge-point ids, profile
 * fields, the login type, the current points and the sign-in flag. All are read through getters
 * only.
 */
package com.pellebex.aplus.netbean;

import java.util.List;

/**
 * Response of userLogin. haveKnows holds the ids of the knowledge points the user owns.
 */
public class LoginBean {

  private String userName;
  private String token;
  /**
   * Null when the answer carries no such list; each entry is an id held as text, not as a number.
   */
  private List<String> haveKnows;
  private int sex;
  private int loginType;
  private String nickName;
  private String mobile;
  private String avatarId;
  private int mobileNet;
  private int integralNow;
  private int isSign;

  public String getUserName() {
    return userName;
  }

  public String getToken() {
    return token;
  }

  public List<String> getHaveKnows() {
    return haveKnows;
  }

  public int getSex() {
    return sex;
  }

  public int getLoginType() {
    return loginType;
  }

  public String getNickName() {
    return nickName;
  }

  public String getMobile() {
    return mobile;
  }

  public String getAvatarId() {
    return avatarId;
  }

  public int getMobileNet() {
    return mobileNet;
  }

  public int getIntegralNow() {
    return integralNow;
  }

  public int getIsSign() {
    return isSign;
  }
}
