/*
 * Opens the user's choice of email app with the log file attached. onCreate takes the path and
 * recipient from its extras and clears the report notification by the id NexLogService posts it
 * under. It then starts a chooser over an ACTION_SEND intent.
 */
package com.pelvelia.nexlogger;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.lang.reflect.Field;

public class NexMailSender extends Activity {

	private final String tag = "NexMailSender";
	private final int notificationId = 1;
	private String recipient;
	private String logFilePath;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// logFilePath must be present: new File(null) throws NullPointerException before the
			// chooser starts.
			logFilePath = bundle.getString("logFilePath");
			recipient = bundle.getString("recipient");
		}
		
		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationId);
		
		Intent mailIntent = new Intent(android.content.Intent.ACTION_SEND);
		mailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(getResourceId(getPackageName(),"string","logger_bugrepot_mail_title")));
		// EXTRA_EMAIL takes an array of addresses; here it holds the single recipient.
		mailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{recipient});
		// The attachment is passed as a file Uri of the log.
		mailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(logFilePath)));
		mailIntent.setType("vnd.android.cursor.dir/email");
		
		// The chooser, titled "Email:", lets the user pick which app sends.
		startActivity(Intent.createChooser(mailIntent, "Email:"));		
		
	}
	
	// Resolves a resource id by reflection on the host package's R class.
	private static int getResourceId(String pName, String classname, String name){
        // Returns 0 unless R has a nested class named classname, compared on the part after '$',
        // holding a static field called name; failures only print a stack trace.
        int id = 0;
        try {

            Class<?>[] classes = Class.forName(pName + ".R").getClasses();
            Class<?> resource;

            resource = null;
            for(int i = 0; i < classes.length; i++ ) {
            	if(classes[i].getName().split("\\$")[1].equals(classname)) {
            		resource = classes[i];
            		break;	
            	}
            }
            if(resource != null) {
            	Field field = resource.getField(name);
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
	
}
