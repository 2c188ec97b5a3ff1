/*
 * Send button handler of NexBugReporter. With a non-empty log path it starts a thread that builds
 * a multipart form by hand with a device id, account email, country code and the log file, POSTs
 * it and logs the response code. In every case the notification is cleared and the dialog closed
 * at once, without waiting for the upload.
 */
package com.pelvelia.nexlogger;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.lanlaza.app.logging.ServerAddress;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

final class SendClickListener implements View.OnClickListener {
	final NexBugReporter reporter;

	SendClickListener(NexBugReporter reporter){
		this.reporter = reporter;
	}

	@Override
	public final void onClick(View v) {        	        
		String filePath = reporter.logFilePath;
		Log.d("sendLogFile","start..file:"+filePath);

		// An empty path skips the upload but still closes the dialog below.
		if(reporter.logFilePath.length() == 0){
			Log.d("sendLogFile","Not found Log file");
		} else {

			// The upload runs on its own thread; the platform refuses network calls on the UI thread.
			new Thread(() -> {
			DataOutputStream outputStream = null;
			String urlString = "https://logs.example/insertlog.php";
			String pathToOurFile = filePath;

			String lineEnd = "\r\n";
			String twoHyphens = "--";
			// Must match the boundary in the Content-Type header and in every part separator,
			// including the closing one.
			String boundary =  "*****";
			int bytesRead = 0;
			int bytesAvailable = 0;
			int bufferSize = 0;
			byte[] buffer;
			// Upper bound per read: 1*1024*1024 = 1,048,576 bytes.
			int maxBufferSize = 1*1024*1024;

			String client_language = reporter.getResources().getConfiguration().locale.getCountry().toUpperCase();
	        TelephonyManager tm = (TelephonyManager) reporter.getSystemService(Context.TELEPHONY_SERVICE);
	        String tmDevice, tmSerial, androidId;
	        // Concatenating with "" turns a null result into the text "null", so hashCode never
	        // sees null.
	        tmDevice = "" + tm.getDeviceId();
	        tmSerial = "" + tm.getSimSerialNumber();
	        androidId = "" + android.provider.Settings.Secure.getString(reporter.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	        // The most significant 64 bits come from the Android id hash; the least significant
	        // ones OR the device id hash shifted left 32 with the SIM serial hash.
	        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
	        String deviceId = deviceUuid.toString();
	        Log.d("NexBugReporter","deviceId:" + deviceUuid.toString().toUpperCase());
			String client_id = deviceId.toUpperCase();//Id
			// May be null, which concatenation sends as "null" in the Email part.
			String client_email = reporter.getAccountEmail();//Email

			try
			{
				FileInputStream fileInputStream = new FileInputStream( new File(pathToOurFile) );
				URL url = new URL(ServerAddress.url(urlString));
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				Log.d("sendLogFile","setRequestMethod ............");
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Connection", "Keep-Alive");
				connection.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);

				Log.d("sendLogFile","send param ............");	
				outputStream = new DataOutputStream( connection.getOutputStream() );

				// Each field part is: separator line, Content-Disposition header, blank line,
				// value, CRLF.
				outputStream.writeBytes(twoHyphens + boundary + lineEnd);
				outputStream.writeBytes("Content-Disposition: form-data; name=\"Code\"" + lineEnd + lineEnd + "01");
				outputStream.writeBytes(lineEnd);

				outputStream.writeBytes(twoHyphens + boundary + lineEnd);
				outputStream.writeBytes("Content-Disposition: form-data; name=\"Userid\"" + lineEnd + lineEnd + client_id);
				outputStream.writeBytes(lineEnd);

				outputStream.writeBytes(twoHyphens + boundary + lineEnd);
				outputStream.writeBytes("Content-Disposition: form-data; name=\"Email\"" + lineEnd + lineEnd + client_email);
				outputStream.writeBytes(lineEnd);

				outputStream.writeBytes(twoHyphens + boundary + lineEnd);
				outputStream.writeBytes("Content-Disposition: form-data; name=\"Language\"" + lineEnd + lineEnd + client_language);
				outputStream.writeBytes(lineEnd);

				Log.d("sendLogFile","send file ............");	
				outputStream.writeBytes(twoHyphens + boundary + lineEnd);
				// The filename sent is the full local path.
				outputStream.writeBytes("Content-Disposition: form-data; name=\"Logfile\";filename=\"" + filePath +"\"" + lineEnd);

				outputStream.writeBytes(lineEnd);

				// available() sizes each chunk. Example: a 2.5 MiB file goes as 1 MiB, 1 MiB and
				// 0.5 MiB; then available() is 0, the read of length 0 returns 0 and the loop
				// ends.
				bytesAvailable = fileInputStream.available();				
				bufferSize = Math.min(bytesAvailable,maxBufferSize);								
				buffer = new byte[bufferSize];

				// read file and write it into form...
				bytesRead = fileInputStream.read(buffer, 0, bufferSize);				
				while (bytesRead > 0) {	  
					outputStream.write(buffer, 0, bufferSize);					
					bytesAvailable = fileInputStream.available();	
					bufferSize = Math.min(bytesAvailable, maxBufferSize);						
					bytesRead = fileInputStream.read(buffer, 0, bufferSize);										  
				}

				// send multipart form data necesssary after file data...
				outputStream.writeBytes(lineEnd);
				// The closing separator ends with two extra hyphens.
				outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

				Log.d("sendLogFile","send ok ............");
				// close streams
				outputStream.flush();
				outputStream.close();
				fileInputStream.close();

				// Response code from the server
				int serverResponseCode = connection.getResponseCode();
				// The response code is only logged; it does not change what the user sees.
				Log.d("sendLogFile","response Code : " +serverResponseCode);	

			}catch (Exception e)
			{
				// Any failure, including an unreadable file, is logged and ends the thread.
				Log.e("sendLogFile","Connection Error : " + e.getMessage());
			}
			}).start();
		}

		// Runs right after start(), not after the upload; the thread still holds the reporter.
		reporter.cancelNotification();
		reporter.finish();
	}
}
