/*
 * Accessors for one feed entry: title, two subtitles, image URL and publish date.
 */
package com.briretra.lib.common;

import java.util.Date;

public interface FeedItem {

    String getTitle();

    String getSubTitle();

    String getSubTitle2();

    String getImageURL();

    Date getPubDate();
}
