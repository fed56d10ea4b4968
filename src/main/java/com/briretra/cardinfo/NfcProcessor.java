/*
 * Reads a discovered NFC tag, turns each Android tag technology it supports into a list item and a
 * console summary, and, when the tag supports ISO-DEP, passes it to a background ScanTask that
 * tries known application identifiers. One shared instance holds the activity, the adapter and the
 * dispatch settings. initNfcAdapter must run before enable can switch reader mode and foreground
 * dispatch on or off. Tags arrive through onTagDiscovered, which NfcReaderCallback calls. readTag
 * fills foundItems and calls Callback.onResult, and each scan task reports its AID results through
 * Callback.onAidResult and printAidResults.
 */
package com.briretra.cardinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcBarcode;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;

public class NfcProcessor {

	/**
	 * Levels compared against mPrintLevel: at 1 each found AID's response is printed, and at 2
	 * reader-mode and dispatch switches and scan start and end messages are printed as well.
	 */
	public static final int LOG_MORE_DETAIL = 1;
	public static final int LOG_MOST_DETAIL = 2;

	/**
	 * Created on the first getInstance call and shared with NfcReaderCallback.
	 */
	private static NfcProcessor instance = null;
	
	/**
	 * When true and the device runs KitKat or later, enable switches reader mode.
	 */
	boolean readerModeEnabled = true;
	/**
	 * When true, enable also switches foreground dispatch, which is used on every version below
	 * KitKat whatever this flag says.
	 */
	boolean foregroundDispatchEnabled = true;
	/**
	 * Bitmask of tag technologies passed to enableReaderMode; clearing a bit stops reader mode
	 * from reporting that technology.
	 */
	int readerFlags = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B |
			NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V | NfcAdapter.FLAG_READER_NFC_BARCODE;

	Activity activity;
	/**
	 * Scan started for the most recent ISO-DEP tag, or null after a tag without ISO-DEP.
	 */
	ScanTask currentTask;

	/**
	 * Scan tasks that have not finished yet: onTagDiscovered adds each one and
	 * ScanTask.onPostExecute removes it.
	 */
	ArrayList tasks = new ArrayList();
	/**
	 * Next scan id, starting at 1 and increased once per started task.
	 */
	int scanCounter = 1;
	/**
	 * Milliseconds a ScanTask waits before closing the tag connection; 0 or less closes it at
	 * once.
	 */
	int scanDelay = 0;
	/**
	 * Reused for every tag: readTag clears it, so a list passed to Callback.onResult changes when
	 * the next tag is read.
	 */
	ArrayList foundItems;
	
	// For foreground dispatch:
	NfcAdapter adapter;
	PendingIntent pendingIntent;
	IntentFilter[] intentFilters;
	String[][] techLists;


	/**
	 * Created lazily on the first enable(true) in reader mode and reused afterwards.
	 */
	NfcReaderCallback readerCallback;

	public int mPrintLevel;
	public ConsoleView mConsoleView = new ConsoleView();
	public Callback callback;
	

	/**
	 * onResult receives the technology items from readTag, and onAidResult receives the AIDs a
	 * ScanTask found on the ISO-DEP connection.
	 */
	public interface Callback {
		public void onAidResult(ArrayList foundAids);
		public void onResult(ArrayList foundAids);
	}
	
	public static NfcProcessor getInstance() {
		if (instance == null) {
			instance = new NfcProcessor();
		}
		return instance;
	}
	
	/**
	 * Checks the tag for each technology in a fixed order, adding one list item and one block of
	 * summary text per technology present, then prints the summary, or "Tag detected" when nothing
	 * matched. Returns the IsoDep handle, or null when the tag has no ISO-DEP, so the caller knows
	 * whether to start an AID scan.
	 */
	IsoDep readTag(Tag tag) {
		StringBuilder sb = new StringBuilder();
		if (foundItems == null) {
			foundItems = new ArrayList();
		} else {
			foundItems.clear();
		}
		
		Ndef ndef = Ndef.get(tag);
		if (ndef != null) {
			StringBuilder sb2 = new StringBuilder();
			sb2.append("Max size: " + ndef.getMaxSize());
			sb2.append("\nWritable: " + ndef.isWritable());
			sb2.append("\ncanMakeReadOnly: " + ndef.canMakeReadOnly());
			String type = "Type: " + ndef.getType();
			addListItem(getNdefTypeName(ndef), sb2.toString(), type, sb);
		}
		MifareUltralight ultralight = MifareUltralight.get(tag);
		if (ultralight != null) {
			addListItem(getUltralightTypeName(ultralight), null, null, sb);
		}
		
		MifareClassic classic = MifareClassic.get(tag);
		if (classic != null) {
			StringBuilder sb2 = new StringBuilder();
			
			// Maps known byte sizes to labels, for example 1024 gives "1K", while any other size
			// such as 512 prints as "512byte".
			int size = classic.getSize();
			switch (size) {
			case 320: 
				sb2.append("Mini");
				break;
			case 1024:
				sb2.append("1K");
				break;
			case 2048:
				sb2.append("2K");
				break;
			case 4096:
				sb2.append("4K");
				break;
			default: 
				sb2.append(size).append("byte");
				break;
			}
			int numOfSectors = classic.getSectorCount();
			int numOfBlocks = classic.getBlockCount();
			addListItem(getClassicTypeName(classic), sb2.toString(), 
						numOfSectors + " sectors, " + numOfBlocks + " blocks", sb);
		}
		
		IsoDep isoDep = null;
		NfcF nfcF = NfcF.get(tag);
		if (nfcF != null) {
			StringBuilder sb2 = new StringBuilder();
			if (nfcF.getManufacturer() != null) {
				sb2.append("Manufacturer: ").append(AsciiUtils.getAsciiHex(nfcF.getManufacturer()));
			}
			if (nfcF.getSystemCode() != null) {
				sb2.append("\nSystemCode: ").append(AsciiUtils.getAsciiHex(nfcF.getSystemCode()));
			}
			addListItem("Felica (JIS 6319-4)", sb2.toString(), null, sb);
		}
		NfcV nfcV = NfcV.get(tag);
		if (nfcV != null) {
			StringBuilder sb2 = new StringBuilder();
			sb2.append("DSF Id: ").append(AsciiUtils.getAsciiHex(nfcV.getDsfId()));
			sb2.append("\nResponse Flags: ").append(AsciiUtils.getAsciiHex(nfcV.getResponseFlags()));
			addListItem("ISO 15693", sb2.toString(), null, sb);
		}
		NfcA nfcA = NfcA.get(tag);
		if (nfcA != null) {
			StringBuilder sb2 = new StringBuilder();
			sb2.append("SAK: ").append(AsciiUtils.getAsciiHex(nfcA.getSak()));
				
			if (nfcA.getAtqa() != null) {
				if (sb2.length() > 0) {
					sb2.append('\n');
				}
				sb2.append("ATAQ: ").append(AsciiUtils.getAsciiHex(nfcA.getAtqa()));
			}
			addListItem("ISO 14443-3A", sb2.toString(), null, sb);
		}
		NfcB nfcB = NfcB.get(tag);
		if (nfcB != null) {
			StringBuilder sb2 = new StringBuilder();
			if (nfcB.getProtocolInfo() != null) {
				sb2.append("Protocol Info: ").append(AsciiUtils.getAsciiHex(nfcB.getProtocolInfo()));
			}
			if (nfcB.getApplicationData() != null) {
				if (sb2.length() > 0) {
					sb2.append('\n');
				}
				sb2.append("Application Data: ").append(AsciiUtils.getAsciiHex(nfcB.getApplicationData()));
			}
			addListItem("ISO 14443-3B", sb2.toString(), null, sb);
		}
		
		isoDep = IsoDep.get(tag);
		if (isoDep != null) {
			StringBuilder sb2 = new StringBuilder();

			if (isoDep.getHistoricalBytes() != null) {
				sb2.append("Historical Bytes: ").append(AsciiUtils.getAsciiHex(isoDep.getHistoricalBytes()));
			}
			if (isoDep.getHiLayerResponse() != null) {
				if (sb2.length() > 0) {
					sb2.append('\n');
				}
				sb2.append("High Layer Response: ").append(AsciiUtils.getAsciiHex(isoDep.getHiLayerResponse()));
			}
			// isExtendedLengthApduSupported exists only from Jelly Bean on, so the version check
			// must come first to short-circuit it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isoDep.isExtendedLengthApduSupported()) {
				if (sb2.length() > 0) {
					sb2.append('\n');
				}
				sb2.append("ExtendedLengthApduSupported");
			}
			addListItem("ISO-DEP", sb2.toString(), null, sb);
		}
		// NfcBarcode exists only from API 17 on, so older devices skip this check.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			NfcBarcode nfcBarcode = NfcBarcode.get(tag);
			if (nfcBarcode != null) {
				// Other barcode types get a null caption, so only the title is listed.
				String caption = nfcBarcode.getType() == NfcBarcode.TYPE_KOVIO ? "Kovio Tag" : null;
				addListItem("Nfc Barcode", caption, null, sb);
			}		
		}
		
		// Callback.onResult is called only when at least one technology was recognised.
		if (foundItems.size() > 0) {
			mConsoleView.print(sb.toString());
			if (callback != null) {
				callback.onResult(foundItems);
			}
		}
		else {
			mConsoleView.print("Tag detected");
		}
		
		return isoDep;
	}
	
	String getClassicTypeName(MifareClassic classic) {
		String typeName;
		
		// Unknown types fall back to the generic Classic name.
		switch (classic.getType()) {
		case MifareClassic.TYPE_CLASSIC: 
			typeName = "Mifare Classic";
			break;
		case MifareClassic.TYPE_PLUS: 
			typeName = "Mifare Plus";
			break;
		case MifareClassic.TYPE_PRO: 
			typeName = "Mifare Pro";
			break;
		default: 
			typeName = "Mifare classic";
			break;
		}
		return typeName;
	}

	String getUltralightTypeName(MifareUltralight ultralight) {
		String typeName;
		
		switch (ultralight.getType()) {
		case MifareUltralight.TYPE_ULTRALIGHT :
			typeName = "Mifare Ultralight";
			break;
		case MifareUltralight.TYPE_ULTRALIGHT_C:
			typeName = "Mifare Ultralight C";
			break;
		default: 
			typeName = "Mifare Ultralight";
			break;
		}
		return typeName;
	}
	
	String getNdefTypeName(Ndef ndef) {
		String typeName;
		
		switch (ndef.getType()) {
		case Ndef.NFC_FORUM_TYPE_1:
			typeName = "NFC Forum Tag Type 1";
			break;
		case Ndef.NFC_FORUM_TYPE_2:
			typeName = "NFC Forum Tag Type 2";
			break;
		case Ndef.NFC_FORUM_TYPE_3:
			typeName = "NFC Forum Tag Type 3";
			break;
		case Ndef.NFC_FORUM_TYPE_4:
			typeName = "NFC Forum Tag Type 4";
			break;
		case Ndef.MIFARE_CLASSIC:
			typeName = "NDEF on MIFARE Classic";
			break;
		default: 
			// Unrecognised types are shown as the raw type string returned by the platform.
			typeName = ndef.getType(); 
			break;
		}
		return typeName;
	}
	
	/**
	 * Appends "- title", then the subtitle and rawData each on their own line when they are
	 * non-null, to the debug text; with both null it appends only "- ISO-DEP\n" for an ISO-DEP
	 * title. rawData goes only into the text and is not stored on the item. foundItems must
	 * already exist, which readTag ensures.
	 */
	void addListItem(String title, String subtitle, String rawData, StringBuilder debugStrBuilder) {
		MyListItem item = new MyListItem();
		item.title = title;
		item.subtitle = subtitle;
		
		debugStrBuilder.append("- ").append(item.title);
		if (item.subtitle != null) {
			debugStrBuilder.append('\n').append(item.subtitle);
		}
		if (rawData != null) {
			debugStrBuilder.append('\n').append(rawData);
		}
		debugStrBuilder.append('\n');
		
		foundItems.add(item);
	}

	/**
	 * aidCount is the index where the AID scan stopped. The attempts line appears only when that
	 * index is below the list size, for example "# Attempts: 3/10" when the scan stopped at the
	 * fourth of ten AIDs.
	 */
	void printAidResults(ArrayList foundAids, int aidCount) {
		int foundCount = foundAids.size();

		// A count of zero prints a sentence ending in a period; any other count ends with a colon
		// followed by numbered lines.
		if (foundCount == 0) {
			mConsoleView.print("Found " + foundCount + " application.");
		}
		else {
			mConsoleView.print("Found " + foundCount + " applications:");
		}
		for (int i = 0; i < foundCount; i++) {
			Aid aid = (Aid)foundAids.get(i);
			mConsoleView.print((i+1) + ": " + aid.getListItemStr());
			if (mPrintLevel >= LOG_MORE_DETAIL) {
				mConsoleView.print(aid.getRapduStr());
			}
		}

		ArrayList aidList = KnownAids.getAidList();
		if (aidList != null && aidCount < aidList.size()) {
			mConsoleView.print("# Attempts: " + aidCount + "/" + aidList.size());
		}
	}
	
	//
	// NFC Utils:
	// 
	public boolean enable(boolean enable) {
		// Returns false without changing anything when initNfcAdapter has not yet set the adapter
		// and activity.
		if (adapter == null) {
			Log.w(getClass().getSimpleName(), "mNfcAdapter == null !");
			return false;
		}
		
		if (activity == null) {
			Log.w(getClass().getSimpleName(), "activity == null !");
			return false;
		}
		
		// Reader mode exists only from KitKat on.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			if (readerModeEnabled) {
				if (mPrintLevel >= LOG_MOST_DETAIL) {
					if (enable) {
						mConsoleView.print("enableReaderMode");
					}
					else {
						mConsoleView.print("disableReaderMode");
					}
				}
				if (enable) {
					if (readerCallback == null) {
						readerCallback = new NfcReaderCallback();
					}
					// Android expects reader mode and foreground dispatch to be switched while the
					// activity is in the foreground.
					adapter.enableReaderMode(activity, readerCallback, 
							readerFlags, null);
				}
				else {
					adapter.disableReaderMode(activity);
				}
			}
			
		}
		// With both flags at their defaults, KitKat and later devices switch reader mode first and
		// then foreground dispatch.
		if (foregroundDispatchEnabled || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
			if (mPrintLevel >= LOG_MOST_DETAIL) {
				if (enable) {
					mConsoleView.print("enableForegroundDispatch");
				}
				else {
					mConsoleView.print("disableForegroundDispatch");
				}
			}
			if (enable) {
				adapter.enableForegroundDispatch(activity, pendingIntent, intentFilters, techLists);
			}
			else {
				adapter.disableForegroundDispatch(activity);
			}
		}
		return true;
	}

	/**
	 * Prefers the current scan's AIDs, which stay null until that scan has collected them, and
	 * uses the tag technology items only when there is no current scan. Returns null if neither
	 * exists.
	 */
	public ArrayList getFoundList() {
		ArrayList items = null;
		if (currentTask != null) {
			items = currentTask.foundAids;
		}
		else if (foundItems != null) {
			items = foundItems;
		}
		return items;
	}
	
	public void initNfcAdapter(Activity act) {
		activity = act;
		mConsoleView.mAct = activity;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Print level defaults to 0, which adds no extra console detail.
		mPrintLevel = prefs.getInt(activity.getString(R.string.prefs_print_detail_level), 0);

		adapter = NfcAdapter.getDefaultAdapter(activity);
		
		if (adapter == null) {
			Log.e(getClass().getSimpleName(), "NfcAdapter.getDefaultAdapter failed");
		}
		else {
			// For NfcAdapter.enableForegroundDispatch(). The "singleTop" 
			// flag in the PendingIntent prevents multiple copies of 
			// the activity
			pendingIntent = PendingIntent.getActivity(activity, 0, 
					new Intent(activity, act.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
			// Foreground dispatch only delivers tags that offer ISO-DEP, matched through
			// ACTION_TECH_DISCOVERED.
			techLists = new String[][] { new String[] { IsoDep.class.getName() } };
			intentFilters = new IntentFilter[] {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
			};
		}
	}

	/**
	 * A null tag is ignored. Otherwise the tag is printed and read. A tag without ISO-DEP clears
	 * currentTask and shows the ready status again; a tag with ISO-DEP starts a new scan.
	 */
	public void onTagDiscovered(Tag tag) {
		if (tag != null) {
			Log.d(getClass().getSimpleName(), "onTagDiscovered");
			mConsoleView.printTagInfo(tag);

			// Read tag and add to found items list
			IsoDep isoDep = readTag(tag);
			if (isoDep == null) {
				currentTask = null;
				mConsoleView.printReadyStatus();
			}
			else {
				mConsoleView.printCardDetectStatus(R.string.status_starting_task);
				// Logs the status of unfinished earlier scans before the new one starts.
				for (ScanTask task: (ArrayList<ScanTask>) tasks) {
					Log.w(getClass().getSimpleName(), "- #" + task.scanId + ": " + task.getStatus());
				}
				currentTask = new ScanTask(this);
				currentTask.scanId = scanCounter++;
				currentTask.isoDep = isoDep;
				// The thread-pool executor lets a new scan start while earlier ones are still
				// running.
				currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				tasks.add(currentTask);
			}
		}
	}
	

	/**
	 * Shows an error when the device has no NFC adapter. When NFC is switched off, it also opens a
	 * dialog whose positive button goes to the NFC settings screen through
	 * NfcSettingsClickListener.
	 */
	public void printReadyStatus() {
		if (adapter == null) {
			mConsoleView.printErrorStatus(R.string.error_nfc_not_available);
		}
		else if (!adapter.isEnabled()) {
			mConsoleView.printErrorStatus(R.string.error_nfc_not_enabled);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity)
		  		.setTitle("NFC Disabled!")
		  		.setMessage(activity.getString(R.string.status_enable_nfc))
		  		.setPositiveButton("Go to Settings", new NfcSettingsClickListener(this))
		  		.setNegativeButton("Do Nothing", null);
			builder.show();
		}
		else {
			mConsoleView.printReadyStatus();
		}
	}

	/**
	 * Clears only the current scan's AID list, so getFoundList returns null until that scan
	 * collects its AIDs again; foundItems stays unchanged.
	 */
	public void resetFoundList() {
		if (currentTask != null) {
			currentTask.foundAids = null;
		}
	}
}
