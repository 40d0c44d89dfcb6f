// Stand-in for vivo push's listener of turnOnPush: state 0 means push is on.
package com.vivo.push;

public interface IPushActionListener {
  void onStateChanged(int state);
}
