package infra;

/**
 * Outcome shared by test, suite and run results, each of which starts at PASSED.
 */
public enum Status {
    PASSED, FAILED, SKIPPED
}
