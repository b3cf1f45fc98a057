/*
 * Holds one integer constant, SHARESUCCESS, whose value is 1.
 */
package com.pellebex.aplus.constant;

public class ConstantState {
    public static final int SHARESUCCESS = 1;
}
