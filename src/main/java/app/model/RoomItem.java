/*
 * Plain holder for a room's title and subtitle text; it is not Serializable.
 */
package app.model;

public class RoomItem {
    public String title;
    public String subtitle;

    public RoomItem() {
    }


    public RoomItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
