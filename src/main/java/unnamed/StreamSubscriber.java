/*
 * Event-channel stream handler whose behaviour is chosen by kind. Kinds 0 and 2 add a relay to one
 * of two listener lists on a FirebaseAuth instance and submit a TaskRunnable2 carrying that relay
 * through auth.z; kind 1 keeps the channel's sink in state for sendEvent and dispose; other kinds,
 * such as 3 from the no-argument constructor, keep the sink in target. onCancel undoes what
 * onListen stored for the same kind.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StreamSubscriber implements StreamHandler {
    public final int kind;
    public Object target;
    public Object state;

    /**
     * Registers this handler on the channel at construction; kind 1 makes onListen keep the sink
     * in state.
     */
    public StreamSubscriber(EventChannelBinding channel) {
        kind = 1;
        this.target = channel;
        channel.setStreamHandler(this);
    }

    public StreamSubscriber(FirebaseAuth auth, int kind) {
        this.kind = kind;
        this.target = auth;
    }

    public StreamSubscriber() {
        kind = 3;
    }

    @Override
    public final void onListen(ChannelEventSink sink) {
        switch (this.kind) {
            case 0:
                {
                    HashMap event = new HashMap<>();
                    FirebaseAuth auth = (FirebaseAuth) this.target;
                    AppInstance app = auth.a;
                    // The app must not be deleted; its name goes into the event map handed to the
                    // relay, with initial starting true.
                    app.ensureNotDeleted();
                    event.put("appName", app.name);
                    AtomicBoolean initial = new AtomicBoolean(true);
                    AuthStateSink relay = new AuthStateSink(initial, event, sink);
                    // The relay is kept in state so onCancel can remove the same object from the
                    // list.
                    this.state = relay;
                    auth.c.add(relay);
                    auth.z.execute(new TaskRunnable2(18, auth, relay));
                    return;
                }
            case 1:
                this.state = sink;
                return;
            case 2:
                {
                    HashMap event = new HashMap<>();
                    FirebaseAuth auth = (FirebaseAuth) this.target;
                    AppInstance app = auth.a;
                    app.ensureNotDeleted();
                    event.put("appName", app.name);
                    AtomicBoolean initial = new AtomicBoolean(true);
                    AuthObserverRelay relay = new AuthObserverRelay(initial, event, sink);
                    this.state = relay;
                    auth.b.add(relay);
                    auth.z.execute(new TaskRunnable2(15, auth, relay));
                    return;
                }
            default:
                // Storing into target leaves state null, so sendEvent does nothing for these
                // kinds.
                this.target = sink;
                return;
        }
    }

    // Ends the active stream, if any, and detaches this handler from its channel.
    public void dispose() {
        ChannelEventSink sink = (ChannelEventSink) this.state;
        if (sink != null) {
            StreamRequestHandler owner = sink.owner;
            // getAndSet lets only the first dispose of a sink send the null message, and only
            // while that sink is still the owner's active one.
            if (!sink.ended.getAndSet(true) && owner.activeSink.get() == sink) {
                EventChannelBinding channel = owner.channel;
                channel.messenger.send(channel.name, null);
            }
            this.state = null;
        }
        ((EventChannelBinding) this.target).setStreamHandler(null);
    }

    /**
     * Does nothing until onListen has stored a sink. The name goes under the "event" key: an empty
     * payload gives a one-entry map, otherwise a copy of payload gets "event" added, overwriting
     * any existing "event" value, e.g. {id=1} becomes {id=1, event=name}.
     */
    public void sendEvent(String name, HashMap payload) {
        ChannelEventSink sink = (ChannelEventSink) this.state;
        if (sink != null) {
            EntryPair entry = new EntryPair("event", name);
            Map event;
            if (payload.isEmpty()) {
                event = Collections.singletonMap(entry.getFirst(), entry.getSecond());
            } else {
                LinkedHashMap merged = new LinkedHashMap<>(payload);
                event = merged;
                merged.put(entry.getFirst(), entry.getSecond());
            }
            sink.success(event);
        }
    }

    @Override
    public final void onCancel() {
        switch (kind) {
            case 0:
                {
                    AuthStateSink relay = (AuthStateSink) this.state;
                    // Null state means onListen never registered or cancel already ran, so nothing
                    // is removed.
                    if (relay != null) {
                        ((FirebaseAuth) target).c.remove(relay);
                        this.state = null;
                    }
                    return;
                }
            case 1:
                this.state = null;
                return;
            case 2:
                {
                    AuthObserverRelay relay = (AuthObserverRelay) this.state;
                    if (relay != null) {
                        ((FirebaseAuth) target).b.remove(relay);
                        this.state = null;
                    }
                    return;
                }
            default:
                target = null;
                return;
        }
    }
}
