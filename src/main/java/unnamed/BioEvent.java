package unnamed;

/**
 * A state or event of a BioSession; VideoRecordingController.handleEvent tells them apart by
 * type.
 */
public abstract class BioEvent {
}
