/*
 * Handles clicks from a MultiTypeAdapter whose host is the report content screen. Mode 0 opens the
 * illegal content report screen. Any other mode treats the view id as the index of a reason, where
 * the last reason opens a free-text dialog and the others ask for confirmation first.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import app.core.AppContext;
import app.ui.TextInputDialog;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCReportContentActivity;
import com.dralevel.somoim.ui.FCReportIllegalContentActivity;

public final class ReportClickListener implements View.OnClickListener {
    public final MultiTypeAdapter owner;
    public final int mode;

    public ReportClickListener(MultiTypeAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                MultiTypeAdapter owner = this.owner;
                BaseActivity activity = (FCReportContentActivity) owner.host;
                int fi = FCReportContentActivity.initialValue;
				Intent intent = new Intent(activity, FCReportIllegalContentActivity.class);

				activity.launch(intent);
                break;
            }

            default: {
                MultiTypeAdapter owner = this.owner;
                FCReportContentActivity parent = (FCReportContentActivity) owner.host;

                try {
                    int i = view.getId();

					// With 5 reasons, id 4 opens the text input dialog bound to the parent's
					// listener, and ids 0 to 3 show the confirmation dialog.
					if (i == parent.reasons.size() - 1) {
						// This inner try keeps a failure to show the input dialog separate; the
						// outer catch logs anything else, such as a bad index.
						try {
							TextInputDialog inputDlg = new TextInputDialog(parent, parent.listener);
							inputDlg.show2();
						}
						catch (Exception e) {
							SomoimHelper.logException(e);
						}
					}
					else {
						String reason = (String) parent.reasons.get(i);
						Context c = AppContext.context;
						// The confirm button goes to DialogActionListener3 in mode 21 carrying the
						// chosen reason; the cancel button has no listener.
						DialogActionListener3 listener2 = new DialogActionListener3(this, 21, reason);
						PurchaseHelper.showDialogWithButtons(parent, null,
								"\uc2e0\uace0\ub294 \uc774\uc6a9\uc57d\uad00 \ubc0f \uc815\ucc45\uc5d0 \uc758\ud574 \ucc98\ub9ac\ub418\uba70, \ud5c8\uc704\uc2e0\uace0 \uc2dc \uc774\uc6a9\uc774 \uc81c\ud55c\ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4.",
								"\uc2e0\uace0\ud558\uae30", listener2, "\ucde8\uc18c", null, true);
					}
                }
                catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }
}
