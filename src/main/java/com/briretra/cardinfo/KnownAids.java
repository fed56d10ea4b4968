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
	/**
	 * Loaded once and cached in this static field, so later calls reuse the same list.
	 */
	public static ArrayList sAidList = null;

	static ArrayList parseStream(InputStream paramInputStream)
	{
		ArrayList localArrayList = null;
		try
		{
			XmlPullParserFactory localXmlPullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser localXmlPullParser = localXmlPullParserFactory.newPullParser();
			localXmlPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
			localXmlPullParser.setInput(paramInputStream, null);
			localArrayList = parseXML(localXmlPullParser);
		}
		catch (XmlPullParserException localXmlPullParserException)
		{
			localXmlPullParserException.printStackTrace();
		}
		catch (IOException localIOException)
		{
			localIOException.printStackTrace();
		}
		return localArrayList;
	}

	static ArrayList loadResource(String pathString)
	{
		ArrayList localArrayList = null;
		try (InputStream stream = KnownAids.class.getResourceAsStream(pathString))
		{
			localArrayList = parseStream(stream);
		}
		catch (Exception localException)
		{
			Log.w("KnownAids", localException.getClass().getName() + " "
			  + localException.getLocalizedMessage());
		}
		return localArrayList;
	}

	public static ArrayList getAidList()
	{
		ArrayList localArrayList;
		if (sAidList != null)
			localArrayList = sAidList;
		else
		{
			// The second file's entries are appended to the first list, which starts empty when
			// the first file does not load.
			ArrayList localArrayList1 = loadResource("/aidlist.xml");
			int i;
			if (localArrayList1 != null)
				i = localArrayList1.size();
			else
			{
				i = 0;
				localArrayList1 = new ArrayList();
			}

			ArrayList localArrayList2 = loadResource("/aidlist2.xml");
			int j;
			if (localArrayList2 != null)
				j = localArrayList2.size();
			else
				j = 0;

			if (localArrayList2 != null)
				localArrayList1.addAll(localArrayList2);
			Log.i("KnownAids", "(list1=" + i + ") + (list2=" + j + ") = "
			  + localArrayList1.size());
			sAidList = localArrayList1;
			localArrayList = sAidList;
		}
		return localArrayList;
	}

	public static ArrayList parseXML(XmlPullParser paramXmlPullParser)
	  throws IOException, XmlPullParserException
	{
		// The list is created on START_DOCUMENT, so adding entries depends on the parser reporting
		// that event first.
		ArrayList localArrayList = null;
		int i = paramXmlPullParser.getEventType();
		while (i != XmlPullParser.END_DOCUMENT)
		{
			Aid localAid;
			switch (i)
			{
			case XmlPullParser.START_DOCUMENT:
				localArrayList = new ArrayList();
				break;
			case XmlPullParser.START_TAG:
				if (paramXmlPullParser.getName().equalsIgnoreCase("Application"))
				{
					localAid = new Aid();
					for (int j = 0; j < paramXmlPullParser.getAttributeCount(); j++)
					{
						String str1 = paramXmlPullParser.getAttributeName(j);
						String str2 = paramXmlPullParser.getAttributeValue(j);
						if (str1.equalsIgnoreCase("Name"))
							localAid.name = str2;
						else if (str1.equalsIgnoreCase("AID"))
							localAid.aid = str2;
						else if (str1.equalsIgnoreCase("ASI"))
							localAid.asi = str2;
						else if (str1.equalsIgnoreCase("Description"))
							localAid.description = str2;
					}
					if (localAid != null)
						if (!localAid.asi.equalsIgnoreCase("PARTIAL_MATCH"))
							localArrayList.add(localAid);
					// nextTag moves straight past the element's end tag and must not find text
					// there, which means Application elements are expected to be empty.
					i = paramXmlPullParser.nextTag();
					continue;
				}

			}
			i = paramXmlPullParser.next();
		}
		return localArrayList;
	}
}
