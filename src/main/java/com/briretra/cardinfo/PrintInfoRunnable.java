/*
 * Shows the ready status line on the console view in dark blue.
 */
package com.briretra.cardinfo;

class PrintInfoRunnable implements Runnable {
	
	final ConsoleView view;

	PrintInfoRunnable(ConsoleView consoleView) {
		view = consoleView;
	}
	
	@Override
	public void run() {
		view.printStatus(R.string.status_ready, android.R.color.holo_blue_dark);
	}
}
