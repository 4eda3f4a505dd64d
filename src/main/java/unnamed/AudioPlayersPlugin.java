/*
 * Routes calls on the audioplayers channel to player objects kept in a map by playerId. "create"
 * builds a player with its own event channel, the shared low-latency pool, audio focus gain,
 * normal mode and speakerphone off. Every other call first looks up its player and answers
 * AndroidAudioError if there is none. A handled command ends with success(null), and an unknown
 * method gets notImplemented.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The audioplayers plugin's host side, on channel xyz.luan/audioplayers; every call names its
 * playerId. "create" makes a player whose events (audio.onPrepared, audio.onLog, audio.onComplete)
 * go to xyz.luan/audioplayers/events/ID. "setSourceUrl" {url} sets the source and prepares it;
 * "resume" plays, "pause", "stop", "release"; "setReleaseMode" {releaseMode: RELEASE, LOOP, STOP};
 * "setPlayerMode" {playerMode: MEDIA_PLAYER, LOW_LATENCY}; "setAudioContext" {audioFocus,
 * audioMode, isSpeakerphoneOn}; "dispose".
 */
public final class AudioPlayersPlugin implements MethodCallHandler {
    public static final String CHANNEL = "xyz.luan/audioplayers";

    public final FlutterEngineInstance engine;
    public final AudioManagerHolder context;
    /** The SoundPool the low-latency players share. */
    public final ActivityHolder soundPoolManager = new ActivityHolder(0, false);
    public final Map<String, AudioPlayer> players = new HashMap<>();

    public AudioPlayersPlugin(Context context, FlutterEngineInstance engine) {
        this.engine = engine;
        this.context = new AudioManagerHolder(context);
    }

    @Override
    public void handleMethodCall(SharedPrefsRequest call, SharedPrefsResult result) {
        // Every call, including create, must carry an argument map with playerId, because a
        // missing map makes args.get throw NullPointerException.
        Map<String, Object> args = (Map<String, Object>) call.arguments;
        String id = (String) args.get("playerId");
        if (call.method.equals("create")) {
            // The event channel name is the base channel, then /events/, then the id. For example,
            // id p1 gives xyz.luan/audioplayers/events/p1.
            StreamSubscriber events = new StreamSubscriber(new EventChannelBinding(engine, CHANNEL + "/events/" + id));
            // A repeated create with the same id replaces the map entry, and the player that was
            // there before stays unreleased.
            players.put(id, new AudioPlayer(context, events, new AudioContextConfig(AudioManager.AUDIOFOCUS_GAIN, AudioManager.MODE_NORMAL, false), soundPoolManager));
            result.success(null);
            return;
        }
        AudioPlayer player = players.get(id);
        if (player == null) {
            result.error("AndroidAudioError", "Player has not yet been created or has already been disposed.", null);
            return;
        }
        switch (call.method) {
            case "setSourceUrl":
                player.setSource(new PlayerSource((String) args.get("url")));
                break;
            case "resume":
                // Resume does nothing on a released player or one that is already playing. If the
                // source is not prepared yet, this only sets the playing flag.
                if (!player.playing && !player.released) {
                    player.playing = true;
                    if (player.prepared) {
                        player.ensureReady();
                    }
                }
                break;
            case "pause":
                player.pause();
                break;
            case "stop":
                player.onPlaybackComplete();
                break;
            case "release":
                player.release();
                break;
            case "setReleaseMode":
                // valueOf throws IllegalArgumentException for any name outside the enum, so an
                // unexpected string ends the call with an exception instead of a result.
                player.releaseMode = ReleaseMode.valueOf((String) args.get("releaseMode"));
                break;
            case "setPlayerMode":
                player.setPlayerType(PlayerMode.valueOf((String) args.get("playerMode")));
                break;
            case "setAudioContext":
                player.setAudioContext(new AudioContextConfig(((Number) args.get("audioFocus")).intValue(),
                        ((Number) args.get("audioMode")).intValue(), Boolean.TRUE.equals(args.get("isSpeakerphoneOn"))));
                break;
            case "dispose":
                // Dispose releases the player, closes its event channel and then removes it from
                // the map. Later calls with this id get the AndroidAudioError answer.
                player.release();
                player.eventChannel.dispose();
                players.remove(id);
                break;
            default:
                result.notImplemented();
                return;
        }
        result.success(null);
    }
}
