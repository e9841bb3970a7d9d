/*
 * Only is_real_name == 1 counts as verified; 0, 2 or any other value counts as unverified.
 */
package com.drametor.gamesdk.common.bean;

public class CheckRealNameResult {

    /**
     * 1: real name verified
     */
    private final int is_real_name;

    public CheckRealNameResult(int isRealName) {
        is_real_name = isRealName;
    }

    public boolean isRealName() {
        return is_real_name == 1;
    }
}
