/*
 * Shows the bug-report dialog where the user sends or drops a log file. onCreate reads the log
 * path and recipient from the launching intent's extras, then binds each view and string by name
 * through getResourceId. It attaches the send and cancel listeners, which call back into
 * cancelNotification, getAccountEmail and finish. Because lookups go through the R class of the
 * running app's package, the layout and resources come from the host app, not from a compiled
 * import.
 */
package com.pelvelia.nexlogger;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public class NexBugReporter extends Activity {

	private final String logTag = "NexBugReporter";
	private LinearLayout dialogBackground;
	private ImageView loggerImage;
	private TextView sendMessageText;
	private EditText userMessage;
	/**
	 * Package-private so SendTouchListener and CancelTouchListener can change their backgrounds.
	 */
	Button sendButton;
	Button cancelButton;
	/**
	 * Must equal the id NexLogService passes to notify, or cancelNotification removes nothing.
	 */
	private final int notificationId = 1;
	private String recipient;
	String logFilePath;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		Log.d(logTag,"gets stareted...");
		super.onCreate(savedInstanceState);
		// Must come before setContentView; the platform rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getResourceId(getPackageName(),"layout","bug_reporter"));
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// Both extras are put by NexLogService in startBugReporter and showNotification;
			// without extras the fields stay null.
			logFilePath = bundle.getString("logFilePath");
			recipient = bundle.getString("recipient");
			Log.d(logTag,"mLogFilePath : " + logFilePath + ", mRecipient : " + recipient);
		}

		dialogBackground = (LinearLayout)this.findViewById(getResourceId(getPackageName(),"id", "dialog_background"));
		dialogBackground.setBackgroundResource(getResourceId(getPackageName(),"drawable", "logger_bg"));
		
		loggerImage = (ImageView)this.findViewById(getResourceId(getPackageName(),"id", "logger_image"));
		loggerImage.setBackgroundResource(getResourceId(getPackageName(),"drawable","logger_banner"));
		
		
		sendMessageText = (TextView)this.findViewById(getResourceId(getPackageName(),"id","send_message"));
		sendMessageText.setText(getResourceId(getPackageName(),"string","logger_send_message"));
		
		userMessage = (EditText)this.findViewById(getResourceId(getPackageName(),"id","user_message"));
		userMessage.setBackgroundResource(getResourceId(getPackageName(),"drawable","logger_text_box"));
		
		sendButton = (Button)this.findViewById(getResourceId(getPackageName(),"id", "send_button"));
		sendButton.setText(getResourceId(getPackageName(),"string","logger_send"));
		sendButton.setBackgroundResource(getResourceId(getPackageName(),"drawable","logger_button"));
		sendButton.setOnClickListener(new SendClickListener(this));
		sendButton.setOnTouchListener(new SendTouchListener(this));
		
		cancelButton = (Button)this.findViewById(getResourceId(getPackageName(),"id","cancel_button"));
		cancelButton.setText(getResourceId(getPackageName(),"string","logger_cancel"));
		cancelButton.setBackgroundResource(getResourceId(getPackageName(),"drawable","logger_button"));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		cancelButton.setOnTouchListener(new CancelTouchListener(this));

			
		// Removes the pending report notification once the dialog shows, whether it was opened
		// from that notification or started directly.
		cancelNotification(); 
				
	}

	final void cancelNotification(){
		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationId);
	}
	
	// Resolves a resource id by reflection on the host package's R class.
	public static int getResourceId(String pName, String classname, String name){
        // Stays 0 when the R class, the nested type or the field is missing; each caught exception
        // only prints a stack trace.
        int id = 0;
        try {

            // getClasses lists the public nested classes of R, such as R$layout and R$drawable.
            Class<?>[] classes = Class.forName(pName + ".R").getClasses();
            Class<?> resource;

            resource = null;
            for(int i = 0; i < classes.length; i++ ) {
            	// Binary names look like pName.R$drawable; the part after '$' is compared with
            	// classname, and the first match wins.
            	if(classes[i].getName().split("\\$")[1].equals(classname)) {
            		resource = classes[i];
            		break;	
            	}
            }
            if(resource != null) {
            	Field field = resource.getField(name);
            	// The fields are static, so the object given to getInt is ignored. Example:
            	// (pName, "drawable", "logger_button") reads R$drawable.logger_button.
            	id = field.getInt(resource);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
       return id;
    }	

	final String getAccountEmail(){
		
		// Stays null when the device has no accounts at all.
		String client_email = null;
		
 		AccountManager accountManager = AccountManager.get(getApplicationContext());
 		// Google-type accounts win; only when none exist does the fallback take the first account
 		// of any type.
 		Account[] accounts = accountManager.getAccountsByType("com.google");
 		
 		if (accounts.length > 0) {
 			
 			int i = 0;
 			for(Account account : accounts){
 				Log.d(logTag,"Account : "+ i + "--> name : " + account.name + " type : " + account.type);
 				i++;
 			}
 			
 			// Example: with two Google accounts the first one's name is returned; the loop above
 			// only logs them.
 			client_email = accounts[0].name;

 		} else {

 			Account[] nonGoogleAccounts = accountManager.getAccounts();
 			if (nonGoogleAccounts.length > 0) {
 				client_email = nonGoogleAccounts[0].name;
 			} 
 		} 
		
		return client_email;

	}
}
