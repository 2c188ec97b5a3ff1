package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.lanlaza.app.bach.SoundEffect;
import com.lanlaza.app.bach.playback.SubtitleFileFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the native media engine (NexPlayer), which cannot be had. It hands the media work to
 * android.media.MediaPlayer (ShadowMediaPlayer under Robolectric) and does itself what that player
 * does not: it reads an external .smi/.srt subtitle file and hands each cue out as a
 * NexClosedCaption at its time (an empty one at its end), and reads the ID3v2 tag of a local file
 * (ID3v2Reader) for the lyrics, picture, title, artist and album of the content information.
 *
 * States (getState): 0 none, 1 closed, 2 opened/stopped, 3 playing, 4 paused; they change at once
 * when called. Events reach the PlayerEventListener later on the main thread:
 * open → onDurationChanged, onOpened (+ onVideoSizeChanged when the video has a size);
 * start → onStarted, onPlayStarted; pause → onPaused; resume → onResumed;
 * seek → onSeekDone(player, position), onSought; stop → onStopped; close → onClosed;
 * end of media → onEnded, onPlayCompleted; errors → onError(ErrorCode number: 42 media not found,
 * 12 not supported, 7 invalid media, 41 network, 38 timeout); streams → onBuffering/onBufferingEnd;
 * subtitles (a file or a URL, which is downloaded first) → onClosedCaption(0, caption); events still pending when the content is closed are
 * dropped. The renderer's PlayerStateListener gets onInit and
 * onInfo(w, h) on start and onStop on stop; release notices go to the PlayerInitListeners.
 * The position (getCurrentPosition) advances while playing; the caller reads it.
 * The playing speed (PlaybackParams), the sound effect and auto volume (android.media.audiofx on
 * the player's audio session) and video off (no display) carry over to the next content opened.
 */
public class NexPlayer {
    private static final int TICK_MS = 100;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PlayerInitListener> releaseListeners = new ArrayList<>();
    private PlayerEventListener listener;
    private PlayerStateListener renderListener;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder display;
    private NexContentInformation contentInfo;
    private volatile int state = 1;
    /** Counts opens, closes and releases: events still pending from an earlier content are dropped. */
    private volatile int session;
    private boolean prepared;
    private boolean started;
    private boolean stream;
    private int pendingStart = -1;
    private boolean quietSeek;
    private int bufferPercent;
    private int loopStart = -1;
    private int loopEnd = -1;
    private List<Cue> cues = new ArrayList<>();
    private Cue shownCue;
    private float speed = 1f;
    private boolean videoOn = true;
    private SoundEffect soundEffect = SoundEffect.NORMAL;
    private boolean autoVolume;
    private final List<AudioEffect> effects = new ArrayList<>();
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public NexPlayer(Context context) {
        this.context = context;
    }

    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    public void setVideoRendererListener(PlayerStateListener listener) {
        this.renderListener = listener;
    }

    public void addReleaseListener(PlayerInitListener listener) {
        releaseListeners.add(listener);
    }

    public int getState() {
        return state;
    }

    /** Opens a local file, content:// or stream URL; subtitlePath may be null (then one beside the media is looked for). */
    public int open(String path, String subtitlePath) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        state = 2;
        session++;
        prepared = false;
        started = false;
        pendingStart = -1;
        bufferPercent = 0;
        contentInfo = null;
        shownCue = null;
        stream = path != null && (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("rtsp://"));
        boolean local = path != null && !path.contains("://");
        String subtitle = subtitlePath != null ? subtitlePath : (local ? findSubtitle(path) : null);
        cues = loadCues(subtitle != null && subtitle.contains("://") ? null : subtitle);
        if (subtitle != null && subtitle.contains("://")) {
            downloadSubtitle(subtitle);
        }
        mediaPlayer = new MediaPlayer();
        final MediaPlayer mp = mediaPlayer;
        applyAudioEffects();
        mp.setOnPreparedListener(p -> onPrepared(mp, path));
        mp.setOnCompletionListener(p -> onCompletion());
        mp.setOnSeekCompleteListener(p -> onSeekComplete());
        mp.setOnErrorListener((p, what, extra) -> {
            fireError(errorCode(what, extra));
            return true;
        });
        mp.setOnVideoSizeChangedListener((p, w, h) -> onVideoSize(w, h));
        mp.setOnBufferingUpdateListener((p, percent) -> bufferPercent = percent);
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && listener != null) {
                listener.onBuffering(bufferPercent);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && listener != null) {
                listener.onBufferingEnd();
            }
            return false;
        });
        if (path == null || (local && !new File(path).exists())) {
            post(() -> fireError(ErrorCode.ERROR_MEDIA_NOT_FOUND.getCode()));
            return 0;
        }
        try {
            if (path.startsWith("content://")) {
                mp.setDataSource(context, Uri.parse(path));
            } else {
                mp.setDataSource(path);
            }
            if (display != null && videoOn) {
                mp.setDisplay(display);
            }
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            post(() -> fireError(ErrorCode.NOT_SUPPORT_MEDIA.getCode()));
        }
        return 0;
    }

    /** Starts playing from startMs; before the open completes, playing begins once it has. */
    public int start(int startMs) {
        state = 3;
        if (!prepared) {
            pendingStart = startMs;
            return 0;
        }
        pendingStart = -1;
        if (startMs > 0) {
            quietSeek = true;
            mediaPlayer.seekTo(startMs);
        }
        mediaPlayer.start();
        started = true;
        applySpeed();
        post(() -> {
            if (renderListener != null) {
                renderListener.onInit(this);
                if (contentInfo.mVideoWidth > 0 && contentInfo.mVideoHeight > 0) {
                    renderListener.onInfo(this, contentInfo.mVideoWidth, contentInfo.mVideoHeight, null);
                }
            }
            if (listener != null) {
                listener.onStarted();
                listener.onPlayStarted(this);
            }
        });
        scheduleTick();
        return 0;
    }

    public int pause() {
        if (state != 3 && state != 4) {
            return ErrorCode.INVALID_STATE.getCode();
        }
        state = 4;
        if (started && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        post(() -> {
            if (listener != null) {
                listener.onPaused();
            }
        });
        return 0;
    }

    public int resume() {
        if (state != 3 && state != 4) {
            return ErrorCode.INVALID_STATE.getCode();
        }
        state = 3;
        if (started) {
            mediaPlayer.start();
            applySpeed();
            scheduleTick();
        } else if (prepared && pendingStart >= 0) {
            start(pendingStart);
        }
        post(() -> {
            if (listener != null) {
                listener.onResumed();
            }
        });
        return 0;
    }

    public int seek(int ms, boolean exact) {
        if (!prepared) {
            return ErrorCode.INVALID_STATE.getCode();
        }
        mediaPlayer.seekTo(Math.max(0, Math.min(ms, mediaPlayer.getDuration())));
        return 0;
    }

    /** Stops playing; the content stays open, so start can play it again. */
    public int stop() {
        if (state != 3 && state != 4) {
            return ErrorCode.INVALID_STATE.getCode();
        }
        state = 2;
        if (started) {
            mediaPlayer.pause();
            quietSeek = true;
            mediaPlayer.seekTo(0);
            started = false;
        }
        pendingStart = -1;
        clearCaption();
        post(() -> {
            if (renderListener != null) {
                renderListener.onStop(this);
            }
            if (listener != null) {
                listener.onStopped();
            }
        });
        return 0;
    }

    public int close() {
        state = 1;
        session++;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        applyAudioEffects();
        prepared = false;
        started = false;
        pendingStart = -1;
        clearCaption();
        cues = new ArrayList<>();
        post(() -> {
            if (listener != null) {
                listener.onClosed();
            }
        });
        return 0;
    }

    public int release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        applyAudioEffects();
        state = 0;
        session++;
        prepared = false;
        started = false;
        for (final PlayerInitListener l : new ArrayList<>(releaseListeners)) {
            post(() -> l.onPlayerInit(this));
        }
        return 0;
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Percent of a stream buffered; 100 for local content. */
    public int getBufferStatus() {
        return stream ? bufferPercent : 100;
    }

    /** Plays startMs..endMs over and over while playing. */
    public void setLoopRange(int startMs, int endMs) {
        loopStart = startMs;
        loopEnd = endMs;
    }

    public void clearLoopRange() {
        loopStart = -1;
        loopEnd = -1;
    }

    public NexContentInformation getContentInfo() {
        return contentInfo;
    }

    /** 0 media type (1 audio only), 1 duration ms, 3/4 video width/height; others 0. */
    public int getContentInfoInt(int index) {
        NexContentInformation info = contentInfo;
        if (info == null) {
            return 0;
        }
        switch (index) {
            case 0:
                return info.mMediaType;
            case 1:
                return info.mMediaDuration;
            case 3:
                return info.mVideoWidth;
            case 4:
                return info.mVideoHeight;
            default:
                return 0;
        }
    }

    public long[] getSeekableRangeInfo() {
        return new long[] {0, contentInfo == null ? 0 : contentInfo.mMediaDuration};
    }

    /** Always 2: the plain Android surface path. */
    public int GetRenderMode() {
        return 2;
    }

    public void setDisplay(SurfaceHolder holder, int unused) {
        display = holder;
        if (mediaPlayer != null && videoOn) {
            mediaPlayer.setDisplay(holder);
        }
    }

    /** Video off takes the display from the player, which then plays the sound alone; on gives it back. */
    public void setVideoOnOff(boolean on) {
        videoOn = on;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(on ? display : null);
        }
    }

    /** The speed as an offset in percent from normal: 0 plays at 1.0x, 100 at 2.0x, -70 at 0.3x. */
    public void setPlaySpeed(int offset) {
        speed = 1f + offset / 100f;
        applySpeed();
    }

    public void setSoundEffect(SoundEffect effect) {
        soundEffect = effect;
        applyAudioEffects();
    }

    /** 0 turns auto volume off, anything else on. */
    public void setSoundAutoVolume(int mode) {
        autoVolume = mode != 0;
        applyAudioEffects();
    }

    public void setOutputPos(int x, int y, int width, int height) {
        // MediaPlayer fills the surface it is given; the renderer sizes that surface.
    }

    public void getSARInfo(int[] out) {
        out[0] = 1;
        out[1] = 1;
    }

    public void SetBitmap(Bitmap bitmap) {
        // Only render mode 16 draws into a bitmap; this engine uses mode 2.
    }

    public void GLInit(int width, int height) {
        // Only render mode 32 draws with OpenGL; this engine uses mode 2.
    }

    public void GLDraw(int mode) {
        // Only render mode 32 draws with OpenGL; this engine uses mode 2.
    }

    /** Only a playing player takes the speed: on a paused one a speed would start it. */
    private void applySpeed() {
        if (started && state == 3) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    /**
     * Releases the effects and puts them on the current player's audio session: ear comfort a light
     * bass boost (a warmer, less sharp sound), virtual cinema the virtualizer at full strength, auto
     * volume the loudness enhancer (it raises quiet sound and compresses what would clip).
     */
    private void applyAudioEffects() {
        for (AudioEffect e : effects) {
            e.release();
        }
        effects.clear();
        if (mediaPlayer == null) {
            return;
        }
        int session = mediaPlayer.getAudioSessionId();
        if (soundEffect == SoundEffect.EAR_COMFORT) {
            BassBoost bass = new BassBoost(0, session);
            bass.setStrength((short) 300);
            effects.add(bass);
        } else if (soundEffect == SoundEffect.VIRTUAL_CINEMA_SOUND) {
            Virtualizer virtualizer = new Virtualizer(0, session);
            virtualizer.setStrength((short) 1000);
            effects.add(virtualizer);
        }
        if (autoVolume) {
            LoudnessEnhancer loudness = new LoudnessEnhancer(session);
            loudness.setTargetGain(600);
            effects.add(loudness);
        }
        for (AudioEffect e : effects) {
            e.setEnabled(true);
        }
    }

    void changeSubtitlePathInternal(String path) {
        clearCaption();
        cues = loadCues(path);
    }

    private void onPrepared(MediaPlayer mp, String path) {
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        NexContentInformation info = new NexContentInformation();
        info.mMediaDuration = mp.getDuration();
        info.mIsPausable = 1;
        info.mIsSeekable = stream && mp.getDuration() <= 0 ? 0 : 1;
        info.mVideoWidth = mp.getVideoWidth();
        info.mVideoHeight = mp.getVideoHeight();
        readMetadata(info, path);
        info.mMediaType = info.mVideoWidth > 0 && info.mVideoHeight > 0 ? 3 : 1;
        contentInfo = info;
        if (listener != null) {
            listener.onDurationChanged(info.mMediaDuration);
            listener.onOpened();
            if (info.mMediaType != 1) {
                listener.onVideoSizeChanged(this, info.mVideoWidth, info.mVideoHeight);
            }
        }
        if (pendingStart >= 0 && state == 3) {
            start(pendingStart);
        }
    }

    private void readMetadata(NexContentInformation info, String path) {
        // the tag's frames as the engine read them from a local file; the retriever fills the rest
        Map<String, Object> id3 = path.contains("://") ? new HashMap<String, Object>() : ID3v2Reader.read(path);
        boolean retrieved = false;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("content://")) {
                retriever.setDataSource(context, Uri.parse(path));
            } else if (path.contains("://")) {
                retriever.setDataSource(path, new java.util.HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            if (info.mVideoWidth <= 0 || info.mVideoHeight <= 0) {
                info.mVideoWidth = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                info.mVideoHeight = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            }
            id3.putIfAbsent("APIC", retriever.getEmbeddedPicture());
            id3.putIfAbsent("TPE1", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
            id3.putIfAbsent("TIT2", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));
            id3.putIfAbsent("TALB", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
            retrieved = true;
        } catch (RuntimeException e) {
            // no metadata to be had
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // nothing to release
            }
        }
        if (retrieved || !id3.isEmpty()) {
            byte[] picture = (byte[]) id3.get("APIC");
            info.mID3Tag = new NexID3TagInformation(picture == null ? null : new NexID3TagPicture(picture),
                    tagText((String) id3.get("TPE1")), tagText((String) id3.get("TIT2")),
                    tagText((String) id3.get("TALB")), tagText((String) id3.get("USLT")));
        }
    }

    private static NexID3TagText tagText(String text) {
        return text == null ? null : new NexID3TagText(0x10000000, text.getBytes(StandardCharsets.UTF_16LE));
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void onVideoSize(int width, int height) {
        if (contentInfo == null || width <= 0 || height <= 0) {
            return;
        }
        contentInfo.mVideoWidth = width;
        contentInfo.mVideoHeight = height;
        if (renderListener != null && started) {
            renderListener.onInfo(this, width, height, null);
        }
        if (listener != null) {
            listener.onVideoSizeChanged(this, width, height);
        }
    }

    private void onSeekComplete() {
        if (quietSeek) {
            quietSeek = false;
            return;
        }
        if (listener != null) {
            listener.onSeekDone(this, getCurrentPosition());
            listener.onSought();
        }
        if (state == 3) {
            scheduleTick();
        }
    }

    private void onCompletion() {
        clearCaption();
        if (listener != null) {
            listener.onEnded();
            listener.onPlayCompleted(this);
        }
    }

    private void fireError(int code) {
        // the media cannot go on: a start waiting for it is dropped and the player is left untouched
        state = 2;
        prepared = false;
        started = false;
        pendingStart = -1;
        if (listener != null) {
            listener.onError(code);
        }
    }

    private int errorCode(int what, int extra) {
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                return stream ? ErrorCode.ERROR_NETWORK_PROTOCOL.getCode() : ErrorCode.ERROR_MEDIA_NOT_FOUND.getCode();
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                return ErrorCode.INVALID_MEDIA.getCode();
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return ErrorCode.DATA_INACTIVITY_TIMEOUT.getCode();
            default:
                return ErrorCode.NOT_SUPPORT_MEDIA.getCode();
        }
    }

    private void post(final Runnable r) {
        final int postedIn = session;
        handler.post(() -> {
            if (postedIn == session) {
                r.run();
            }
        });
    }

    private void scheduleTick() {
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, TICK_MS);
    }

    /** While playing: keeps the A-B loop and hands out the subtitle cue of the current position. */
    private void tick() {
        if (state != 3 || !prepared || !mediaPlayer.isPlaying()) {
            return;
        }
        int pos = mediaPlayer.getCurrentPosition();
        if (loopEnd > loopStart && loopStart >= 0 && pos >= loopEnd) {
            mediaPlayer.seekTo(loopStart);
            pos = loopStart;
        }
        Cue now = null;
        for (Cue c : cues) {
            if (c.start <= pos && pos < c.end) {
                now = c;
                break;
            }
        }
        if (now != shownCue) {
            shownCue = now;
            sendCaption(now == null ? new byte[0] : now.text);
        }
        handler.postDelayed(ticker, TICK_MS);
    }

    private void clearCaption() {
        if (shownCue != null) {
            shownCue = null;
            sendCaption(new byte[0]);
        }
    }

    private void sendCaption(final byte[] text) {
        post(() -> {
            if (listener != null) {
                listener.onClosedCaption(0, new NexClosedCaption(0, text));
            }
        });
    }

    /** Fetches a subtitle URL into the cache folder, then hands it over through SubtitleDownloadListener. */
    private void downloadSubtitle(final String url) {
        final DownloadCallback done = new SubtitleDownloadListener(this);
        final int forSession = session;
        new Thread(() -> {
            String saved = null;
            try (InputStream in = new URL(url).openStream()) {
                String name = new URL(url).getPath();
                File file = new File(context.getCacheDir(), "subtitle" + name.substring(Math.max(0, name.lastIndexOf('.'))));
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                saved = file.getPath();
            } catch (IOException e) {
                // no subtitle then
            }
            final String path = saved;
            handler.post(() -> {
                if (forSession == session) {
                    done.onDownloadComplete(path);
                }
            });
        }).start();
    }

    private static String findSubtitle(String mediaPath) {
        File dir = new File(mediaPath).getParentFile();
        File[] found = dir == null ? null : dir.listFiles(new SubtitleFileFilter(mediaPath));
        if (found != null) {
            for (File f : found) {
                String name = f.getName().toLowerCase(Locale.US);
                if (name.endsWith(".smi") || name.endsWith(".srt")) {
                    return f.getPath();
                }
            }
        }
        return null;
    }

    /** One subtitle cue: its start and end (ms) and its text bytes as they are in the file. */
    private static final class Cue {
        final int start;
        final int end;
        final byte[] text;

        Cue(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text.getBytes(StandardCharsets.ISO_8859_1);
        }
    }

    private static final Pattern SMI_SYNC = Pattern.compile("<sync[^>]*?start\\s*=\\s*\"?(\\d+)[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern SRT_TIME = Pattern.compile("(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    /** Reads .smi or .srt cues; the file's bytes are kept as they are (read as ISO-8859-1). */
    private static List<Cue> loadCues(String path) {
        List<Cue> list = new ArrayList<>();
        if (path == null) {
            return list;
        }
        String text;
        try (FileInputStream in = new FileInputStream(path)) {
            byte[] data = new byte[(int) new File(path).length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            int skip = n >= 3 && (data[0] & 0xff) == 0xEF && (data[1] & 0xff) == 0xBB && (data[2] & 0xff) == 0xBF ? 3 : 0;
            text = new String(data, skip, n - skip, StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            return list;
        }
        if (path.toLowerCase(Locale.US).endsWith(".smi")) {
            Matcher m = SMI_SYNC.matcher(text);
            List<int[]> syncs = new ArrayList<>();
            while (m.find()) {
                syncs.add(new int[] {Integer.parseInt(m.group(1)), m.end(), m.start()});
            }
            for (int i = 0; i < syncs.size(); i++) {
                int[] s = syncs.get(i);
                int textEnd = i + 1 < syncs.size() ? syncs.get(i + 1)[2] : text.length();
                String body = text.substring(s[1], textEnd).replaceAll("(?is)</body>.*", "")
                        .replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "")
                        .replaceAll("(?i)&nbsp;", " ").trim();
                if (!body.isEmpty()) {
                    list.add(new Cue(s[0], i + 1 < syncs.size() ? syncs.get(i + 1)[0] : Integer.MAX_VALUE, body));
                }
            }
        } else if (path.toLowerCase(Locale.US).endsWith(".srt")) {
            for (String block : text.replace("\r", "").split("\n\\s*\n")) {
                Matcher m = SRT_TIME.matcher(block);
                if (m.find()) {
                    String body = block.substring(m.end()).trim();
                    if (!body.isEmpty()) {
                        list.add(new Cue(srtMs(m, 1), srtMs(m, 5), body));
                    }
                }
            }
        }
        return list;
    }

    private static int srtMs(Matcher m, int g) {
        return ((Integer.parseInt(m.group(g)) * 60 + Integer.parseInt(m.group(g + 1))) * 60
                + Integer.parseInt(m.group(g + 2))) * 1000 + Integer.parseInt(m.group(g + 3));
    }
}
