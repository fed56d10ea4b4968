/*
 * Turns a ContactItem into a send or view intent and starts it through a system chooser. The body
 * text is put together from the item's fields in a fixed order. sendTellAFriend fills an item from
 * string resources and hands it to sendSendCommand.
 */
package com.briretra.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.briretra.libcommon.R;

public class ContactManager {

	static String signaturePrefix = "Sent by ";
	
	/**
	 * Reads the app_name string resource of the calling app, so each app signs with its own name.
	 */
	static String buildSignature(Activity activity) {
		// Get app name.
		String appName = ResourceUtils.getAppResStr(activity, "app_name");
	    // Build the signature string.
		return (signaturePrefix + appName);
	}

    public static void sendSendCommand(Activity activity, ContactItem contactItem)
    {
        // Build the message body.
    	StringBuilder bodyContent = new StringBuilder();
    	
        // When the item has no body, its subject is used as the message text.
        String body = contactItem.getBody();
        if (body != null) {
            bodyContent.append(body);
        } else {
            bodyContent.append(contactItem.mSubject);
        }
        // Each added part is set off by a blank line; for body "Hi", URL "u" and signature on, the
        // text is "Hi\n\nu\n\nSent by " followed by the app name.
        if (contactItem.mUrl != null) {
            bodyContent.append("\n\n");
            bodyContent.append(contactItem.mUrl);
        }
        if (contactItem.mAddSignature) {
            bodyContent.append("\n\n");
            bodyContent.append(buildSignature(activity));
        }
        
        Intent intent;
        // Create the intent if sharing.
        if (contactItem.mShareType != ContactItem.ShareType.SMS) {
            intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType(contactItem.mShareType == ContactItem.ShareType.Email ? "text/html" : "text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, contactItem.mSubject);
            // Put the message in the intent.
            intent.putExtra(android.content.Intent.EXTRA_TEXT, bodyContent.toString());
        } else {
            // SMS uses a view intent with the mms-sms directory type, and the text goes in the
            // sms_body extra, so no subject is sent.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("vnd.android-dir/mms-sms");
            intent.putExtra("sms_body", bodyContent.toString());
        }

        try {
            // The chooser lets the user pick the target app; if no activity can take it, a short
            // toast is shown instead.
            activity.startActivity(Intent.createChooser(intent, "Share via:"));
        } catch (ActivityNotFoundException e) {
            CharSequence text = "Shared app not found";
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

	/// <summary>
	/// Sends the tell a friend message for the current app.
	/// </summary>
	public static void sendTellAFriend(Activity activity, ContactItem.ShareType shareType) {
	    // The name comes from the app's own resources, while the link and body templates come from
	    // the library's string resources.
	    String appName = ResourceUtils.getAppResStr(activity, "app_name");
	    // Build the url.
        String url = String.format(
        		activity.getString(R.string.google_play_app_link),
        		activity.getPackageName());
        // Build the message body.
        String body = String.format(
        		activity.getString(R.string.tellafriend_body), 
        		appName, 
        		activity.getPackageName());
        String subject = null;
	    // SMS carries no subject, so it stays null for that type.
	    if (shareType != ContactItem.ShareType.SMS) {
	        subject = String.format(
	        		activity.getString(R.string.tellafriend_email_subject), 
	        		appName);
	    }

	    ContactItem sendContact = new ContactItem(
	    		shareType,
	    		subject,
	    		body,
	    		url
	    		);

	    // The body template is sent as written, with no signature and no HTML removal, and the
	    // store link follows it after a blank line.
	    sendContact.mAddSignature = false;
	    sendContact.mRemoveBodyHtmlTag = false;
	    ContactManager.sendSendCommand(activity, sendContact);
	}
}
