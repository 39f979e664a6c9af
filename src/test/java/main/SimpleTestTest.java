package main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SimpleTestTest {

    /**
     * Suite names resolve to programs in /usr/bin, so these tests need sort, tr and cat installed
     * there.
     */
    private static final String BIN = "{\"directory\": \"/usr/bin\"}";

    @TempDir
    Path dir;

    private static void assertHas(String out, String... parts) {
        for (String part : parts)
            assertTrue(out.contains(part), "missing [" + part + "] in:\n" + out);
    }

    @Test
    void runsTextTestsAndReportsEachLevel() throws Exception {
        // sort ends its output with a newline the expected text lacks, yet the test must pass.
        String out = Runner.run(dir, BIN, """
                [{"name": "sort", "tests": [{"input": "b\\na\\n", "expected": "a\\nb"}]},
                 {"name": "tr", "tests": [{"input": "abc", "expected": "ABC", "args": ["a-z", "A-Z"]}]}]""");

        assertHas(out, "Now testing suite [sort]", "---- Test [1] has passed!", "--- Suite [sort] has passed!",
                "---- Test [2] has passed!", "--- Suite [tr] has passed!",
                "Stats: [1] passed, [0] skipped, and [0] failed out of [1] tests total.",
                "Run finished, all tests have passed!\nStats: [2] passed, [0] skipped, and [0] failed out of [2] tests total.");
        // Without colors or export in setup, output has no escape codes and no export dump.
        assertFalse(out.contains("\u001B"));
        assertFalse(out.contains("Exported data"));
    }

    @Test
    void firstArgumentReplacesSetupDirectory() throws Exception {
        // The setup directory does not exist, so a pass shows the argument took its place.
        String out = Runner.run(dir, "{\"directory\": \"/nonexistent\"}",
                "[{\"name\": \"sort\", \"tests\": [{\"input\": \"b\\na\", \"expected\": \"a\\nb\"}]}]", "/usr/bin");

        assertHas(out, "Run finished, all tests have passed!");
    }

    @Test
    void fileTestReadsInAndOutFiles() throws Exception {
        // tr ab ba swaps the letters: abba becomes baab, matching swap.out.
        Runner.write(dir, "test-data/swap.in", "abba\n");
        Runner.write(dir, "test-data/swap.out", "baab\n");

        String out = Runner.run(dir, BIN,
                "[{\"name\": \"tr\", \"tests\": [{\"name\": \"swap\", \"type\": \"file\", \"args\": [\"ab\", \"ba\"]}]}]");

        assertHas(out, "Stats: [1] passed, [0] skipped, and [0] failed out of [1] tests total.");
    }

    @Test
    void wrongOutputReportsFirstDifferenceOrLengths() throws Exception {
        // tr turns abc into ABC. Test 1 differs at index 2, 'd' (100) against 'C' (67). Test 2
        // differs only in length, 4 against 3. Test 3 keeps '%' unmapped, so it differs at index
        // 1.
        String out = Runner.run(dir, BIN, """
                [{"name": "tr", "tests": [{"input": "abc", "expected": "ABd", "args": ["a-z", "A-Z"]},
                                          {"input": "abc", "expected": "ABCD", "args": ["a-z", "A-Z"]},
                                          {"input": "5%", "expected": "5X", "args": ["a-z", "A-Z"]}]}]""");

        assertHas(out, "Test [1] has failed! First difference detected at index [2] - expected 'd' (100), actual was 'C' (67).\n"
                        + "Expected length is [3]:\n[ABd]\nActual length is [3]:\n[ABC]",
                "Test [2] has failed! Strings are of different length.\n"
                        + "Expected length is [4]:\n[ABCD]\nActual length is [3]:\n[ABC]",
                "Test [3] has failed! First difference detected at index [1] - expected 'X' (88), actual was '%' (37).",
                "Suite [tr] has failed!",
                "Run finished, but some tests failed.\nStats: [0] passed, [0] skipped, and [3] failed");
    }

    @Test
    void skippedSuitesAndTestsAreCountedAndNotRun() throws Exception {
        // Every test here is skipped: 2 in the skipped suite, 1 in the unnamed suite, reported by
        // number [2], and 3 in cat, 6 in all. A suite with only skipped tests still passes.
        String out = Runner.run(dir, BIN, """
                [{"name": "nosuch", "skip": true, "tests": [{"input": "a", "expected": "a"}, {"type": "file", "name": "gone"}]},
                 {"tests": [{"input": "a", "expected": "a"}]},
                 {"name": "cat", "tests": [{"input": "a"}, {"input": "a", "expected": "a", "skip": true},
                                           {"type": "file", "input": "a", "expected": "a"}]}]""");

        assertHas(out, "Suite [nosuch] has been marked as skipped.",
                "Suite [2] has been marked as skipped. Suite is not named, skipping.",
                "Suite [cat] has passed!\n       --- Stats: [0] passed, [3] skipped, and [0] failed",
                "Run finished, all tests have passed!\nStats: [0] passed, [6] skipped, and [0] failed");
        assertFalse(out.contains("---- Test"));
    }

    @Test
    void extensionsAreAddedAndSetupExtensionReplacesSuites() throws Exception {
        Runner.script(dir, "up.sh", "tr a-z A-Z");
        String suites = "[{\"name\": \"up\", \"extension\": \"%s\", \"tests\": [{\"input\": \"a\", \"expected\": \"A\"}]}]";

        // First the suite extension turns up into up.sh; then the setup extension overrides the
        // suite's .bad.
        assertHas(Runner.run(dir, "{\"directory\": \"" + dir + "\"}", String.format(suites, ".sh")),
                "Run finished, all tests have passed!");
        assertHas(Runner.run(dir, "{\"directory\": \"" + dir + "\", \"extension\": \".sh\"}", String.format(suites, ".bad")),
                "Run finished, all tests have passed!");
    }

    @Test
    void colorsMarkStatusesAndLabels() throws Exception {
        // Both suites are named cat; the duplicate is only skipped, not an error.
        String out = Runner.run(dir, "{\"directory\": \"/usr/bin\", \"colors\": true}", """
                [{"name": "cat", "tests": [{"input": "a", "expected": "a"}, {"input": "a", "expected": "b"}]},
                 {"name": "cat", "skip": true, "tests": []}]""");

        assertHas(out, "\u001B[0;34mTest\u001B[0m [1] has \u001B[0;32mpassed\u001B[0m!",
                "\u001B[0;34mTest\u001B[0m [2] has \u001B[0;31mfailed\u001B[0m!",
                "\u001B[0;36mSuite\u001B[0m [cat] has been marked as \u001B[0;33mskipped\u001B[0m.",
                "\u001B[0;35mRun finished\u001B[0m");
    }

    @Test
    void exportPrintsSuitesWithActualOutput() throws Exception {
        // A failing test still exports, with the real output in actual.
        String out = Runner.run(dir, "{\"directory\": \"/usr/bin\", \"export\": true}",
                "[{\"name\": \"tr\", \"tests\": [{\"input\": \"ab\", \"expected\": \"XX\", \"args\": [\"a-z\", \"A-Z\"]}]}]");

        assertHas(out, "Exported data: [{\"tests\":[{", "\"actual\":\"AB\"", "\"name\":\"tr\"");
    }

    @Test
    void ioErrorsFailTheTestSuiteAndRun() throws Exception {
        String out = Runner.run(dir, BIN, """
                [{"name": "nosuch", "tests": [{"input": "a", "expected": "a"}]},
                 {"name": "sort", "tests": [{"name": "missing", "type": "file"}]}]""");

        // Failing to start the program and a missing .in file are both reported as IO errors and
        // counted as failures.
        assertHas(out, "Test [1] has failed! Test failed due to IO error: Cannot run program \"/usr/bin/nosuch\"",
                "Suite [nosuch] has failed!",
                "Test [2] has failed! Test failed due to IO error: " + dir + "/test-data/missing.in",
                "Suite [sort] has failed!", "but some tests failed.");
    }
}
