/*
 * Track is a media item record that can cross Android component boundaries as a Parcel or through
 * Java serialization. The Parcel constructor and writeToParcel must handle the fields in the same
 * order, and CREATOR rebuilds instances through that constructor. Equality and hashing look only
 * at path, mimeType, folder and title, so tracks that differ in any other field count as the same
 * track.
 */
package com.renmelix.allvideo.video.player.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Track implements Parcelable, Serializable {

    public String path;
    public String title;
    public String artist;
    public String album;
    public String dateAdded;
    public String displayName = "";
    public String folder;
    public String mimeType;
    public String thumbnail;
    public String url = "";

    public Track() {
    }
    /**
     * Both fields are private and, in this class, are set only by the Parcel constructor and
     * written back by writeToParcel.
     */
    private int playCount;
    private boolean enabled = true;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, including enabled as an int
     * before playCount. Reordering one side without the other shifts every later field into the
     * wrong member.
     */
    public Track(Parcel in) {
        path = in.readString();
        title = in.readString();
        artist = in.readString();
        album = in.readString();
        dateAdded = in.readString();
        displayName = in.readString();
        folder = in.readString();
        mimeType = in.readString();
        // Any stored int other than 1 reads back as false.
        enabled = in.readInt() == 1;
        playCount = in.readInt();
        thumbnail = in.readString();
        url = in.readString();
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares only path, mimeType, folder and title, with null matching only null, so two tracks
     * that differ just in artist or url are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Track other = (Track) obj;
        if (path == null) {
            if (other.path != null)
                return false;
        } else if (!path.equals(other.path))
            return false;
        if (mimeType == null) {
            if (other.mimeType != null)
                return false;
        } else if (!mimeType.equals(other.mimeType))
            return false;
        if (folder == null) {
            if (other.folder != null)
                return false;
        } else if (!folder.equals(other.folder))
            return false;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        return true;
    }

    /**
     * Mixes the same four fields as equals, so equal tracks always hash alike, and a null field
     * adds 0. Worked example: with all four null, result goes 31, 961, 29791, 923521.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        result = prime * result + ((mimeType == null) ? 0 : mimeType.hashCode());
        result = prime * result + ((folder == null) ? 0 : folder.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeString(dateAdded);
        dest.writeString(displayName);
        dest.writeString(folder);
        dest.writeString(mimeType);
        // A Parcel has no boolean here, so enabled is written as 1 or 0.
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(playCount);
        dest.writeString(thumbnail);
        dest.writeString(url);
    }

}
