/*
 * Static facade that routes file operations to the storage source registered for a StorageType.
 * The constructor builds a FileSourceRouter and stores the sources in static fields. One instance
 * must therefore be created before any static method runs. refreshStreaming, isFavorite and
 * isStreamingCached dereference those fields directly and would throw NullPointerException
 * otherwise. Most methods look up the source through FileSourceRouter.getSource and delegate to
 * it, doing nothing or returning a fallback value when no source is found. In the local and
 * streaming sources, list and search results reach the caller through the FileManagerListener, not
 * through return values.
 */
package com.lanlaza.filemanager;

import android.content.Context;

import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.cache.PopularContentDatabase;

public final class FileManager {
    private Context context;
    private FileManagerListener listener;

    /**
     * Static, so every constructor call replaces the router and the cached sources below for all
     * callers.
     */
    static FileSourceRouter deviceRegistry;

    // Device instance..
    static LocalDevice localDevice;
    static DropboxSource dropboxDevice;
    static StreamingDevice streamingDevice;
    static UnsupportedSource facebookDevice;
    static FavoriteDeviceSource favoriteDevice;

    public FileManager(Context context, FileManagerListener listener) {
        this.context = context;
        this.listener = listener;

        deviceRegistry = new FileSourceRouter(context, listener);

        // Device instance..
        localDevice = (LocalDevice) FileSourceRouter.getSource(StorageType.LOCAL);
        dropboxDevice = (DropboxSource) FileSourceRouter.getSource(StorageType.DROPBOX);
        streamingDevice = (StreamingDevice) FileSourceRouter.getSource(StorageType.STREAMING);
        facebookDevice = (UnsupportedSource) FileSourceRouter.getSource(StorageType.FACEBOOK);
        favoriteDevice = ((FavoriteDeviceSource) FileSourceRouter.getSource(StorageType.FAVORITE));
    }

    public static void refreshStreaming() {
        streamingDevice.refresh2();
    }

    /**
     * An unregistered type yields false; the local and streaming sources always answer true.
     */
    public static boolean isAvailable(StorageType deviceType) {
        StorageSource device = FileSourceRouter.getSource(deviceType);
        if (device != null) {
            return device.isAuthorized();
        }
        return false;
    }

    public static void requestContentList(StorageType deviceType) {
        StorageSource device = FileSourceRouter.getSource(deviceType);
        if (device != null) {
            device.sync();
        }
    }

    /**
     * Opens the source at its root by passing a null path, whereas loadListAt passes an explicit
     * one; results arrive through the listener.
     */
    public static void loadList(StorageType deviceType, int sortType, boolean isAudioFile, boolean isIncludeMyVideo) {
        StorageSource device = FileSourceRouter.getSource(deviceType);
        if (device != null) {
            device.open(null, sortType, isAudioFile, isIncludeMyVideo);
        }
    }

    public static void loadListAt(StorageType deviceType, String path, int sortType, boolean isAudioFile, boolean isIncludeMyVideo) {
        StorageSource device = FileSourceRouter.getSource(deviceType);
        if (device != null) {
            device.open(path, sortType, isAudioFile, isIncludeMyVideo);
        }
    }

    /**
     * Returns the source's refresh() result, which is NOTING_TO_DO for the local and streaming
     * sources and also when no source is registered.
     */
    public static ResultCode getListStatus(StorageType deviceType) {
        StorageSource device = FileSourceRouter.getSource(deviceType);
        if (device != null) {
            return device.refresh();
        }

        return ResultCode.NOTING_TO_DO;
    }

	public static ResultCode cancelUpload(StorageType deviceType) {
		StorageSource device = FileSourceRouter.getSource(deviceType);
		if (device != null) {
			return device.connect();
		}

		return ResultCode.NOTING_TO_DO;
	}

	public static ResultCode cancelDownload(StorageType deviceType) {
		StorageSource device = FileSourceRouter.getSource(deviceType);
		if (device != null) {
			return device.disconnect();
		}

		return ResultCode.NOTING_TO_DO;
	}	

    /**
     * NOTING_TO_DO when the source or the media is missing; otherwise the source decides, e.g.
     * ERROR_NOT_FOUND_CONTENT from the local source when the file is already gone.
     */
    public static ResultCode removeContent(StorageType deviceType, ContentInfo media) {
        ResultCode resultCode = ResultCode.NOTING_TO_DO;

        StorageSource device = FileSourceRouter.getSource(deviceType);
        if (device != null && media != null) {
            resultCode = device.deleteContent(media);
        }
        return resultCode;
    }

    /**
     * A null keyword skips the lookup and returns null. In the local and streaming sources,
     * removeEntry runs the search, reports matches through the listener and returns null.
     */
    public static Object searchContent(StorageType deviceType, String keyword) {
        Object stats = null;

        if (keyword != null) {
            StorageSource device = FileSourceRouter.getSource(deviceType);
            if (device != null) {
                stats = device.removeEntry(keyword);
            }
        }
        return stats;
    }



    /**
     * STREAMING with a source and non-null media returns streamingDevice.addContent's result, and
     * with null media stays NONE. Every other case returns NOTING_TO_DO, including STREAMING when
     * no source is registered. For LOCAL with a source and media, localDevice.addContent still
     * runs but its result is dropped.
     */
    public static ResultCode addToDevice(StorageType deviceType, ContentInfo media) {
        StorageSource device = FileSourceRouter.getSource(deviceType);
        ResultCode resultCode = ResultCode.NONE;

        // 스트리밍 디바이스에 파일 추가.
        if (device != null && deviceType == StorageType.STREAMING) {
            if (media != null ) {
                resultCode = streamingDevice.addContent(media);
            }
        }
        else {
            if (device != null && deviceType == StorageType.LOCAL && media != null) {
                localDevice.addContent(media);
            }
            resultCode = ResultCode.NOTING_TO_DO;
        }
        return resultCode;
    }

    /**
     * deviceType only gates the call: FAVORITE itself or a missing favorite source yields
     * NOTING_TO_DO, and null media leaves NONE. Otherwise addFavorite's return of 0 maps to NONE
     * and any other value to ERROR_GENERAL.
     */
    public static ResultCode addFavorite(StorageType deviceType, ContentInfo media) {
        ResultCode resultCode = ResultCode.NONE;

        if (favoriteDevice == null || deviceType == StorageType.FAVORITE) {
            resultCode = ResultCode.NOTING_TO_DO;
        }
        else {
            if (media != null) {
                FavoriteDeviceSource favorite = favoriteDevice;
                VenusLog.debug("[FavoriteDevice]", "add favorite url:" + media.getUrl());
                VenusLog.debug("[FavoriteDevice]", "             title:" + media.getTitle());
                VenusLog.debug("[FavoriteDevice]", "             mediaType:" + media.getMediaType());
                // Register the content first if the database doesn't know it yet.
                if (!favorite.database.hasContent(media.getUrl())) {
                    PopularContentDatabase database = favorite.database;
                    database.addContent(media.getUrl(), media.getLink(), media.getTitle(), media.getPlayable(),
                            media.getMediaType(), media.getRecentlyPlayedTime(), media.getExpiredTime(),
                            media.getDuration(), media.getModifiedTime());
                }
                resultCode = favorite.database.addFavorite(media.getUrl()) == 0 ? ResultCode.NONE
                        : ResultCode.ERROR_GENERAL;
            }
        }

        return resultCode;
    }


    /**
     * Same guards as addFavorite, then the favorite source's deleteContent result is returned.
     */
    public static ResultCode processFavorite(StorageType deviceType, ContentInfo media) {
        ResultCode resultCode = ResultCode.NONE;

        if (favoriteDevice == null || deviceType == StorageType.FAVORITE) {
            resultCode = ResultCode.NOTING_TO_DO;
        }
        else {
            if (media != null) {
                resultCode = favoriteDevice.deleteContent(media);
            }
        }
        return resultCode;
    }

    public static boolean isFavorite(String url) {
        return favoriteDevice.database.isFavorite(url);

    }

    /**
     * Delegates to the source's moveContent; when no source is registered the result stays NONE
     * rather than NOTING_TO_DO.
     */
    public static ResultCode renameContent(StorageType deviceType, ContentInfo oldFile, ContentInfo newFile) {
        ResultCode resultCode = ResultCode.NONE;
        StorageSource device = FileSourceRouter.getSource(deviceType);
        if (device != null) {
            resultCode = device.moveContent(oldFile, newFile);
        }
		return resultCode;
    }


    /**
     * Uses the cached streaming source, which answers through StreamingDatabase.isOwned.
     */
    public static boolean isStreamingCached(String url) {
        return streamingDevice.isCached(url);
    }


 }
