/*
 * A task's type and finished flag, both ints, so unset values read 0.
 */
package com.app.huataolife.pojo.ht;

/**
 * 任务
 */
public class TaskBean {
    private int isFinish;
    private int type;

    public int getIsFinish() {
        return isFinish;
    }

    public int getType() {
        return type;
    }
}
