// Stand-in for the ad SDK's extra field of a served ad (renamed): an id and its text.
package admodel;

public class IdText {
    public String id;
    public String text;
}
