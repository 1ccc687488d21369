/*
 * Runnable that copies trip form values onto the activity's article and then redraws the screen.
 * Each of the six strings overwrites its article field only when it is non-null, so a null keeps
 * the current value. The activity is captured at construction and changed when run() executes.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCCreateTripActivity;
import hb.CategoryStore;

public final class TripFieldsUpdater implements Runnable {

    public final FCCreateTripActivity activity;
    public final String category;
    public final String description;
    public final String endDate;
    public final String location;
    public final String name;
    public final String startDate;

    public TripFieldsUpdater(FCCreateTripActivity activity, String name, String description, String category, String location, String startDate, String endDate) {
        this.activity = activity;
        this.name = name;
        this.description = description;
        this.category = category;
        this.location = location;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public final void run() {
        FCCreateTripActivity activity = this.activity;
        String name = this.name;
        // Only null skips a field; an empty string still overwrites it.
        if (name != null) {
            activity.article.articleTitle = name;
        }
        String description = this.description;
        if (description != null) {
            activity.article.content = description;
        }
        String category = this.category;
        if (category != null) {
            activity.article.category = category;
        }
        String location = this.location;
        if (location != null) {
            activity.article.lessonLoc = location;
        }
        String startDate = this.startDate;
        if (startDate != null) {
            // The names differ from the fields: startDate is stored in lessonMin and endDate in
            // lessonTime.
            activity.article.lessonMin = startDate;
        }
        String endDate = this.endDate;
        if (endDate != null) {
            activity.article.lessonTime = endDate;
        }
        // Categories are reloaded on every run and must be in place before refreshView reads them.
        activity.categories = CategoryStore.loadCategories();
        activity.refreshView();
    }
}
