/*
 * Serves only as the outer holder of ZoneInfo, which Android can pass between components as a
 * Parcelable made of three strings.
 */
package me.tallaro.android.secretaries.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The countries and regions a phone number may belong to.
 */
public class AllZoneEntity {

    /**
     * One country or region: its name, its calling code and the letter it is listed under.
     */
    public static class ZoneInfo implements Parcelable {
        /**
         * The parcel layout is positional: writeToParcel writes mZone, id, sortKey and the Parcel
         * constructor reads them in that same order. Changing one order without the other swaps
         * the values.
         */
        private String mZone;
        private String id;
        private String sortKey;

        public ZoneInfo(String zone, String id, String sortKey) {
            this.mZone = zone;
            this.id = id;
            this.sortKey = sortKey;
        }

        protected ZoneInfo(Parcel in) {
            mZone = in.readString();
            id = in.readString();
            sortKey = in.readString();
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild ZoneInfo objects and
         * arrays from a Parcel.
         */
        public static final Creator<ZoneInfo> CREATOR = new Creator<ZoneInfo>() {
            @Override
            public ZoneInfo createFromParcel(Parcel in) {
                return new ZoneInfo(in);
            }

            @Override
            public ZoneInfo[] newArray(int size) {
                return new ZoneInfo[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mZone);
            dest.writeString(id);
            dest.writeString(sortKey);
        }

        public String getmZone() {
            return mZone;
        }

        public String getId() {
            return id;
        }

        public String getSortKey() {
            return sortKey;
        }
    }
}
