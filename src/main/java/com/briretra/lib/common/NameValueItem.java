/*
 * A mutable name/value pair that sorts by DisplayOrder in ascending order.
 */
package com.briretra.lib.common;

public class NameValueItem implements Comparable {

    public String Name;
    public String Value;
    public int DisplayOrder;

    public NameValueItem() {
    }

    public NameValueItem(String name) {
        Name = name;
    }
    
    public NameValueItem(String name, String value) {
        Name = name;
        Value = value;
    }

    public int compareTo(NameValueItem n) {
        // Comparing 1 with 3 gives -2, so the lower DisplayOrder sorts first.
        return this.DisplayOrder - n.DisplayOrder;
    }

    @Override
    public int compareTo(Object n) {
        // This is the raw Comparable entry point; the cast fails on arguments that are not
        // NameValueItem.
        return this.compareTo((NameValueItem) n);
    }
}
