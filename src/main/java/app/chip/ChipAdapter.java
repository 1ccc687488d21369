package app.chip;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Interest2;

import com.dralevel.somoim.view.chipview.Chip;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the chip views of a ChipView. Subclasses choose per chip the layout, the background
 * resource (0 for a rounded shape in getChipColor) and the colour a pressed or selected chip takes,
 * and bind each chip's state in bindView. The chip's text goes into the layout's TextView with id
 * android.R.id.content, or into the layout itself when that is a TextView. itemSpacing and
 * lineSpacing are the gaps between chips and between rows (px); fullWidth stretches each row's
 * chips over the whole width.
 */
public abstract class ChipAdapter {
    public final Context context;
    public List chipList;
    public int itemSpacing;
    public int lineSpacing;
    public boolean fullWidth;
    /** Set by row binders that want the chips to answer taps. */
    public boolean clickable;

    public ChipAdapter(Context context, List chipList) {
        this.context = context;
        this.chipList = chipList != null ? chipList : new ArrayList();
    }

    /** Colour of the chip's rounded shape when no background resource is given (0 for none). */
    public abstract int getChipColor(int position);

    /** Colour of a pressed or selected chip's rounded shape. */
    public abstract int getSelectedColor();

    /** Background drawable of the chip, or 0 for a rounded shape in getChipColor. */
    public abstract int getChipBackground(int position);

    public abstract int getLayoutId();

    /** Sets the chip's state (selection and the like) after its text is set. */
    public abstract void bindView(View view, int position);

    public void setChipList(List chipList) {
        this.chipList = chipList != null ? chipList : new ArrayList();
    }

    public int getCount() {
        return chipList.size();
    }

    public Interest2 getItem(int position) {
        return (Interest2) chipList.get(position);
    }

    public String getText(int position) {
        Object item = chipList.get(position);
        if (item instanceof Chip) {
            return ((Chip) item).getText();
        }
        if (item instanceof Interest2) {
            return ((Interest2) item).name;
        }
        return String.valueOf(item);
    }

    public View getView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        View content = view.findViewById(android.R.id.content);
        TextView textView = content instanceof TextView ? (TextView) content
                : view instanceof TextView ? (TextView) view : null;
        if (textView != null) {
            textView.setText(getText(position));
        }
        int backgroundRes = getChipBackground(position);
        if (backgroundRes != 0) {
            view.setBackgroundResource(backgroundRes);
        } else if (getChipColor(position) != 0) {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[] {android.R.attr.state_pressed}, roundShape(getSelectedColor()));
            states.addState(new int[] {android.R.attr.state_selected}, roundShape(getSelectedColor()));
            states.addState(new int[0], roundShape(getChipColor(position)));
            view.setBackground(states);
        }
        bindView(view, position);
        return view;
    }

    private GradientDrawable roundShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(context.getResources().getDisplayMetrics().density * 16);
        return shape;
    }
}
