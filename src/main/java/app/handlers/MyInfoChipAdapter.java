/*
 * Chip adapter for the my-info screen that gives every chip the same colour, background drawable
 * and layout, whatever the index. bindView fetches the chip's item and looks up its content child
 * but sets nothing on the view; any exception there is logged.
 */
package app.handlers;

import android.view.View;

import app.chip.ChipAdapter;
import app.model.Interest2;
import app.util.ColorPalette;
import app.util.SomoimHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCMyInfoActivity;

public final class MyInfoChipAdapter extends ChipAdapter {

    public final int chipColor = ColorPalette.colorBackground;
    /**
     * Selected and unselected colours are the same value.
     */
    public final int selectedColor = chipColor;

    public MyInfoChipAdapter(FCMyInfoActivity activity) {
        super(activity, null);
    }

    @Override
    public final int getChipColor(int idx) { return chipColor; }

    @Override
    public final int getSelectedColor() { return selectedColor; }

    @Override
    public final int getChipBackground(int idx) { return R.drawable.shape_rounded_btn_superlightgray; }

    @Override
    public final int getLayoutId() { return R.layout.view_chip_interest2_2023; }

    @Override
    public final void bindView(View v, int idx) {
        try {
        Interest2 chip = this.getItem(idx);
        String key = chip.interest1Id;
        v.findViewById(android.R.id.content);
        return;
        } catch (Exception ex) { SomoimHelper.logException(ex); }
        return;
}
}
