/*
 * Supplies chip settings for search keyword chips on two search screens. Each constructor records
 * which screen built the adapter in variant, yet every override returns the same value for both
 * variants. Those values are the selected color captured from ColorPalette at construction, -1
 * from getChipColor, the keyword chip selector background and the search word layout.
 */
package app.handlers;

import android.view.View;

import app.util.ColorPalette;
import app.util.SomoimHelper;
import app.chip.ChipAdapter;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;

/**
 * 검색 화면 화면 검색어 리스트를 보여주는 용.
 */
public final class SearchChipAdapter extends ChipAdapter {
    /**
     * Holds ColorPalette.colorBackground as read when the adapter was built, and getSelectedColor
     * returns it, so later changes to that palette field are not seen.
     */
    public final int keywordCount;
    /**
     * 0 when built from FCSearchMoimActivity, 1 when built from FCTabSearchActivity.
     */
    public final int variant;

    public SearchChipAdapter(FCSearchMoimActivity activity) {
        super(activity, null);
        keywordCount = ColorPalette.colorBackground;
        variant = 0;
    }

    public SearchChipAdapter(FCTabSearchActivity activity) {
        super(activity, null);
        keywordCount = ColorPalette.colorBackground;
        variant = 1;
    }

    @Override
    public final int getSelectedColor() {
        switch (variant) {
            case 0:
                return keywordCount;
            default:
                return keywordCount;
        }
    }

    @Override
    public final void bindView(View v, int position) {
        // Reads the item's name and looks up the content view inside v; any exception while doing
        // so is logged instead of reaching the caller.
        switch (variant) {
            case 0:
                try {
                    String keyword = getItem(position).name;
                    View chipNameView = v.findViewById(android.R.id.content);
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                return;
            default:
                try {
                    String keyword = getItem(position).name;
                    View chipNameView = v.findViewById(android.R.id.content);
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
        }
    }

    @Override
    public final int getChipColor(int position) {
        // Ignores position and returns -1 for every chip.
        switch (variant) {
            case 0:
                return -1;
            default:
                return -1;
        }
    }

    @Override
    public final int getChipBackground(int viewType) {
        // viewType is ignored.
        switch (variant) {
            case 0:
                return R.drawable.selector_chip_searchkeyword;
            default:
                return R.drawable.selector_chip_searchkeyword;
        }
    }

    @Override
    public final int getLayoutId() {
        switch (variant) {
            case 0:
                return R.layout.view_chip_interest2_searchword;
            default:
                return R.layout.view_chip_interest2_searchword;
        }
    }
}
