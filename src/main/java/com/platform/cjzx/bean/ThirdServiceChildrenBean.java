/*
 * Carries one service entry as plain strings: its type name, shop, phone, address, image, ID and
 * distance. Each value is set and read through a matching getter and setter pair, and toString
 * gives a readable dump of all seven values.
 */
package com.platform.cjzx.bean;

public class ThirdServiceChildrenBean {

        private String TypeName;//服务名称
        private String ShopName;//服务供应商
        private String Tel;//电话
        private String Adress;//地址
        private String ImgUrl;//服务图片
        private String TypeID;//服务ID
        /**
         * Distance is kept as a String, so any unit or formatting comes with the value, and the
         * class does no numeric sorting or comparison on it.
         */
        private String Distance;//距离


        public String getTypeName() {
                return TypeName;
        }

        public void setTypeName(String typeName) {
                TypeName = typeName;
        }

        public String getShopName() {
                return ShopName;
        }

        public void setShopName(String shopName) {
                ShopName = shopName;
        }

        public String getTel() {
                return Tel;
        }

        public void setTel(String tel) {
                Tel = tel;
        }

        public String getAdress() {
                return Adress;
        }

        public void setAdress(String adress) {
                Adress = adress;
        }

        public String getImgUrl() {
                return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
                ImgUrl = imgUrl;
        }

        public String getTypeID() {
                return TypeID;
        }

        public void setTypeID(String typeID) {
                TypeID = typeID;
        }

        public String getDistance() {
                return Distance;
        }

        public void setDistance(String distance) {
                Distance = distance;
        }

        @Override
        public String toString() {
                // Each field is printed inside single quotes in declaration order. An unset field
                // appears as 'null', for example TypeName='null', because string concatenation
                // turns a null reference into that text.
                return "ThirdServiceChildrenBean{" +
                        "TypeName='" + TypeName + '\'' +
                        ", ShopName='" + ShopName + '\'' +
                        ", Tel='" + Tel + '\'' +
                        ", Adress='" + Adress + '\'' +
                        ", ImgUrl='" + ImgUrl + '\'' +
                        ", TypeID='" + TypeID + '\'' +
                        ", Distance='" + Distance + '\'' +
                        '}';
        }
}
