/*
 * Carries a ModelProvinces across a Parcel. writeToParcel writes six strings in a fixed order.
 * CREATOR calls the private Parcel constructor, which reads them back in that same order into a
 * new ModelProvinces.
 */
package welrelia.custom.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelParcelableProvinces implements Parcelable {

	public ModelProvinces getProvince() {
		return province;
	}
	private ModelProvinces province;

	public ModelParcelableProvinces(ModelProvinces province){
		this.province = province;
	}
	
	/**
	 * Android finds this field by the name CREATOR when rebuilding the object from a Parcel.
	 */
	public static final Parcelable.Creator<ModelParcelableProvinces> CREATOR = new Creator<ModelParcelableProvinces>() {
	    public ModelParcelableProvinces createFromParcel(Parcel in) {
	        return new ModelParcelableProvinces(in);
	    }

	    public ModelParcelableProvinces[] newArray(int size) {
	        return new ModelParcelableProvinces[size];
	    }
	};
		
	/**
	 * The reads must match the writes in writeToParcel one for one, because a Parcel holds no
	 * field names. Adding or moving a field on one side only shifts every later value into the
	 * wrong setter.
	 */
	private ModelParcelableProvinces(Parcel in) {
	    this.province = new ModelProvinces();
	    this.province.setName(in.readString());
	    this.province.setCapital(in.readString());
	    this.province.setArea(in.readString());
	    this.province.setPopulation(in.readString());
	    this.province.setDescription(in.readString());
	    this.province.setPictureUrl(in.readString());
	}
	
	@Override
	public int describeContents() {
		// Zero says the contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int startId) {
		// Province must be non-null here, since each getter is called on it directly.
		parcel.writeString(province.getName());
		parcel.writeString(province.getCapital());
		parcel.writeString(province.getArea());
		parcel.writeString(province.getPopulation());
		parcel.writeString(province.getDescription());
		parcel.writeString(province.getPictureUrl());
	}
}
