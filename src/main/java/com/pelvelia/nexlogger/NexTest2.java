/*
 * Test screen that loads the "test2" layout by name through getResourceId and attaches
 * NexTest2ClickListener to one button found through the imported R class.
 */
package com.pelvelia.nexlogger;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.lanlaza.app.bach.R;

import java.lang.reflect.Field;

public class NexTest2 extends Activity {
	
	private final String tag = "NexTest2";
	
	private Button button;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout id comes from reflection on this package's R; a 0 result means "test2" was
		// not found.
		setContentView(getResourceId(getPackageName(),"layout","test2"));

		button = (Button)this.findViewById(R.id.stub2_button);
		button.setOnClickListener(new NexTest2ClickListener(this));

	}
	
	
	
	// Resolves a resource id by reflection on the host package's R class.
	private static int getResourceId(String pName, String classname, String name){
        // Stays 0 if R, the nested class or the field is absent; each caught exception only prints
        // a stack trace.
        int id = 0;
        try {

            Class<?>[] classes = Class.forName(pName + ".R").getClasses();
            Class<?> resource;

            resource = null;
            for(int i = 0; i < classes.length; i++ ) {
            	// The nested class name after '$', such as "layout", must equal classname; the
            	// first match is kept and its static field read.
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
