/*
 * Process-wide registry of ClientApp records, reached through getInstance(), that tracks which
 * client is in the foreground and which one was displaced by the latest foreground change. Callers
 * add clients with addClient and pick one with selectForeground(id, startTime). The listeners and
 * receivers in this package call getForegroundClient() to store the play state and the ear-comfort
 * flag on it. getActiveClient prefers the displaced (pending) client over the foreground one, and
 * several methods log the whole list through logClients.
 */
package com.lanlaza.app.bach.sdkapp;

import android.text.TextUtils;

import com.lanlaza.app.logging.VenusLog;

import java.util.ArrayList;
import java.util.Iterator;

public final class ClientManager {
	private final String tag = "ClientManager";

	/**
	 * Created on the first getInstance() call and returned by every later call.
	 */
	private static ClientManager instance = null;

	/**
	 * Raw list of ClientApp; ids stay unique because addClient never stores a second entry with an
	 * id already present.
	 */
	private ArrayList clients;
	/**
	 * Client that was in the foreground before the latest selectForeground call, or null if there
	 * was none.
	 */
	private ClientApp pendingClient;
	private ClientApp foregroundClient;

	private ClientManager() {
		this.clients = new ArrayList();
		this.pendingClient = null;
		this.foregroundClient = null;
	}

	public static ClientManager getInstance() {
		if (instance == null) {
			instance = new ClientManager();
		}
		return instance;
	}

	/**
	 * Returns true in every case. When an entry with the same id exists, the passed object itself
	 * is never stored. If the urls also match ignoring case, the stored entry takes the new layout
	 * and settings; startTime is not copied. Example: re-adding id "a" with a different url leaves
	 * the old url and layout in place.
	 */
	public final boolean addClient(ClientApp app) {
		Iterator iterator = this.clients.iterator();

		while (iterator.hasNext()) {
			ClientApp client = (ClientApp) iterator.next();
			if (TextUtils.equals(client.getId(), app.getId())) {
				// Same id: refresh the layout and settings only when the url matches
				if (client.getUrl().equalsIgnoreCase(app.getUrl())) {
					client.setX(app.getX());
					client.setY(app.getY());
					client.setHeight(app.getHeight());
					client.setWidth(app.getWidth());
					client.setAutoStart(app.isAutoStart());
					client.setMediaType(app.getMediaType());
					client.setUiType(app.getUiType());
				}

				this.logClients();
				return true;
			}
		}

		this.clients.add(app);
		this.logClients();
		return true;
	}

	/**
	 * Removes the first entry whose id equals app's id and returns true, clearing foregroundClient
	 * if that entry was the foreground one; returns false for null or an unknown id. pendingClient
	 * is not changed here.
	 */
	public final boolean removeClient(ClientApp app) {
		VenusLog.debug(this.tag, "removeClient() is called : app : " + app);
		if (app != null) {

			this.logClients();
			Iterator iterator = this.clients.iterator();

			while (iterator.hasNext()) {
				ClientApp client = (ClientApp) iterator.next();
				VenusLog.debug(this.tag, "clientId : " + client.getId());
				VenusLog.debug(this.tag, "app id : " + app.getId());
				if (client.getId().equals(app.getId())) {
					VenusLog.debug(this.tag, "client : " + client + ", foreground client : " + this.foregroundClient);
					if (client == this.foregroundClient) {
						this.foregroundClient = null;
					}

					// The method returns right after this remove, so the iterator is never
					// advanced on the changed list.
					this.clients.remove(client);
					if (this.clients.size() == 0) {
						this.foregroundClient = null;
					}

					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Linear search by exact id; returns null when no entry matches, which includes an empty list.
	 */
	public final ClientApp findClient(String id) {
		Iterator iterator = this.clients.iterator();

		ClientApp clientApp;
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			clientApp = (ClientApp) iterator.next();
		} while (!clientApp.getId().equals(id));

		return clientApp;
	}

	/**
	 * Makes the client with this id the foreground one and returns it. Before the search, the
	 * previous foreground client, if any, becomes pendingClient with startTime set to the given
	 * value. This happens even when the id is not found; in that case null is returned and
	 * foregroundClient keeps its old value. Example: with A in the foreground,
	 * selectForeground("B", 5000) leaves pending = A with startTime 5000 and foreground = B.
	 */
	public final ClientApp selectForeground(String id, int startTime) {
		// Remember the current foreground client and where it stopped
		if (this.foregroundClient != null) {
			this.pendingClient = this.foregroundClient;
			this.pendingClient.setStartTime(startTime);
		} else {
			this.pendingClient = null;
		}

		Iterator clientIter = this.clients.iterator();

		ClientApp clientApp;
		do {
			if (!clientIter.hasNext()) {
				this.logClients();
				return null;
			}

			clientApp = (ClientApp) clientIter.next();
		} while (!TextUtils.equals(id, clientApp.getId()));

		this.foregroundClient = clientApp;
		return clientApp;
	}

	/**
	 * Records the play time of the client with this id, if there is one.
	 */
	public final void setPlayTime(String id, int time) {
		ClientApp client = findClient(id);
		if (client != null) {
			client.setCurrentPlayTime(time);
		}
	}

	/**
	 * Returns the displaced client while one is recorded, otherwise the foreground client; null if
	 * neither is set.
	 */
	public final ClientApp getActiveClient() {
		return this.pendingClient == null ? this.foregroundClient : this.pendingClient;
	}

	public final ClientApp getForegroundClient() {
		this.logClients();
		return this.foregroundClient;
	}

	public final void logClients() {
		VenusLog.debug(this.tag, "#Clients : " + this.clients.size());
		if (this.foregroundClient != null) {
			VenusLog.debug(this.tag, "foreground client : " + this.foregroundClient.getId());
		}

		Iterator clientIter = this.clients.iterator();

		while (clientIter.hasNext()) {
			ClientApp clientApp = (ClientApp) clientIter.next();
			VenusLog.debug(this.tag, clientApp.toString());
		}

	}

	public final int getClientCount() {
		VenusLog.debug(this.tag, "size() : size = " + this.clients.size());
		return this.clients.size();
	}
}
