package app.ads2;

/**
 * Marker for contexts that BaseFragment checks when it is attached.
 */
public interface Hook {
}
