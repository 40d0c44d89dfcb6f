// Stand-in for Tencent X5's TbsReaderView, a document renderer that is not served: it shows the name of
// the file it opened in a text view instead of rendering the document.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class TbsReaderView extends FrameLayout {
  private static final List<String> TYPES =
      Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");
  private final TextView page;

  public interface ReaderCallback {
    void onCallBackAction(Integer actionType, Object args, Object result);
  }

  public TbsReaderView(Context context, ReaderCallback callback) {
    super(context);
    page = new TextView(context);
    addView(page);
  }

  public boolean preOpen(String type, boolean download) {
    return TYPES.contains(type.toLowerCase());
  }

  public void openFile(Bundle bundle) {
    page.setText(new File(bundle.getString("filePath")).getName());
  }

  public void onStop() {
    page.setText(null);
  }
}
