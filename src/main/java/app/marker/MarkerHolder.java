/*
 * Interface with no methods that only nests an empty Marker class.
 */
package app.marker;

public interface MarkerHolder {
    final class Marker {}
}
