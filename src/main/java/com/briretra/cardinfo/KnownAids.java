/*
 * Builds the catalogue of known AIDs from two classpath XML resources and caches it in a static
 * list. getAidList loads the catalogue once. loadResource opens each resource, and parseStream
 * sets up a pull parser without namespaces and hands it to parseXML, which makes an Aid for each
 * Application element. A parse or IO failure gives null, and getAidList treats that as a file with
 * no entries.
 */
package com.briretra.cardinfo;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class KnownAids
{
	public static ArrayList sAidList = null;

	static ArrayList parseStream(InputStream stream)
	{
		ArrayList list = null;
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
			parser.setInput(stream, null);
			list = parseXML(parser);
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	static ArrayList loadResource(String pathString)
	{
		ArrayList list = null;
		// try-with-resources closes the stream; errors from opening or closing are logged, and
		// null is returned.
		try (InputStream stream = KnownAids.class.getResourceAsStream(pathString))
		{
			list = parseStream(stream);
		}
		catch (Exception e)
		{
			Log.w("KnownAids", e.getClass().getName() + " "
			  + e.getLocalizedMessage());
		}
		return list;
	}

	public static ArrayList getAidList()
	{
		ArrayList list;
		if (sAidList != null)
			list = sAidList;
		else
		{
			// The second file's entries are appended to the first list, which starts empty when
			// the first file does not load.
			ArrayList list1 = loadResource("/aidlist.xml");
			int count1;
			if (list1 != null)
				count1 = list1.size();
			else
			{
				count1 = 0;
				list1 = new ArrayList();
			}

			ArrayList list2 = loadResource("/aidlist2.xml");
			int count2;
			if (list2 != null)
				count2 = list2.size();
			else
				count2 = 0;

			// Entries from the second file follow the first file's entries, so the first file's
			// order comes first in the list.
			if (list2 != null)
				list1.addAll(list2);
			Log.i("KnownAids", "(list1=" + count1 + ") + (list2=" + count2 + ") = "
			  + list1.size());
			sAidList = list1;
			list = sAidList;
		}
		return list;
	}

	public static ArrayList parseXML(XmlPullParser parser)
	  throws IOException, XmlPullParserException
	{
		ArrayList list = null;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			Aid aid;
			switch (eventType)
			{
			case XmlPullParser.START_DOCUMENT:
				// A fresh parser reports START_DOCUMENT first, so the list exists before any
				// Application tag is handled.
				list = new ArrayList();
				break;
			case XmlPullParser.START_TAG:
				// Attribute names are matched case-insensitively, and unknown attributes are
				// ignored.
				if (parser.getName().equalsIgnoreCase("Application"))
				{
					aid = new Aid();
					for (int j = 0; j < parser.getAttributeCount(); j++)
					{
						String attrName = parser.getAttributeName(j);
						String attrValue = parser.getAttributeValue(j);
						if (attrName.equalsIgnoreCase("Name"))
							aid.name = attrValue;
						else if (attrName.equalsIgnoreCase("AID"))
							aid.aid = attrValue;
						else if (attrName.equalsIgnoreCase("ASI"))
							aid.asi = attrValue;
						else if (attrName.equalsIgnoreCase("Description"))
							aid.description = attrValue;
					}
					if (aid != null)
						if (!aid.asi.equalsIgnoreCase("PARTIAL_MATCH"))
							list.add(aid);
					// nextTag skips whitespace to the next tag, and continue avoids a second
					// advance; text other than whitespace there makes nextTag throw.
					eventType = parser.nextTag();
					continue;
				}

			}
			eventType = parser.next();
		}
		return list;
	}
}
