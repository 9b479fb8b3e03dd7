package com.app.huataolife.pojo.ht;

/**
 * 我的团队
 * No caller reads a member yet.
 */
public class TeamInfo {
}
