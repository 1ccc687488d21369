package app.callback;

import android.os.Bundle;

import com.fasterxml.jackson.core.JsonToken;

import app.handlers.PhotoFragment;
import app.json.JsonReader;
import app.model.EntryList;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.model.ReplyItem;
import app.model.UpperPkList;
import app.util.ResultCallback;
import app.util.SomoimHelper;

/**
 * Reads the reply of photos/select_photos for the group photo tab: photos under "ps" go to photos,
 * reply counts under "ls" to photoData, and the cursor "s_t", the end flag "eof" and the photo
 * that a notification names ("np", asked for as "npid") to bundle under the same keys.
 */
public final class PhotoLoadCallback implements ResultCallback {
    public PhotoFragment owner;
    public MoimGroup group;
    public int mode;
    public EntryList photos;
    public UpperPkList photoData;
    public Bundle bundle;

    @Override
    public final void onResult(JsonReader reader) {
        try {
            String name = reader.nextFieldName();
            if ("ps".equals(name)) {
                JsonToken token = reader.nextToken();
                // A value that is not an array adds nothing; elements that are not objects are
                // passed over.
                if (token == JsonToken.START_ARRAY) {
                    while (token != JsonToken.END_ARRAY) {
                        token = reader.nextToken();
                        if (token == JsonToken.START_OBJECT) {
                            PhotoComment photo = new PhotoComment();
                            photo.readJsonObject(reader);
                            photos.add(photo);
                        }
                    }
                }
            } else if ("ls".equals(name)) {
                JsonToken token = reader.nextToken();
                if (token == JsonToken.START_ARRAY) {
                    while (token != JsonToken.END_ARRAY) {
                        token = reader.nextToken();
                        if (token == JsonToken.START_OBJECT) {
                            ReplyItem item = new ReplyItem();
                            item.readJsonObject(reader);
                            photoData.add(item);
                        }
                    }
                }
            } else if ("s_t".equals(name)) {
                reader.nextToken();
                // A JSON null leaves the key absent from the bundle.
                if (reader.currentToken != JsonToken.VALUE_NULL) {
                    bundle.putLong("s_t", reader.getLongValue());
                }
            } else if ("eof".equals(name)) {
                reader.nextToken();
                if (reader.currentToken != JsonToken.VALUE_NULL) {
                    bundle.putString("eof", reader.nextString());
                }
            } else if ("np".equals(name)) {
                // Only an object is read as the notification's photo.
                if (reader.nextToken() == JsonToken.START_OBJECT) {
                    PhotoComment newest = new PhotoComment();
                    newest.readJsonObject(reader);
                    bundle.putParcelable("np", newest);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
