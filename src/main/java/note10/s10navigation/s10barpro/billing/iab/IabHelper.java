package note10.s10navigation.s10barpro.billing.iab;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import note10.s10navigation.s10barpro.provider.ShortcutLog;

/**
 * Connects to the store's in-app billing service and reports whether in-app products can be
 * bought. Response codes are those of in-app billing version 3.
 */
public class IabHelper {
  private static final String[] RESPONSES = {"OK", "User canceled", "Service unavailable",
      "Billing unavailable", "Item unavailable", "Developer error", "Error", "Item already owned",
      "Item not owned"};

  public interface OnSetupFinishedListener {
    void onSetupFinished(BillingResult result);
  }

  Context context;
  boolean debugLogging = false;

  /**
   * The public key would verify purchase signatures; this helper only runs the setup, which
   * doesn't read it.
   */
  public IabHelper(Context context, String base64PublicKey) {
    this.context = context;
  }

  public void enableDebugLogging(boolean enable) {
    debugLogging = enable;
  }

  /**
   * Binds the billing service and asks it whether in-app products are supported. Without a
   * service the listener hears "Billing unavailable" at once.
   */
  public void startSetup(final OnSetupFinishedListener listener) {
    ServiceConnection connection = new ServiceConnection() {
      @Override
      public void onServiceDisconnected(ComponentName name) {
      }

      @Override
      public void onServiceConnected(ComponentName name, IBinder binder) {
        IInAppBillingService service = IInAppBillingService.Stub.asInterface(binder);
        int response;
        try {
          response = service.isBillingSupported(3, context.getPackageName(), "inapp");
        } catch (RemoteException e) {
          response = 6;
        }
        if (debugLogging)
          ShortcutLog.logDebug("Billing setup: " + describeResponse(response));
        listener.onSetupFinished(new BillingResult(response, null));
      }
    };
    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    serviceIntent.setPackage("com.android.vending");
    if (context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()
        || !context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE))
      listener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
  }

  public static String describeResponse(int code) {
    if (code < 0 || code >= RESPONSES.length)
      return code + ":Unknown";
    return code + ":" + RESPONSES[code];
  }
}
