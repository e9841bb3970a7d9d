/*
 * Holds what the server returns after an order is created: the app's order id, a fee value and a
 * nested bean with user and product details. XiaoMiModel fills it from the decoded response
 * through Urls.getT and hands it to the caller. It has only getters and setters and does no
 * checks, so unset strings stay null and the fee stays 0.
 */
package com.drametor.gamesdk.channel.xiaomi.bean;

public class CreateXiaoMiOrderResult {

    /**
     * app 编码中的orderId
     */
    private String cpOrderId;

    /**
     * 用户的其他信息
     */
    private CpUserInfoBean cpUserInfo;

    /**
     * An int, so a value the response leaves out reads as 0, not null.
     */
    private int feeValue;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public CpUserInfoBean getCpUserInfo() {
        return cpUserInfo;
    }

    public int getFeeValue() {
        return feeValue;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpUserInfo(CpUserInfoBean cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setFeeValue(int feeValue) {
        this.feeValue = feeValue;
    }

    /**
     * Static nested, so it can be created on its own without an outer instance.
     */
    public static class CpUserInfoBean {


        /**
         * 商品描述
         */
        private String productDesc;

        private String productName;

        private String uid;

        public String getProductDesc() {
            return productDesc;
        }

        public String getProductName() {
            return productName;
        }

        public String getUid() {
            return uid;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
