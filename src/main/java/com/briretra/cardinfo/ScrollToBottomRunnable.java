/*
 * Copies the console's log buffer into its text view and scrolls the view to the bottom.
 */
package com.briretra.cardinfo;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
	
	final ConsoleView view;
	ScrollToBottomRunnable(ConsoleView consoleView) {
		view = consoleView;
	}
	@Override
	public void run() {
		view.logView.setText(view.logBuffer.toString());
		view.logScrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
