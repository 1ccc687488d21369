/*
 * Declares an empty interface; implementing it requires no methods.
 */
package com.dralevel.somoim.libs.richeditor;

public interface RichEditorCallback {
}
