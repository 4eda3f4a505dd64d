// Stands in for the log transport's upload scheduler (the job scheduler of the transport runtime,
// not in the tree): it keeps each stored event it is asked to schedule, with the attempt number
// and whether it is forced, in order.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class UploadScheduler implements EventRecorder {
    public final List<Object[]> scheduled = new ArrayList<>();

    @Override
    public void record(LogEvent event, int attempt, boolean force) {
        scheduled.add(new Object[]{event, attempt, force});
    }
}
