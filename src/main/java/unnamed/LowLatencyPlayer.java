package unnamed;

import android.media.SoundPool;

/**
 * Plays an AudioPlayer's source (a local file) through the SoundPool that its ActivityHolder shares
 * among the low-latency players (PlayerMode.LOW_LATENCY). A SoundPool plays a sound from its start
 * only and tells no position.
 */
public final class LowLatencyPlayer implements PlayerWrapper {
    public final AudioPlayer player;
    public final ActivityHolder soundPoolHolder;
    public Integer soundId;
    public Integer streamId;
    public boolean paused;
    public float leftVolume = 1.0F;
    public float rightVolume = 1.0F;
    public boolean looping;

    public LowLatencyPlayer(AudioPlayer player, ActivityHolder soundPoolHolder) {
        this.player = player;
        this.soundPoolHolder = soundPoolHolder;
        if (soundPoolHolder.soundPool == null) {
            SoundPool pool = new SoundPool.Builder().setMaxStreams(32).build();
            // A loaded sound makes its player prepared; a playing player then starts.
            pool.setOnLoadCompleteListener((soundPool, loadedId, status) -> {
                LowLatencyPlayer loaded = (LowLatencyPlayer) soundPoolHolder.soundPlayers.get(loadedId);
                if (loaded != null && status == 0) {
                    loaded.player.setPrepared(true);
                    if (loaded.player.playing) {
                        loaded.player.ensureReady();
                    }
                }
            });
            soundPoolHolder.soundPool = pool;
        }
    }

    @Override
    public void start() {
        SoundPool pool = soundPoolHolder.soundPool;
        if (streamId != null && paused) {
            pool.resume(streamId);
        } else if (soundId != null) {
            streamId = pool.play(soundId, leftVolume, rightVolume, 0, looping ? -1 : 0, 1.0F);
        }
        paused = false;
    }

    @Override
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (streamId != null) {
            soundPoolHolder.soundPool.setVolume(streamId, left, right);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (streamId != null) {
            soundPoolHolder.soundPool.setLoop(streamId, looping ? -1 : 0);
        }
    }

    /** The sound loads on setSource, and its load marks the player prepared. */
    @Override
    public void prepare() {
    }

    @Override
    public void pause() {
        if (streamId != null) {
            soundPoolHolder.soundPool.pause(streamId);
            paused = true;
        }
    }

    @Override
    public void stop() {
        if (streamId != null) {
            soundPoolHolder.soundPool.stop(streamId);
            streamId = null;
        }
        paused = false;
    }

    @Override
    public void release() {
        stop();
        if (soundId != null) {
            soundPoolHolder.soundPool.unload(soundId);
            soundPoolHolder.soundPlayers.remove(soundId);
            soundId = null;
        }
    }

    @Override
    public void reset() {
        release();
    }

    @Override
    public Integer getCurrentPosition() {
        return null;
    }

    @Override
    public void setSource(PlayerSource source) {
        soundId = soundPoolHolder.soundPool.load(source.url, 1);
        soundPoolHolder.soundPlayers.put(soundId, this);
    }

    /** Only the start can be sought: the next start plays the sound anew. */
    @Override
    public void seekTo(int position) {
        if (position != 0) {
            throw new UnsupportedOperationException("LOW_LATENCY mode does not support seeking");
        }
        stop();
    }

    @Override
    public boolean isLiveStream() {
        return false;
    }

    /** All low-latency players share one SoundPool, whatever their audio context. */
    @Override
    public void updateContext(AudioContextConfig context) {
    }
}
