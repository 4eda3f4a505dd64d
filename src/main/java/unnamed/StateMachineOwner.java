package unnamed;

/** Something that owns a BioSession state machine, to which its parts report errors. */
public class StateMachineOwner {
    public BioSession stateMachine;
}
