package com.quanolix.sikh;

import android.app.Activity;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Arrays;

/** Shares a passage on Facebook: opens a session for publishing, then posts the text set. */
public class Facebook {

	private final Activity activity;
	private String shareText;

	private Facebook(Activity activity) {
		this.activity = activity;
	}

	public static Facebook getInstance(Activity activity) {
		return new Facebook(activity);
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public void loginFacebook() {
		Session session = new Session.Builder(activity)
				.setApplicationId(MyApplication.getInstance().getFBAppID()).build();
		session.openForPublish(new Session.OpenRequest(activity)
				.setPermissions(Arrays.asList("publish_actions"))
				.setCallback(new Session.StatusCallback() {
					@Override
					public void call(Session session, SessionState state, Exception exception) {
						if (state.isOpened())
							postText(session);
						else if (exception != null)
							MyApplication.getInstance().displayToast(activity,
									"Facebook login failed: " + exception.getMessage(), Toast.LENGTH_LONG);
					}
				}));
	}

	private void postText(Session session) {
		Request.newStatusUpdateRequest(session, shareText, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				MyApplication.getInstance().displayToast(activity, response.getError() == null
						? "Shared on Facebook." : "Facebook: " + response.getError().getErrorMessage(), Toast.LENGTH_LONG);
			}
		}).executeAsync();
	}
}
