/*
 * Holds two constants and an isFinished check that always returns true.
 */
package com.dralevel.somoim.helper;

public class FCGrade {

    public static final String GRADE_NAME = "GRADE_NAME";
    public static final int WHISPER_LEVEL = 3;

    public static boolean isFinished() {
        return true;
    }
}
