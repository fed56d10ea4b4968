/*
 * A plain mutable holder for one list row's icon, texts, link and type.
 */
package com.briretra.lib.common;

public class ListItem {

    public int mIconResId;
    public String mIcon;
    public String mTitle;
    public String mSubtitle;
    public String mLink;
    public int mType;
}
