package jb;

/**
 * An image for the trip screen to load through FCGlide: its key on the server and the size variant
 * asked for (such as "Trip_Large").
 */
public class ImageOptions {
    public String source;
    public String type;

    public static ImageOptions create() {
        return new ImageOptions();
    }
}
