package app.edit.util;

/**
 * What the chosen template holds, shared by the video screens: its folder name, its replaceable
 * pictures, its text layers and its year picture, and the default music track.
 */
public class TemplateInfo {
    public static String videoName;
    public static int userImageCount;
    public static int textCount;
    public static boolean hasYearImage;
    public static String yearImageId;
    public static int yearImageWidth;
    public static int yearImageHeight;
    public static String yearImageName;
    public static String yearImageTag;
    public static String defaultAudioPath;
}
