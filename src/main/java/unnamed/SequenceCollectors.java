package unnamed;

import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Collects a sequence's elements (kotlin's own toList). */
public final class SequenceCollectors {
    private SequenceCollectors() {
    }

    public static List toList(Sequence sequence) {
        return SequencesKt.toList(sequence);
    }
}
