/*
 * Holds one audio track's ids, title, artist, file path and length, all set once through the
 * constructor. The fields stay public and non-final, so callers can still change them afterwards.
 */
package com.android.videostatus.model;

/**
 * One audio track; the duration is in milliseconds.
 */
public class SongModel {
    public long id;
    public String title;
    public String artist;
    public long albumId;
    public String path;
    public String albumKey;
    /**
     * For example, a three-minute track holds 180000.
     */
    public long totDuration;

    public SongModel(long id, String title, String artist, long albumId, String path, String albumKey, long totDuration) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.albumId = albumId;
        this.path = path;
        this.albumKey = albumKey;
        this.totDuration = totDuration;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public long getTotDuration() {
        return totDuration;
    }
}
