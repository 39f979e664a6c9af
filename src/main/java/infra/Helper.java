/*
 * Shared utilities for the runner. One Gson instance turns JSON text or files into objects, and
 * readToEnd reads a stream into a single string. The color wrappers add ANSI escape codes only
 * when Setup enables colors. initColors caches colored labels in public static fields that the
 * report builders concatenate, so it must run after Setup.readFrom.
 */
package infra;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.stream.Collectors;

public class Helper {

    private static Gson gson = new Gson();

    public static final String SEP = System.getProperty("file.separator");
    /**
     * Indent unit, added once per nesting level by the suite and test reports.
     */
    public static final String TAB = "       ";

    /**
     * Null until initColors runs, so a report built earlier would print "null" here.
     */
    public static String passed;
    public static String failed;
    public static String skipped;

    public static String Test;
    public static String Suite;


    /**
     * Wraps a value in brackets, e.g. prm(3) gives "[3]".
     */
    public static String prm(Object o)
    {
        return "[" + o + "]";
    }

    public static <T> T fromJsonFile(String filePath, Class<T> classOfT)
            throws JsonSyntaxException, IOException {

        FileInputStream dataInput = new FileInputStream(filePath);
        String raw = readToEnd(dataInput);
        return gson.fromJson(raw, classOfT);

    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {

        return gson.fromJson(json, classOfT);
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    public static String readToEnd(InputStream input) throws IOException {
        // Closing the reader also closes the wrapped stream, which releases the file opened by
        // fromJsonFile; decoding uses the platform default charset.
        try (BufferedReader buffer = new BufferedReader(new InputStreamReader(input))) {
            // Joining with "\n" drops the final line break and turns Windows line endings into
            // "\n".
            return buffer.lines()
                    .collect(Collectors.joining("\n"));
        }
    }

    public static void println(String str){
        System.out.println(str);
    }


    /**
     * Reads Setup on every call, so the result follows the configuration installed at that moment;
     * the trailing code resets the terminal color.
     */
    private static String colored(Object o, String color)
    {
        if (!Setup.isColors())
            return o.toString();

        return color + o + "\u001B[0m";
    }

    public static String gr(Object o)
    {
        return colored(o, "\u001B[0;32m");
    }

    public static String rd(Object o)
    {
        return colored(o, "\u001B[0;31m");
    }

    public static String yl(Object o)
    {
        return colored(o, "\u001B[0;33m");
    }

    public static String bl(Object o)
    {
        return colored(o, "\u001B[0;34m");
    }

    public static String cy(Object o)
    {
        return colored(o, "\u001B[0;36m");
    }

    public static String pr(Object o)
    {
        return colored(o, "\u001B[0;35m");
    }

    public static void initColors()
    {
        passed = gr("passed");
        failed = rd("failed");
        skipped = yl("skipped");

        Test = bl("Test");
        Suite = cy("Suite");
    }
}
