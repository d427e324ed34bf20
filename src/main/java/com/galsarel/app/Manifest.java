/*
 * Holds the push-message permission name as a string constant.
 */
package com.galsarel.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.galsarel.app.permission.JPUSH_MESSAGE";
    }
}
