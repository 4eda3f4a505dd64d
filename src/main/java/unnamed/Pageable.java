package unnamed;

/** Something shown page by page (TaskRunnable kind 26 goes back to the first page). */
public interface Pageable {
    void setPage(int page);
}
