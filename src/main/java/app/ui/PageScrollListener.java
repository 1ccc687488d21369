/*
 * Drives an EmoticonPanel from two callbacks. Swipes step the current page by one and keep the
 * horizontal strip scrolled toward the active end. Inset changes record whether the IME is
 * visible, then either pad the panel above it or collapse it. Both callbacks log exceptions
 * instead of throwing.
 */
package app.ui;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.dralevel.somoim.view.EmoticonPanel;
import com.dralevel.somoim.view.FCRelativeLayout;

import app.util.SomoimHelper;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * 패널의 좌우 스와이프로 페이지를 넘기고, 인셋 변화에 따라 하단 여백을 조정한다.
 */
public final class PageScrollListener implements FCRelativeLayout.SwipeActionListener, OnApplyWindowInsetsListener {
	
	public final EmoticonPanel pagerView;

	public PageScrollListener(EmoticonPanel view) {
		this.pagerView = view;
	}

	// ==============================================================
	// callback
	// ==============================================================

	/**
	 * 스와이프 방향에 따라 이전/다음 페이지로 이동한다.
	 *
	 * @param direction LR이면 이전, RL이면 다음 페이지.
	 */
	@Override
	public void swipe(FCRelativeLayout.SwipeAction direction) {
		final EmoticonPanel view = this.pagerView;
		final int pageCount = view.pageCount;
        try {
			if(direction == FCRelativeLayout.SwipeAction.LR) {
				// Moving back stops at page 0. Landing on page 0 or 1 scrolls the strip to its
				// start.
				int page = view.currentPage - 1;
				if(page >= 0) {
					view.goToPage(page);
					if(page <= 1) { view.scrollView.smoothScrollTo(0, 0); }
				}
			}
            else if(direction == FCRelativeLayout.SwipeAction.RL) {
			    int page = view.currentPage + 1;
                // Pages run from 0 to pageCount - 1. With pageCount 5 and current page 2, the
                // swipe lands on page 3, which is at least 3, so the strip scrolls by its first
                // child's full width to the far end.
                if(page <= pageCount - 1) {
                	view.goToPage(page);
                	if(page >= (pageCount - 2)) {
                		HorizontalScrollView _view = view.scrollView;
                		_view.smoothScrollTo(_view.getChildAt(0).getWidth(), 0);
                	}
                }
            }
        }
		catch(Exception e) {
			SomoimHelper.logException(e);
		}
	}

	// ==============================================================
	// inset
	// ==============================================================

	/**
	 * IME가 보이면 하단 여백을 적용하고, 아니면 패널을 접는다.
	 */
	@Override
	public WindowInsetsCompat onApplyWindowInsets(View ___, final WindowInsetsCompat insets) {
		final EmoticonPanel view = this.pagerView;
		try {
			view.imeVisible = insets.isVisible(8);

			int imeHeight = insets.getInsets(8).bottom;
			int navHeight = insets.getInsets(519).bottom;
			int statusBarHeight = insets.getInsets(16).bottom;
			// With imeHeight 900 and both bars at 100, only one 100 is subtracted, giving 800.
			// With 30 and 100 the result is 900 - 130 = 770. A negative result is clamped to 0.
			int bottomInset = 0;
			// 두 인셋 값이 같으면 한 번만 뺀다
			if(statusBarHeight == navHeight) {
				bottomInset = imeHeight - navHeight;
			}
			else {
				bottomInset = imeHeight - (statusBarHeight + navHeight);
			}

			if(bottomInset < 0) {
				bottomInset = 0;
			}

			if(view.imeVisible) {
				if(view.overlay != null) {
					view.overlay.setVisibility(View.GONE);
				}
				view.setBottomInset(bottomInset);
				return insets;
			}

			// With no IME showing, the panel collapses and the listener is told through onStart.
			// The insets are returned unconsumed on every path.
			view.collapse();
			ListenerCallbacks listener = view.listener;
			if(listener != null) { listener.onStart(); }
			return insets;
		}
		catch(Exception e) {
			SomoimHelper.logException(e); return insets;
		}
	}
	

}
