/*
 * Aggregates suite results for a whole run. ProcessSuite stores each SuiteResult and marks the run
 * FAILED as soon as any suite has failed. The count getters re-sum the per-suite counts on every
 * call, and getReport formats the final summary.
 */
package infra;

import java.util.LinkedList;
import java.util.List;

public class RunResult {

    private Status status = Status.PASSED;

    private final List<SuiteResult> suites = new LinkedList<>();

    public void ProcessSuite(SuiteResult result)
    {
        suites.add(result);
        // Only FAILED changes the status; a skipped suite leaves it as it is, and nothing here
        // sets it back to PASSED.
        if (result.getStatus() == Status.FAILED)
            status = Status.FAILED;
    }


    public String getReport()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("\n\n").append(Helper.pr("Run finished")).append(", ");
        // There is no SKIPPED branch, so that status adds no phrase after "Run finished, ".
        switch (status){
            case PASSED:
                sb.append("all tests have passed!");
                break;

            case FAILED:
                sb.append("but some tests failed.");
                break;
        }

        // The escape codes contain no percent sign, so the colored "%d" placeholders survive
        // formatting. They are filled as passed, skipped, failed, total: suites with 2 passed and
        // 1 failed plus 3 passed give [5], [0], [1], [6].
        sb.append("\nStats: ")
                .append('[').append(Helper.gr("%d")).append("] passed,")
                .append(" [").append(Helper.yl("%d")).append("] skipped,")
                .append(" and [").append(Helper.rd("%d")).append("] failed")
                .append(" out of [%d] tests total.");

        return String.format(sb.toString(),
                getPassedCount(), getSkippedCount(), getFailedCount(), getTotalCount());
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

    public int getTotalCount()
    {
        return getFailedCount() + getPassedCount() + getSkippedCount();
    }

    public int getPassedCount()
    {
        int count = 0;
        for (SuiteResult result : suites) {
            count += result.getPassedCount();
        }

        return count;
    }

    public int getFailedCount()
    {
        int count = 0;
        for (SuiteResult result : suites) {
            count += result.getFailedCount();
        }

        return count;
    }

    public int getSkippedCount()
    {
        int count = 0;
        for (SuiteResult result : suites) {
            count += result.getSkippedCount();
        }

        return count;
    }
}
