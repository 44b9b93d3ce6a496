/*
 * Couples a GeoPoint position with a name, description, visibility flag and numeric id. setValues
 * fills every field at once, and setVisible changes visibility alone. brasao reads the id and
 * visibility to choose which gem icon to draw and open.
 */
package pt.norrilor.jogomafra;

public class Stone {
    private GeoPoint position;
    private String name;
    private Boolean visible;
    private String description;
    private int id;

    public GeoPoint getPosition() {
        return position;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setValues(GeoPoint position, String name, Boolean visible, String description, int id) {
        this.position = position;
        this.name = name;
        this.visible = visible;
        this.description = description;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public Boolean getVisible() {
        return visible;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }
}
