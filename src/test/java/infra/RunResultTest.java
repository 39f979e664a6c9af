/*
 * Checks that a skipped test leaves a suite passed, while a failed test fails its suite whatever
 * its position. A run sums the counts of its suites.
 */
package infra;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RunResultTest {

    private static TestResult result(Status status) {
        TestResult result = new TestResult(new Test());
        result.setStatus(status);
        return result;
    }

    @org.junit.jupiter.api.Test
    void failedTestFailsSuiteAndRunWhileSkippedDoNot() {
        SuiteResult skipping = new SuiteResult(new Suite());
        skipping.ProcessTest(result(Status.PASSED));
        skipping.ProcessTest(result(Status.SKIPPED));
        assertEquals(Status.PASSED, skipping.getStatus());

        SuiteResult failing = new SuiteResult(new Suite());
        failing.ProcessTest(result(Status.FAILED));
        failing.ProcessTest(result(Status.PASSED));
        assertEquals(Status.FAILED, failing.getStatus());

        RunResult run = new RunResult();
        run.ProcessSuite(skipping);
        // The run's status is checked after each suite, so adding one failing suite turns a passed
        // run into a failed one.
        assertEquals(Status.PASSED, run.getStatus());
        run.ProcessSuite(failing);
        assertEquals(Status.FAILED, run.getStatus());
        // One passed and one skipped from the first suite, plus one failed and one passed from the
        // second, give 2 passed, 1 skipped, 1 failed and 4 in total.
        assertEquals(2, run.getPassedCount());
        assertEquals(1, run.getSkippedCount());
        assertEquals(1, run.getFailedCount());
        assertEquals(4, run.getTotalCount());
    }
}
