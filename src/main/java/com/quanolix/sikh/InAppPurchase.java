package com.quanolix.sikh;

import android.app.Activity;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;

/**
 * The ad-free purchase: a billing helper made with the key Splash set buys the product Splash
 * set; a purchase that succeeds sets IsSubscriptionDone.
 */
public class InAppPurchase {

	static final int RC_REQUEST = 10101;

	private static InAppPurchase instance;
	public IabHelper mHelper;
	private Activity context;

	public static InAppPurchase getInstance() {
		if (instance == null)
			instance = new InAppPurchase();
		return instance;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	/** Sets the helper up once, then launches the purchase flow. */
	public void purchaseAdFree() {
		if (mHelper != null) {
			launchPurchase();
			return;
		}
		mHelper = new IabHelper(context, MyApplication.getInstance().getIn_app_billPublicKey());
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess())
					launchPurchase();
				else
					MyApplication.getInstance().displayToast(context,
							"In-app billing could not be set up: " + result.getMessage(), 1);
			}
		});
	}

	private void launchPurchase() {
		mHelper.launchPurchaseFlow(context, MyApplication.getInstance().getIn_app_productsId(),
				RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
					public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
						MyApplication myApplication = MyApplication.getInstance();
						if (result.isSuccess()
								&& purchase.getSku().equals(myApplication.getIn_app_productsId())) {
							myApplication.getEditor().putBoolean("IsSubscriptionDone", true).commit();
							myApplication.displayToast(context, "Thank you! Ads are removed.", 1);
						} else {
							myApplication.displayToast(context, "Purchase failed: " + result.getMessage(), 1);
						}
					}
				});
	}
}
