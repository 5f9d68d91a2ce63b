/*
 * Plain serializable beans for the account profile and its shops, filled by fastjson from the
 * user-info response and cached through PreferenceService with Java serialization. UserInfo holds
 * the employee data and a list of ShopsBean. ShopsBean implements Shop, treats shopId "0" as the
 * all-shops entry and defines equality by shop code and name. Fields typed Object keep whatever
 * value the JSON parser gives them, and each such value must itself be serializable for the cache
 * write to succeed.
 */
package com.elsazo.mxos.modules.account;

import androidx.annotation.Nullable;

import com.elsazo.mxbase.utils.StringUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class UserInfo implements Serializable {

    /**
     * Fixed so that profiles cached by an earlier run still deserialize after compatible field
     * changes; changing it makes the stored profile unreadable.
     */
    private static final long serialVersionUID = 7401263843387529005L;

    private String createdTime;
    private String employeeId;
    /**
     * Stays 0 when the JSON omits it.
     */
    private int job;
    /**
     * Object fields take any JSON value as parsed, so callers must check the runtime type before
     * using one.
     */
    private Object mobilePhone;
    private String modifiedTime;
    private String orgId;
    private Object realName;
    private String userName;
    private Object wxWorkUserId;
    /**
     * Null when the response has no shops; getShop and getShopList guard for that.
     */
    private List<ShopsBean> shops;

    /**
     * The no-argument constructor lets fastjson create the bean before filling it.
     */
    public UserInfo() {
    }

    public String getCreatedTime() {
        return createdTime;
    }

    /**
     * refreshUserInfo copies this value into SpUtils under user_id.
     */
    public String getEmployeeId() {
        return employeeId;
    }

    public int getJob() {
        return job;
    }

    public Object getMobilePhone() {
        return mobilePhone;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public String getOrgId() {
        return orgId;
    }

    public Object getRealName() {
        return realName;
    }

    /**
     * Returns the live list, not a copy, and it may be null. refreshUserInfo adds the all-shops
     * entry to this very list.
     */
    public List<ShopsBean> getShops() {
        return shops;
    }

    public String getUserName() {
        return userName;
    }

    public Object getWxWorkUserId() {
        return wxWorkUserId;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public void setMobilePhone(Object mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setRealName(Object realName) {
        this.realName = realName;
    }

    /**
     * Stores the reference as given, without copying.
     */
    public void setShops(List<ShopsBean> shops) {
        this.shops = shops;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWxWorkUserId(Object wxWorkUserId) {
        this.wxWorkUserId = wxWorkUserId;
    }

    /**
     * One shop entry of the profile. Being both Shop and Serializable is what lets selectShop
     * cache it.
     */
    public static class ShopsBean implements Shop, Serializable {
        /**
         * Has its own fixed UID, since shops are serialized both inside a cached profile and alone
         * as the selected shop.
         */
        private static final long serialVersionUID = 3038831581230967320L;

        private String bizTime;
        private Object bizTimeCustom;
        /**
         * Int fields default to 0 when the JSON lacks them, so 0 cannot be told apart from a
         * missing value.
         */
        private int bizType;
        private String contactPhone;
        private int contractStatus;
        private String contractTime;
        private String createdTime;
        private String creater;
        private Object deliveryType;
        private Object distance;
        private Object latitude;
        private Object licenseStatus;
        private Object longitude;
        /**
         * Timestamps stay as the raw strings sent by the server; nothing here parses them.
         */
        private String modifiedTime;
        private String modifier;
        private Object modifierName;
        private int operationStatus;
        private Object operationStatusElm;
        private Object operationStatusMt;
        private Object operationTime;
        private int payStatus;
        private Object regionCode;
        private Object regionPath;
        private int rowState;
        private Object shopAddress;
        private Object shopAlias;
        /**
         * For the synthetic all-shops entry this holds the localized label rather than a real
         * code.
         */
        private String shopCode;
        /**
         * "0" marks the all-shops entry, and selectShop compares this id to skip reselecting the
         * same shop.
         */
        private String shopId;
        private Object shopImg1;
        private Object shopImg2;
        private Object shopImg3;
        private Object shopImg4;
        private Object shopLogo;
        /**
         * Null in the all-shops entry, which sets only shopId and shopCode.
         */
        private String shopName;
        private String shopName2nd;
        private Object shopNotice;
        private Object shopRegion;
        private int shopStatus;
        private Object takeoutNotice;
        private int takeoutStatus;
        private int userType;
        private Object wxQrCode;
        private Object wxQrCodeText;

        public String getBizTime() {
            return bizTime;
        }

        public Object getBizTimeCustom() {
            return bizTimeCustom;
        }

        public int getBizType() {
            return bizType;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public int getContractStatus() {
            return contractStatus;
        }

        public String getContractTime() {
            return contractTime;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getCreater() {
            return creater;
        }

        public Object getDeliveryType() {
            return deliveryType;
        }

        public Object getDistance() {
            return distance;
        }

        public Object getLatitude() {
            return latitude;
        }

        public Object getLicenseStatus() {
            return licenseStatus;
        }

        public Object getLongitude() {
            return longitude;
        }

        public String getModifiedTime() {
            return modifiedTime;
        }

        public String getModifier() {
            return modifier;
        }

        public Object getModifierName() {
            return modifierName;
        }

        public int getOperationStatus() {
            return operationStatus;
        }

        public Object getOperationStatusElm() {
            return operationStatusElm;
        }

        public Object getOperationStatusMt() {
            return operationStatusMt;
        }

        public Object getOperationTime() {
            return operationTime;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public Object getRegionCode() {
            return regionCode;
        }

        public Object getRegionPath() {
            return regionPath;
        }

        public int getRowState() {
            return rowState;
        }

        public Object getShopAddress() {
            return shopAddress;
        }

        public Object getShopAlias() {
            return shopAlias;
        }

        /**
         * One of the two fields that equals and hashCode compare.
         */
        public String getShopCode() {
            return shopCode;
        }

        /**
         * The id that isAllShop and selectShop test; equals ignores it.
         */
        public String getShopId() {
            return shopId;
        }

        public Object getShopImg1() {
            return shopImg1;
        }

        public Object getShopImg2() {
            return shopImg2;
        }

        public Object getShopImg3() {
            return shopImg3;
        }

        public Object getShopImg4() {
            return shopImg4;
        }

        public Object getShopLogo() {
            return shopLogo;
        }

        /**
         * The second field that equals and hashCode compare.
         */
        public String getShopName() {
            return shopName;
        }

        public String getShopName2nd() {
            return shopName2nd;
        }

        public Object getShopNotice() {
            return shopNotice;
        }

        public Object getShopRegion() {
            return shopRegion;
        }

        public int getShopStatus() {
            return shopStatus;
        }

        public Object getTakeoutNotice() {
            return takeoutNotice;
        }

        public int getTakeoutStatus() {
            return takeoutStatus;
        }

        public int getUserType() {
            return userType;
        }

        public Object getWxQrCode() {
            return wxQrCode;
        }

        public Object getWxQrCodeText() {
            return wxQrCodeText;
        }

        public void setBizTime(String bizTime) {
            this.bizTime = bizTime;
        }

        public void setBizTimeCustom(Object bizTimeCustom) {
            this.bizTimeCustom = bizTimeCustom;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public void setContractStatus(int contractStatus) {
            this.contractStatus = contractStatus;
        }

        public void setContractTime(String contractTime) {
            this.contractTime = contractTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setDeliveryType(Object deliveryType) {
            this.deliveryType = deliveryType;
        }

        public void setDistance(Object distance) {
            this.distance = distance;
        }

        public void setLatitude(Object latitude) {
            this.latitude = latitude;
        }

        public void setLicenseStatus(Object licenseStatus) {
            this.licenseStatus = licenseStatus;
        }

        public void setLongitude(Object longitude) {
            this.longitude = longitude;
        }

        public void setModifiedTime(String modifiedTime) {
            this.modifiedTime = modifiedTime;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
        }

        public void setModifierName(Object modifierName) {
            this.modifierName = modifierName;
        }

        public void setOperationStatus(int operationStatus) {
            this.operationStatus = operationStatus;
        }

        public void setOperationStatusElm(Object operationStatusElm) {
            this.operationStatusElm = operationStatusElm;
        }

        public void setOperationStatusMt(Object operationStatusMt) {
            this.operationStatusMt = operationStatusMt;
        }

        public void setOperationTime(Object operationTime) {
            this.operationTime = operationTime;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public void setRegionCode(Object regionCode) {
            this.regionCode = regionCode;
        }

        public void setRegionPath(Object regionPath) {
            this.regionPath = regionPath;
        }

        public void setRowState(int rowState) {
            this.rowState = rowState;
        }

        public void setShopAddress(Object shopAddress) {
            this.shopAddress = shopAddress;
        }

        public void setShopAlias(Object shopAlias) {
            this.shopAlias = shopAlias;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setShopImg1(Object shopImg1) {
            this.shopImg1 = shopImg1;
        }

        public void setShopImg2(Object shopImg2) {
            this.shopImg2 = shopImg2;
        }

        public void setShopImg3(Object shopImg3) {
            this.shopImg3 = shopImg3;
        }

        public void setShopImg4(Object shopImg4) {
            this.shopImg4 = shopImg4;
        }

        public void setShopLogo(Object shopLogo) {
            this.shopLogo = shopLogo;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopName2nd(String shopName2nd) {
            this.shopName2nd = shopName2nd;
        }

        public void setShopNotice(Object shopNotice) {
            this.shopNotice = shopNotice;
        }

        public void setShopRegion(Object shopRegion) {
            this.shopRegion = shopRegion;
        }

        public void setShopStatus(int shopStatus) {
            this.shopStatus = shopStatus;
        }

        public void setTakeoutNotice(Object takeoutNotice) {
            this.takeoutNotice = takeoutNotice;
        }

        public void setTakeoutStatus(int takeoutStatus) {
            this.takeoutStatus = takeoutStatus;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public void setWxQrCode(Object wxQrCode) {
            this.wxQrCode = wxQrCode;
        }

        public void setWxQrCodeText(Object wxQrCodeText) {
            this.wxQrCodeText = wxQrCodeText;
        }

        @Override
        public boolean isAllShop() {
            // Example: "0" gives true, while null or "00" give false, because the comparison is
            // exact and null-safe.
            return Objects.equals(shopId, "0");
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            // A null, or any Shop type other than ShopsBean, is never equal to a ShopsBean.
            if (!(obj instanceof ShopsBean)) {
                return false;
            }
            ShopsBean bean = (ShopsBean) obj;
            // Equality ignores shopId and every other field: two beans with the same code and name
            // are equal even with different ids, while selectShop goes by id instead.
            return Objects.equals(this.shopCode, bean.shopCode) &&
                    Objects.equals(this.shopName, bean.shopName);
        }

        @Override
        public int hashCode() {
            // Sums the hashes of code and name, with nulls passed through StringUtils.nullToEmpty
            // first, so beans that are equal under the rule above get equal hashes.
            return StringUtils.nullToEmpty(shopCode).hashCode() + StringUtils.nullToEmpty(shopName).hashCode();
        }
    }
}
