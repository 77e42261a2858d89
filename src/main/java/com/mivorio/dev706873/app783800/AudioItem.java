/*
 * Parcelable with no fields: writeToParcel writes nothing and createFromParcel reads nothing, so
 * every item read back is a new empty one.
 */
package com.mivorio.dev706873.app783800;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio item as an audio service hands it on; this app plays none.
 */
public class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the CONTENTS_FILE_DESCRIPTOR flag is never set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
