package app.handlers;

import android.content.Intent;
import android.view.View;

import app.model.Article3;
import app.model.CarCategoryFilter;
import app.model.ItemList;
import app.state.PagingState;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCCreateTripActivity;
import com.dralevel.somoim.ui.FCTripArticleActivity;
import com.dralevel.somoim.ui.FCTripListActivity;

// FCTripListActivity 의 클릭 리스너.
// mode 1: 여행 글 항목(view id = 위치), 2: 여행 만들기, 4: 컨텍스트 메뉴, 그 외: tag 에 따른 다이얼로그.
public final class TripListClickListener implements View.OnClickListener {
	public final int mode;
	public final FCTripListActivity activity;

	public TripListClickListener(FCTripListActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		final FCTripListActivity a = activity;
		switch (mode) {
			case 0:
				// Paging and the list are replaced before reloadData, so the reload starts from an
				// empty list.
				a.dataModel = new PagingState();
				a.tripList = new ItemList(5);
				a.reloadData();
				a.runOnWorker(2);
				return;
			case 1:
				try {
					// The view id carries the list position. A bad index or a non-trip entry is
					// caught and logged, and nothing opens.
					int pos = ((Integer)view.getId()).intValue();
					Article3 trip = (Article3)a.tripList.get(pos);
					// A blocked trip only shows a toast and never opens the article.
					if (trip.isBlocked()) {
						PurchaseHelper.showToastOnUi(0, a, "얼려진 글입니다.");
					} else {
						Intent intent;
						try {
							intent = FCTripArticleActivity.createIntent(a, trip, a.fromType);
							a.launch(intent);
						} catch (Exception e) {
							SomoimHelper.logException(e);
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			case 2:
				try {
					Intent intent = new Intent(a, FCCreateTripActivity.class);
					a.launch(intent);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			case 3:
				// Mode 3 also clears the search filter before reloading, then loads all trips
				// (task 1); mode 0 starts the filtered search (task 2).
				a.searchCondition = new CarCategoryFilter();
				a.dataModel = new PagingState();
				a.tripList = new ItemList(5);
				a.reloadData();
				a.runOnWorker(1);
				return;
			case 4:
				try {
					// menuMode is set before the menu opens, so it is already in place when the
					// menu callbacks run.
					a.menuMode = 1;
					a.registerForContextMenu(view);
					a.openContextMenu(view);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			default: {
				// The tag must be an Integer. Tags other than 1 or 2 do nothing. removeDialog
				// drops the cached managed dialog, so showDialog builds it again.
				int tag = ((Integer)view.getTag()).intValue();
				if (tag == 1) {
					a.removeDialog(0);
					a.showDialog(0);
				} else if (tag == 2) {
					a.removeDialog(1);
					a.showDialog(1);
				}
				return;
			}
		}
	}
}
