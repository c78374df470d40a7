/*
 * A TagAliasCallback whose gotResult does nothing, so every result code, alias and tag set is
 * discarded.
 */
package com.chinaums.qmf3g.activity.login;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class NoOpTagAliasCallback implements TagAliasCallback {

  @Override
  public void gotResult(int i, String s, Set<String> tags) {

  }
}
