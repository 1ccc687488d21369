package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCNaverSearchWebActivity;

import app.util.SomoimHelper;

/**
 * Code 0 clears the search. Any other code only hides the keyboard.
 */
public final class NaverSearchClickListener implements View.OnClickListener {

    public final FCNaverSearchWebActivity activity;
    public final int action;

    public NaverSearchClickListener(final FCNaverSearchWebActivity activity,
                                  final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FCNaverSearchWebActivity activity = this.activity;
        switch (action) {
            case 0: {
                try {
                    activity.searchEdit.setText("");
                    activity.keyword = "";
                    try {
                        // The list is cleared and searchType reset before reloadData, so the
                        // refresh sees an empty keyword and an empty list. If this block throws,
                        // the clear button is still hidden.
                        activity.resultList.clear();
                        activity.searchType = 0;

                        // 검색어 keyword가 빈값 ""
                        activity.reloadData();
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }

                    v.setVisibility(View.GONE);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                break;
            }
            default: {
                activity.onCleanup();
                break;
            }
        }
    }

}
