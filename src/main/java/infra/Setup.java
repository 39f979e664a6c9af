/*
 * Holds the run configuration as one static instance; the static getters read whichever instance
 * readFrom last installed.
 */
package infra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Setup {

    @SerializedName("directory")
    @Expose
    private String directory = System.getProperty("user.dir");

    @SerializedName("extension")
    @Expose
    private String extension = null;

    @SerializedName("export")
    @Expose
    private boolean export = false;

    @SerializedName("colors")
    @Expose
    private boolean colors = false;



    private static Setup single = new Setup();

    /**
     * Replaces the whole configuration, so no value is kept from the previous instance.
     */
    public static void readFrom(Setup setup) {

        single = setup;
    }

    public static String getDirectory() {
        return single.directory;
    }

    public static String getExtension() {
        return single.extension;
    }

    public static boolean isExport() {
        return single.export;
    }

    public static boolean isColors() {
        return single.colors;
    }
}
