// Stand-in for OPPO push's SptDataMessage.
package com.coloros.mcssdk.mode;

public class SptDataMessage {
  private final String content;

  public SptDataMessage(String content) {
    this.content = content;
  }

  public String getContent() {
    return content;
  }
}
