package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The items list is kept by reference, and GroupItem must be Serializable too, or serializing a
 * group fails with NotSerializableException.
 */
public class ItemGroup implements Serializable {

    public String name;
    public String subtitle;
    public String thumbnail;
    public ArrayList<GroupItem> items = new ArrayList<>();

    public ItemGroup() {
    }

    public ItemGroup(String name, String subtitle, String thumbnail, ArrayList<GroupItem> items) {
        this.name = name;
        this.subtitle = subtitle;
        this.thumbnail = thumbnail;
        this.items = items;
    }

    @Override
    public String toString() {
        return name;
    }
}
