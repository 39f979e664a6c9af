package main;

import infra.Helper;
import infra.RunResult;
import infra.Setup;
import infra.Status;
import infra.Suite;
import infra.SuiteResult;
import infra.Test;
import infra.TestResult;
import infra.TestType;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.LinkedList;
import java.util.List;

public class SimpleTest {

    /**
     * Setup and suite files are resolved against the process working directory, not the configured
     * directory.
     */
    private static String WORKING_DIR = System.getProperty("user.dir") + Helper.SEP;
    private static String DATA_DIR = WORKING_DIR + "test-data" + Helper.SEP;

    private static String SETUP_PATH = DATA_DIR + "setup.json";
    private static String SUITES_PATH = DATA_DIR + "suites.json";



    public static void main(String[] args) throws IOException {

        // Setup must be loaded and the colours initialised before any report string is built.
        init();

        Suite[] suites = Helper.fromJsonFile(SUITES_PATH, Suite[].class);
        String exeDir = Setup.getDirectory();

        // A first command-line argument overrides the configured executable directory.
        if (args.length > 0)
            exeDir = args[0];

        // Executable path is directory + separator + name + extension, e.g. "/opt" + "/" + "calc"
        // + ".sh".
        exeDir += Helper.SEP;

        RunResult runResult = new RunResult();

        for (Suite suite : suites) {

            // A non-null global extension replaces each suite's own.
            if (Setup.getExtension() != null)
                suite.setExtension(Setup.getExtension());

            SuiteResult suiteResult = runSuite(suite, exeDir);
            runResult.ProcessSuite(suiteResult);
        }

        Helper.println(runResult.getReport());

        // Includes each test's actual output, because runTest stores it on the test.
        if (Setup.isExport())
            System.out.println("\n Exported data: " + Helper.toJson(suites));
    }



    private static void init() throws IOException {
        Setup.readFrom(Helper.fromJsonFile(SETUP_PATH, Setup.class));
        Helper.initColors();
    }


    private static SuiteResult runSuite(Suite suite, String exeDir) {

        SuiteResult suiteResult = new SuiteResult(suite);
        String exePath = exeDir + suite.getName() + suite.getExtension();

        Helper.println("\n" + Helper.TAB + "--- Now testing suite " + Helper.prm(suite.getName()));

        // An unnamed suite cannot form an executable path, so it is forced to skip before the
        // status is decided.
        if (suite.getName() == null) {
            suite.setSkip(true);
            suiteResult.setMessage("Suite is not named, skipping.");
        }

        if (suite.isSkip())
            suiteResult.setStatus(Status.SKIPPED);

        List<Test> tests = suite.getTests();
        for (Test test : tests) {

            // Skipping is pushed down before runTest, so no process is started for a skipped
            // suite.
            if (suite.isSkip())
                test.setSkip(true);

            TestResult testResult;
            try {
                testResult = runTest(test, exePath);
            }
            catch (IOException e) {
                testResult = new TestResult(test);
                testResult.setStatus(Status.FAILED);
                testResult.setMessage("Test failed due to IO error: " + e.getMessage());
            }

            // Skipped tests are not printed but are still counted below.
            if (!test.isSkip())
                Helper.println(testResult.getReport());

            suiteResult.ProcessTest(testResult);
        }

        Helper.println(suiteResult.getReport());
        return suiteResult;
    }


    private static TestResult runTest(Test test, String exePath) throws IOException {

        TestResult testResult = new TestResult(test);

        String input = test.getInput();
        String expected = test.getExpected();

        // Files are read only for tests that are not already skipped.
        if (test.getType() == TestType.file && !test.isSkip())
        {
            if (test.getName() != null) {

                input = Helper.readToEnd(test.readInput(DATA_DIR));
                expected = Helper.readToEnd(test.readExpected(DATA_DIR));
            }
            else
            {
                test.setSkip(true);
                testResult.setMessage("Test type was file, but wasn't defined with a name.");
            }
        }

        // Checked after the file read, so it covers both text and file tests.
        if (input == null || expected == null)
        {
            test.setSkip(true);
            testResult.setMessage("Test is missing input or expected string, skipping.");
        }

        if (test.isSkip())
        {
            testResult.setStatus(Status.SKIPPED);
            return testResult;
        }

        // Stored on the test so the export shows it.
        String actual = getOutput(exePath, input, test.getArgs());
        test.setActual(actual);

        // An exact match. Output has gone through readToEnd (line endings "\n", no trailing line
        // break), so text expectations must use that form.
        if (actual.equals(expected)) {
            testResult.setStatus(Status.PASSED);
            return testResult;
        }

        testResult.setStatus(Status.FAILED);

        String message;
        // Returns -1 when the shorter string is a prefix of the longer: "abc" vs "abcd" gives -1,
        // while "abc" vs "abx" gives 2.
        int firstDiff = compare(expected, actual);

        String reason;
        if (firstDiff == -1)
            reason = "Strings are of different length";

        else{
            char expectedChar = expected.charAt(firstDiff);
            char actualChar = actual.charAt(firstDiff);
            reason = "First difference detected at index " + Helper.prm(firstDiff) +
                    " - expected '" + expectedChar + "' (" + (int) expectedChar
                    + "), actual was '" + actualChar + "' (" + (int) actualChar + ")";
        }


        message = "%s.\n"
                + "Expected length is [%d]:\n[%s]\n"
                + "Actual length is [%d]:\n[%s]\n";

        message = String.format(message, reason,
                expected.length(), expected,
                actual.length(), actual);

        testResult.setMessage(message);
        return testResult;
    }

    // Returns the first index where the strings differ within the shorter length, or -1 if none does.
    private static int compare(String expected, String actual) {

        // Bounding the loop by the shorter length keeps charAt in range. The same index is then
        // safe in runTest.
        int min = Math.min(expected.length(), actual.length());
        int firstDiff = -1;

        for (int i = 0; i < min; i++)
        {
            if (expected.charAt(i) != actual.charAt(i)) {

                firstDiff = i;
                break;
            }
        }

        return firstDiff;
    }

    private static String getOutput(String exePath, String input, List<String> args)
            throws IOException {

        List<String> arguments = new LinkedList<>();
        arguments.add(exePath);

        if (args != null)
            arguments.addAll(args);

        // The executable is started directly with the arguments, and no shell is involved. Only
        // stdout is compared, and the exit code is not checked.
        Process proc = new ProcessBuilder(arguments).start();

        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(proc.getOutputStream()));
        out.write(input);
        out.flush();
        // Closing stdin signals end of input. Without it, a program reading to EOF blocks, and the
        // read below never returns.
        out.close();

        // Blocks until the process closes its stdout.
        return Helper.readToEnd(proc.getInputStream());
    }

}
