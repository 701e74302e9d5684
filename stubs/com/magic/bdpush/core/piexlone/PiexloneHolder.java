// Stand-in for the push library's PiexloneHolder (com.magic.bdpush), which no registry serves:
// only what ScreenStatusReceiver uses, the shared instance and its screen-action listener.
package com.magic.bdpush.core.piexlone;

import android.content.Context;
import android.content.Intent;

public class PiexloneHolder {

    public interface ScreenActionListener {
        void onScreenActionReceive(Context context, Intent intent);
    }

    public ScreenActionListener screenActionListener;

    public static class Holder {
        public static final PiexloneHolder sIns = new PiexloneHolder();
    }
}
