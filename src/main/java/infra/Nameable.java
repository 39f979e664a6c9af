/*
 * Base for named config items: Gson fills the name from the "name" key, and the index is fixed
 * when the object is constructed.
 */
package infra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Nameable {

    @SerializedName("name")
    @Expose
    private String name = null;

    private final int index;
    public int getIndex() {
        return index;
    }



    public Nameable(int index)
    {
        this.index = index;
    }



    public String getName() {
        return name;
    }
}
