package app.filter;

/**
 * The screen that opens FilterFragment and gets the filtered picture back (ImageEffectsActivity).
 */
public interface EffectsListener {
}
