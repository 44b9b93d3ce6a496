/*
 * Holds a latitude and longitude as boxed Doubles, which are null until set, plus a timestamp.
 * setCoordinates resets the timestamp to 0, so setTimestamp must come after it.
 */
package pt.norrilor.jogomafra;

public class GeoPoint {
    private Double latitude;
    private Double longitude;
    private long timestamp;

    public Double getLatitude() {
        return latitude;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCoordinates(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        timestamp = 0;
    }

    public Double getLongitude() {
        return longitude;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
