/*
 * A Runnable base that keeps an integer method code and a copy of its arguments, so a subclass's
 * run can switch on the code and read the stored parameters.
 */
package com.dralevel.somoim.abstraction;

import com.dralevel.somoim.helper.FCLog;

public abstract class FCBaseRunnable implements Runnable {

    protected int mMethodCode;
    protected Object[] mParams;

    public FCBaseRunnable(int methodCode, Object... params) {
        try {
            mMethodCode = methodCode;
            int paramsCount = params.length;
            // With no arguments mParams stays null rather than an empty array, so run must check
            // it for null before reading.
            if (paramsCount > 0) {
                mParams = new Object[paramsCount];
                for (int i = 0; i < paramsCount; i++) {
                    mParams[i] = params[i];
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public abstract void run();
}
