package com.drametor.gamesdk.common.bean;

/**
 * Result of the SDK's own create-order call; the Xiaomi channel creates its orders with
 * CreateXiaoMiOrderResult instead, so no field of it is read.
 */
public class CreateOrderResult {
}
