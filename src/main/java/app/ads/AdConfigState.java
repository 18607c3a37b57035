package app.ads;

/**
 * The splash screen's ad decision: whether a splash ad is due, and the listener that the splash
 * flow goes on through.
 */
public class AdConfigState {
    public static AdConfigState instance;
    public AdManager.AdLoadCallback callback;
    public AdManager adManager;
    public boolean shouldShowAd;
    public String adUnitId;
}
