package note10.s10navigation.s10barpro.billing.iab;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String). You can get the message by calling
 * {@link #getMessage()}. You can also inquire whether a result is a
 * success by calling {@link #isSuccess()}.
 */
public class BillingResult {
  String message;
  int responseCode;
 
  public BillingResult(int responseCode, String message) {
      this.responseCode = responseCode;
      if (message == null || message.trim().length() == 0) {
          this.message = IabHelper.describeResponse(responseCode);
      } else {
          this.message = message + " (response: " + IabHelper.describeResponse(responseCode) + ")";
      }
  }
  public String getMessage() {
      return message;
  }
  public boolean isSuccess() {
      return responseCode == 0;
  }
  @Override
  public String toString() {
      return "IabResult: " + getMessage();
  }
}
