/*
 * Runs one notice fetch off the caller's thread and writes its findings into the NoticeManager's
 * package-visible fields. It detects the language, asks NoticeStore for the highest stored notice
 * id in that language, posts it to the server, then walks the reply twice: first to pick the first
 * type 0 notice to show and to judge type 2 upgrade entries, then to save new entries that are not
 * type 2. Upgrade results go to preferences and the listener, and onResult reports the response
 * code last on every path that completes.
 */
package com.lanlaza.app.notice;

import android.content.SharedPreferences;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.logging.VersionCompare;

import java.util.Iterator;

final class NoticeFetchThread extends Thread {
	public NoticeFetchThread(NoticeManager mgr) {
		super();
		manager = mgr;
	}
	
	@Override
	public final void run() 
	{
		// Detected on each run, so a locale change between fetches applies to the next request.
		manager.language = manager.detectLanguage();
		
		// Serves both as the request parameter and as the cutoff in the save loop below; 0 when
		// nothing is stored for this language.
		manager.lastNoticeId = NoticeStore.getLastNoticeId(manager.language);
		
		int responseCode = manager.requestNotices(manager.lastNoticeId, manager.language, manager.notices);
		// Any other code, including -1 from a failed connection or parse, skips storing and
		// upgrade handling, yet onResult still reports it.
		if (responseCode == 200) 
		{
			manager.store = NoticeStore.getInstance(manager.context);
			
			// 텍스트를 파싱해서 정보를 저장한다.
			if (manager.notices != null && manager.notices.size() > 0) 
			{				
				// Notice를 파싱해서 화면에 표시할 노티스 정보를 저장 (보여주기 위한 정보를 정한다.)
				Iterator iter = manager.notices.iterator();
				while (iter.hasNext()) 
				{
					Notice theNotice = (Notice) iter.next();
					if (theNotice == null) continue;
					
					VenusLog.debug("notice info", "id:" + theNotice.getNoticeId());
					VenusLog.debug("notice info", "Lang:" + manager.language + "/" + theNotice.getLanguage());
					
					// A notice whose language is null fails equalsIgnoreCase and is skipped.
					if (!manager.language.equalsIgnoreCase(theNotice.getLanguage())) continue;
					
					VenusLog.debug("notice info", "==> append this notice. id:" + theNotice.getNoticeId());
					
					if(theNotice.getAppId() == null) theNotice.setAppId("YOUR_APP_ID");
					
					// NOTICE : unread 중에 가장 first만 보여준다.
					if (!manager.hasNotice && theNotice.getType() == 0) 
					{
						// hasNotice stays true for the life of the manager, so only the first type
						// 0 notice seen across its fetches fills these fields.
						manager.hasNotice = true;
						manager.noticeVersion = theNotice.getVersion();
						manager.noticeTitle = theNotice.getTitle();
						manager.noticeDesc = theNotice.getDesc();
						manager.noticeId = theNotice.getNoticeId();
						
						VenusLog.debug("[NexNoticeManager]", "Notice title:" + manager.noticeTitle + " desc:" + manager.noticeDesc);
					}
					
					// UPGRADE : upgrade중에 가장 first만 보여준다.
					if (manager.upgradeState != 1 && theNotice.getType() == 2) 
					{
						// Overwritten by each type 2 entry met while state is not 1, even when the
						// comparison then fails or the entry is not newer.
						manager.upgradeVersion = theNotice.getVersion();
						if (manager.currentVersion != null && manager.upgradeVersion != null) 
						{
							boolean isOlder;
							try {
								isOlder = VersionCompare.isOlderVersion(manager.currentVersion, manager.upgradeVersion);
							} catch (RuntimeException e) {
								VenusLog.debug("[NexNoticeManager]", "Version compare failed: " + manager.currentVersion + " / " + manager.upgradeVersion);
								// Skips only the rest of this notice; later entries are still
								// examined and upgradeState keeps its value.
								continue;
							}
							if (isOlder) 
							{
								manager.upgradeState = 1;
								manager.upgradeTitle = theNotice.getTitle();
								manager.upgradeDesc = theNotice.getDesc();
								
								VenusLog.debug("[NexNoticeManager]", "Upgrade title:" + manager.upgradeTitle + " desc:" + manager.upgradeDesc);
							} 
							else 
							{
								// State 2 still lets a later type 2 entry in the same reply be
								// compared and switch the state to 1.
								manager.upgradeState = 2;
							}
						}
					}		
				}
				
				// Notice를 파싱해서 DB에 저장
				iter = manager.notices.iterator();
				while (iter.hasNext()) 
				{
					Notice theNotice = (Notice) iter.next();	
					// Example: with lastNoticeId 5 and reply ids 4, 6 and 7, only 6 and 7 are
					// saved, and only if their language matches; type 2 entries are never stored.
					if (theNotice.getNoticeId() > manager.lastNoticeId) 
					{
						if (theNotice.getType() == 0) 
						{
							// language check
							if ( manager.language.equalsIgnoreCase(theNotice.getLanguage()) )
								NoticeStore.saveNotice( theNotice );
						}
						else if (theNotice.getType() != 2) 
						{
							// language check
							if ( manager.language.equalsIgnoreCase(theNotice.getLanguage()) )
								NoticeStore.saveNotice( theNotice );
						}
					}			
				}
			}

			VenusLog.debug("[NexNoticeManager]", "Result notice:" + manager.hasNotice + " upgrade:" + manager.upgradeState);
			
			// UPDATE
			if (manager.upgradeState == 1) 
			{
				VenusLog.debug("[NexNoticeManager]", "Version Upgrade : " + manager.currentVersion + " -> " + manager.upgradeVersion);
				// Flag, message and version are persisted so isUpgradeAvailable and
				// getUpgradeMessage can answer without a new fetch; commit writes synchronously on
				// this thread.
				SharedPreferences.Editor edit = manager.prefs.edit();
				edit.putInt(NoticeManager.upgradeFlagKey, 1);
				edit.putString(NoticeManager.upgradeMessageKey, manager.upgradeDesc);					
				edit.putString(NoticeManager.upgradeVersionKey, manager.upgradeVersion);
				edit.commit();
				
				// Runs on the fetch thread; setListener must be called before startFetch, since
				// listener is dereferenced here and below without a check.
				manager.listener.onUpgradeAvailable(manager.upgradeVersion, manager.upgradeTitle, manager.upgradeDesc);
			} 
			else if (manager.upgradeState == 2) 
			{
				// State 0, meaning no type 2 entry was compared, leaves any stored flag untouched.
				manager.clearUpgradeFlag();
			}
		} 		
		
		manager.listener.onResult(responseCode);
	}

	final NoticeManager manager;
}
