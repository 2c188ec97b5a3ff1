/*
 * Persists player and browser settings under fixed keys in the app's default SharedPreferences.
 * Each setter writes one key and commits synchronously, and each getter reads that key with a
 * hard-coded default. After clear() drops the SharedPreferences reference, setters do nothing and
 * getters return the same defaults as for an absent key, so the object stays readable but can no
 * longer write.
 */
package com.lanlaza.app.bach.nplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

public final class PlayerPreferences {

    /**
     * Null after clear(), and every accessor checks it before touching storage.
     */
    private SharedPreferences prefs;
    private final String prefName = "NexPreference";
    
    public PlayerPreferences (Context context) {
        // Uses the package's default preference file, which AppRegistration also reads for its
        // registration flag, so key names must not collide across those classes.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    public final void clear () {
        // Permanent for this instance, since no method restores prefs; writing again needs a new
        // PlayerPreferences.
        prefs = null;
    }
    
    public final void setTimes (int times) {
        if(prefs != null) {
            // commit writes to disk synchronously and blocks the caller, and its boolean success
            // result is ignored here, as in every setter.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("times", times);
            editor.commit();
        }
    }
    
    public final int getTimes () {
        // 0 when the key was never stored or after clear.
        return prefs != null ? prefs.getInt("times", 0) : 0;
    }
    
    public final void setDisplayMode (int mode) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // The stored mode number is kept as given; no range is checked.
            editor.putInt("display_mode", mode);
            editor.commit();
        }
    }
    
    public final int getDisplayMode () {
        // Defaults to 0 when absent or after clear.
        return prefs != null ? prefs.getInt("display_mode", 0) : 0;
    }
    
    public final void setReplayMode (int mode) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("replay_mode", mode);
            editor.commit();
        }
    }
    
    public final int getReplayMode () {
        // Defaults to 2 rather than 0, both when the key is absent and after clear.
        return prefs != null ? prefs.getInt("replay_mode", 2) : 2;
    }
    
    public final void setContinuePlaybackMode (boolean isContinue) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // Booleans are stored with putBoolean, so reading this key as an int elsewhere would
            // throw ClassCastException.
            editor.putBoolean("continue_playback_mode", isContinue);
            editor.commit();
        }
    }
    
    public final boolean isContinuePlaybackMode () {
        // Continue-playback counts as on unless false was explicitly stored.
        return prefs != null ? prefs.getBoolean("continue_playback_mode", true) : true;
    }
    
    public final void setSeekInterval (int seek) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // The interval is stored unchecked, so 0 or negative values are kept as given.
            editor.putInt("seek_interval", seek);
            editor.commit();
        }
    }
    
    public final int getSeekInterval () {
        // Defaults to 30 and returns any stored value unchanged.
        return prefs != null ? prefs.getInt("seek_interval", 30) : 30;
    }
    
    public final void setEnableAutohide (boolean auto) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("enable_autohide", auto);
            editor.commit();
        }
    }
    
    public final boolean isEnableAutohide () {
        // True unless false was explicitly stored.
        return prefs != null ? prefs.getBoolean("enable_autohide", true) : true;
    }
    
    public final void setEnableSubtitles (boolean enable) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("enable_subtitles", enable);
            editor.commit();
        }
    }
    
    public final boolean isEnableSubtitles () {
        // True unless false was explicitly stored, and also after clear.
        return prefs != null ? prefs.getBoolean("enable_subtitles", true) : true;
    }
    
    public final void setEnableVideo (boolean enable) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("enable_video", enable);
            editor.commit();
        }
    }
    
    public final boolean isEnableVideo () {
        // True unless false was explicitly stored, and also after clear.
        return prefs != null ? prefs.getBoolean("enable_video", true) : true;
    }
    
    public final void setTextSize (int size) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // Stored unchecked, so the caller is responsible for any size limits.
            editor.putInt("text_size", size);
            editor.commit();
        }
    }
    
    public final int getTextSize () {
        // Defaults to 10.
        return prefs != null ? prefs.getInt("text_size", 10) : 10;
    }
    
    public final void setTextColor (int color) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // Stored as a packed ARGB int, the same form as Color.WHITE.
            editor.putInt("text_color", color);
            editor.commit();
        }
    }
    
    public final int getTextColor () {
        // Defaults to Color.WHITE.
        return prefs != null ? prefs.getInt("text_color", Color.WHITE) : Color.WHITE;
    }
    
    public final void setTextEncoding (String subtitle) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // Storing null removes the key, so a later getTextEncoding returns auto.
            editor.putString("text_encoding", subtitle);
            editor.commit();
        }
    }
    
    public final String getTextEncoding () {
        // Falls back to auto when no encoding is stored.
        return prefs != null ? prefs.getString("text_encoding", "auto") : "auto";
    }
    
    public final void setLocalViewMode (int mode) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("local_view_mode", mode);
            editor.commit();
        }
    }
    
    public final int getLocalViewMode () {
        // Defaults to 0.
        return prefs != null ? prefs.getInt("local_view_mode", 0) : 0;
    }
    
    public final void setAudioViewMode (int mode) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("audio_view_mode", mode);
            editor.commit();
        }
    }
    
    public final int getAudioViewMode () {
        // Defaults to 0, like the local view mode.
        return prefs != null ? prefs.getInt("audio_view_mode", 0) : 0;
    }
    
    public final void setAudioSpeed (int current) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("audio_speed", current);
            editor.commit();
        }
    }
    
    public final int getAudioSpeed () {
        // Defaults to 0.
        return prefs != null ? prefs.getInt("audio_speed", 0) : 0;
    }
    
    public final void setSoundEffect (int pos) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("sound_effect", pos);
            editor.commit();
        }
    }
    
    public final int getSoundEffect() {
        // Returns the stored position, or 0 by default.
        return prefs != null ? prefs.getInt("sound_effect", 0) : 0;
    }
    
    public final void setAudioSortMode (int mode) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("audio_sort_mode", mode);
            editor.commit();
        }
    }
    
    public final int getAudioSortMode() {
        // Each sort-mode getter below defaults to 0, and each setter writes its own separate key.
        return prefs != null ? prefs.getInt("audio_sort_mode", 0) : 0;
    }
    
    public final void setLocalSortMode (int mode) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("local_sort_mode", mode);
            editor.commit();
        }
    }
    
    public final int getLocalSortMode() {
        return prefs != null ? prefs.getInt("local_sort_mode", 0) : 0;
    }
    
    public final void setSearchSortMode (int mode) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("search_sort_mode", mode);
            editor.commit();
        }
    }
    
    public final int getSearchSortMode() {
        // Defaults to 0.
        return prefs != null ? prefs.getInt("search_sort_mode", 0) : 0;
    }
    
    public final void setFavoriteSortMode (int mode) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("favorite_sort_mode", mode);
            editor.commit();
        }
    }
    
    public final int getFavoriteSortMode() {
        // Defaults to 0.
        return prefs != null ? prefs.getInt("favorite_sort_mode", 0) : 0;
    }
    
    public final void setStreamingSortMode (int mode) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("streaming_sort_mode", mode);
            editor.commit();
        }
    }
    
    public final int getStreamingSortMode() {
        // Defaults to 0.
        return prefs != null ? prefs.getInt("streaming_sort_mode", 0) : 0;
    }
    
    public final void setCloudSortMode (int mode) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("cloud_sort_mode", mode);
            editor.commit();
        }
    }
    
    public final int getCloudSortMode() {
        // Defaults to 0.
        return prefs != null ? prefs.getInt("cloud_sort_mode", 0) : 0;
    }
    
    public final int getSearchViewMode() {
        // Defaults to 0, like the local, audio and favorite view modes.
        return prefs != null ? prefs.getInt("search_view_mode", 0) : 0;
    }
    
    public final void setSearchViewMode(int mode) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("search_view_mode", mode);
            editor.commit();
        }
    }
    
    public final int getFavoriteViewMode() {
        // Defaults to 0.
        return prefs != null ? prefs.getInt("favorite_view_mode", 0) : 0;
    }
    
    public final void setFavoriteViewMode (int mode) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("favorite_view_mode", mode);
            editor.commit();
        }
    }
    
    public final int getStreamingViewMode() {
        // Defaults to 1, unlike the local, audio, search and favorite view modes, which default to
        // 0.
        return prefs != null ? prefs.getInt("streaming_view_mode", 1) : 1;
    }
    
    public final void setStreamingViewMode (int mode) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("streaming_view_mode", mode);
            editor.commit();
        }
    }
    
    public final int getCloudViewMode() {
        // Defaults to 1, like the streaming view mode.
        return prefs != null ? prefs.getInt("cloud_view_mode", 1) : 1;
    }
    
    public final void setCloudViewMode (int mode) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("cloud_view_mode", mode);
            editor.commit();
        }
    }
    
    public final int getNextStreamingNumber () {
        // Starts at 1; the setter stores whatever number the caller passes, and nothing here
        // increments it.
        return prefs != null ? prefs.getInt("next_streaming_number", 1) : 1;
    }
    
    public final void setNextStreamingNumber (int nextNumber) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("next_streaming_number", nextNumber);
            editor.commit();
        }
    }
    
    public final void setLocalFolderName (String folderName) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("local_folder_name", folderName);
            editor.commit();
        }
    }
    
    public final String getLocalFolderName () {
        // Both branches yield Local, but after clear a fresh String instance is returned, so
        // callers must compare with equals rather than ==.
        return prefs != null ? prefs.getString("local_folder_name", "Local") : new String("Local");
    }
    
    public final void setLocalFolderUrl (String url) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("local_folder_url", url);
            editor.commit();
        }
    }
    
    public final String getLocalFolderUrl () {
        // Defaults to the root path /.
        return prefs != null ? prefs.getString("local_folder_url", "/") : "/";
    }
    
    public final void setAudioFolderName (String folderName) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("audio_folder_name", folderName);
            editor.commit();
        }
    }
    
    public final String getAudioFolderName () {
        // Defaults to Local, with a fresh String instance after clear, as in getLocalFolderName.
        return prefs != null ? prefs.getString("audio_folder_name", "Local") : new String("Local");
    }
    
    public final void setAudioFolderUrl (String url) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("audio_folder_url", url);
            editor.commit();
        }
    }
    
    public final String getAudioFolderUrl () {
        // Defaults to the root path /.
        return prefs != null ? prefs.getString("audio_folder_url", "/") : "/";
    }
    
    public final void setUploadDeleteUrl(String url) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("upload_delete_url", url);
            editor.commit();
        }
    }
    
    public final String getUploadDeleteUrl() {
        // The only string getter here whose default is null, so callers must handle null when
        // nothing was stored.
        return prefs != null ? prefs.getString("upload_delete_url", null) : null;
    }
    
    public final void disableGuideImage() {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // Only ever writes false, and no method here writes true, so once called
            // isGuideImageEnabled keeps returning false for this key.
            editor.putBoolean("guide_image_enanbled", false);
            editor.commit();
        }
    }
    
    public final boolean isGuideImageEnabled() {
        // True when the key is absent or prefs was cleared.
        return prefs != null ? prefs.getBoolean("guide_image_enanbled", true) : true;
    }

    /**
     * Position (ms) the player had when the screen was left; getPlaybackPosition reads it back.
     */
    public final void setLeavingTime(int time) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("leaving_time", time);
            editor.commit();
        }
    }

    public final int getPlaybackPosition() {
        // 0 when no leaving time was stored or after clear.
        return prefs != null ? prefs.getInt("leaving_time", 0) : 0;
    }

    public final void setMode(int mode) {
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // Stored under the plain key mode.
            editor.putInt("mode", mode);
            editor.commit();
        }
    }
}
