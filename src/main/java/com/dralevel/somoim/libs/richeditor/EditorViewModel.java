package com.dralevel.somoim.libs.richeditor;

import androidx.lifecycle.ViewModel;

/**
 * The article editor's ViewModel, kept by the write screen across configuration changes.
 */
public class EditorViewModel extends ViewModel {
}
