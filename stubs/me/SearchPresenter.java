// Stand-in for Material's text-field clear-text end icon (obfuscated as me.SearchPresenter): the
// field it clears and the icon state it refreshes afterwards.
package me;

import android.widget.EditText;

public class SearchPresenter {
    public EditText searchEdit;
    /** Whether the clear icon shows: only while the field holds text. */
    public boolean iconVisible;

    public SearchPresenter(EditText searchEdit) {
        this.searchEdit = searchEdit;
        refresh();
    }

    public void refresh() {
        iconVisible = searchEdit != null && searchEdit.getText() != null && searchEdit.getText().length() > 0;
    }
}
