package com.drametor.gamesdk.plugin.tpush;

/**
 * 推送渠道类型
 */
public enum PushChannelType {
    /**
     * Only Tencent has the other-channel flag false; every other vendor channel is true.
     */
    Tencent(1, false), // 腾讯信鸽渠道
    XiaoMi(2, true), // 小米渠道
    HuaWei(3, true), // 华为渠道
    MeiZu(4, true), // 魅族渠道
    Oppo(5, true), // Oppo渠道
    Vivo(6, true), // Vivo渠道
    FCM(7, true), // FCM渠道
    Honor(8, true), // 荣耀渠道
    IOS(9, true), // ios渠道
    ;
    private final int id;
    private boolean isOtherChannel;

    PushChannelType(int value, boolean isOtherChannel) {
        id = value;
        this.isOtherChannel = isOtherChannel;
    }

    /**
     * 通过 Integer 转获取实例对象
     *
     * @param typeValue -> Integer 对应类型的值
     * @return -> PushChannelType
     */
    public static PushChannelType getInstance(int typeValue) {
        // Linear scan over the nine constants; ids are unique, so the first match is the only one.
        for (PushChannelType type : PushChannelType.values()) {
            if (type.getId() == typeValue) {
                return type;
            }
        }
        // Returns null when no constant has this id, so callers must handle an unknown value such
        // as 0 or 10.
        return null;
    }

    public int getId() {
        return id;
    }

    /**
     * 是否为其他渠道
     *
     * @return -> boolean
     */
    public boolean isOtherChannel() {
        return isOtherChannel;
    }
}
