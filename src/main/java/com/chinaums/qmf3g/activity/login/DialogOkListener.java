/*
 * Dialog button listener that, whichever button index is passed, asks the login screen to run
 * queryBindUser.
 */
package com.chinaums.qmf3g.activity.login;

import android.content.DialogInterface;

class DialogOkListener implements android.content.DialogInterface.OnClickListener {

  final ActivityLogin_xiamen loginActivity;

  DialogOkListener(ActivityLogin_xiamen p0) {
    loginActivity = p0;
  }

  @Override
  public void onClick(DialogInterface p0, int p1) {
    loginActivity.queryBindUser();
  }
}
