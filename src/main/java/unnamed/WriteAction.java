package unnamed;

/** What a VideoWriter request asks for: open a new file, add a frame, or close the file. */
public enum WriteAction {
    rStartNewMovie,
    rAddMovieFrame,
    rCloseMoveFile
}
