/*
 * TextWatcher that caps an Editable's length after every change, with the cap picked by the mode
 * given at construction. Only afterTextChanged edits the text; the other two callbacks return
 * without acting. Deleting inside afterTextChanged triggers the watchers again, but on that pass
 * the text is already at the cap and nothing more is removed.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.SomoimHelper;

public final class LengthLimitWatcher implements TextWatcher {
    /**
     * Caps by mode: 0 is 340; 1 and 7 are 40; 2, 4, 5 and 6 are 20; 3 is 640; 8 has none; any
     * other value, negatives included, is 500.
     */
    public final int limitMode;

    public LengthLimitWatcher(int limitMode) {
        this.limitMode = limitMode;
    }

    // each mode trims the text to its own maximum length; mode 8 has no limit
    @Override public void afterTextChanged(Editable editable) {
        switch (limitMode) {
            case 0:
                try {
                    // Removes everything from index 340 to the end and keeps the first 340 chars.
                    // For example, pasting 345 chars gives delete(340, 345), which drops the last
                    // 5. Length is counted in UTF-16 char units, as Editable reports it.
                    if (editable.length() > 340) {
                        editable.delete(340, editable.length());
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } break;
            case 1:
                try {
                    if (editable.length() > 40) {
                        editable.delete(40, editable.length());
                    }
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    // Returning here ends the callback just as break would, since nothing follows
                    // the switch.
                    return;
                } break;
            case 2:
                try {
                    if (editable.length() > 20) {
                        editable.delete(20, editable.length());
                    }
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                } break;
            case 3:
                try {
                    if (editable.length() > 640) {
                        editable.delete(640, editable.length());
                    }
                } catch (Exception e4) {
                    // Using return rather than break has the same effect, because nothing runs
                    // after the switch.
                    SomoimHelper.logException(e4);
                } return;
            case 4:
                try {
                    if (editable.length() > 20) {
                        editable.delete(20, editable.length());
                    }
                } catch (Exception e5) {
                    SomoimHelper.logException(e5);
                } break;
            case 5:
                try {
                    if (editable.length() > 20) {
                        editable.delete(20, editable.length());
                    }
                } catch (Exception e6) {
                    SomoimHelper.logException(e6);
                } break;
            case 6:
                try {
                    if (editable.length() > 20) {
                        editable.delete(20, editable.length());
                    }
                } catch (Exception e7) {
                    SomoimHelper.logException(e7);
                } break;
            case 7:
                try {
                    if (editable.length() > 40) {
                        editable.delete(40, editable.length());
                    }
                } catch (Exception e8) {
                    SomoimHelper.logException(e8);
                } break;
            case 8:
                // No cap applies, so text of any length is kept.
                return;
            default:
                try {
                    // Fallback for every mode not listed above, including values outside 0 to 8.
                    if (editable.length() > 500) {
                        editable.delete(500, editable.length());
                    }
                } catch (Exception e9) {
                    SomoimHelper.logException(e9);
                } break;
        }
    }

	private void markAfterChange(Editable editable) {
	}

	private void markBeforeStart(int start, int before, int count, CharSequence text) {
	}

	private void markBeforeEnd(int start, int before, int count, CharSequence text) {
	}

	private void markInsertStart(int start, int before, int count, CharSequence text) {
	}

	private void markInsertEnd(int start, int before, int count, CharSequence text) {
	}

	private void markDeleteStart(int start, int before, int count, CharSequence text) {
	}

	private void markDeleteEnd(int start, int before, int count, CharSequence text) {
	}

	private void markReplaceStart(int start, int before, int count, CharSequence text) {
	}

	private void markReplaceEnd(int start, int before, int count, CharSequence text) {
	}

	private void markComposeStart(int start, int before, int count, CharSequence text) {
	}

	private void markComposeEnd(int start, int before, int count, CharSequence text) {
	}

	private void markSelectStart(int start, int before, int count, CharSequence text) {
	}

	private void markSelectEnd(int start, int before, int count, CharSequence text) {
	}

	private void markSpanStart(int start, int before, int count, CharSequence text) {
	}

	private void markSpanEnd(int start, int before, int count, CharSequence text) {
	}

	private void markFocusStart(int start, int before, int count, CharSequence text) {
	}

	private void markFocusEnd(int start, int before, int count, CharSequence text) {
	}

	private void markCursorStart(int start, int before, int count, CharSequence text) {
	}

	private void markCursorEnd(int start, int before, int count, CharSequence text) {
	}

	private void markSelectionStart(int start, int before, int count, CharSequence text) {
	}

	private void markBatchEnd(int start, int before, int count, CharSequence text) {
	}

	/**
	 * Required by TextWatcher; every mode returns at once, so nothing is recorded before a change.
	 */
	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		switch (this.limitMode) {
			default: return;
			case 1: return;
			case 2: return;
			case 3: return;

			case 4: return;
			case 5: return;
			case 6: return;

			case 7: return;

			case 8: return;
		}


	}

	/**
	 * Required by TextWatcher and likewise inert for every mode; trimming happens only in
	 * afterTextChanged.
	 */
	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
		switch (this.limitMode) {
			default: return;
			case 1: return;
			case 2: return;
			case 3: return;

			case 4: return;
			case 5: return;
			case 6: return;

			case 7: return;

			case 8: return;
		}


	}
}
