/*
 * Holds the name of one custom permission as a string constant.
 */
package com.renraro.unitedstatesmedicine;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.renraro.unitedstatesmedicine.permission.JPUSH_MESSAGE";
    }
}
