// Stand-in for the Facebook SDK's Session: Facebook sign-in is a service that can't be had here.
// A session opens at once, with no network and no login screen.
package com.facebook;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private SessionState state = SessionState.CREATED;

	public final boolean isOpened() {
		return state.isOpened();
	}

	public final void openForPublish(OpenRequest openRequest) {
		state = SessionState.OPENED;
		if (openRequest.callback != null)
			openRequest.callback.call(this, state, null);
	}

	public static final class Builder {
		public Builder(Context context) {}

		public Builder setApplicationId(String applicationId) {
			return this;
		}

		public Session build() {
			return new Session();
		}
	}

	public static final class OpenRequest {
		private StatusCallback callback;

		public OpenRequest(Activity activity) {}

		public OpenRequest setPermissions(List<String> permissions) {
			return this;
		}

		public OpenRequest setCallback(StatusCallback statusCallback) {
			callback = statusCallback;
			return this;
		}
	}
}
