/*
 * Category value holding a server id, an id and a name, which can be passed in a Parcel. Equality
 * and hash both use catName only, so two categories with the same name but different ids count as
 * equal, for example as keys in collections.
 */
package com.pelvizo.videostatus.videosong.status.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CatModel implements Parcelable {
    private int catId;
    private String catName;

    private int serverId;

    /**
     * catId is not set here and stays 0 until setCatId is called.
     */
    public CatModel(int serverId, String catName) {
        this.serverId = serverId;
        this.catName = catName;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    @Override
    public String toString() {
        return this.catName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CatModel))
            return false;
        boolean bool = true;
        CatModel catModel = (CatModel) obj;
        // Two null names are equal, and a null name never equals a non-null one.
        if (this.getCatName() != null) {
            bool = this.getCatName().equals(catModel.getCatName());
        } else if (catModel.getCatName() != null)
            bool = false;
        return bool;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only serverId and then catName are written. The Parcel constructor must read them in
        // this same order, and catId comes back as 0.
        parcel.writeInt(this.serverId);
        parcel.writeString(this.catName);
    }

    protected CatModel(Parcel in) {
        this.serverId = in.readInt();
        this.catName = in.readString();
    }

    public static final Creator<CatModel> CREATOR = new Creator<CatModel>() {
        @Override
        public CatModel createFromParcel(Parcel source) {
            return new CatModel(source);
        }

        @Override
        public CatModel[] newArray(int size) {
            return new CatModel[size];
        }
    };

    /**
     * Hash is catName alone, like equals.
     */
    @Override
    public int hashCode() {
        return this.getCatName() != null ? this.getCatName().hashCode() : 0;
    }
}
