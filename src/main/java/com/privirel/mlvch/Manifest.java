/*
 * Exposes the custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.privirel.mlvch;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.privirel.mlvch.permission.C2D_MESSAGE";
    }
}
