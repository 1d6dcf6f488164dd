package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The items list is kept by reference, and MediaItem must be Serializable too, or serializing a
 * group fails with NotSerializableException.
 */
public class Album implements Serializable {

    public String id;
    public String subtitle;
    public String thumbnail;
    public ArrayList<MediaItem> items = new ArrayList<>();

    public Album() {
    }

    public Album(String id, String subtitle, String thumbnail, ArrayList<MediaItem> items) {
        this.id = id;
        this.subtitle = subtitle;
        this.thumbnail = thumbnail;
        this.items = items;
    }

    @Override
    public String toString() {
        return id;
    }
}
