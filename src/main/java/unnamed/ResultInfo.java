package unnamed;

/** A result message an EmitterBase emits to its observers. */
public class ResultInfo {
}
