package fb;

import org.json.JSONObject;

/**
 * A category that the server sends as a JSON object, such as a trip category.
 */
public abstract class CategoryBase {

    /** Reads the category's fields from json. */
    public abstract void parse(JSONObject json);
}
