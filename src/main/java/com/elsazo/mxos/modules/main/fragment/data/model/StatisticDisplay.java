/*
 * Ten getters returning text ready for display in the statistic rows; StatisticData implements
 * them by formatting its counts and money fields.
 */
package com.elsazo.mxos.modules.main.fragment.data.model;

public interface StatisticDisplay {

    String getShopNumberDisplay();

    String getSumOrderNumberDisplay();

    String getSumBusinessPriceDisplay();

    String getSumRefundPriceDisplay();

    String getSumDiscountPriceDisplay();

    String getRefundNumberDisplay();

    String getRefundProductNumberDisplay();

    String getGoodsSaleNumberDisplay();

    String getDiscountNumberDisplay();

    String getCustomerPriceDisplay();
}
