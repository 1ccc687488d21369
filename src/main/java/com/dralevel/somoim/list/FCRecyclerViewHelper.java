/*
 * Declares a helper class that has no fields or methods.
 */
package com.dralevel.somoim.list;

public class FCRecyclerViewHelper {

}
