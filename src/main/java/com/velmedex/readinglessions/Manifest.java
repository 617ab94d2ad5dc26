/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.velmedex.readinglessions;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.velmedex.readinglessions.permission.C2D_MESSAGE";
    }
}
