/*
 * Holds a portal's name, link URL and picture URL. The no-argument constructor leaves all three
 * null for the setters to fill.
 */
package welrelia.custom.models;

public class ModelPortals {

    /**
     * These fields have no access modifier, so classes in this package can read and change them
     * without the accessors.
     */
    String Name;
    String URL;
    String picURL;

    public ModelPortals() {

    }

    public ModelPortals(String Name, String URL, String picURL) {
        this.Name = Name;
        this.URL = URL;
        this.picURL = picURL;
    }

    public String getName() {
        return Name;
    }

    public String getURL() {
        return URL;
    }

    public String getPicURL() {
        return picURL;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }


}
