package com.pellebex.aplus.netbean;

/**
 * Response of checkUpdate: the maintenance message, empty when the service is open.
 */
public class BreakBean {

  private String message;

  public String getMessage() {
    return message;
  }
}
