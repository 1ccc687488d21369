/*
 * Plain holder for a list of items, a count and a label.
 */
package app.handlers;

import java.util.ArrayList;

public final class ItemGroup
{
    public ArrayList items;
    public int count;
    public String label;
}
