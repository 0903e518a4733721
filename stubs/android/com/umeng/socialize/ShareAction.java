// Stand-in for the Umeng share SDK: shares the title, text and link through the system share chooser.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import java.util.function.Consumer;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private String mText;
    private String mTitle;
    private String mTargetUrl;
    private UMImage mMedia;
    private UMShareListener[] mListeners = new UMShareListener[0];

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list != null ? list : new SHARE_MEDIA[0];
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mTargetUrl = url;
        return this;
    }

    /**
     * Kept only; the chooser gets plain text.
     */
    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        mListeners = listeners != null ? listeners : new UMShareListener[0];
        return this;
    }

    /**
     * Shows a board of the display list's platforms. Choosing one hands the title, text and link
     * to the apps that can send text and reports onResult with that platform, or onError with it
     * when no app can; closing the board without a choice reports onCancel.
     */
    public void open() {
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = mDisplayList[i].toString();
        }
        // The real SDK opens its own share board and sends through each platform's SDK; this stub
        // lists the enum names in a plain dialog instead.
        new AlertDialog.Builder(mActivity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(mDisplayList[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        tell(listener -> listener.onCancel(null));
                    }
                })
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(mText)) {
            text.append(mText);
        }
        if (!TextUtils.isEmpty(mTargetUrl)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(mTargetUrl);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (mTitle != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            mActivity.startActivity(Intent.createChooser(send, mTitle));
        } catch (ActivityNotFoundException e) {
            tell(listener -> listener.onError(platform, e));
            return;
        }
        // Reported as soon as the chooser opens, not after the chosen app finishes, unlike the
        // real SDK, which waits for the platform's answer.
        tell(listener -> listener.onResult(platform));
    }

    private void tell(Consumer<UMShareListener> call) {
        for (UMShareListener listener : mListeners) {
            if (listener != null) {
                call.accept(listener);
            }
        }
    }
}
