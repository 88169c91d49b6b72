/* Stand-in for Tencent YSDK's UserRelationRet (vendor jar not to be had here): the answer to queryUserInfo. */
package com.tencent.ysdk.module.user;

import java.util.Vector;

public class UserRelationRet {
    public int flag;
    public String msg = "";
    public int platform;
    public Vector<PersonInfo> persons = new Vector<PersonInfo>();
}
