package unnamed;

import android.media.MediaPlayer;

import com.alibaba.fastjson.annotation.JSONType;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Plays an AudioPlayer's source through android.media.MediaPlayer (PlayerMode.MEDIA_PLAYER). As a
 * speech-service request (the third use of this name) it is the JSON envelope of a header and a
 * payload, and only those two are written.
 */
@JSONType(includes = {"header", "payload"})
public final class VideoFrame implements PlayerWrapper {
    public AudioPlayer player;
    public MediaPlayer mediaPlayer;
    /** As a collection video frame (the second use of this name): the NV21 bytes and their format code. */
    public byte[] data;
    public int format;
    /** Extra facts about the frame (for photinus frames, a map with its colour), or null. */
    public Object metadata;

    /** As a speech request: a RequestHeader and the request's payload. */
    public Object header;
    public Object payload;

    /** A speech request whose header and payload (both defaulted, mask 3) are set afterwards. */
    public VideoFrame(int defaults, boolean marker) {
    }

    public VideoFrame(byte[] data, int format) {
        this.data = data;
        this.format = format;
    }

    public VideoFrame(AudioPlayer player) {
        this.player = player;
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> onPrepared());
        // The end of the source stops the player as a stop call does, then Dart is told.
        mediaPlayer.setOnCompletionListener(mp -> {
            player.onPlaybackComplete();
            player.eventChannel.sendEvent("audio.onComplete", new java.util.HashMap());
        });
        // Returning false lets the MediaPlayer end the playback as completed.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            player.logMessage("MediaPlayer error: what=" + what + ", extra=" + extra);
            return false;
        });
        this.mediaPlayer = mediaPlayer;
    }

    /** Seeks to the position kept for this source, if any, and starts when the player is playing. */
    public final void onPrepared() {
        player.setPrepared(true);
        if (player.seekPosition >= 0) {
            mediaPlayer.seekTo(player.seekPosition);
            player.seekPosition = -1;
        }
        if (player.playing) {
            player.ensureReady();
        }
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void prepare() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    @Override
    public Integer getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void setSource(PlayerSource source) {
        try {
            mediaPlayer.setDataSource(source.url);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }

    /** A live stream has no known duration. */
    @Override
    public boolean isLiveStream() {
        return mediaPlayer.getDuration() <= 0;
    }

    /** Focus, mode and speakerphone are applied through the AudioManager, none on the MediaPlayer. */
    @Override
    public void updateContext(AudioContextConfig context) {
    }
}
