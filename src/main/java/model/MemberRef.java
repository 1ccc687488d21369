package model;

/**
 * One joined member of an event, read from an "id:name" entry of the server's member list.
 */
public final class MemberRef {
    public String id;
    public String name;

    public MemberRef() {
    }
}
