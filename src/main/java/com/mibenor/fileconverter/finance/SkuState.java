/*
 * Four purchase states of an item; getAll returns a new array of them in declaration order.
 */
package com.mibenor.fileconverter.finance;

enum SkuState {
    SKU_STATE_UNPURCHASED,
    SKU_STATE_PENDING,
    SKU_STATE_PURCHASED,
    SKU_STATE_PURCHASED_AND_ACKNOWLEDGED;

    public static SkuState[] getAll() {
        return (new SkuState[]{SKU_STATE_UNPURCHASED, SKU_STATE_PENDING, SKU_STATE_PURCHASED, SKU_STATE_PURCHASED_AND_ACKNOWLEDGED});
    }
}
