// Stand-in for vivo push's UPSNotificationMessage: a notification as vivo delivers it.
package com.vivo.push.model;

import java.io.Serializable;
import java.util.Map;

public class UPSNotificationMessage implements Serializable {
  private final int targetType;
  private final String tragetContent;
  private final String title;
  private final String content;
  private final int notifyType;
  private final int skipType;
  private final String skipContent;
  private final Map<String, String> params;

  /**
   * The fields are set only through this constructor here; vivo's class also has setters for them.
   */
  public UPSNotificationMessage(int targetType, String tragetContent, String title, String content,
      int notifyType, int skipType, String skipContent, Map<String, String> params) {
    this.targetType = targetType;
    this.tragetContent = tragetContent;
    this.title = title;
    this.content = content;
    this.notifyType = notifyType;
    this.skipType = skipType;
    this.skipContent = skipContent;
    this.params = params;
  }

  public int getTargetType() {
    return targetType;
  }

  public String getTragetContent() {
    return tragetContent;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public int getNotifyType() {
    return notifyType;
  }

  public int getSkipType() {
    return skipType;
  }

  public String getSkipContent() {
    return skipContent;
  }

  public Map<String, String> getParams() {
    return params;
  }

  @Override
  public String toString() {
    return "title=" + title + ",content=" + content + ",skipContent=" + skipContent + ",params=" + params;
  }
}
