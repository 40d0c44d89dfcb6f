/*
 * Shows a local document by handing it to X5's TbsReaderView, which it creates and stretches to
 * fill this FrameLayout. A caller passes a File to openFile. openFile first asks the reader
 * whether it can handle the file's extension and opens the file only if so. The host must forward
 * its stop to onStop, and reader callbacks arrive at an empty handler.
 */
package com.garbevia.doc;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * The reader screen's view: X5's TbsReaderView filling a FrameLayout.
 */
public class RNX5ReaderView extends FrameLayout implements TbsReaderView.ReaderCallback {
    private final TbsReaderView readerView;

    public RNX5ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view passes itself as the ReaderCallback, so reader actions come to onCallBackAction
        // below.
        readerView = new TbsReaderView(context, this);
        addView(readerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void openFile(File file) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", file.toString());
        // The folder X5ReaderModule.open creates.
        bundle.putString("tempPath", "/storage/emulated/0/TbsReaderTemp");
        String name = file.getName();
        // The type checked is the text after the last dot, so "report.pdf" gives "pdf". A name
        // with no dot makes lastIndexOf return -1, so the whole name is passed.
        if (readerView.preOpen(name.substring(name.lastIndexOf('.') + 1), false)) {
            readerView.openFile(bundle);
        } else {
            // A refused type is only logged: the view stays empty and the caller gets no signal.
            TLog.e("X5 cannot open " + file);
        }
    }

    public void onStop() {
        readerView.onStop();
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }
}
