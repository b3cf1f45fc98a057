package com.pellebex.aplus.netbean;

/**
 * One unit of a subject, as listed by units.
 */
public class UnitBean {

  private String unitName;

  public String getUnitName() {
    return unitName;
  }
}
