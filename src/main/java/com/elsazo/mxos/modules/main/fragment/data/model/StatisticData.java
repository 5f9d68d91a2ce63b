/*
 * Holds one shop-sales statistics record and turns it into display strings for StatisticDisplay.
 * Counts are printed with String.valueOf. The four money fields are divided by 100 and rounded
 * half up to two decimals, so a stored 12345 shows as "123.45" and 5 shows as "0.05". A null
 * amount shows as "0" rather than "0.00". The server time line is built only when currentTime is
 * non-empty.
 */
package com.elsazo.mxos.modules.main.fragment.data.model;

import android.text.TextUtils;

import com.elsazo.mxbase.utils.ResUtil;
import com.elsazo.mxos.R;

import java.io.Serializable;
import java.math.BigDecimal;

public class StatisticData implements StatisticDisplay, Serializable {
    private static final long serialVersionUID = -5011334921913484856L;

    /**
     * 门店销售统计
     */

    public int shopCount;
    public long saleQty;
    /**
     * Like refundAmt, discountAmt and saleUnitPrice, this amount is shown at one hundredth of the
     * stored value.
     */
    public BigDecimal saleAmt;
    /**
     * 客单价
     */
    public BigDecimal saleUnitPrice;
    /**
     * 退款金额
     */
    public BigDecimal refundAmt;
    /**
     * 折扣销售
     */
    public int discountSaleQty;
    /**
     * 商品销售
     */
    public int productSaleQty;
    /**
     * 退货单数
     */
    public int refundSaleQty;
    /**
     * 退货数量
     */
    public int productRefundQty;
    /**
     * 优惠金额
     */
    public BigDecimal discountAmt;

    public String currentTime;

    public String getServerTimeDisplay() {
        // A null or empty currentTime yields an empty line instead of a bare label.
        if (TextUtils.isEmpty(currentTime)) {
            return "";
        }
        return ResUtil.getString(R.string.main_server_time) + ": " + currentTime;
    }

    @Override
    public String getShopNumberDisplay() {
        return String.valueOf(shopCount);
    }

    @Override
    public String getSumOrderNumberDisplay() {
        return String.valueOf(saleQty);
    }

    @Override
    public String getSumBusinessPriceDisplay() {
        BigDecimal b = saleAmt;
        if (b != null) {
            // HALF_UP at scale 2, so a stored 100.5 becomes 1.005 and is shown as "1.01".
            b = b.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
            return b.toString();
        } else {
            return "0";
        }
    }

    @Override
    public String getSumRefundPriceDisplay() {
        BigDecimal b = refundAmt;
        if (b != null) {
            b = b.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
            return b.toString();
        } else {
            return "0";
        }
    }

    @Override
    public String getSumDiscountPriceDisplay() {
        BigDecimal b = discountAmt;
        if (b != null) {
            b = b.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
            return b.toString();
        } else {
            return "0";
        }
    }

    @Override
    public String getRefundNumberDisplay() {
        return String.valueOf(refundSaleQty);
    }

    @Override
    public String getRefundProductNumberDisplay() {
        return String.valueOf(productRefundQty);
    }

    @Override
    public String getGoodsSaleNumberDisplay() {
        return String.valueOf(productSaleQty);
    }

    @Override
    public String getDiscountNumberDisplay() {
        return String.valueOf(discountSaleQty);
    }

    @Override
    public String getCustomerPriceDisplay() {
        BigDecimal b = saleUnitPrice;
        if (b != null) {
            b = b.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
            return b.toString();
        } else {
            return "0";
        }
    }
}
