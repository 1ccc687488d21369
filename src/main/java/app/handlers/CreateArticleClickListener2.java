/*
 * Routes each click on the article editor screen to one action, chosen by the action code given at
 * construction. Action 0 reveals the next hidden row and caps the row count. Actions 1, 2 and the
 * default write an alignment value. Most other actions flip or cycle formatting flags held as
 * LiveData in the activity's editorViewModel, where observers elsewhere can react to them. Action
 * 5 instead asks the editor WebView how many images it holds and sends the answer on through a
 * callback.
 */
package app.handlers;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.core2.Dispatcher;
import app.ui.ViewHelper;
import app.util.SomoimHelper;
import app.web.EditorStateViewModel;

import com.dralevel.somoim.ui.FCCreateArticleActivity;

import java.util.ArrayList;

public final class CreateArticleClickListener2 implements View.OnClickListener {
    public final FCCreateArticleActivity activity;
    public final int action;

    public CreateArticleClickListener2(FCCreateArticleActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FCCreateArticleActivity activity = this.activity;

        switch (this.action) {

            case 0: {
                int i = 0;
                // With max 3 the cap is 3*5+5 = 20, so the add-row button hides once countRows()
                // reaches 20.
                int max = 3;

                ArrayList<ViewHelper> hs = activity.getRowHolders();
                // Show the first hidden row
                for( i=0; i<hs.size(); i++) {
                    ViewHelper h = (ViewHelper) hs.get(i);
                    if( h.headerView.getVisibility() != View.VISIBLE) {
                        h.headerView.setVisibility(View.VISIBLE);
                        break;
                    }
                }

                activity.addRowHolder.headerView.setVisibility( (activity.countRows() >= max*5+5) ? View.GONE: View.VISIBLE);
                break;
            }
            case 1:
                // The alignment state takes 5 here, 6 for action 2 and 3 for the default.
                activity.editorViewModel.alignState.setValue(5);
                break;
            case 2:
                activity.editorViewModel.alignState.setValue(6);
                break;
            case 3: {
                EditorStateViewModel viewModel2 = activity.editorViewModel;
                MutableLiveData liveData3 = viewModel2.strikeState;
                // The cast unboxes the stored value, so a null in strikeState throws
                // NullPointerException.
                boolean value3 = (Boolean) liveData3.getValue();
                liveData3.setValue(!value3);
                // value3 is the old state, so this runs only when strike is switched on. Strike
                // and underline then exclude each other. Switching strike off leaves underline as
                // it is.
                if (!value3) {
                    liveData3 = viewModel2.underlineState;
                    liveData3.setValue(false);
                }
                break;
            }
            case 4: {
                EditorStateViewModel viewModel3 = activity.editorViewModel;
                MutableLiveData liveData4 = viewModel3.underlineState;
                boolean value4 = (Boolean) liveData4.getValue();
                liveData4.setValue(!value4);
                // This mirrors action 3. Turning underline on clears strike.
                if (!value4) {
                    liveData4 = viewModel3.strikeState;
                    liveData4.setValue(false);
                }
                break;
            }
            case 5: {
                EditorStateViewModel viewModel4 = activity.editorViewModel;
                viewModel4.resetDialogFlags();
                try {
                    // The JavaScript expression yields the count of img elements in the editor
                    // page. UploadResultCallback with code 1 receives it and passes it to a
                    // Dispatcher built with code 23 over this activity.
                    String img = "document.getElementsByTagName('img').length";
                    Dispatcher dispatcher = new Dispatcher(
                            23,
                            activity
                    );
                    activity.editorWebView.evaluateJavascript(img, new UploadResultCallback(1, dispatcher));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 6: {
                EditorStateViewModel viewModel = activity.editorViewModel;
                // The dialog flags are reset before bold is toggled. The italic and list actions
                // below follow the same order.
                viewModel.resetDialogFlags();
                MutableLiveData liveData = viewModel.boldState;
                boolean b = (boolean) liveData.getValue();
                liveData.setValue(!b);
                break;
            }
            case 7: {
                EditorStateViewModel viewModel2 = activity.editorViewModel;
                viewModel2.resetDialogFlags();
                MutableLiveData liveData2 = viewModel2.italicState;
                boolean z2 = (boolean) liveData2.getValue();
                liveData2.setValue(!z2);
                break;
            }
            case 8: {
                EditorStateViewModel viewModel3 = activity.editorViewModel;
                viewModel3.resetDialogFlags();
                MutableLiveData liveData3 = viewModel3.listState;
                boolean z3 = (boolean) liveData3.getValue();
                liveData3.setValue(!z3);
                break;
            }
            case 9: {
                EditorStateViewModel viewModel4 = activity.editorViewModel;
                MutableLiveData liveData4 = viewModel4.fontSizeState;
                int size = (int) liveData4.getValue();

                // Cycle the font size 1 -> 2 -> 3 -> 1
                switch( size) {
                    case 1:
                        liveData4.setValue(2);
                        break;
                    case 2:
                        liveData4.setValue(3);
                        break;
                    case 3:
                        liveData4.setValue(1);
                        break;
                }

                viewModel4.resetDialogFlags();
                break;
            }
            // Any action code outside 0 to 9 also lands here.
            default:
                activity.editorViewModel.alignState.setValue(3);
                break;
        }

    }
}
