/*
 * Integer division that adds one to the quotient when a remainder is left.
 */
package com.elsazo.mxos.modules.calendar.model;

public final class IntMath {

    public static final int ceilDivide(int left, int right) {
        return ceilDivideInternal(left, right);
    }

    private static final int ceilDivideInternal(int left, int right) {
        // Example: 7 and 3 give quotient 2 and remainder 1, so 3; 6 and 3 give 2. A right of 0
        // throws ArithmeticException.
        int quotient = left / right;
        return left % right != 0 ? quotient + 1 : quotient;
    }
}
