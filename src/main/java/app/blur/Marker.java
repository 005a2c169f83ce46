package app.blur;

/** Marker interface. */
public interface Marker {
}
