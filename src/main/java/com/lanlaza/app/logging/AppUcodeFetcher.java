/*
 * Background task that POSTs the app's package name and a fixed version value to each server URL
 * and reports the returned app code, or a failure, through an AppUcodeCallback. The constructor
 * stores the context and callback and fixes the URL list. execute() runs doInBackground off the
 * main thread, and doInBackground delegates to fetchUcode. The callbacks are invoked on that
 * background thread, so a callback that touches UI must hand the work off to the main thread
 * itself.
 */
package com.lanlaza.app.logging;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppUcodeFetcher extends AsyncTask
{

	@Override
	protected final Object doInBackground(Object... arg0)
	{
		return fetchUcode();
	}

	private static final String testUrls[] = { "https://test-api.service.example/getappucode/" };
	private static final String prodUrls[] = { "https://api.service.example/getappucode/" };
	/**
	 * Set from ServerAddress.urls applied to the production list; fetchUcode sends one request per
	 * entry, in array order.
	 */
	String serverUrls [];
	private Context context;
	private AppUcodeCallback callback;

	public AppUcodeFetcher(Context context, AppUcodeCallback callback) {
		this.context = context;
		this.callback = callback;
		serverUrls = ServerAddress.urls(prodUrls);
	}

	/**
	 * A fresh client is built for each URL and shut down in the finally block, so its connections
	 * are released whether the request succeeds or throws.
	 */
	private Void fetchUcode() {
		String appUcode = null;

		for (String surl : serverUrls) {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("version", "10000"));
			params.add(new BasicNameValuePair("package_name", context.getPackageName()));

			HttpClient client = new DefaultHttpClient();

			HttpParams httpParams = client.getParams();
			// Connect and read timeouts are both 5 seconds (5 * 1000 ms), so an unreachable host
			// holds up this loop for about that long before its IOException.
			HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 5 * 1000);

			try {
				HttpPost httpPost = new HttpPost(surl);			
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF8"));

				HttpResponse response = client.execute(httpPost);

				HttpEntity entity = response.getEntity();
				
				if (entity != null)
				{
					String responseObj = EntityUtils.toString(entity);
					JSONObject responseJSON = new JSONObject(responseObj);
					// getInt throws JSONException if "result" is missing or not numeric, which
					// lands in the catch below; any nonzero result calls onError and returns at
					// once, so later URLs are not tried.
					int result = responseJSON.getInt("result");
					switch (result) {
					case 0:
						appUcode = responseJSON.getString("app_ucode");
						break;
					case 5:
						callback.onError();
						return null;
					default:
						callback.onError();
						return null;
					}
				}
			}
			catch (UnsupportedEncodingException e) {
				e.toString();
				callback.onError();
				e.printStackTrace();				
			} catch (IOException e) {
				e.toString();
				callback.onError();
				e.printStackTrace();
			} catch (JSONException e) {
				e.toString();
				callback.onError();
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			}
			callback.onUcodeReceived(appUcode);
		}
		return null;
	}

}
