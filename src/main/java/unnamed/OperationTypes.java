package unnamed;

/** The "operationTypes" ("ot") object of a dynamic-detection command; its keys are read by the native detector only. */
public class OperationTypes {
}
