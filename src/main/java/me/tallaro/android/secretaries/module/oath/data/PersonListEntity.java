/*
 * Carries a named list of PersonEntity objects through a Parcel so it can pass between Android
 * components. The parcel constructor reads fields in the order writeToParcel writes them, name
 * first and then the typed person list, and the two must stay matched when fields change.
 */
package me.tallaro.android.secretaries.module.oath.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.tallaro.android.base.entity.oath.PersonEntity;

public class PersonListEntity implements Parcelable {
    private String name;

    private List<PersonEntity> persons;

    public PersonListEntity() {
    }

    protected PersonListEntity(Parcel in) {
        name = in.readString();
        // Each person is rebuilt through PersonEntity's own CREATOR.
        persons = in.createTypedArrayList(PersonEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(persons);
    }

    public static final Creator<PersonListEntity> CREATOR = new Creator<PersonListEntity>() {
        @Override
        public PersonListEntity createFromParcel(Parcel in) {
            return new PersonListEntity(in);
        }

        @Override
        public PersonListEntity[] newArray(int size) {
            return new PersonListEntity[size];
        }
    };
}
