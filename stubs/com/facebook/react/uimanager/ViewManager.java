// Stand-in for React Native's ViewManager; the packages here give none.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
