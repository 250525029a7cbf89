/*
 * Holds one custom permission name as a string constant.
 */
package com.cj.tapme;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.cj.tapme.permission.C2D_MESSAGE";
    }
}
