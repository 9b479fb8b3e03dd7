package com.app.huataolife.pojo.old.user;

import java.io.Serializable;

/**
 * Answer to an SMS code request. The code itself goes only to the phone; callers only learn that
 * it was sent.
 */
public class VfCodeBean implements Serializable {
}
