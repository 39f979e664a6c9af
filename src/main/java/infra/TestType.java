/*
 * Constant names are lowercase, and Gson matches enum values by constant name.
 */
package infra;

public enum TestType {
    text, file
}
