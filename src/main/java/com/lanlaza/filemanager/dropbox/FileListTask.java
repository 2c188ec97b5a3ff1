/*
 * Runs one Dropbox request (a folder listing, a link lookup or a search) on an AsyncTask worker
 * thread and reports it through manager.fileManager.onComplete on the UI thread. doInBackground
 * fills folders, files or link, or lets the manager produce searchResults, and returns a Boolean;
 * onPostExecute turns that into ResultCode.NONE with data or ERROR_GENERAL with null. Cancellation
 * lives on the DropboxManager: cancelGetting passes it to DropboxManager.markCancelled, both steps
 * check manager.cancelled, and when it is set no callback is sent at all.
 */
package com.lanlaza.filemanager.dropbox;

import android.os.AsyncTask;

import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.app.logging.ContentSorter;
import com.lanlaza.app.logging.DateFormatter;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.cache.PopularContentDatabase;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;

import java.util.ArrayList;
import java.util.Date;

final class FileListTask extends AsyncTask {
	private static final String TAG = "[Dropbox]";

	final DropboxManager manager;
	String path = "";
	CloudCommand operation;
	int sortType = 0;
	ArrayList<ContentInfo> folders = null;
	ArrayList<ContentInfo> files = null;
	ArrayList<Object> results = null;
	boolean dirsFirst = true;
	boolean ascending = true;
	private String link = "";
	private Date expireDate = null;

	@Override
	protected final Object doInBackground(Object... params) {
		boolean result = false;
		VenusLog.debug(TAG, "ProcessDropboxTask doInBackground");
		// Checked before the request starts; a cancellation that arrives during the request is
		// caught by the same check in onPostExecute.
		if (this.manager.cancelled) {
			result = false;
		} else {
			switch (this.operation) {
			case GET_LIST:
				// Load directory
				this.folders = new ArrayList<ContentInfo>();
				this.files = new ArrayList<ContentInfo>();
				// New lists are handed over on each run, and onPostExecute reads them back to
				// build the result.
				result = DropboxManager.getContentsList(this.manager,
						this.path, this.folders, this.files);
				break;

			case GET_LINK:
				// getLink returns null when the request throws, which leaves result false.
				this.link = getLink(this.path);
				if (this.link != null)
					result = true;
				break;

			case SEARCH:
				// The search results are not returned here; onPostExecute reads them from
				// manager.searchResults on success.
				result = this.manager.searchFiles(this.path);

			default:
				break;
			}
		}
		return Boolean.valueOf(result);
	}

	@Override
	protected final void onPostExecute(Object o) {
		Boolean result = (Boolean) o;
		VenusLog.debug(TAG, "ProcessDropboxTask onPostExecute");

		// When cancelled, neither success nor failure is reported, so the caller gets no
		// onComplete for this request.
		if (!this.manager.cancelled) {
			if (result.booleanValue() == true) {
				switch (this.operation) {
				case GET_LIST:
					// Set listing
					this.results = new ArrayList<Object>();
					this.results.clear();
					if (folders != null && folders.size() > 0) {
						try {
							ContentSorter.sortByField(folders, sortType);
						} catch(Exception e) {
							e.printStackTrace();
						}

						results.addAll(folders);
					}
					if (files != null && files.size() > 0) {
						try {
							ContentSorter.sortList(files, sortType);
						} catch(Exception e) {
							e.printStackTrace();
						}
						results.addAll(files);
					}
					manager.fileManager.onComplete(StorageType.DROPBOX, CloudCommand.GET_LIST,
							ResultCode.NONE, results, path);
					break;

				case GET_LINK:
					PopularContentDatabase contentDb = PopularContentDatabase.getInstance(manager.context);
					// Stores the link with its expiry in milliseconds since the epoch before
					// notifying, so the database is updated before the listener runs.
					contentDb.updateLink(path, link, expireDate.getTime());

					manager.fileManager.onComplete(StorageType.DROPBOX, CloudCommand.GET_LINK, ResultCode.NONE,
							(Object)link, path);
					break;

				case SEARCH:
					manager.fileManager.onComplete(StorageType.DROPBOX, CloudCommand.SEARCH,
							ResultCode.NONE, manager.searchResults, path);
					break;

				default:
					break;
				}
			} else {
				// Failures report ERROR_GENERAL with null data, which keeps them apart from an
				// empty listing, reported as an empty list.
				switch (this.operation) {
				case GET_LIST:
					manager.fileManager.onComplete(StorageType.DROPBOX, CloudCommand.GET_LIST,
							ResultCode.ERROR_GENERAL, null, path);
					break;

				case GET_LINK:
					manager.fileManager.onComplete(StorageType.DROPBOX, CloudCommand.GET_LINK,
							ResultCode.ERROR_GENERAL, null, path);
					break;

				case SEARCH:
					manager.fileManager.onComplete(StorageType.DROPBOX, CloudCommand.SEARCH,
							ResultCode.ERROR_GENERAL, null, path);
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * sortType becomes 0, and dirsFirst and ascending keep their default of true.
	 */
	public FileListTask(DropboxManager manager, CloudCommand command, String path) {
		this.manager = manager;
		VenusLog.debug(TAG, "ProcessDropboxTask Created");
		this.operation = command;
		this.path = path;
		this.sortType = 0;
	}

	public FileListTask(DropboxManager manager, CloudCommand command, String path,
			int sortType, boolean dirsFirst, boolean ascending) {
		this.manager = manager;
		VenusLog.debug(TAG, "ProcessDropboxTask Created");
		this.operation = command;
		this.path = path;
		this.sortType = sortType;
		this.dirsFirst = dirsFirst;
		this.ascending = ascending;
	}

	public final void cancelGetting() {
		VenusLog.debug(TAG, "ProcessDropboxTask cancelGetting");
		DropboxManager.markCancelled(this.manager);
	}

	/*
	 * Fetches a link to a file on Dropbox and remembers its expiry date.
	 */
	private String getLink(String path) {
		// Returns null on failure; on success expireDate is also set, for onPostExecute to store.
		String rv = null;
		try {
			// The returned object supplies the link in field a and its expiry Date in field b.
			com.dropbox.client2.e dropboxShares = this.manager.dropboxApi
					.b(path);

			rv = dropboxShares.a;
			this.expireDate = dropboxShares.b;

			VenusLog.info(TAG, "[getLink] path : " + path);
			VenusLog.info(TAG, "[getLink] link : " + rv);
			VenusLog.info(TAG, "[getLink] ExpireDate : " + DateFormatter.formatDate(this.expireDate));

		} catch (com.dropbox.client2.a.a e) {
			e.printStackTrace();
		}
		return rv;
	}
}
