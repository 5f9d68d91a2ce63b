/*
 * Read-only shop contract: id, code, name and an all-shops flag.
 */
package com.elsazo.mxos.modules.account;

public interface Shop {

    boolean isAllShop();

    String getShopCode();

    String getShopId();

    String getShopName();
}
