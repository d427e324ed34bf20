/*
 * Does nothing when run; it only holds a reference to the service.
 */
package com.galsarel.app.service;

class EmptyRunnable implements Runnable {
	final GalsarelService service;

	EmptyRunnable(GalsarelService service) {
		this.service = service;
	}

	public void run() {
	}
}
