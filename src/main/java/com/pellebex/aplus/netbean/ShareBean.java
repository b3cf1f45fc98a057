/*
 * Holds the integral value returned by the share call.
 */
package com.pellebex.aplus.netbean;

public class ShareBean {

  private int integral;

  public int getIntegral() {
    return integral;
  }

  public void setIntegral(int integral) {
    this.integral = integral;
  }
}
