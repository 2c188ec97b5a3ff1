/*
 * Entry point for the notice feature: owns the preferences, the store handle and the
 * package-visible fields that NoticeFetchThread fills in. startFetch launches that thread, which
 * calls detectLanguage and requestNotices here; requestNotices posts the last seen id and language
 * as a form body and hands the reply stream to NoticeXmlParser, which fills the shared notices
 * list. Upgrade availability is persisted under three preference keys, so isUpgradeAvailable and
 * getUpgradeMessage read stored values rather than the network.
 */
package com.lanlaza.app.notice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.lanlaza.app.logging.AppInfo;
import com.lanlaza.app.logging.NoticeXmlParser;
import com.lanlaza.app.logging.ServerAddress;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.logging.VersionCompare;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class NoticeManager
{
	/**
	 * new Handler() with no Looper argument needs the constructing thread to have a Looper, so
	 * this manager must be built on such a thread.
	 */
	private Handler handler = new Handler();
	NoticeListener listener;
	NoticeStore store = null;
	ArrayList notices = null;
	/**
	 * 0 when no type 2 entry was compared, 1 when the offered version is newer than
	 * currentVersion, 2 when it is not.
	 */
	int upgradeState = 0;
	boolean hasNotice = false;
	String upgradeTitle = null;
	String upgradeDesc = null;
	String upgradeVersion = null;
	String noticeVersion = null;
	String noticeTitle = null;
	String noticeDesc = null;
	int noticeId = 0; 
	/**
	 * Set only by the fetch thread before each request.
	 */
	int lastNoticeId;
	Context context;
	String currentVersion = "";
	String language = "";
	SharedPreferences prefs;
	
	static String upgradeFlagKey = "UPDATEVERFLAG";
	static String upgradeMessageKey = "UPDATEVERMSG";
	static String upgradeVersionKey = "UPDATEVERSION";
	
	private String queryUrl = "http://notice-server.example/querynotices.php";
	
	private URL url;
	
	public NoticeManager(Context ctx) {
	 	context = ctx;
	 	currentVersion = AppInfo.getVersionName(context);
	 	upgradeState = 0;
	 	hasNotice = false;
		notices = new ArrayList();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		store = NoticeStore.getInstance(ctx);
	}
	
	public final String detectLanguage() 
	{
		 Resources res = context.getResources();
		 Configuration conf = res.getConfiguration();
		 Locale langType = conf.locale;
		 
		 // Examples: zh_CN gives "CN", zh_TW gives "TW", zh_HK stays "ZH", and en_US gives "EN".
		 String language = langType.getLanguage().toUpperCase();
		 
		 // 중국어는 조금 특별(간체와 정체가 있으므로.)
		 if (language.equalsIgnoreCase("ZH")) 
		 {
			 String country = langType.getCountry();
			 if (country.equalsIgnoreCase("CN")) 
			 {
				 language = "CN";
			 }
			 else if (country.equalsIgnoreCase("TW")) 
			 {
				 language = "TW";
			 }
		 }
		 return language;
	}
	
	public final boolean isUpgradeAvailable() {
		if (prefs.getInt(upgradeFlagKey, 0) == 1) {
			// There is a stored upgrade message
			if (upgradeVersion == null) {
				upgradeVersion = prefs.getString(upgradeVersionKey, "");
			}
			try {
				if (VersionCompare.isOlderVersion(currentVersion, upgradeVersion)) {
					return true;
				}
			} catch (RuntimeException e) {
				// A version with fewer than three numeric parts offers no upgrade.
			}
		}
		return false;
	}
	
	/**
	 * Only the flag is reset; the message and version keys remain, but isUpgradeAvailable ignores
	 * them while the flag is 0.
	 */
	public final void clearUpgradeFlag() {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(upgradeFlagKey, 0);
		edit.commit();
	}
	
	public final String getUpgradeMessage() {
		return prefs.getString(upgradeMessageKey, "");
	}
	
	public final void startFetch() {
		fetchThread = new NoticeFetchThread(this);
		// A daemon thread does not keep the process alive; each call starts a new thread that
		// writes the same manager fields.
		fetchThread.setDaemon(true);
		fetchThread.start();
	}
	
	private static int parseNotices(InputStream inputStream, ArrayList notices) {
		new NoticeXmlParser();
		try {
			NoticeXmlParser.parseNotices(inputStream, notices);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}
	
	final int requestNotices(int lastNoticeId, String language, ArrayList notices) 
	{
		int responseCode = 0;
		HttpURLConnection conn = null;
		InputStream inStream = null;
		
		try 
		{
			url = new URL(ServerAddress.url(queryUrl));	
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			
			conn.setDoOutput(true);
			
			conn.setRequestMethod("POST");
			// Two-second connect and read timeouts; a timeout surfaces as an exception caught
			// below, which returns -1.
			conn.setConnectTimeout(2000);
			conn.setReadTimeout(2000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			
			StringBuffer params = new StringBuffer();
			// Example body: Appid=YOUR_APP_ID&Noticeid=5&Language=EN; values are appended without
			// URL encoding.
			params.append("Appid=" + "YOUR_APP_ID");
			params.append("&Noticeid=" + lastNoticeId);
			params.append("&Language=" + language);
			
			byte[] bypes = params.toString().getBytes("UTF8");
			
			// Content-Length counts the UTF-8 bytes, not the characters.
			conn.setRequestProperty("Content-Length", Integer.toString( bypes.length ));
			OutputStream outStream = conn.getOutputStream();
			outStream.write(bypes);
			outStream.close();
			
			VenusLog.debug("[NexNoticeManager]", "[Net Info] length = " + conn.getContentLength());
			VenusLog.debug("[NexNoticeManager]", "[Net Info] respCode = " + conn.getResponseCode());
			VenusLog.debug("[NexNoticeManager]", "[Net Info] contentType = " + conn.getContentType());
			VenusLog.debug("[NexNoticeManager]", "[Net Info] content = " + conn.getContent());
			VenusLog.debug("[NexNoticeManager]", "[Net Info] encoding = " +conn.getContentEncoding());
			
			responseCode = conn.getResponseCode();
			
			VenusLog.debug("[NexNoticeManager]", "[Net Info] size = " + conn.getContentLength());
			
			// HttpURLConnection throws here for 4xx and 5xx statuses, which lands in the catch and
			// returns -1.
			inStream = conn.getInputStream();
					
			// A parse failure returns -1 even when the HTTP status was 200, so the fetch thread
			// treats it as a failed request.
			if (parseNotices(inStream, notices) != 0) 
			{
				return -1;
			}
			
			Iterator iter = notices.iterator();
			while (iter.hasNext()) 
			{
				Notice theNotice = (Notice) iter.next();	
				VenusLog.debug("[1] Notice Info : ", "title : " + theNotice.getTitle());
				VenusLog.debug("[1] Notice Info : ", "Desc : " + theNotice.getDesc());
				VenusLog.debug("[1] Notice Info : ", "Lang : " + theNotice.getLanguage());
			}
			
		} 
		catch (Exception e) 
		{
			VenusLog.error("[NexNoticeManager]", "Connection Error : " + e.getMessage());
			return -1;
		}
		finally 
		{
			// Runs on every exit, including the early -1 returns, so the stream and connection are
			// released each time.
			if (inStream != null) 
			{
				try 
				{
					inStream.close();
				} 
				catch (Exception e) 
				{
				}
			}
			if (conn != null) 
			{
				conn.disconnect();
			}
		}
		 return responseCode;
	}
	public final void setListener(NoticeListener listener) {
		this.listener = listener;
	}
	
	private NoticeFetchThread fetchThread;
}
