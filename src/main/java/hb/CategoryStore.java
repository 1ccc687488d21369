package hb;

import java.util.ArrayList;

import app.db.TripCategoryDb;
import app.model.CategoryItem;

/**
 * The trip categories kept on the device.
 */
public final class CategoryStore {
    private CategoryStore() {
    }

    public static ArrayList<CategoryItem> loadCategories() {
        return TripCategoryDb.getCategories();
    }

    /** Replaces the stored categories with categories. */
    public static void saveCategories(ArrayList categories) {
        TripCategoryDb.saveCategories(categories);
    }
}
