package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's account kinds.
 */
public class TDAccount {
    public enum AccountType {
        ANONYMOUS, QQ, WEIXIN
    }
}
