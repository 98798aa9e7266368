package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Plain stand-in for the store's billing service, which is not rebuilt. It answers unpaid: billing
 * is supported, nothing is owned and no buy intent is given, unless a test's own call to own()
 * marks a product owned.
 */
public class BillingStandIn extends IInAppBillingService.Stub {
    private final ArrayList<String> owned = new ArrayList<String>();

    /** For tests only. */
    public void own(String sku) {
        owned.add(sku);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 3);
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type,
            String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned));
        return bundle;
    }
}
