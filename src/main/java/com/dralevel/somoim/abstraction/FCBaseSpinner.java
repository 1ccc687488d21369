/*
 * Contract for components that expose a ProgressBar spinner and show or hide it.
 */
package com.dralevel.somoim.abstraction;

import android.widget.ProgressBar;

public interface FCBaseSpinner {

    public ProgressBar getSpinner();

    public void showSpinner();

    public void hideSpinner();

}
