package app.media.selector;

/**
 * Settings of the running picker, taken from its intent.
 */
public class SelectorConfig {
    public static int maxCount = 9;
    public static boolean showCamera = false;
    public static int minImageSize = 0;
}
