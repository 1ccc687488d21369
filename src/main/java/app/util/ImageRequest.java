/*
 * Describes one image to load or cache. Each static factory sets the storage type, the file name,
 * a label for logs and the flags for one use in the app, and callers may then change the public
 * fields. getUrl returns the explicit url or builds one from the type and name through
 * ImageTransferHelper. getCachedSize reads the value stored under imageName in the shared
 * CachedImagesDbHelper map, loading that map on first use. clone gives a field-by-field copy, and
 * toString gives a line for logs.
 */
package app.util;

import android.database.sqlite.SQLiteException;
import android.util.Base64;

import com.dralevel.somoim.R;

import app.check.MiscUtils;
import app.db.CachedImagesDbHelper;
import app.model.Event;
import app.model.PhotoComment;
import app.model.UserProfile2;
import app.tasks.ImageTransferHelper;
import app.text.StringFormatter;

import java.util.LinkedHashMap;

public final class ImageRequest implements Cloneable {
  public String imageName;
  /**
   * The storage kind set by the factories: 1 for small, thumbnail and tiny profile images, 2 for
   * large profile images, 3 for articles and web urls, 5 for emoticons, 200 for AdDirect images,
   * and 101 to 132 for the other screens.
   */
  public int type;
  public int imageTime;
  
  public boolean noDownload;
  public boolean skipCache;
  
  public String url;
  public boolean persistent;
  /**
   * Defaults to -1; only the three smaller profile factories set a drawable here, the default
   * face.
   */
  public int placeholderRes = -1;
  public boolean expired;
  public String previewImage;
  public String label;
  public ImageStateListener listener;
  /** Whether a zoom view offers its menu for the image; ImageZoomDialog has no menu, so nothing reads it yet. */
  public boolean showMenu;
  /** Whether the image is to be shown cut to a circle; FCGlide shows every image uncut, so nothing reads it yet. */
  public boolean circleCrop;
  
  public static ImageRequest createAdDirect(String name) {
    ImageRequest rq = new ImageRequest();
      rq.imageName = name;
      rq.type = 200;
      rq.persistent = false;
      rq.label = "AdDirect";
    
    return rq;
  }
  
  public static ImageRequest createArticleLarge() {
    ImageRequest rq = new ImageRequest();
      rq.type = 3;
      rq.label = "Article_Large";
    
    return rq;
  }
  
  public static ImageRequest createCommentSmall() {
    ImageRequest rq = new ImageRequest();
      rq.type = 132;
      rq.persistent = false;
      rq.label = "Comment_Small";
    
    return rq;
  }
  
  public static ImageRequest createEmoticon() {
    ImageRequest rq = new ImageRequest();
      rq.type = 5;
      rq.placeholderRes = -1;
      rq.label = "Emoticon";
    
    return rq;
  }
  
  public static ImageRequest createEventImage(Event event) {
    ImageRequest rq = new ImageRequest();
      rq.type = 131;
      // The event image name is the event's group/date/time key with "s1" appended, so each event
      // date and time of a group gets its own name.
      rq.imageName = Event.concatKey(event.groupId, event.eventDate, event.eventTime).concat("s1");
      rq.imageTime = event.eventImageTime;
      rq.label = "EventImage_Small";
    
    return rq;
  }
  
  public static ImageRequest createFeedArticle() {
    ImageRequest rq = new ImageRequest();
      rq.type = 120;
      rq.persistent = true;
      rq.label = "FeedArticle";
    
    return rq;
  }
  
  public static ImageRequest createGroupChatSmall() {
    ImageRequest rq = new ImageRequest();
      rq.type = 130;
      rq.persistent = false;
      rq.label = "GroupChat_Small";
    
    return rq;
  }
  
  public static ImageRequest createGroupImageSmall() {
    ImageRequest rq = new ImageRequest();
      rq.type = 102;
      rq.label = "GroupImage_Small";
    
    return rq;
  }
  
  public static ImageRequest createLessonSmall() {
    ImageRequest rq = new ImageRequest();
      rq.type = 110;
      rq.persistent = true;
      rq.label = "Lesson_Small";
    
    return rq;
  }
  
  public static ImageRequest createPhotoAlbumLarge() {
    ImageRequest rq = new ImageRequest();
      rq.type = 101;
      rq.label = "PhotoAlbum_Large";
    
    return rq;
  }
  
  public static ImageRequest createPhotoAlbum(PhotoComment photo) {
    ImageRequest rq = ImageRequest.createPhotoAlbumLarge();
    
    // When the photo has a small image, the name gets the small suffix and the label changes, but
    // the type stays 101 from createPhotoAlbumLarge.
    if (MiscUtils.isYesFlag(photo.hasSmallImage)) {
      rq.imageName = PhotoComment.addSuffix(photo.photoId);
        rq.label = "PhotoAlbum_Small";
    }
    else {
      rq.imageName = photo.photoId;
    }
    
    return rq;
  }
  
  public static ImageRequest createProfileLarge(String profileId) {
    ImageRequest rq = new ImageRequest();
      rq.type = 2;
      rq.imageName = UserProfile2.appendSuffix(profileId);
      rq.label = "Profile_Large";
      rq.persistent = true;
      // The plain profile id, which is the same name createProfileSmall uses for that profile's
      // small image.
      rq.previewImage = profileId;
    
    return rq;
  }
  
  public static ImageRequest createProfileSmall(String profileId) {
    ImageRequest rq = new ImageRequest();
      rq.type = 1;
      rq.imageName = profileId;
      rq.label = "Profile_Small";
      rq.placeholderRes = R.drawable.default_face_png;
    
    return rq;
  }
  
  public static ImageRequest createProfileThumbnail(String profileId) {
    ImageRequest rq = new ImageRequest();
      rq.type = 1;
      rq.imageName = StringFormatter.withSuffix(profileId, "n");
      rq.label = "Profile_Thumbnail";
      rq.placeholderRes = R.drawable.default_face_png;
    
    return rq;
  }
  
  public static ImageRequest createProfileTiny(String profileId) {
    ImageRequest rq = new ImageRequest();
      rq.type = 1;
      rq.imageName = StringFormatter.withSuffix(profileId, "t");
      rq.label = "Profile_Tiny";
      rq.placeholderRes = R.drawable.default_face_png;
    
    return rq;
  }
  
  public static ImageRequest createWebUrl(String url) {
    ImageRequest rq = new ImageRequest();
      // Setting url makes getUrl return it directly instead of building one from type and name.
      rq.url = url;
      rq.type = 3;
    
    String encoded = "";
    
    if (url != null && url.length() != 0) {
      // A null or empty url leaves encoded empty. The name is then empty, and the length check
      // below skips the hash, so url.hashCode is never called on null.
      encoded = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
    }
      // The name is capped at 200 code points. For example, a 150-byte url encodes to exactly 200
      // characters; anything longer is cut and gets a hash of the full url appended, so urls
      // sharing a prefix get distinct names.
      rq.imageName = TextHelper.firstCodePoints(200, encoded);
      if (encoded.length() > 200)
        rq.imageName = rq.imageName + "_" + Integer.toHexString(url.hashCode());
      rq.persistent = true;
      rq.label = "WebUrl";
    
    return rq;
  }
  
  public final int getCachedSize() {
    Integer size;
    // Locks the helper class and then the instance, so the check-and-load of imageTimes below runs
    // only once even when several threads ask at the same time.
    synchronized (CachedImagesDbHelper.class) {
      CachedImagesDbHelper db = CachedImagesDbHelper.getInstance();
      synchronized (db) {
        try {
          LinkedHashMap sizes;
          synchronized (db) {
            // load the cached sizes on first use
            if (db.imageTimes == null) {
              db.loadImageTimes();
            }
            sizes = db.imageTimes;
          }
          // The map is raw, so the value is cast. A name that is not in the map gives null, and
          // the method then returns 0, as it does when loading throws SQLiteException.
          size = (Integer)sizes.get(imageName);
        }
        catch (SQLiteException e) {
          SomoimHelper.logException(e);
          size = null;
        }
      }
    }
    
    return size != null ? size.intValue() : 0;
  }
  
  @Override
  public final Object clone() throws CloneNotSupportedException {
    // Object.clone copies field by field, so the copy shares the same listener object and the same
    // strings.
    ImageRequest clone = (ImageRequest)super.clone();
    
    return clone;
  }
  
  public final String getUrl() {
    if (url != null) {
      return url;
    }
    
    // Only requests without an explicit url reach this line; here the address depends on both type
    // and imageName.
    return ImageTransferHelper.buildImageUrl(type, imageName);
  }
  
  @Override
  public final String toString() {
    String text = "(".concat(ImageUtils.getTypeName(type));
      text = StringFormatter.appendText(text, " ").append(this.label).toString();
      text = StringFormatter.appendText(text, ", imageName: ").append(this.imageName).toString();
      text = StringFormatter.appendText(text, ", imageTime: ").append(SomoimHelper.formatDateInt(this.imageTime)).toString();
      // Goes through getUrl, so the log shows the address that would actually be used, even when
      // url is unset.
      text = StringFormatter.appendText(text, ", url: ").append(this.getUrl()).toString();
      text = StringFormatter.appendText(text, ", noDownload: ").append(this.noDownload).toString();
      text = StringFormatter.appendText(text, ", previewImage: ").append(this.previewImage).toString();
      text = text.concat(")");
    
    return text;
  }
}
