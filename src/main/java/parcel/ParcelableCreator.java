/*
 * Restores parcelled saved-state objects, with the fixed kind choosing one of fourteen target
 * types. Both createFromParcel methods and newArray switch on kind with the same numbering, so
 * adding or moving a type means changing all three switches together. The single-argument
 * createFromParcel repeats the loader version with a null ClassLoader. Any kind outside 0 to 12
 * falls to ChipSavedState.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.b0_2;

import errors.ErrorReporter;

import layouts.LayoutSavedState;

import lists.ListSavedState;

import pager.PagerSavedState;

import panels.PanelSavedState;

import sheets.SheetSavedState;

import toolbars.ToolbarSavedState;

import views.ViewSavedState;

public final class ParcelableCreator implements Parcelable.ClassLoaderCreator
{
  /**
   * Fixed per instance; SavedState.CREATOR uses 0.
   */
  public final int kind;

  public ParcelableCreator(int kind) {
    this.kind = kind;
  }

  @Override // android.os.Parcelable.Creator
  public final Object createFromParcel(Parcel source) {
    switch (this.kind) {
      // Kind 0 reads the nested superState and accepts only null, for which it returns the shared
      // SavedState.EMPTY. A non-null value is passed to ErrorReporter.throwInvalidState instead.
      case 0:
        if (source.readParcelable(null) == null) {
          return SavedState.EMPTY;
        }
        ErrorReporter.throwInvalidState("superState must be null");
        return null;
      case 1:
        return new b0_2(source, (ClassLoader) null);
      case 2:
        return new buttons.ButtonSavedState(source, (ClassLoader) null);
      case 3:
        return new LayoutSavedState(source, (ClassLoader) null);
      case 4:
        return new PanelSavedState(source, (ClassLoader) null);
      case 5:
        return new ViewSavedState(source, (ClassLoader) null);
      case 6:
        return new SheetSavedState(source, null);
      case 7:
        // Kind 7 lets the constructor read its own part first, then reads itemId, currentItem and
        // adapterState in that order, which must match the order in which they were written.
        PagerSavedState obj = new PagerSavedState(source, null);
        obj.itemId = source.readInt();
        obj.currentItem = source.readInt();
        obj.adapterState = source.readParcelable(null);
        return obj;
      case 8:
        return new inputs.InputSavedState(source, null);
      case 9:
        return new ListSavedState(source, null);
      case 10:
        return new menus.MenuSavedState(source, null);
      case 11:
        return new ToolbarSavedState(source, null);
      case 12:
        return new sliders.SliderSavedState(source, null);
      default:
        return new chips.ChipSavedState(source, null);

    }
  }

  /**
   * Returns an array of the requested size typed to match the same kind numbering; its entries
   * start out null.
   */
  @Override // android.os.Parcelable.Creator
  public final Object[] newArray(int size) {
    switch (this.kind) {
      case 0:
        return new SavedState[size];
      case 1:
        return new b0_2[size];
      case 2:
        return new buttons.ButtonSavedState[size];
      case 3:
        return new LayoutSavedState[size];
      case 4:
        return new PanelSavedState[size];
      case 5:
        return new ViewSavedState[size];
      case 6:
        return new SheetSavedState[size];
      case 7:
        return new PagerSavedState[size];
      case 8:
        return new inputs.InputSavedState[size];
      case 9:
        return new ListSavedState[size];
      case 10:
        return new menus.MenuSavedState[size];
      case 11:
        return new ToolbarSavedState[size];
      case 12:
        return new sliders.SliderSavedState[size];
      default:
        return new chips.ChipSavedState[size];

    }
  }

  /**
   * loader is passed to every nested readParcelable and every constructor, so nested classes are
   * resolved through the caller's loader.
   */
  @Override // android.os.Parcelable.ClassLoaderCreator
  public final Object createFromParcel(Parcel source, ClassLoader loader) {
    switch (this.kind) {
      case 0:
        if (source.readParcelable(loader) == null) {
          return SavedState.EMPTY;
        }
        ErrorReporter.throwInvalidState("superState must be null");
        return null;
      case 1:
        return new b0_2(source, loader);
      case 2:
        return new buttons.ButtonSavedState(source, loader);
      case 3:
        return new LayoutSavedState(source, loader);
      case 4:
        return new PanelSavedState(source, loader);
      case 5:
        return new ViewSavedState(source, loader);
      case 6:
        return new SheetSavedState(source, loader);
      case 7:
        PagerSavedState obj = new PagerSavedState(source, loader);
        obj.itemId = source.readInt();
        obj.currentItem = source.readInt();
        obj.adapterState = source.readParcelable(loader);
        return obj;
      case 8:
        return new inputs.InputSavedState(source, loader);
      case 9:
        return new ListSavedState(source, loader);
      case 10:
        return new menus.MenuSavedState(source, loader);
      case 11:
        return new ToolbarSavedState(source, loader);
      case 12:
        return new sliders.SliderSavedState(source, loader);
      default:
        return new chips.ChipSavedState(source, loader);

    }
  }
}
