/*
 * Drives coroutine building blocks from Java: a producer job backed by a buffered channel, and a
 * collector that stops a flow at its first element. The first test takes one job through sending,
 * normal completion and draining by emitAll, then takes a second job through cancellation. The
 * second test runs a two-element flow and expects the collector to end it with an exception that
 * names the collector.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;

// g7-J7
public class CoroutinePiecesTest {
    private static final ParentContext CONTEXT = new ParentContext(EmptyCoroutineContext.INSTANCE);

    @Test
    public void producerJobCompletesIsCollectedAndCancels() throws Exception {
        CancellableDeferredJob job = new CancellableDeferredJob(CONTEXT, new ChannelCore(8, BufferOverflow.SUSPEND));
        List<Throwable> closes = new ArrayList<>();
        job.registerHandler(closes::add);
        // An accepted value yields UnitValue.INSTANCE; the channel buffers eight, so "a" and "b"
        // both fit without suspending.
        assertSame(UnitValue.INSTANCE, job.prepareResume("a"));
        job.prepareResume("b");
        // Normal completion closes the channel with a null cause, so the handler list holds
        // exactly one null.
        job.resumeWith(UnitValue.INSTANCE);
        assertEquals(Arrays.asList((Throwable) null), closes);
        List<Object> collected = new ArrayList<>();
        // emitAll drains what the completed job buffered into the list; ArrayList.add returns
        // true, so the lambda always answers Unit.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, k) -> ProducerChannels.INSTANCE.emitAll((value, k2) -> collected.add(value) ? Unit.INSTANCE : null, job, true, k));
        assertEquals(Arrays.asList("a", "b"), collected);

        CancellableDeferredJob cancelled = new CancellableDeferredJob(CONTEXT, new ChannelCore(8, BufferOverflow.SUSPEND));
        // Cancelling leaves the job in a cancelling FinishingState and closes its channel with
        // JobCancelledException; the job reaches FailedState only after the resumeWith below.
        cancelled.cancel(null);
        assertTrue(((FinishingState) JobCore.STATE.get(cancelled)).isCancelling());
        assertTrue(cancelled.channel.closeCause() instanceof JobCancelledException);
        // Once closed, the channel refuses a late value with a ClosedState instead of buffering
        // it.
        assertTrue(cancelled.prepareResume("late") instanceof ClosedState);
        // A handler registered after the close runs at once with the existing cause, which makes
        // it the second entry.
        cancelled.registerHandler(closes::add);
        assertSame(cancelled.channel.closeCause(), closes.get(1));
        cancelled.resumeWith(UnitValue.INSTANCE);
        assertTrue(JobCore.STATE.get(cancelled) instanceof FailedState);
    }

    @Test
    public void flowIsCollectedToItsFirstElement() throws Exception {
        ValueRef ref = new ValueRef();
        ElementCollector first = new ElementCollector(ref);
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, k) -> FlowKt.flowOf(new Object[] {"x", "y"}).collect((value, k2) -> first.emit(value, null), k));
            // Getting here means the flow finished without the collector aborting it.
            fail();
        } catch (CollectAbortException e) {
            assertSame(first, e.owner);
        }
        // Only the first element is stored, because the abort stops the flow before "y".
        assertEquals("x", ref.element);
    }
}
