/*
 * Holds the rich editor's current formatting as observable LiveData values: four style toggles, a
 * list flag, an alignment code and a font-size code. The constructor seeds each field, so
 * observers and getValue() start with a value before any update arrives. resetDialogFlags clears
 * only underline and strike.
 */
package app.web;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class EditorStateViewModel extends ViewModel {
  public final MutableLiveData<Boolean> boldState = new MutableLiveData();
  public final MutableLiveData<Boolean> italicState = new MutableLiveData();
  public final MutableLiveData<Boolean> underlineState = new MutableLiveData();
  public final MutableLiveData<Boolean> strikeState = new MutableLiveData();
  public final MutableLiveData<Integer> alignState = new MutableLiveData();
  public final MutableLiveData<Boolean> listState = new MutableLiveData();
  public final MutableLiveData<Integer> fontSizeState = new MutableLiveData();

  public EditorStateViewModel() {
    this.boldState.setValue(false);
    this.italicState.setValue(false);
    this.underlineState.setValue(false);
    this.strikeState.setValue(false);
    this.alignState.setValue(1);
    this.listState.setValue(false);
    this.fontSizeState.setValue(3);
  }

  /**
   * Each flag is set to false only if it is currently true, because setValue notifies observers
   * even when the value does not change.
   */
  public final void resetDialogFlags() {
    if (this.underlineState.getValue()) this.underlineState.setValue(false);
    if (this.strikeState.getValue()) this.strikeState.setValue(false);
  }
}
