/*
 * Holds the integral value returned by the binding and mobile-change calls.
 */
package com.pellebex.aplus.netbean;

public class BindingBean {

  private int integral;


  public int getIntegral() {
    return integral;
  }

  public void setIntegral(int integral) {
    this.integral = integral;
  }
}
