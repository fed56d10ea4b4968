package com.briretra.cardinfo;

import com.briretra.lib.draggable.ListItem;

/**
 * One technology row of a read tag, shown in the Basic list beside the found Aid rows.
 */
public class MyListItem implements ListItem
{
	/**
	 * Counts down, so that every item gets an id of its own.
	 */
	private static long nextId = -1;
	/**
	 * The first item created gets -1, the next -2, and so on. The static counter is shared by
	 * every item.
	 */
	private final long id = nextId--;
	public String title;
	public String subtitle;

	@Override
	public Long getId()
	{
		return id;
	}

	@Override
	public int getViewType()
	{
		return 0;
	}

	@Override
	public String getTitle()
	{
		return title;
	}

	@Override
	public String getSubtitle()
	{
		return subtitle;
	}
}
