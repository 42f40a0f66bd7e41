// Stand-in for the Facebook SDK's Request: Facebook is a service that can't be had here. A status
// update is taken without a network: it answers on the main thread, with an error when the session
// is not open or the message is empty.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	private final Session session;
	private final String message;
	private final Callback callback;

	private Request(Session session, String message, Callback callback) {
		this.session = session;
		this.message = message;
		this.callback = callback;
	}

	public static Request newStatusUpdateRequest(Session session, String message, Callback callback) {
		return new Request(session, message, callback);
	}

	public void executeAsync() {
		final String error = session == null || !session.isOpened() ? "The session is not open."
				: message == null || message.trim().length() == 0 ? "The message is empty." : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCompleted(new Response(error == null ? null : new FacebookRequestError(error)));
			}
		});
	}
}
