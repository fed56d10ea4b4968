/*
 * Shows the given message id as a status line in dark red on the console view.
 */
package com.briretra.cardinfo;

class PrintErrorRunnable implements Runnable {
	
	final ConsoleView view;
	final int messageId;

	PrintErrorRunnable(ConsoleView consoleView, int messageId) {
		view = consoleView;
		this.messageId = messageId;
	}
	
	@Override
	public void run() {
		view.printStatus(messageId, android.R.color.holo_red_dark);
	}
}
