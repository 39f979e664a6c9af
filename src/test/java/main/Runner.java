/*
 * Writes setup.json and suites.json under test-data in the given folder, then launches
 * main.SimpleTest with the same Java home and class path. Stderr is merged into stdout, and
 * everything the process printed is returned as one string.
 */
package main;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Starts main.SimpleTest as a user does: a child java process working in the test's own folder.
class Runner {

    static Path write(Path dir, String name, String text) throws IOException {
        Path file = dir.resolve(name);
        // Names may hold subfolders such as test-data/, which must exist before writing.
        Files.createDirectories(file.getParent());
        return Files.writeString(file, text);
    }

    static void script(Path dir, String name, String body) throws IOException {
        // Writes a shell script with a shebang line and marks it executable so the child process
        // can run it.
        write(dir, name, "#!/bin/sh\n" + body + "\n").toFile().setExecutable(true);
    }

    static String run(Path dir, String setup, String suites, String... args)
            throws IOException, InterruptedException {

        write(dir, "test-data/setup.json", setup);
        write(dir, "test-data/suites.json", suites);

        List<String> command = new ArrayList<>(List.of(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "main.SimpleTest"));
        command.addAll(Arrays.asList(args));

        Process proc = new ProcessBuilder(command).directory(dir.toFile())
                .redirectErrorStream(true).start();
        // Reads all output before waitFor so a full pipe cannot block the child.
        String out = new String(proc.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        proc.waitFor();
        return out;
    }
}
