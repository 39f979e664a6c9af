/*
 * Outcome of one test with an optional message; getReport renders it as a single line two indents
 * deep, using the labels cached by Helper.initColors.
 */
package infra;

public class TestResult {


    private final Test test;

    public TestResult(Test test)
    {
        this.test = test;
    }


    private Status status = Status.PASSED;
    private String message = null;


    public String getReport()
    {
        StringBuilder sb = new StringBuilder();
        // Identifies the test only by its index, e.g. "[3]".
        sb.append(Helper.TAB).append(Helper.TAB).append("---- " + Helper.Test + " ")
                .append(Helper.prm(test.getIndex()))
                .append(" ");

        switch (status){
            case PASSED:
                sb.append("has " + Helper.passed + "!"); break;

            case FAILED:
                sb.append("has " + Helper.failed + "!");
                sb.append(" ").append(message);
                break;

            // A skipped test shows its message only when one was set.
            case SKIPPED:
                sb.append("marked as " + Helper.skipped + ".");
                if (message != null)
                    sb.append(" ").append(message);
                break;
        }

        return sb.toString();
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
