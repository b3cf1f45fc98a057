/*
 * Holds a points total with a key. SignBeanDbDao saves it in SIGN_BEAN_DB and assigns the id on
 * insert.
 */
package com.pellebex.aplus.databean;

public class SignBeanDb {
    private Long id;
    private int integral;

    /**
     * Argument order matches SignBeanDbDao.readEntity's column order.
     */
    public SignBeanDb(Long id, int integral) {
        this.id = id;
        this.integral = integral;
    }
    public SignBeanDb() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getIntegral() {
        return this.integral;
    }
    public void setIntegral(int integral) {
        this.integral = integral;
    }

}
