// Stand-in for the Umeng share SDK: the entry point that receives activity results.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        // The context is ignored here; the real get uses it to set the SDK up.
        return INSTANCE;
    }

    /**
     * Nothing to do: ShareAction reports from its own board and starts the share for no result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
