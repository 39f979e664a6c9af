/*
 * Describes one test case read by Gson from JSON, using only the annotated fields, with type
 * defaulting to text and skip to false. Each new instance takes the next number from a shared
 * counter and passes it to Nameable. Callers read the case through the getters and record the
 * run's output with setActual. The case's data files live under a folder and are named from
 * getName() with the suffixes .in and .out.
 */
package infra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Test extends Nameable {

    /**
     * Shared by every instance and never reset, so the first Test gets 1 and the second gets 2.
     */
    private static int index = 1;

    public Test() {
        super(index++);
    }


    @SerializedName("type")
    @Expose
    private TestType type = TestType.text;

    @SerializedName("input")
    @Expose
    private String input = null;

    @SerializedName("expected")
    @Expose
    private String expected = null;

    @SerializedName("args")
    @Expose
    private List<String> args = null;

    @SerializedName("skip")
    @Expose
    private boolean skip = false;

    @SerializedName("actual")
    @Expose
    private String actual = null;


    public TestType getType() {
        return type;
    }

    public String getInput() {
        return input;
    }

    public String getExpected() {
        return expected;
    }

    public List<String> getArgs() {
        return args;
    }

    public boolean isSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public InputStream readInput(String dir) throws IOException {
        // dir is joined as plain text, so it must end with a separator, as in "data/" + name +
        // ".in". The caller must close the stream.
        return new FileInputStream(dir + getName() + ".in");
    }

    public InputStream readExpected(String dir) throws IOException {
        return new FileInputStream(dir + getName() + ".out");
    }
}
