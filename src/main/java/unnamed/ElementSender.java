package unnamed;

/** The sending side of a channel: prepareResume sends if there is room, tryResume suspends until sent. */
public interface ElementSender {
    Object prepareResume(Object element);

    Object tryResume(Resumption resumption, Object element);
}
