package unnamed;

/** One event of a back gesture. */
public class GestureEvent {
}
