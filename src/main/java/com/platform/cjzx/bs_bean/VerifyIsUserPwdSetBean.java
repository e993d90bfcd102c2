/*
 * Carries one string flag that tells whether the user has set a password.
 */
package com.platform.cjzx.bs_bean;

public class VerifyIsUserPwdSetBean {
  String PwsStatus; //用户是否设置密码

  public String getPwsStatus() {
    return PwsStatus;
  }

  public void setPwsStatus(String pwsStatus) {
    PwsStatus = pwsStatus;
  }
}
