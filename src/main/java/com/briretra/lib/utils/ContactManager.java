/*
 * Builds share text from a com.briretra.utils.ContactItem and starts a system chooser for it.
 * sendTellAFriend fills an item from string resources, and sendSendCommand assembles the text and
 * picks the intent.
 */
package com.briretra.lib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.briretra.libcommon.R;

public class ContactManager {
	
	static String signaturePrefix = "Sent by ";
	/**
	 * Appends the app_name resource to "Sent by ", giving for example "Sent by MyApp".
	 */
	static String buildSignature(final Activity activity) {
        String app_name = com.briretra.utils.ResourceUtils.getAppResStr(activity, "app_name");
		return signaturePrefix + app_name;
	}

	public static void sendSendCommand(final Activity activity, final com.briretra.utils.ContactItem contact) {

		StringBuilder finalBody = new StringBuilder();
		String body = contact.getBody();
		if(body != null){
			finalBody.append(body);
		}else{
			finalBody.append(contact.mSubject);
		}
		if(contact.mUrl != null){
			finalBody.append("\n\n");
			finalBody.append(contact.mUrl);
		}
		if(contact.mAddSignature){
			finalBody.append("\n\n");
			finalBody.append(ContactManager.buildSignature(activity));
		}
		
		Intent contactIntent;
		// Email and Share use ACTION_SEND, with text/html for Email and text/plain otherwise. SMS
		// uses ACTION_VIEW on the SMS MIME type, carries the text in "sms_body" and sends no
		// subject.
		if(contact.mShareType != com.briretra.utils.ContactItem.ShareType.SMS){	
			contactIntent = new Intent(android.content.Intent.ACTION_SEND);
			contactIntent.setType(contact.mShareType == com.briretra.utils.ContactItem.ShareType.Email ? "text/html" : "text/plain");
			contactIntent.putExtra(Intent.EXTRA_SUBJECT, contact.mSubject);
			contactIntent.putExtra(Intent.EXTRA_TEXT, finalBody.toString());
		}else{
			contactIntent = new Intent(Intent.ACTION_VIEW);
			contactIntent.setType("vnd.android-dir/mms-sms");
		    contactIntent.putExtra("sms_body", finalBody.toString());
		}

		try{
			activity.startActivity(Intent.createChooser(contactIntent,"Share via:"));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "Shared app not found", Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void sendTellAFriend(final Activity activity, final com.briretra.utils.ContactItem.ShareType shareType) {
        String app_name = com.briretra.utils.ResourceUtils.getAppResStr(activity, "app_name");
        String sLink = String.format(activity.getString(R.string.google_play_app_link), activity.getPackageName());
        String sBody = String.format(activity.getString(R.string.tellafriend_body), app_name, activity.getPackageName()); 
        // SMS carries no subject, so the subject stays null for that type.
        String sSubj = (shareType != com.briretra.utils.ContactItem.ShareType.SMS) ? String.format(activity.getString(R.string.tellafriend_email_subject), app_name) : null;
		
		com.briretra.utils.ContactItem contact = new com.briretra.utils.ContactItem(shareType, sSubj, sBody, sLink);
		// The resource body and link are sent as they are, with no signature and no HTML
		// stripping.
		contact.mAddSignature = false;
		contact.mRemoveBodyHtmlTag = false;
		
		sendSendCommand(activity, contact);
	}
}
