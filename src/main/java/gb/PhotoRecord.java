package gb;

/**
 * One image saved on the device, as a row of the cached-images table: name is the image's key
 * ("fcid"), kind its image time, flag "Y" when it is deleted ("N" otherwise) and time when it was
 * stored, in seconds.
 */
public class PhotoRecord {

    public String name;
    public int kind;
    public String flag;
    public int time;
}
