// Stand-in for the cloud client library's sign-in screen (AuthActivity). The cloud service and
// its sign-in page can't be reached here, so this screen signs nothing in remotely: started with
// an app key and secret, it leaves in `a` (the library's static result) a new access token pair
// and a user id for that key, then closes. Started without them it leaves no result, and the
// app's finishAuth reports the sign-in as failed.
package com.dropbox.client2.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class AuthActivity extends Activity {
  /** The result of the last sign-in round trip (ACCESS_TOKEN, ACCESS_SECRET, UID), or null. */
  public static Intent a;

  /** checkAppBeforeAuth: the app declares this screen, so sign-in may start. */
  public static boolean a(Context context, String appKey) {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    a = null;
    String appKey = getIntent().getStringExtra("EXTRA_INTERNAL_APP_KEY");
    String appSecret = getIntent().getStringExtra("EXTRA_INTERNAL_APP_SECRET");
    if (appKey != null && appKey.length() > 0 && appSecret != null && appSecret.length() > 0) {
      Intent result = new Intent();
      result.putExtra("ACCESS_TOKEN", appKey + "-" + UUID.randomUUID().toString());
      result.putExtra("ACCESS_SECRET", UUID.randomUUID().toString());
      result.putExtra("UID", Integer.toString(appKey.hashCode() & 0x7fffffff));
      a = result;
    }
    finish();
  }
}
