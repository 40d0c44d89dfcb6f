// Stand-in for MiPush's MiPushMessage: a message or notification as MiPush delivers it.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Map;

public class MiPushMessage implements Serializable {
  private final String title;
  private final String content;
  private final String description;
  private final Map<String, String> extra;

  /**
   * Holds only these four fields; MiPush's class also carries others, such as a message id.
   */
  public MiPushMessage(String title, String content, String description, Map<String, String> extra) {
    this.title = title;
    this.content = content;
    this.description = description;
    this.extra = extra;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public String getDescription() {
    return description;
  }

  public Map<String, String> getExtra() {
    return extra;
  }

  @Override
  public String toString() {
    return "title=" + title + ",content=" + content + ",description=" + description + ",extra=" + extra;
  }
}
