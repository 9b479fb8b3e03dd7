/*
 * A red packet and the current user's receive state. The outer class holds the id and receiveType,
 * and the nested RedPacketDTO holds the packet's amounts, count and type codes.
 */
package com.app.huataolife.pojo.ht.chat;

/**
 * 红包及当前用户的领取状态
 */
public class RedPacketInfo {
    private Long id;
    /**
     * Boxed, so it is null when no receive state is set.
     */
    private Integer receiveType;
    /**
     * Null when absent, so a caller of getRedPacket must check before reading its fields.
     */
    private RedPacketDTO redPacket;

    /**
     * 红包本身
     */
    public static class RedPacketDTO {
        /**
         * Amounts are doubles, so binary rounding can appear in sums. Format them before display.
         */
        private double amount;
        private int num;
        private int redPacketType;
        /**
         * Nothing here ties amount to num times singleAmount, so the two may disagree.
         */
        private double singleAmount;
        private int type;

        public double getAmount() {
            return amount;
        }

        public int getNum() {
            return num;
        }

        public int getRedPacketType() {
            return redPacketType;
        }

        public double getSingleAmount() {
            return singleAmount;
        }

        public int getType() {
            return type;
        }
    }

    public Long getId() {
        return id;
    }

    public Integer getReceiveType() {
        return receiveType;
    }

    public RedPacketDTO getRedPacket() {
        return redPacket;
    }
}
