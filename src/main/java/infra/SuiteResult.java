/*
 * Collects the outcome of one suite. ProcessTest files each TestResult into the passed, failed or
 * skipped list and marks the suite FAILED on the first failure. getReport writes a header with the
 * suite's name or index. Unless the suite was marked skipped, it adds a stats line whose numbers
 * are the list sizes.
 */
package infra;

import java.util.LinkedList;
import java.util.List;

public class SuiteResult {


    private final Suite suite;
    public SuiteResult(Suite suite)
    {
        this.suite = suite;
    }


    private Status status = Status.PASSED;

    private final List<TestResult> passed = new LinkedList<>();
    private final List<TestResult> failed = new LinkedList<>();
    private final List<TestResult> skipped = new LinkedList<>();

    private String message = null;

    /**
     * Skipped tests leave the suite status unchanged; once it is FAILED, later passing tests do
     * not reset it.
     */
    public void ProcessTest(TestResult result)
    {
        switch (result.getStatus())
        {
            case PASSED:
                passed.add(result);
                break;

            case FAILED:
                failed.add(result);
                status = Status.FAILED;
                break;

            case SKIPPED:
                skipped.add(result);
                break;
        }
    }


    public String getReport()
    {
        StringBuilder sb = new StringBuilder();
        // Falls back to the Nameable index when the JSON gave no name, e.g. "[2]" for the second
        // suite created.
        Object name = suite.getName() != null ? suite.getName() : suite.getIndex();

        sb.append(Helper.TAB).append("--- ").append(Helper.Suite).append(" ")
                .append(Helper.prm(name))
                .append(" has ");

        switch (status){
            case PASSED:
                sb.append(Helper.passed);
                break;

            case FAILED:
                sb.append(Helper.failed);
                break;

            // Reached only after setStatus(SKIPPED). It returns early, so a skipped suite gets no
            // stats line, and the message is appended only when one was set.
            case SKIPPED:
                sb.append("been marked as ").append(Helper.skipped).append('.');
                if (message != null)
                    sb.append(" ").append(message);
                return sb.toString();
        }

        // The plain "%d" placeholders are filled as passed, skipped, failed, total: 3 passed and 1
        // failed give [3], [0], [1], [4].
        sb.append("!\n").append(Helper.TAB).append("--- ").append(Helper.cy("Stats")).append(": ")
                .append("[%d] passed,")
                .append(" [%d] skipped,")
                .append(" and [%d] failed")
                .append(" out of [%d] tests total.");

        return String.format(sb.toString(),
                getPassedCount(), getSkippedCount(), getFailedCount(), getTotalCount());
    }

    public Suite getSuite() {
        return suite;
    }

    public Status getStatus() {
        return status;
    }

    public boolean hasPassed() {
        return status == Status.PASSED;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<TestResult> getPassed() {
        return passed;
    }

    public List<TestResult> getFailed() {
        return failed;
    }

    public List<TestResult> getSkipped() {
        return skipped;
    }

    /**
     * Sum of the three list sizes, so each processed test is counted exactly once.
     */
    public int getTotalCount()
    {
        return getFailedCount() + getPassedCount() + getSkippedCount();
    }

    public int getPassedCount()
    {
        return passed.size();
    }

    public int getFailedCount()
    {
        return failed.size();
    }

    public int getSkippedCount()
    {
        return skipped.size();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
