/*
 * Checked exception, created with or without a detail message.
 */
package com.dralevel.somoim.libs.billing;

public class FCBillingException extends Exception {
    public FCBillingException() {
    }

    public FCBillingException(String str) {
        super(str);
    }
}
