package jb;

/**
 * An image for the create screens to load through FCGlide: its address on the server, the size
 * variant asked for (such as "Lesson_Large"), and the media type of the article it belongs to.
 */
public class ImageRequest {
    public String url;
    public String sizeName;
    public int mediaType;

    public static ImageRequest create() {
        return new ImageRequest();
    }

    public static ImageRequest create(int mediaType) {
        ImageRequest request = new ImageRequest();
        request.mediaType = mediaType;
        return request;
    }
}
