/*
 * Holds one notice record as a plain mutable value: ids, a numeric type code, version, title,
 * description, start and end times as longs, a language code and a read flag. NoticeStore builds
 * these from database rows and writes them back, and NoticeFetchThread reads them from the list
 * the server reply is parsed into.
 */
package com.lanlaza.app.notice;

/**
 * Store information from notice server
 */
public final class Notice
{
	private String appId;
	private int noticeId;
	private int type;
	private String version;
	private String title;
	private String desc;
	private long startDate;
	private long endDate;
	/**
	 * Read flag kept as an int: 0 means unread, and markAsRead sets 1;
	 * NoticeStore.getUnreadNotices selects only rows where it is 0.
	 */
	private int alreadyRead;
	private String language;
	
	/**
	 * Every field starts null or zero, so a notice built this way counts as unread and has type 0.
	 */
	public Notice()
	{
		appId = null;
		noticeId = 0;
		type = 0;
		version = null;
		title = null;
		desc = null;
		startDate = 0;
		endDate = 0;
		alreadyRead = 0;
		language = null;
	}
	
	/**
	 * The parameter order differs from the field order, since language comes before alreadyRead;
	 * NoticeStore's row readers pass the columns in exactly this order.
	 */
	public Notice(String appId, int noticeId, int type, String version, String title, String desc, long lstartDate, 
			long lendDate, String language, int alreadyRead)
	{
		this.appId = appId;
		this.noticeId = noticeId;
		this.type = type;
		this.version = version;
		this.title = title;
		this.desc = desc;
		startDate = lstartDate;
		endDate = lendDate;
		this.alreadyRead = alreadyRead;
		this.language = language;
	}
	
	public final String getAppId()
	{
		return appId;
	}

	public final void setAppId(String appId)
	{
		this.appId = appId;
	}


	public final int getNoticeId()
	{
		return noticeId;
	}

	public final void setNoticeId(int iNoticeid)
	{
		noticeId = iNoticeid;
	}

	public final int getType()
	{
		return type;
	}

	public final void setType(int iType)
	{
		type = iType;
	}

	public final String getVersion()
	{
		return version;
	}

	public final void setVersion(String version)
	{
		this.version = version;
	}
	
	public final String getDesc()
	{
		return desc;
	}

	public final void setDesc(String desc) 
	{
		this.desc = desc;
	}

	public final long getStartDate()
	{
		return startDate;
	}

	public final void setStartDate(long lStartDate)
	{
		startDate = lStartDate;
	}

	public final long getEndDate()
	{
		return endDate;
	}

	public final void setEndDate(long lEndDate)
	{
		endDate = lEndDate;
	}
	
	public final String getTitle()
	{
		return title;
	}

	public final void setTitle(String title) 
	{
		this.title = title;
	}

	public final int getAlreadyRead()
	{
		return alreadyRead;
	}

	/**
	 * No setter exists for the flag, so once it is 1 only a new object brings back 0; saving an
	 * already stored id writes just this flag.
	 */
	public final void markAsRead()
	{
		alreadyRead = 1;
	}
	
	public final String getLanguage() 
	{
		return language;
	}
	
	public final void setLanguage(String strLang)
	{
		language = strLang;
	}
}
