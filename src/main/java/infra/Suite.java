/*
 * Suite configuration read from JSON: its tests, a skip flag and an extension, plus a name and
 * index inherited from Nameable.
 */
package infra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Suite extends Nameable {

    /**
     * Counter shared by every suite in the process and never reset. Each construction, including
     * one by Gson, takes the next value, so suites are numbered 1, 2, 3 in order.
     */
    private static int index = 1;

    public Suite() {
        super(index++);
    }


    @SerializedName("tests")
    @Expose
    private List<Test> tests = null;

    @SerializedName("skip")
    @Expose
    private boolean skip = false;

    /**
     * Empty string rather than null when the key is absent.
     */
    @SerializedName("extension")
    @Expose
    private String extension = "";


    public List<Test> getTests() {
        return tests;
    }

    public void setTests(List<Test> tests) {
        this.tests = tests;
    }

    public boolean isSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
