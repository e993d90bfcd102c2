// Stand-in for the Baidu location SDK's BDLocation: one location fix with its address parts. The
// setters let a test or run make the fix it hands to LocationClient.setTestLocation.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a location fix that is filled in field by field through its setters and carries it across
 * a Parcel in field order. Each Poi travels as its name only and is rebuilt from that name, and a
 * null POI list is read back as null rather than as an empty list.
 */
public class BDLocation implements Parcelable {

    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;

    private double latitude;
    private double longitude;
    private int locType;
    private String city;
    private String addrStr;
    private String district;
    private String province;
    private String street;
    private String locationDescribe;
    private List<Poi> poiList;

    public BDLocation() {
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public int getLocType() { return locType; }
    public String getCity() { return city; }
    public String getAddrStr() { return addrStr; }
    public String getDistrict() { return district; }
    public String getProvince() { return province; }
    public String getStreet() { return street; }
    public String getLocationDescribe() { return locationDescribe; }
    public List<Poi> getPoiList() { return poiList; }

    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public void setLocType(int locType) { this.locType = locType; }
    public void setCity(String city) { this.city = city; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }
    public void setDistrict(String district) { this.district = district; }
    public void setProvince(String province) { this.province = province; }
    public void setStreet(String street) { this.street = street; }
    public void setLocationDescribe(String locationDescribe) { this.locationDescribe = locationDescribe; }
    public void setPoiList(List<Poi> poiList) { this.poiList = poiList; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeInt(locType);
        out.writeString(city);
        out.writeString(addrStr);
        out.writeString(district);
        out.writeString(province);
        out.writeString(street);
        out.writeString(locationDescribe);
        List<String> names = null;
        if (poiList != null) {
            names = new ArrayList<String>();
            for (Poi poi : poiList) {
                names.add(poi.getName());
            }
        }
        out.writeStringList(names);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation l = new BDLocation();
            l.latitude = in.readDouble();
            l.longitude = in.readDouble();
            l.locType = in.readInt();
            l.city = in.readString();
            l.addrStr = in.readString();
            l.district = in.readString();
            l.province = in.readString();
            l.street = in.readString();
            l.locationDescribe = in.readString();
            List<String> names = in.createStringArrayList();
            if (names != null) {
                l.poiList = new ArrayList<Poi>();
                for (String name : names) {
                    l.poiList.add(new Poi(name));
                }
            }
            return l;
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
