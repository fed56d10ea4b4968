/*
 * Holds one share request: subject, body, optional link, share type, and flags for HTML stripping
 * and signature.
 */
package com.briretra.lib.utils;

import android.text.Html;

public class ContactItem {
	
	public enum ShareType {SMS, Email, Share}
	
	public String mSubject;
	private String body;
	public String mUrl;
	public boolean mRemoveBodyHtmlTag = true;
	public boolean mAddSignature = true;
	public ShareType mShareType;
	
	public ContactItem(){}
	
	public ContactItem(ShareType shareType, String subject, String body, String url){
		mSubject = subject;
		this.body = body;
		mUrl = url;
		mShareType = shareType;
	}

	
	/**
	 * A null body stays null. Otherwise HTML tags are stripped through Html.fromHtml unless
	 * mRemoveBodyHtmlTag is cleared.
	 */
	public String getBody(){
		return (body == null) ? null : (mRemoveBodyHtmlTag ? Html.fromHtml(body).toString() : body);
	}
	
	public void setBody(String body){
		this.body =  body;
	}
	
}
