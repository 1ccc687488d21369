package app.model;

/**
 * One entry of a group listing: the listed item and the group it belongs to, with the group's
 * region codes (location1 to location5, the fifth being the neighbourhood) and interests.
 * referenceKey matches entries across two listings of the same items.
 */
public final class ListingItem {
    public String referenceKey;
    public String itemId;
    public String groupId;
    public String location1;
    public String location2;
    public String location3;
    public String location4;
    public String location5;
    public String interest1Id;
    public String primaryInterest2Id;
    public String secondaryInterest2Id;
}
