// Stand-in for the ad SDK's AdRequest: ads are a service that can't be had here.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final int GENDER_UNKNOWN = 0;

	private AdRequest() {}

	public static final class Builder {
		public Builder setGender(int gender) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
