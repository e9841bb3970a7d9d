/*
 * Carries one order from the game's pay arguments to the channel. The full constructor copies the
 * role, server, goods and extra fields. The order id is filled in later through setOrderId. The
 * amount is kept as a string, just as the game passed it.
 */
package com.drametor.gamesdk.common.bean;

/**
 * One order; the order id is shared with Xiaomi as its cpOrderId. Fields left null are not sent,
 * and the goods amount and count are not sent at all.
 */
public class PayOrderBean {

    /**
     * Null until setOrderId runs, so read it only after the order id is known.
     */
    private String cpOrderId;

    private String roleId;

    private String roleName;

    private String amount;

    private String serverId;

    private String serverName;

    private String goodsId;

    private String goodsName;

    /**
     * Set by neither constructor nor any setter here, so getLevel returns null.
     */
    private String level;

    private String extendParams;

    public PayOrderBean() {
    }

    /**
     * goodsAmount and count are taken only to match the pay call; no field keeps them.
     */
    public PayOrderBean(String roleId, String roleName, String amount, String serverId, String serverName,
                        String goodsId, String goodsAmount, String goodsName, int count, String extendParams) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.amount = amount;
        this.serverId = serverId;
        this.serverName = serverName;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.extendParams = extendParams;
    }

    public void setOrderId(String orderId) {
        cpOrderId = orderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getAmount() {
        return amount;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getLevel() {
        return level;
    }

    public String getExtendParams() {
        return extendParams;
    }
}
