/*
 * Drives one audio player. It keeps the requested volume, balance, release mode, player kind and
 * audio context, and pushes them onto a PlayerWrapper that createPlayer builds on demand.
 * setSource attaches a source, and applyConfig then prepares it; setPlayerType swaps the wrapper
 * and carries the position over through seekPosition. onPlaybackComplete and release choose
 * between rewinding and tearing down. The prepared, playing and released flags are state shared by
 * the methods, which check them before touching the wrapper, and each change of prepared is
 * reported as an "audio.onPrepared" event. Audio focus goes through focusManager, which
 * ensureReady keeps in step with the current audio context.
 */
package unnamed;

import android.os.Build;

import java.util.HashMap;

public final class AudioPlayer {
    public final AudioManagerHolder context;
    public final StreamSubscriber eventChannel;
    public AudioContextConfig audioContext;

    public final ActivityHolder soundPoolHolder;

    public final NativeLoader focusManager;
    public float volume;
    public float balance;
    public float playbackRate;

    public ReleaseMode releaseMode;
    public PlayerMode playerType;
    /**
     * True while no source is attached and any wrapper has been released; setSource with a
     * non-null source is the only place that clears it.
     */
    public boolean released;
    /**
     * -1 means there is no position to restore; setPlayerType stores the old wrapper's position
     * here and onPlaybackComplete rewrites it.
     */
    public int seekPosition;
    public boolean prepared;
    public boolean playing;
    public PlayerSource source;

    public PlayerWrapper player;

    public AudioPlayer(AudioManagerHolder context, StreamSubscriber eventChannel, AudioContextConfig audioContext, ActivityHolder soundPoolHolder) {
        // getClass() here only forces a NullPointerException when context or soundPoolHolder is
        // null.
        context.getClass();
        soundPoolHolder.getClass();
        this.context = context;
        this.eventChannel = eventChannel;
        this.audioContext = audioContext;
        this.soundPoolHolder = soundPoolHolder;
        this.volume = 1.0F;
        this.playbackRate = 1.0F;

        this.releaseMode = ReleaseMode.RELEASE;
        this.playerType = PlayerMode.MEDIA_PLAYER;
        // Starts released with seekPosition -1, since no wrapper exists until setSource or
        // setPlayerType creates one.
        this.released = true;
        this.seekPosition = -1;
        NativeLoader focusManager;
        // Both branches build the same focus manager and differ only in the last argument: 1 from
        // API level 26 up, and 0 below it.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            focusManager = new NativeLoaderImpl(this, new SwitchableAction(this, 3), new StartCallback(this, 12), 1);
        } else {
            focusManager = new NativeLoaderImpl(this, new SwitchableAction(this, 3), new StartCallback(this, 12), 0);
        }

        this.focusManager = focusManager;
    }

    /**
     * Balance pans by cutting one side: left gain is min(1, 1 - balance) times volume, and right
     * is min(1, 1 + balance) times volume. With volume 0.8 and balance 0.5, left is 0.4 and right
     * is 0.8; balance 0 leaves both at volume, and -1 silences the right.
     */
    public static void setVolumeRange(PlayerWrapper player, float volume, float balance) {
        player.setVolume(Math.min(1.0F, 1.0F - balance) * volume, Math.min(1.0F, balance + 1.0F) * volume);
    }

    /**
     * Reapplies the stored volume and looping to a wrapper that has just got its source, then
     * prepares it; looping is on only in LOOP mode.
     */
    public final void applyConfig(PlayerWrapper player) {
        setVolumeRange(player, this.volume, this.balance);
        player.setLooping(this.releaseMode == ReleaseMode.LOOP);
        player.prepare();
    }

    public final PlayerWrapper createPlayer() {
        switch (this.playerType) {
            case MEDIA_PLAYER:
                return new VideoFrame(this);
            case LOW_LATENCY:
                return new LowLatencyPlayer(this, this.soundPoolHolder);
            default:
                throw new NoBranchMatchedException();
        }
    }

    public final void logMessage(String message) {
        HashMap event = MapUtils.hashMapOf(
                new EventPair("value", message)
        );
        this.eventChannel.sendEvent("audio.onLog", event);
    }

    /**
     * Clears playing even before the wrapper is prepared, but the wrapper itself is paused only
     * when prepared.
     */
    public final void pause() {
        if (this.playing) {
            this.playing = false;
            if (this.prepared) {
                PlayerWrapper player = this.player;
                if (player != null) {
                    player.pause();
                }
            }
        }

    }

    public final void release() {
        // Focus is stopped first, even when the player is already released.
        this.focusManager.handleStop();
        if (!this.released) {
            if (this.playing) {
                PlayerWrapper player = this.player;
                if (player != null) {
                    player.stop();
                }
            }

            // setSource(null) releases this.player, so the reference is cleared only afterwards.
            this.setSource(null);
            this.player = null;
        }

    }

    public final void ensureReady() {
        // A changed audio context is pushed into the focus manager before focus is decided; when
        // no focus request is needed, the granted callback runs at once.
        if (!ErrorUtils.areEqual(focusManager.getAudioContext(), focusManager.getPlayer().audioContext)) {
            focusManager.setAudioContext(focusManager.getPlayer().audioContext);
            focusManager.updateRequest();
        }

        if (focusManager.isFocusRequired()) {
            focusManager.requestFocus();
        } else {
            focusManager.getOnGranted().invoke();
        }

    }

    public final void setPlayerType(PlayerMode value) {
        if (this.playerType != value) {
            this.playerType = value;
            PlayerWrapper player = this.player;
            if (player != null) {
                // remember the old player's position; a position of 0 is not kept
                Object positionResult;
                try {
                    Integer current = player.getCurrentPosition();
                    positionResult = Result.constructor_impl(current != null && current.intValue() == 0 ? null : current);
                } catch (Throwable t) {
                    positionResult = Result.constructor_impl(new Failure(t));
                }

                // A null position, a zero position and a thrown exception all end as -1; a
                // position of 4200, for example, is kept as seekPosition 4200.
                Integer position = (Integer) (!Result.isFailure_impl(positionResult) ? positionResult : null);
                this.seekPosition = position != null ? position.intValue() : -1;
                // The old wrapper is marked unprepared and released before the new one is built;
                // the new one gets the source and settings only if a source is set.
                this.setPrepared(false);
                player.release();
            }

            PlayerWrapper newPlayer = this.createPlayer();
            this.player = newPlayer;
            PlayerSource source = this.source;
            if (source != null) {
                newPlayer.setSource(source);
                this.applyConfig(newPlayer);
            }

        }
    }

    /**
     * Only a real change sends the event, so repeated calls with the same value stay silent.
     */
    public final void setPrepared(boolean value) {
        if (this.prepared != value) {
            this.prepared = value;
            this.eventChannel.sendEvent("audio.onPrepared", MapUtils.hashMapOf(
                            new EventPair("value", this.prepared)
                    )
            );
        }

    }

    public final void setSource(PlayerSource urlSource) {
        // Setting the same source again leaves the wrapper untouched and only reports prepared
        // true again.
        if (!ErrorUtils.areEqual(this.source, urlSource)) {
            if (urlSource != null) {
                PlayerWrapper player = this.player;
                // An existing, unreleased wrapper is reused, and reset first if it was prepared;
                // otherwise a fresh one is created and the player leaves the released state.
                if (!this.released && player != null) {
                    if (this.prepared) {
                        player.reset();
                        this.setPrepared(false);
                    }
                } else {
                    player = this.createPlayer();
                    this.player = player;
                    this.released = false;
                }

                player.setSource(urlSource);
                this.applyConfig(player);
            } else {
                // Detaching marks everything released and releases the wrapper but keeps the
                // reference; release() is what clears it.
                this.released = true;
                this.setPrepared(false);
                this.playing = false;
                PlayerWrapper player = this.player;
                if (player != null) {
                    player.release();
                }
            }

            this.source = urlSource;
        } else {
            HashMap event = MapUtils.hashMapOf(
                    new EventPair("value", true)
            );
            this.eventChannel.sendEvent("audio.onPrepared", event);
        }

    }

    public final void onPlaybackComplete() {
        this.focusManager.handleStop();
        if (!this.released) {
            // In RELEASE mode the end of playback tears everything down; other modes pause and
            // rewind.
            if (this.releaseMode == ReleaseMode.RELEASE) {
                this.release();
                return;
            }

            this.pause();
            if (this.prepared) {
                PlayerWrapper player = this.player;
                int position = 0;
                if (player != null && player.isLiveStream()) {
                    // a live stream cannot seek, so it is prepared again
                    PlayerWrapper current = this.player;
                    if (current != null) {
                        current.stop();
                    }

                    // Marking the wrapper unprepared before prepare() means the next prepared
                    // report counts as a change and fires.
                    this.setPrepared(false);
                    PlayerWrapper restarted = this.player;
                    if (restarted != null) {
                        restarted.prepare();
                    }
                } else {
                    if (this.prepared) {
                        PlayerWrapper current = this.player;
                        if (current == null || !current.isLiveStream()) {
                            PlayerWrapper seeking = this.player;
                            if (seeking != null) {
                                seeking.seekTo(0);
                            }

                            // After the rewind to 0, seekPosition becomes -1, so nothing is
                            // restored later; it stays 0 only if the re-checked conditions fail.
                            position = -1;
                        }
                    }

                    this.seekPosition = position;
                }
            }
        }
    }

    public final void setAudioContext(AudioContextConfig value) {
        if (!this.audioContext.equals(value)) {
            // Focus is stopped only when the new context turns audio focus off from a non-zero
            // value.
            if (this.audioContext.audioFocus != 0 && value.audioFocus == 0) {
                this.focusManager.handleStop();
            }

            this.audioContext = AudioContextConfig.copy(value);
            this.context.getAudioManager().setMode(this.audioContext.audioMode);
            this.context.getAudioManager().setSpeakerphoneOn(this.audioContext.speakerphoneOn);
            PlayerWrapper player = this.player;
            if (player != null) {
                // The wrapper is stopped, marked unprepared and given the new context; then the
                // source is reattached and prepared again through applyConfig.
                player.stop();
                this.setPrepared(false);
                player.updateContext(this.audioContext);
                PlayerSource source = this.source;
                if (source != null) {
                    player.setSource(source);
                    this.applyConfig(player);
                }
            }

        }
    }
}
