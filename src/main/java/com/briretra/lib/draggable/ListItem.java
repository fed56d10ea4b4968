/*
 * Row data; getViewType doubles as the row's layout id, 0 for default.
 */
package com.briretra.lib.draggable;

public interface ListItem
{
    public Long getId();
    public int getViewType();
    public String getTitle();
    public String getSubtitle();
}
