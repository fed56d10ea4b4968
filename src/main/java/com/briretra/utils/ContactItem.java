/*
 * Holds one message to send, its type, subject, body and link, plus two flags that ContactManager
 * reads to strip HTML from the body and to add a signature.
 */
package com.briretra.utils;

import android.text.Html;

public class ContactItem {

	public static enum ShareType
	{
	    SMS,
	    Email,
	    Share,
	}
	
	/**
	 * Defaults to true, so getBody returns plain text unless a caller sets this to false.
	 */
	public boolean mRemoveBodyHtmlTag = true;
	public boolean mAddSignature = true;
	public ShareType mShareType;
	public String mSubject;
	private String body;
	public String mUrl;
	public void setBody(String body) {
		this.body = body;
	}

	public ContactItem() {
	}
	
	public ContactItem(ShareType shareType, String subject, String body, String url) {
		this.mSubject = subject;
		this.body = body;
		this.mUrl = url;
		this.mShareType = shareType;
	}

	public String getBody() {
		String res = null;
		if (body != null && mRemoveBodyHtmlTag)
		    res = Html.fromHtml(body).toString();
		else
		    res = body;
		return res;
	}
}
