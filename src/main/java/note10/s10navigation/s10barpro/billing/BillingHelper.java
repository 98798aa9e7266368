/*
 * Wraps the Play Store in-app billing AIDL service (API version 3, "inapp" items) for the app. It
 * binds that service into a static field, queries which SKUs are owned and launches buy flows.
 * needsPurchase and isPurchased combine a locally stored "true" flag from ShortcutStore with the
 * live purchase list, and isPurchased writes a positive answer back into that store. purchase
 * binds first when no service is connected and starts the buy intent from the connection callback;
 * otherwise it sends the intent directly. setup separately starts an IabHelper whose outcome is
 * only logged.
 */
package note10.s10navigation.s10barpro.billing;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import java.util.List;

import note10.s10navigation.s10barpro.R;
import note10.s10navigation.s10barpro.billing.iab.BillingResult;
import note10.s10navigation.s10barpro.billing.iab.IabHelper;
import note10.s10navigation.s10barpro.provider.ShortcutLog;
import note10.s10navigation.s10barpro.provider.ShortcutStore;

public class BillingHelper {

  /**
   * Static, so a connection made through one BillingHelper is seen by all of them; it is set by
   * the connection callbacks and is null until bound or after a disconnect.
   */
  public static IInAppBillingService service;
  private boolean bound = false;
  IabHelper iabHelper;
  private ServiceConnection serviceConnection;

  /**
   * Uses a null continuation token, so only the first page of owned items is read. Throws when no
   * service is bound; returns null unless the response code is 0 (success), otherwise the item
   * list.
   */
  private List<String> getPurchasedSkus() throws Exception {
    if (service == null)
      throw new Exception();
    Bundle bundle =
        service.getPurchases(3, context.getPackageName(), "inapp", null);
    int response = bundle.getInt("RESPONSE_CODE");
    ShortcutLog.logInfoWithTag("Iap-Ad", "Response code of purchased item query: " + response);
    List<String> localList = null;
    if (response == 0)
      localList = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
    return localList;
  }

  /**
   * Binding is asynchronous: service is filled in later by onServiceConnected, so it may still be
   * null right after this returns, and callers then fall into their exception paths.
   */
  public void initPurchaseService() {
	  
	  try {
		  ShortcutLog.logDebug("initPurchaseService begin");
		  if(service == null){
					// BIND SERVICE
					ShortcutLog.logDebug("initPurchaseService begin init");
					serviceConnection = new ServiceConnection() {
						
						@Override
						public void onServiceDisconnected(ComponentName name) {
							service = null;
						}
						
						@Override
						public void onServiceConnected(ComponentName name, IBinder s) {
							ShortcutLog.logDebug("initPurchaseService connected");
							service = IInAppBillingService.Stub.asInterface(s);                        
						}
					};
				
				
					// bindService rejects implicit intents on newer Android, so the package is
					// set; the query checks that the Play Store exposes the service before
					// binding.
					Intent serviceIntent=new Intent("com.android.vending.billing.InAppBillingService.BIND");
					serviceIntent.setPackage("com.android.vending");
					
					if(!context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
                        
                        List<ResolveInfo> servicesList = context.getPackageManager().queryIntentServices(serviceIntent, 0);
                        if(servicesList != null && !servicesList.isEmpty()) 
                            // service available to handle that Intent
                        {
                            context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                            this.bound = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                        }
                        else if(serviceConnection != null)
                        {
                                //Unbind the service
                        	if(this != null){
                        		context.unbindService(serviceConnection);
                        	}
                            if(this != null && bound == true) {
                            	context.unbindService(serviceConnection);
                            }
                        }
					}					
		  }
	}catch (Exception e) {
		ShortcutLog.logError("initPurchaseService: "+ e.getMessage());
	}
}
  
 Context context;
  public BillingHelper(Context context) {
    this.context = context;
  }

   /**
    * Uses the passed context rather than the field; the setup result is only logged, and the other
    * methods here never consult iabHelper.
    */
   public void setup(Context context) {
    // Create the helper, passing it our context and the public key
    Log.d("Purchased", "Creating IAB helper.");
    iabHelper = new IabHelper(context, "BASE64_PUBLIC_KEY_PLACEHOLDER");
    // enable debug logging
    iabHelper.enableDebugLogging(true);
    // Start setup.
    Log.d("Purchased", "Starting setup.");
    iabHelper.startSetup(new IabHelper.OnSetupFinishedListener() {
      @Override
      public void onSetupFinished(BillingResult result) {
        Log.d("Purchased", "Setup finished.");
        if (!result.isSuccess()) {
          // Oh no, there was a problem.
          Log.d("Purchased", "Problem setting up in-app billing: " + result);
        }
      }
    });
  }

  /**
   * True only when the stored flag is not "true" and the live list lacks the id. Any exception,
   * including no bound service or a null list from a failed query, returns false, so the item is
   * treated as not needing purchase.
   */
  public boolean needsPurchase(String productId) {
    boolean localBoolean = false;
    try {
		if (!ShortcutStore.getValue(context, productId, "").equalsIgnoreCase(
				"true")
				&& (!getPurchasedSkus().contains(productId)))
			localBoolean = true;
    }catch (Exception e){
      ShortcutLog.logException("Iap-Ad", "Query purchased product failed.", e);
    }
    return localBoolean;
  }

  /**
   * Two paths: without a connected service it binds and requests the buy intent inside
   * onServiceConnected; with one it requests it at once and shows a not-logged-in toast when no
   * BUY_INTENT comes back.
   */
  public void purchase(final String sku) {
	  Log.d("Purchased", "sku+  "+sku);
    try {
      if (service == null){
    	  
    	  try{	
    		serviceConnection = new ServiceConnection() {
				
				@Override
				public void onServiceDisconnected(ComponentName name) {
					service = null;
				}
				
				@Override
				public void onServiceConnected(ComponentName name, IBinder s) {
				 // In this path a missing BUY_INTENT throws a NullPointerException on send, which
				 // the generic catch logs instead of showing the toast.
				 try{ 
                     service = IInAppBillingService.Stub.asInterface(s);
                     Bundle result =
                             service.getBuyIntent(3, context.getPackageName(), sku, "inapp", null);
                             PendingIntent pendingIntent = result.getParcelable("BUY_INTENT");
                             // send(0) opens the Play purchase screen; nothing here receives its
                             // result, so ownership is only seen on a later isPurchased call.
                             pendingIntent.send(0);
                 }catch(RemoteException ex){
                   ShortcutLog.logError(ex.getMessage());
                 }catch(PendingIntent.CanceledException ex){
                   ShortcutLog.logError(ex.getMessage());
                 }catch(Exception e){
                	 ShortcutLog.logError(e.getMessage());
                 }
				}
			};
		
		
			Intent serviceIntent=new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			
			if(!context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
                
                List<ResolveInfo> servicesList = context.getPackageManager().queryIntentServices(serviceIntent, 0);
                if(servicesList != null && !servicesList.isEmpty()) 
                    // service available to handle that Intent
                {
                    context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                    this.bound = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
                else if(serviceConnection != null)
                {
                        //Unbind the service
                	if(this != null){
                		context.unbindService(serviceConnection);
                	}
                    if(this != null && bound == true) {
                    	context.unbindService(serviceConnection);
                    }
                }
			}	
         }catch(Exception e){
        	 ShortcutLog.logError(e.getMessage());
         }
      }else{	
      PendingIntent buyIntent;
        Bundle result =
        service.getBuyIntent(3, context.getPackageName(), sku,
            "inapp", null);
        if ((buyIntent = result.getParcelable("BUY_INTENT")) != null)
          buyIntent.send(0);
        else
	       Toast.makeText(context, R.string.iap_not_login, Toast.LENGTH_SHORT).show();
      }
    } catch (RemoteException ex) {
      ShortcutLog.logError( ex.getMessage());
    } catch (PendingIntent.CanceledException ex) {
      ShortcutLog.logError(ex.getMessage());
    }
  }

  /**
   * Checks the stored flag first, then the live list; a live hit is cached as "true" so later
   * calls answer without the service. Example: flag empty, list ["pro"], s = "pro" stores pro=true
   * and returns true. A null or empty list, no service or any exception gives false.
   */
  public boolean isPurchased(String s) {
    boolean ret = false;
	  try { 	  
		  if (!ShortcutStore.getValue(context, s, "").equalsIgnoreCase("true")) {
			  
			  List<String> products = getPurchasedSkus();
			  if (products == null || products.size() == 0){
				  ret = false;
			  }else {
				  if (products.contains(s)) {
					  ShortcutStore.putValue(
							  context, s, "true");
					  ret = true;
				  }
			  }
		  } else {
			  ret = true;
		  }
		  
      
	} catch (Exception e) {
		
		ShortcutLog.logError(("Item not purchase " + e.getMessage()));
	    ret = false;
	}
    return ret;
  }
}
