/*
 * Shows the given message id as a status line in dark orange on the console view.
 */
package com.briretra.cardinfo;

class PrintWarningRunnable implements Runnable {
	
	final ConsoleView view;
	final int messageId;

	PrintWarningRunnable(ConsoleView consoleView, int messageId) {
		view = consoleView;
		this.messageId = messageId;
	}
	
	@Override
	public void run() {
		view.printStatus(messageId, android.R.color.holo_orange_dark);
	}
}
