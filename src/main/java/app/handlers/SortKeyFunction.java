package app.handlers;

import com.dralevel.somoim.ui.FCCreateArticleActivity;

import java.util.function.ToIntFunction;

import app.model.PhotoItem;

/**
 * Sort key for PhotoItem lists: returns cropSampleSize. Any other element type throws
 * ClassCastException.
 */
public final class SortKeyFunction implements ToIntFunction {
    @Override
    public final int applyAsInt(final Object o) {
        final PhotoItem model_PhotoItem = (PhotoItem)o;
        final int defaultMode = FCCreateArticleActivity.DEFAULT_FLAG;
        return model_PhotoItem.cropSampleSize;
    }
}
