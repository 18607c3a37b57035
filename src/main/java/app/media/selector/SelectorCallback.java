package app.media.selector;

/**
 * Marks the screen that receives the picker's item taps.
 */
public interface SelectorCallback {
}
