// Stand-in for the Facebook SDK's SessionState: Facebook sign-in is a service that can't be had here.
package com.facebook;

public enum SessionState {
	CREATED, OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
